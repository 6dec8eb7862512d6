package com.brilalix.com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.brilalix.com.enums.Permissions;
import com.cyb.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission flow every screen uses: a rationale dialog (DialogUtils' titled two-button
 * dialog) before the first system request, then direct requests; confirming asks the system for
 * the permission under the screen's request code.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {
    private final List<Integer> granted = new ArrayList<>();

    private final PermissionUtils.PermissionCallback callback = new PermissionUtils.PermissionCallback() {
        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
        }

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            granted.add(requestCode);
        }
    };

    @Test
    public void rationaleFirstThenTheSystemRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper.showRationaleAndRequest(activity, "Camera", "To scan QR codes", Permissions.CAMERA, 0x1104, callback);
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertNotNull(rationale);
        assertTrue(rationale.isShowing());
        rationale.findViewById(R.id.btnConfirm).performClick();
        assertFalse(rationale.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0x1104, request.requestCode);
        assertEquals(Permissions.CAMERA.getPermission(), request.requestedPermissions[0]);

        // The rationale is shown once; with the permission held the callback answers at once.
        shadowOf(activity.getApplication()).grantPermissions(Permissions.CAMERA.getPermission());
        PermissionHelper.showRationaleAndRequest(activity, "Camera", "To scan QR codes", Permissions.CAMERA, 0x1105, callback);
        assertEquals(rationale, ShadowDialog.getLatestDialog());
        assertEquals(1, granted.size());
        assertEquals(0x1105, (int) granted.get(0));
    }
}
