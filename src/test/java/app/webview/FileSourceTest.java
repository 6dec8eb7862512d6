package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.bean.uploadimage.SelectImageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The page's selectFile call picks the upload source by its source type (the app's own types,
 * WebPageFragment): the camera or the file picker once the permission is granted, else the
 * permission's rationale first.
 */
@RunWith(RobolectricTestRunner.class)
public class FileSourceTest {

    /** Home page, the start's own requests drained; the page asks for a file from the source. */
    private static ShadowActivity selectFrom(String source, String... granted) throws Exception {
        WebPageFragment page = PageCalls.home();
        ShadowActivity activity = shadowOf(page.getActivity());
        while (activity.getNextStartedActivityForResult() != null || activity.getNextStartedActivity() != null) {
            // the start's permission requests are not the page's
        }
        shadowOf(page.getActivity().getApplication()).grantPermissions(granted);
        SelectImageBean request = new SelectImageBean();
        request.setSourceType(source);
        request.setFileSupportType("");
        request.setFileMaxSize("300000");
        request.setCompressWidth("640");
        request.setCompressHeight("640");
        request.setThumbnailWidth("120");
        request.setThumbnailHeight("90");
        PageCalls.call(page.getMainAction(), "selectFile", JSON.toJSONString(request));
        return activity;
    }

    @Test
    public void cameraSourceOpensTheCamera() throws Exception {
        ShadowActivity activity = selectFrom(WebPageFragment.cameraSource(), Manifest.permission.CAMERA);
        assertEquals(4608, activity.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void fileSourceOpensTheFilePicker() throws Exception {
        ShadowActivity activity = selectFrom(WebPageFragment.fileSource(), Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(4609, activity.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void withoutThePermissionItsRationaleComesFirst() throws Exception {
        ShadowActivity activity = selectFrom(WebPageFragment.cameraSource());
        assertNull(activity.getNextStartedActivityForResult());
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertNotNull(rationale);
    }
}
