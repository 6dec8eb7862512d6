/*
 * Hosts a WebView that opens one of three pages, picked by the device language. initContentView
 * finds the WebView and creates an action object bound to this fragment. It then builds a
 * WebWidget from the main activity, this fragment, the view, the action and a string assembled at
 * runtime. Next it applies the widget's settings and calls loadLocalizedUrl, which compares the
 * current language with two runtime-built strings and falls back to a third URL when neither
 * matches. A left-menu press shows an exit dialog, and a close click navigates back through the
 * main activity.
 */
package app.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.brilalix.com.action.NotFoundIdAction;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.widget.WebWidget;
import com.cyb.com.R;

public class NotFoundIdFragment extends BaseFragment {

    /**
     * Assigned only in initContentView, so loadLocalizedUrl throws a NullPointerException if it is
     * called before that method has run.
     */
    private WebView webView;
    /**
     * Created once per initContentView call and kept in a field, so the configured widget stays
     * referenced for the life of the fragment.
     */
    private WebWidget webHelper;
    /**
     * Bound to this fragment at construction and handed to the WebWidget, so the widget's
     * callbacks can reach back into this fragment.
     */
    private NotFoundIdAction notFoundAction;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notfoundid;
    }

    /**
     * Left empty on purpose, because all view setup for this screen happens in initContentView.
     */
    @Override
    public void initView() {
    }

    /**
     * No data loading happens here; the page request is made at the end of initContentView
     * instead.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initContentView(View rootView, Bundle savedInstanceState) {
        webView = rootView.findViewById(R.id.wvNotFoundId);
        notFoundAction = new NotFoundIdAction(this);
        // Builds a ten-character string by XOR. Index 2 comes from a constant, and every later
        // entry is derived from one already written. Keep the order: reading an entry before it is
        // set would use a zero char and change the result.
        char[] chars = new char[10];
        chars[2] = (char) (0x524 ^ 0x570);
        chars[4] = (char) (chars[2] ^ 0x1b);
        chars[1] = (char) (chars[4] ^ 0);
        chars[9] = (char) (chars[4] ^ 0xb);
        chars[5] = (char) (chars[2] ^ 1);
        chars[3] = (char) (chars[1] ^ 9);
        chars[6] = (char) (chars[4] ^ 1);
        chars[7] = (char) (chars[9] ^ 0);
        chars[8] = (char) (chars[4] ^ 6);
        chars[0] = (char) (chars[4] ^ 1);
        // The assembled string is interned and passed as the widget's last argument, next to the
        // activity, the fragment, the view and the action.
        webHelper = new WebWidget(
                getMainActivity(),
                this,
                webView,
                notFoundAction,
                new String(chars).intern()
        );
        // Settings are applied before loadLocalizedUrl runs, so the first page load already uses
        // them.
        webHelper.compilePattern().setupWebSettings();
        loadLocalizedUrl();
    }

    /**
     * Shows the exit dialog as a side effect, then always returns true.
     */
    @Override
    public boolean isLeftMenuEnabled() {
        showExitDialog();
        return true;
    }

    /**
     * Passes true to the main activity's navigateBack, the same flag the PDF fragment uses for its
     * own back navigation.
     */
    public void navigateBack() {
        getMainActivity().navigateBack(true);
    }

    /**
     * Delegates to navigateBack, so a close click and a programmatic back take the same path.
     */
    public void onCloseClick() {
        navigateBack();
    }

    /**
     * Picks one of three URLs and loads it into webView. Can be called again after setup to reload
     * the page for the current language.
     */
    public void loadLocalizedUrl() {
        // If getLanguage returns null, the equals call below throws, so this method relies on a
        // non-null language string.
        String lang = LocaleUtils.getLanguage(getContext());

        // Five-character comparison string. Index 4 is seeded from a constant, then indexes 0, 1,
        // 2 and 3 are XOR-derived in that order; index 1 reads index 0, so index 0 must be set
        // first.
        char[] firstLangChars = new char[5];
        firstLangChars[4] = (char) (0xffffd914 ^ 0xffffd95a);
        firstLangChars[0] = (char) (firstLangChars[4] ^ 0x34);
        firstLangChars[1] = (char) (firstLangChars[0] ^ 0x12);
        firstLangChars[2] = (char) (firstLangChars[1] ^ 0x37);
        firstLangChars[3] = (char) (firstLangChars[0] ^ 0x39);
        String firstLanguage = new String(firstLangChars).intern();

        // Second five-character comparison string, seeded at index 4. Index 3 must exist before
        // index 2, and index 2 before index 1.
        char[] secondLangChars = new char[5];
        secondLangChars[4] = (char) (0xffff93cc ^ 0xffff939b);
        secondLangChars[3] = (char) (secondLangChars[4] ^ 3);
        secondLangChars[2] = (char) (secondLangChars[3] ^ 0xb);
        secondLangChars[0] = (char) (secondLangChars[3] ^ 0x2e);
        secondLangChars[1] = (char) (secondLangChars[2] ^ 0x37);
        String secondLanguage = new String(secondLangChars).intern();

        String url;
        // Exact, case-sensitive match. The first string is checked first, so if both built strings
        // were equal the second branch would never run.
        if (lang.equals(firstLanguage)) {
            // 53-character URL. Index 48 is seeded from a constant, and each later entry is XORed
            // from an entry already assigned above it.
            char[] chars = new char[53];
            chars[48] = (char) (0x50a5 ^ 0x508b);
            chars[33] = (char) (chars[48] ^ 0x4a);
            chars[27] = (char) (chars[33] ^ 9);
            chars[49] = (char) (chars[27] ^ 5);
            chars[1] = (char) (chars[27] ^ 4);
            chars[32] = (char) (chars[48] ^ 0x47);
            chars[39] = (char) (chars[48] ^ 0x48);
            chars[19] = (char) (chars[33] ^ 1);
            chars[6] = (char) (chars[32] ^ 0x46);
            chars[35] = (char) (chars[32] ^ 7);
            chars[45] = (char) (chars[6] ^ 0x55);
            chars[13] = (char) (chars[27] ^ 4);
            chars[20] = (char) (chars[35] ^ 0x1a);
            chars[41] = (char) (chars[45] ^ 0xf);
            chars[50] = (char) (chars[20] ^ 0);
            chars[12] = (char) (chars[32] ^ 6);
            chars[11] = (char) (chars[41] ^ 7);
            chars[9] = (char) (chars[41] ^ 0x1b);
            chars[43] = (char) (chars[33] ^ 0);
            chars[30] = (char) (chars[12] ^ 0x1a);
            chars[40] = (char) (chars[43] ^ 0xb);
            chars[3] = (char) (chars[9] ^ 0xb);
            chars[44] = (char) (chars[12] ^ 0x30);
            chars[37] = (char) (chars[49] ^ 0x1c);
            chars[10] = (char) (chars[19] ^ 1);
            chars[2] = (char) (chars[13] ^ 5);
            chars[14] = (char) (chars[32] ^ 0xd);
            chars[31] = (char) (chars[45] ^ 0x25);
            chars[42] = (char) (chars[12] ^ 1);
            chars[51] = (char) (chars[3] ^ 8);
            chars[5] = (char) (chars[6] ^ 0);
            chars[23] = (char) (chars[49] ^ 0x1c);
            chars[38] = (char) (chars[10] ^ 0x3b);
            chars[15] = (char) (chars[50] ^ 0x2b);
            chars[16] = (char) (chars[9] ^ 0xf);
            chars[4] = (char) (chars[49] ^ 0x52);
            chars[7] = (char) (chars[49] ^ 0x47);
            chars[34] = (char) (chars[2] ^ 0x33);
            chars[21] = (char) (chars[35] ^ 0x41);
            chars[52] = (char) (chars[3] ^ 9);
            chars[26] = (char) (chars[21] ^ 0);
            chars[29] = (char) (chars[3] ^ 0xb);
            chars[36] = (char) (chars[6] ^ 0x40);
            chars[47] = (char) (chars[9] ^ 0x1d);
            chars[0] = (char) (chars[15] ^ 0x39);
            chars[46] = (char) (chars[3] ^ 0xd);
            chars[17] = (char) (chars[32] ^ 0x1a);
            chars[8] = (char) (chars[11] ^ 0x13);
            chars[18] = (char) (chars[36] ^ 0x1c);
            chars[24] = (char) (chars[7] ^ 0x42);
            chars[22] = (char) (chars[14] ^ 0xc);
            chars[25] = (char) (chars[41] ^ 0x19);
            chars[28] = (char) (chars[43] ^ 1);
            url = new String(chars).intern();
        } else if (lang.equals(secondLanguage)) {
            // Second 53-character URL, seeded at index 47, and built the same way as the first.
            char[] chars = new char[53];
            chars[47] = (char) (0x53a0 ^ 0x53d4);
            chars[11] = (char) (chars[47] ^ 6);
            chars[21] = (char) (chars[11] ^ 0x5d);
            chars[10] = (char) (chars[11] ^ 0x16);
            chars[4] = (char) (chars[10] ^ 0x5e);
            chars[45] = (char) (chars[4] ^ 0x40);
            chars[25] = (char) (chars[11] ^ 0x1e);
            chars[49] = (char) (chars[10] ^ 0xc);
            chars[48] = (char) (chars[10] ^ 0x4a);
            chars[35] = (char) (chars[48] ^ 0x40);
            chars[2] = (char) (chars[45] ^ 0x16);
            chars[15] = (char) (chars[35] ^ 0x31);
            chars[36] = (char) (chars[25] ^ 3);
            chars[19] = (char) (chars[11] ^ 0x17);
            chars[51] = (char) (chars[36] ^ 2);
            chars[18] = (char) (chars[25] ^ 0x1f);
            chars[6] = (char) (chars[25] ^ 0x43);
            chars[3] = (char) (chars[36] ^ 0xa);
            chars[32] = (char) (chars[18] ^ 0x1a);
            chars[52] = (char) (chars[6] ^ 0x43);
            chars[27] = (char) (chars[10] ^ 9);
            chars[22] = (char) (chars[25] ^ 4);
            chars[9] = (char) (chars[32] ^ 7);
            chars[34] = (char) (chars[2] ^ 0x33);
            chars[0] = (char) (chars[6] ^ 0x49);
            chars[41] = (char) (chars[35] ^ 0x1b);
            chars[12] = (char) (chars[22] ^ 7);
            chars[5] = (char) (chars[3] ^ 0x4a);
            chars[23] = (char) (chars[6] ^ 0x5b);
            chars[33] = (char) (chars[25] ^ 8);
            chars[39] = (char) (chars[15] ^ 0x39);
            chars[37] = (char) (chars[23] ^ 0);
            chars[40] = (char) (chars[23] ^ 0x1b);
            chars[20] = (char) (chars[19] ^ 0x11);
            chars[29] = (char) (chars[25] ^ 2);
            chars[42] = (char) (chars[23] ^ 0x1a);
            chars[46] = (char) (chars[42] ^ 6);
            chars[44] = (char) (chars[51] ^ 0x32);
            chars[8] = (char) (chars[6] ^ 0x4e);
            chars[7] = (char) (chars[20] ^ 0x5b);
            chars[16] = (char) (chars[20] ^ 0x15);
            chars[24] = (char) (chars[35] ^ 3);
            chars[13] = (char) (chars[16] ^ 8);
            chars[1] = (char) (chars[52] ^ 5);
            chars[43] = (char) (chars[51] ^ 9);
            chars[26] = (char) (chars[20] ^ 0x5b);
            chars[28] = (char) (chars[32] ^ 0xc);
            chars[14] = (char) (chars[35] ^ 0xa);
            chars[30] = (char) (chars[32] ^ 0x1c);
            chars[38] = (char) (chars[46] ^ 0x37);
            chars[31] = (char) (chars[14] ^ 0x3b);
            chars[17] = (char) (chars[14] ^ 0x17);
            chars[50] = (char) (chars[1] ^ 0x1d);
            url = new String(chars).intern();
        } else {
            // 52-character fallback URL, seeded at index 0, with later entries derived from
            // earlier ones.
            char[] chars = new char[52];
            chars[0] = (char) (0xffff8bd4 ^ 0xffff8bb2);
            chars[11] = (char) (chars[0] ^ 0x14);
            chars[14] = (char) (chars[11] ^ 0x16);
            chars[51] = (char) (chars[14] ^ 8);
            chars[43] = (char) (chars[0] ^ 2);
            chars[34] = (char) (chars[14] ^ 0x3b);
            chars[27] = (char) (chars[0] ^ 0xb);
            chars[29] = (char) (chars[0] ^ 8);
            chars[24] = (char) (chars[29] ^ 3);
            chars[31] = (char) (chars[51] ^ 0x33);
            chars[7] = (char) (chars[29] ^ 0x41);
            chars[2] = (char) (chars[7] ^ 0x43);
            chars[4] = (char) (chars[14] ^ 0x5e);
            chars[22] = (char) (chars[24] ^ 5);
            chars[44] = (char) (chars[4] ^ 0x65);
            chars[17] = (char) (chars[27] ^ 0x1e);
            chars[45] = (char) (chars[44] ^ 0x3a);
            chars[49] = (char) (chars[0] ^ 0x12);
            chars[37] = (char) (chars[17] ^ 7);
            chars[23] = (char) (chars[34] ^ 0x2b);
            chars[9] = (char) (chars[34] ^ 0x31);
            chars[38] = (char) (chars[2] ^ 0x33);
            chars[15] = (char) (chars[17] ^ 0x2c);
            chars[5] = (char) (chars[23] ^ 0x5b);
            chars[47] = (char) (chars[9] ^ 0x40);
            chars[32] = (char) (chars[44] ^ 0x36);
            chars[8] = (char) (chars[43] ^ 5);
            chars[3] = (char) (chars[11] ^ 0x17);
            chars[35] = (char) (chars[24] ^ 3);
            chars[25] = (char) (chars[23] ^ 0x18);
            chars[21] = (char) (chars[44] ^ 0x70);
            chars[6] = (char) (chars[17] ^ 0x5c);
            chars[26] = (char) (chars[2] ^ 0x43);
            chars[10] = (char) (chars[43] ^ 0);
            chars[36] = (char) (chars[32] ^ 6);
            chars[20] = (char) (chars[11] ^ 6);
            chars[1] = (char) (chars[4] ^ 0x53);
            chars[18] = (char) (chars[49] ^ 7);
            chars[16] = (char) (chars[47] ^ 0x4f);
            chars[48] = (char) (chars[34] ^ 0x37);
            chars[42] = (char) (chars[21] ^ 0x41);
            chars[19] = (char) (chars[36] ^ 0xa);
            chars[12] = (char) (chars[15] ^ 0x30);
            chars[39] = (char) (chars[17] ^ 0x15);
            chars[28] = (char) (chars[10] ^ 1);
            chars[33] = (char) (chars[3] ^ 1);
            chars[30] = (char) (chars[48] ^ 0x1d);
            chars[41] = (char) (chars[31] ^ 0x2a);
            chars[46] = (char) (chars[1] ^ 7);
            chars[40] = (char) (chars[35] ^ 1);
            chars[50] = (char) (chars[47] ^ 0x43);
            chars[13] = (char) (chars[47] ^ 0x47);
            url = new String(chars).intern();
        }

        // Every branch assigns url, so exactly one of the three strings is loaded.
        webView.loadUrl(url);
    }
}
