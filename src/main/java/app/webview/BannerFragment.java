package app.webview;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.brilalix.com.action.MbaAction;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.EBanner;
import com.brilalix.com.db.model.BranchData;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.DeviceUtils;
import com.brilalix.com.widget.WebWidget;
import com.cyb.com.R;
import java.util.Locale;

public class BannerFragment extends BaseFragment implements View.OnClickListener {

    private static final String					TAG6      = BannerFragment.class.getSimpleName();
    private ImageView backButton;
    private FrameLayout                         frameContainer;
    private LinearLayout                        mainLayout;
    private LinearLayout                        bannerContainer;
    private WebWidget fileChooser;
    private WebView webView;
    private String                      goBackParams;
    private EBanner                     banner;
    private String                      branchId;
    /**
     * These strings start as "" rather than null, so string operations on them do not throw before
     * they are set.
     */
    private String                      accountId = "";
    private String                      callbackName = "";
    private String                      bannerKey = "";
    /**
     * Only actionText starts as ""; headerText, hintText and labelText start as null.
     */
    private String headerText,hintText,labelText,actionText = "";
    private Bitmap                      bannerImage    = null;
    private BranchData                  branchData;
    private String branchSource = "";
    private Location location;
    private MbaAction mbaAction;
    /**
     * Starts false. Nothing shown here sets it to true.
     */
    private boolean initialized = false;

    /**
     * A boolean field with no initializer defaults to false.
     */
    private boolean eventPending;

    /**
     * Puts the decoded prefix in front of the value unless the value already starts with it
     * (compared in lower case). Returns null for a null or empty value.
     */
    private String prependScheme(String urlString)
    {
        if (urlString != null)
        {
            // An empty string returns null, like a null one, so callers only need a single null or
            // empty check.
            if (!"".equals(urlString))
            {
                StringBuilder builder = new StringBuilder();
                // Locale.ENGLISH keeps lower-casing independent of the device locale. Under some
                // locales, such as Turkish, default lower-casing maps letters differently and the
                // startsWith check could fail.
                String lowerUrl = urlString.toLowerCase(Locale.ENGLISH);
                char[] prefixChars = new char[11];
                // Every element after the first is XORed from one already assigned, so this order
                // matters. Moving a line above the one it reads from would read the default '\0'
                // and change the character silently. The same holds for every char array built
                // this way in this class.
                prefixChars[7] = (char) (0xffff801c ^ 0xffff8075);
                prefixChars[0] = (char) (prefixChars[7] ^ 3);
                prefixChars[9] = (char) (prefixChars[0] ^ 0x1e);
                prefixChars[4] = (char) (prefixChars[7] ^ 0x1a);
                prefixChars[2] = (char) (prefixChars[9] ^ 2);
                prefixChars[6] = (char) (prefixChars[4] ^ 1);
                prefixChars[10] = (char) (prefixChars[6] ^ 0x48);
                prefixChars[3] = (char) (prefixChars[10] ^ 0x5b);
                prefixChars[1] = (char) (prefixChars[6] ^ 0x13);
                prefixChars[8] = (char) (prefixChars[7] ^ 0x19);
                prefixChars[5] = (char) (prefixChars[3] ^ 2);
                // intern() returns the pooled instance. Equality checks with equals are
                // unaffected, and repeated calls share one String.
                String prefix = new String(prefixChars).intern();
                builder.append(!lowerUrl.startsWith(prefix) ? prefix : "");
                builder.append(urlString);
                return builder.toString();
            }
        }
        return null;
    }

    private char[] decodeBannerParam(int key) {
        char[] chars = new char[11];
        // The key only sets chars[10]; every other element is a fixed XOR of it. So one key shifts
        // all eleven characters together, and the array's length never depends on the key.
        chars[10] = (char) (0x3afe ^ key);
        chars[9] = (char) (chars[10] ^ 2);
        chars[8] = (char) (chars[10] ^ 0xe);
        chars[7] = (char) (chars[10] ^ 0x43);
        chars[3] = (char) (chars[7] ^ 0);
        chars[5] = (char) (chars[7] ^ 0x57);
        chars[1] = (char) (chars[10] ^ 2);
        chars[2] = (char) (chars[5] ^ 0x14);
        chars[4] = (char) (chars[8] ^ 0);
        chars[6] = (char) (chars[1] ^ 0xd);
        chars[0] = (char) (chars[9] ^ 0xc);
        return chars;
    }

