package app.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brilalix.com.action.MainAction;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.utils.LocaleUtils;
import com.cyb.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import app.webview.BranchFragment;
import app.webview.BranchListFragment;
import app.webview.WebPageFragment;

/**
 * The branch locator as the page opens it (MainAction.openNearbyBranch) and its search page.
 */
@RunWith(RobolectricTestRunner.class)
public class BranchLocatorTest {

    public static MainAction mainAction(MainActivity activity) throws Exception {
        WebPageFragment page = (WebPageFragment) activity.getSupportFragmentManager().findFragmentByTag("MBK");
        Field field = WebPageFragment.class.getDeclaredField("mainAction");
        field.setAccessible(true);
        return (MainAction) field.get(page);
    }

    public static MainActivity openBranchPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        mainAction(activity).openNearbyBranch("{}");
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Searches the open branch page for text (its search field opens the list page and the search
     * dialog); the list page's view once the search is done.
     */
    public static View searchBranches(MainActivity activity, String text) {
        ((BranchFragment) activity.getCurrentFragment()).getView().findViewById(R.id.tvInput).performClick();
        ShadowLooper.idleMainLooper();
        View page = activity.getCurrentFragment().getView();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.etInput);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void systemBackAsksAndGoesHome() throws Exception {
        MainActivity activity = openBranchPage();
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentFragment() instanceof WebPageFragment);
    }

    @Test
    public void searchWithoutMatchOffersTheHotlineAndDialsIt() throws Exception {
        MainActivity activity = openBranchPage();
        BranchFragment branchPage = (BranchFragment) activity.getCurrentFragment();
        branchPage.getView().findViewById(R.id.tvInput).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentFragment() instanceof BranchListFragment);
        View list = activity.getCurrentFragment().getView();

        // the search dialog opens by itself; no branch database is downloaded, so nothing matches
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.etInput);
        input.setText("Central");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, list.findViewById(R.id.rlError).getVisibility());

        // the hotline number in the message is a link
        TextView message = list.findViewById(R.id.tvText1);
        Spanned text = (Spanned) message.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertTrue(dial.getDataString().endsWith(LocaleUtils.getString(activity, R.string.branch_search_fail_number)));
    }
}