    private static char[] decodeAlpha(int key) {
        // Returns an empty array whatever the key, so new String over it gives "".
        return new char[0];
    }

    private static char[] decodeBeta(int key) {
        return new char[0];
    }

    private char[] decodeGamma(int key) {
        char[] chars = new char[19];
        // The (char) cast keeps only the low 16 bits of the int, so the sign-extended high bits of
        // the constant never reach the result. For example, (char) 0x12345 is 0x2345.
        chars[5] = (char) (0xffff8168 ^ key);
        chars[11] = (char) (chars[5] ^ 0xb);
        chars[0] = (char) (chars[11] ^ 1);
        chars[8] = (char) (chars[0] ^ 7);
        chars[1] = (char) (chars[8] ^ 0x17);
        chars[18] = (char) (chars[8] ^ 0x1c);
        chars[12] = (char) (chars[1] ^ 6);
        chars[2] = (char) (chars[18] ^ 0x18);
        chars[9] = (char) (chars[2] ^ 0xd);
        chars[3] = (char) (chars[18] ^ 0x17);
        chars[16] = (char) (chars[12] ^ 0x1f);
        chars[6] = (char) (chars[9] ^ 0x33);
        chars[10] = (char) (chars[2] ^ 4);
        chars[13] = (char) (chars[9] ^ 9);
        chars[17] = (char) (chars[8] ^ 0);
        chars[7] = (char) (chars[1] ^ 1);
        chars[15] = (char) (chars[8] ^ 0x4b);
        chars[14] = (char) (chars[11] ^ 7);
        chars[4] = (char) (chars[5] ^ 0xb);
        return chars;
    }

    private static char[] decodeDelta(int key) {
        return new char[0];
    }

    private static char[] decodeEpsilon(int key) {
        return new char[0];
    }

    private static char[] decodeZeta(int key) {
        char[] chars = new char[5];
        // A static decoder with a five-character result, filled in the same chained way as the
        // instance decoders. It reads no fields.
        chars[0] = (char) (0x3bce ^ key);
        chars[2] = (char) (chars[0] ^ 0x1f);
        chars[3] = (char) (chars[0] ^ 4);
        chars[4] = (char) (chars[3] ^ 0x1b);
        chars[1] = (char) (chars[0] ^ 0x18);
        return chars;
    }

    private char[] decodeBannerSuffix(int key) {
        char[] chars = new char[5];
        chars[1] = (char) (0xffffa2df ^ key);
        chars[2] = (char) (chars[1] ^ 0x1c);
        chars[0] = (char) (chars[2] ^ 0);
        chars[4] = (char) (chars[0] ^ 1);
        chars[3] = (char) (chars[2] ^ 0x1c);
        return chars;
    }

    private static char[] decodeEta(int key) {
        return new char[0];
    }

    private static char[] decodeTheta(int key) {
        return new char[0];
    }

    private static char[] decodeIota(int key) {
        char[] chars = new char[6];
        chars[1] = (char) (0xffffbcf7 ^ key);
        chars[4] = (char) (chars[1] ^ 0x13);
        chars[3] = (char) (chars[4] ^ 0x17);
        chars[2] = (char) (chars[4] ^ 0x1f);
        chars[5] = (char) (chars[3] ^ 4);
        chars[0] = (char) (chars[3] ^ 6);
        return chars;
    }

    private char[] decodeKappa(int key) {
        char[] chars = new char[18];
        chars[14] = (char) (0xfffff035 ^ key);
        chars[8] = (char) (chars[14] ^ 0x4f);
        chars[3] = (char) (chars[14] ^ 0x40);
        chars[4] = (char) (chars[3] ^ 0xd);
        chars[5] = (char) (chars[8] ^ 9);
        chars[6] = (char) (chars[14] ^ 0x71);
        chars[12] = (char) (chars[8] ^ 8);
        chars[9] = (char) (chars[5] ^ 0xb);
        chars[0] = (char) (chars[8] ^ 3);
        chars[1] = (char) (chars[0] ^ 0x10);
        chars[11] = (char) (chars[9] ^ 0x3c);
        chars[7] = (char) (chars[0] ^ 0);
        chars[10] = (char) (chars[3] ^ 5);
        chars[15] = (char) (chars[11] ^ 0x34);
        chars[16] = (char) (chars[12] ^ 0xc);
        chars[2] = (char) (chars[16] ^ 4);
        chars[17] = (char) (chars[10] ^ 0x12);
        chars[13] = (char) (chars[8] ^ 5);
        return chars;
    }

    private static char[] decodeLambda(int key) {
        char[] chars = new char[2];
        // Only two characters; chars[1] always differs from chars[0] by 0xf.
        chars[0] = (char) (0x2fc5 ^ key);
        chars[1] = (char) (chars[0] ^ 0xf);
        return chars;
    }

    private char[] decodeMu(int key) {
        char[] chars = new char[11];
        chars[7] = (char) (0xffff930c ^ key);
        chars[2] = (char) (chars[7] ^ 0x4f);
        chars[0] = (char) (chars[7] ^ 0x4b);
        chars[8] = (char) (chars[2] ^ 0xa);
        chars[10] = (char) (chars[8] ^ 0x12);
        chars[3] = (char) (chars[2] ^ 0xf);
        chars[4] = (char) (chars[10] ^ 0x17);
        chars[6] = (char) (chars[7] ^ 0x5c);
        chars[9] = (char) (chars[7] ^ 0x4b);
        chars[5] = (char) (chars[4] ^ 0xb);
        chars[1] = (char) (chars[5] ^ 7);
        return chars;
    }

    private static char[] decodeNu(int key) {
        return new char[0];
    }

    /**
     * Builds the page address for a banner from its AOS url, device and system details,
     * content and back id.
     */
    private String buildBannerUrl(EBanner bannerVO)
    {
        String bannerUrl;
        // A null bannerVO throws NullPointerException here. TextUtils.isEmpty treats a null and an
        // empty AOS url alike, and both take the else branch.
        if (!TextUtils.isEmpty(bannerVO.getAosUrl()))
        {
            String aosUrl = bannerVO.getAosUrl();
            char[] separatorChars = new char[10];
            separatorChars[9] = (char) (0xffffc6f7 ^ 0xffffc6ca);
            separatorChars[4] = (char) (separatorChars[9] ^ 0x59);
            separatorChars[7] = (char) (separatorChars[4] ^ 0x2d);
            separatorChars[6] = (char) (separatorChars[7] ^ 0x2c);
            separatorChars[1] = (char) (separatorChars[6] ^ 7);
            separatorChars[8] = (char) (separatorChars[6] ^ 1);
            separatorChars[5] = (char) (separatorChars[6] ^ 9);
            separatorChars[2] = (char) (separatorChars[9] ^ 0x48);
            separatorChars[3] = (char) (separatorChars[1] ^ 0xc);
            separatorChars[0] = (char) (separatorChars[8] ^ 0x42);
            // The separator sits between the AOS url and the decoded parameter; baseUrl is their
            // plain concatenation.
            String separator = new String(separatorChars).intern();
            // The key is computed at the call site. Changing any of its constants changes every
            // character produced by decodeBannerParam.
            char[] paramChars = decodeBannerParam((0x52794394 ^ 0x747579b4) + 115);
            String baseUrl = aosUrl + separator + new String(paramChars).intern();
            StringBuilder builder;
            String deviceParam;
            if (DeviceUtils.isTablet(getContext()))
            {
                builder = new StringBuilder();
                builder.append(baseUrl);
                char[] tabletChars = new char[11];
                tabletChars[1] = (char) (0xffffe03c ^ 0xffffe055);
                tabletChars[4] = (char) (tabletChars[1] ^ 6);
                tabletChars[7] = (char) (tabletChars[4] ^ 3);
                tabletChars[3] = (char) (tabletChars[4] ^ 0x22);
                tabletChars[5] = (char) (tabletChars[7] ^ 0xe);
                tabletChars[10] = (char) (tabletChars[3] ^ 3);
                tabletChars[2] = (char) (tabletChars[7] ^ 0x1f);
                tabletChars[6] = (char) (tabletChars[1] ^ 0);
                tabletChars[9] = (char) (tabletChars[5] ^ 0x5f);
                tabletChars[8] = (char) (tabletChars[1] ^ 0xc);
                tabletChars[0] = (char) (tabletChars[1] ^ 0x4f);
                deviceParam = new String(tabletChars).intern();
            }
            else
            {
                builder = new StringBuilder();
                builder.append(baseUrl);
                char[] defaultChars = new char[11];
                defaultChars[2] = (char) (0x67ac ^ 0x67df);
                defaultChars[4] = (char) (defaultChars[2] ^ 0x1c);
                defaultChars[9] = (char) (defaultChars[4] ^ 0x52);
                defaultChars[3] = (char) (defaultChars[9] ^ 0x70);
                defaultChars[5] = (char) (defaultChars[4] ^ 0xd);
                defaultChars[6] = (char) (defaultChars[9] ^ 0x54);
                defaultChars[7] = (char) (defaultChars[3] ^ 0x21);
                defaultChars[1] = (char) (defaultChars[3] ^ 0x24);
                defaultChars[0] = (char) (defaultChars[2] ^ 0x55);
                defaultChars[10] = (char) (defaultChars[1] ^ 0x30);
                defaultChars[8] = (char) (defaultChars[1] ^ 0xc);
                deviceParam = new String(defaultChars).intern();
            }
            String deviceUrl = builder.append(deviceParam).toString();
            char[] beforeModelChars = new char[13];
            beforeModelChars[2] = (char) (0xffffd97b ^ 0xffffd91e);
            beforeModelChars[4] = (char) (beforeModelChars[2] ^ 0xc);
            beforeModelChars[12] = (char) (beforeModelChars[4] ^ 0x54);
            beforeModelChars[5] = (char) (beforeModelChars[2] ^ 6);
            beforeModelChars[11] = (char) (beforeModelChars[4] ^ 5);
            beforeModelChars[8] = (char) (beforeModelChars[2] ^ 0xa);
            beforeModelChars[1] = (char) (beforeModelChars[5] ^ 7);
            beforeModelChars[9] = (char) (beforeModelChars[2] ^ 1);
            beforeModelChars[10] = (char) (beforeModelChars[2] ^ 0);
            beforeModelChars[0] = (char) (beforeModelChars[2] ^ 0x43);
            beforeModelChars[3] = (char) (beforeModelChars[11] ^ 0x1a);
            beforeModelChars[6] = (char) (beforeModelChars[3] ^ 0x13);
            beforeModelChars[7] = (char) (beforeModelChars[11] ^ 0x21);
            String beforeModel = new String(beforeModelChars).intern();
            String model = Build.MODEL;
            char[] afterModelChars = new char[15];
            afterModelChars[1] = (char) (0x65c9 ^ 0x65ad);
            afterModelChars[8] = (char) (afterModelChars[1] ^ 1);
            afterModelChars[4] = (char) (afterModelChars[8] ^ 0xc);
            afterModelChars[14] = (char) (afterModelChars[8] ^ 0x58);
            afterModelChars[10] = (char) (afterModelChars[14] ^ 0x4e);
            afterModelChars[3] = (char) (afterModelChars[8] ^ 0x13);
            afterModelChars[0] = (char) (afterModelChars[14] ^ 0x1b);
            afterModelChars[2] = (char) (afterModelChars[14] ^ 0x58);
            afterModelChars[12] = (char) (afterModelChars[0] ^ 0x49);
            afterModelChars[5] = (char) (afterModelChars[1] ^ 7);
            afterModelChars[13] = (char) (afterModelChars[0] ^ 0x48);
            afterModelChars[9] = (char) (afterModelChars[2] ^ 0x17);
            afterModelChars[7] = (char) (afterModelChars[3] ^ 0x20);
            afterModelChars[6] = (char) (afterModelChars[4] ^ 0xc);
            afterModelChars[11] = (char) (afterModelChars[7] ^ 0x3f);
            String afterModel = new String(afterModelChars).intern();
            char[] beforeVersionChars = new char[3];
            beforeVersionChars[2] = (char) (0xffff984f ^ 0xffff981c);
            beforeVersionChars[1] = (char) (beforeVersionChars[2] ^ 0x1c);
            beforeVersionChars[0] = (char) (beforeVersionChars[1] ^ 0xe);
            String beforeVersion = new String(beforeVersionChars).intern();
            // A one-character array, used the same way as the longer ones.
            char[] versionSeparatorChars = {(char) (0xfffff950 ^ 0xfffff970)};
            String versionSeparator = new String(versionSeparatorChars).intern();
            String release = Build.VERSION.RELEASE;
            char[] afterVersionChars = new char[12];
            afterVersionChars[6] = (char) (0x5aff ^ 0x5a8d);
            afterVersionChars[8] = (char) (afterVersionChars[6] ^ 0x1b);
            afterVersionChars[11] = (char) (afterVersionChars[6] ^ 0x4f);
            afterVersionChars[9] = (char) (afterVersionChars[8] ^ 6);
            afterVersionChars[2] = (char) (afterVersionChars[6] ^ 2);
            afterVersionChars[0] = (char) (afterVersionChars[6] ^ 0x54);
            afterVersionChars[10] = (char) (afterVersionChars[0] ^ 0x48);
            afterVersionChars[4] = (char) (afterVersionChars[2] ^ 0x26);
            afterVersionChars[7] = (char) (afterVersionChars[6] ^ 1);
            afterVersionChars[1] = (char) (afterVersionChars[10] ^ 0xf);
            afterVersionChars[5] = (char) (afterVersionChars[0] ^ 0x43);
            afterVersionChars[3] = (char) (afterVersionChars[0] ^ 0x56);
            String afterVersion = new String(afterVersionChars).intern();
            char[] suffixChars = decodeBannerSuffix((0x2ae90d34 ^ 0x6c78ae63) - 102);
            // The pieces are joined in a fixed order: device part, model prefix, Build.MODEL,
            // model suffix, version prefix, separator, Build.VERSION.RELEASE, version suffix, then
            // the closing part. Model and release go in exactly as the system reports them.
            bannerUrl = deviceUrl + beforeModel + model + afterModel + beforeVersion + versionSeparator
                    + release + afterVersion + new String(suffixChars).intern();
        }
        else
        {
            // With no AOS url the base is empty rather than null. Content and back id are still
            // appended below, so the result can be just the content, or "" when all three are
            // empty. This method never returns null.
            bannerUrl = "";
        }

        if (!TextUtils.isEmpty(bannerVO.getContent()))
        {
            // Content is appended with no separator, straight after whatever base was built. That
            // base may be empty.
            bannerUrl += bannerVO.getContent();
        }

        // The back id always comes last, after a one-character separator. If content is empty, the
        // separator follows the base directly.
        if (!TextUtils.isEmpty(bannerVO.getBackId()))
        {
            // This single character is placed before the back id.
            char[] backIdSeparatorChars = {(char) (0x4482 ^ 0x44a4)};
            bannerUrl += new String(backIdSeparatorChars).intern() + bannerVO.getBackId();
        }

        return bannerUrl;
    }

    private static char[] decodeXi(int key) {
        return new char[0];
    }

    private static char[] decodeOmicron(int key) {
        return new char[0];
    }

    private char[] decodePi(int key) {
        char[] chars = new char[11];
        chars[0] = (char) (0x348d ^ key);
        chars[3] = (char) (chars[0] ^ 0xb);
        chars[7] = (char) (chars[0] ^ 0x4b);
        chars[10] = (char) (chars[7] ^ 0x57);
        chars[1] = (char) (chars[0] ^ 7);
        chars[2] = (char) (chars[3] ^ 0xf);
        chars[8] = (char) (chars[1] ^ 9);
        chars[4] = (char) (chars[1] ^ 0xc);
        chars[6] = (char) (chars[4] ^ 0x1c);
        chars[9] = (char) (chars[3] ^ 0xb);
        chars[5] = (char) (chars[6] ^ 0x17);
        return chars;
    }

    private char[] decodeRho(int key) {
        char[] chars = new char[13];
        chars[3] = (char) (0xfffffbcf ^ key);
        chars[5] = (char) (chars[3] ^ 2);
        chars[4] = (char) (chars[5] ^ 0x13);
        chars[9] = (char) (chars[3] ^ 0x5e);
        chars[8] = (char) (chars[9] ^ 0x5d);
        chars[12] = (char) (chars[9] ^ 0x57);
        chars[6] = (char) (chars[9] ^ 0x4f);
        chars[10] = (char) (chars[12] ^ 0x12);
        chars[2] = (char) (chars[10] ^ 7);
        chars[11] = (char) (chars[6] ^ 4);
        chars[0] = (char) (chars[5] ^ 7);
        chars[1] = (char) (chars[0] ^ 7);
        chars[7] = (char) (chars[5] ^ 0x1f);
        return chars;
    }

    private static char[] decodeSigma(int key) {
        char[] chars = new char[2];
        chars[1] = (char) (0xffffa58e ^ key);
        chars[0] = (char) (chars[1] ^ 0xf);
        return chars;
    }

    private char[] decodeTau(int key) {
        char[] chars = new char[19];
        chars[9] = (char) (0xffffde5c ^ key);
        chars[13] = (char) (chars[9] ^ 9);
        chars[4] = (char) (chars[9] ^ 0xf);
        chars[8] = (char) (chars[13] ^ 0);
        chars[3] = (char) (chars[8] ^ 0xb);
        chars[5] = (char) (chars[4] ^ 0xb);
        chars[10] = (char) (chars[8] ^ 0);
        chars[15] = (char) (chars[4] ^ 0x4d);
        chars[17] = (char) (chars[9] ^ 9);
        chars[2] = (char) (chars[15] ^ 0x4f);
        chars[7] = (char) (chars[13] ^ 0x16);
        chars[16] = (char) (chars[9] ^ 7);
        chars[12] = (char) (chars[8] ^ 0x11);
        chars[0] = (char) (chars[2] ^ 3);
        chars[6] = (char) (chars[3] ^ 0x31);
        chars[14] = (char) (chars[5] ^ 0xc);
        chars[18] = (char) (chars[9] ^ 0x15);
        chars[11] = (char) (chars[16] ^ 8);
        chars[1] = (char) (chars[2] ^ 0x13);
        return chars;
    }

    private static char[] decodeUpsilon(int key) {
        return new char[0];
    }

    private char[] decodePhi(int key) {
        char[] chars = new char[13];
        chars[8] = (char) (0x4cff ^ key);
        chars[4] = (char) (chars[8] ^ 0x12);
        chars[0] = (char) (chars[4] ^ 0x14);
        chars[2] = (char) (chars[8] ^ 0x1f);
        chars[12] = (char) (chars[4] ^ 0x18);
        chars[9] = (char) (chars[2] ^ 0x42);
        chars[1] = (char) (chars[0] ^ 7);
        chars[10] = (char) (chars[4] ^ 0xa);
        chars[6] = (char) (chars[4] ^ 0);
        chars[11] = (char) (chars[9] ^ 0x4b);
        chars[5] = (char) (chars[1] ^ 0);
        chars[7] = (char) (chars[0] ^ 0x18);
        chars[3] = (char) (chars[4] ^ 0x11);
        return chars;
    }

    private static char[] decodeChi(int key) {
        return new char[0];
    }

    private static char[] decodePsi(int key) {
        return new char[0];
    }

	public void loadUrl(String strUrl) {
        // prependScheme gives null for a null or empty argument. TextUtils.isEmpty(null) is true,
        // so such input is neither logged nor passed to evaluateScript.
        String url = prependScheme(strUrl);
        if (!TextUtils.isEmpty(url)) {
            AppLog.debug(TAG6, url);
            evaluateScript(fileChooser, url,null);
        }
	}

    @Override
    public int getLayoutId() {
        // Supplies the layout resource this fragment inflates through BaseFragment.
        return R.layout.fragment_mba;
    }

}
