package com.brilalix.com.action;
import android.content.Context;
import android.util.Base64;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.bean.SotpCinRegRequest;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.widget.device.DeviceInfoProvider;
import com.nortato.NortaTo;
import com.nortato.callback.RootCheckCallback;
import com.cyb.com.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.webview.WebPageFragment;
import app.context.PrefsStore;
import app.context.FidoManager;
import auth.fingerprint.SoftTokenLauncher;
import java.lang.reflect.Type;
import java.net.URLDecoder;

/**
 * Handles page actions for the web view: the fingerprint state, the policy check and the soft
 * token start, both with and without a network check. Constant strings are rebuilt from XOR chains
 * at run time.
 */
public class MainAction extends BaseAction {

    private static final String TAG;

    /**
     * Tells the page whether fingerprint login can be used, by loading a URL and then reloading
     * the page.
     */
    private void checkIsSupportFingerprint(){
        String fpState;
        // Only the two state strings differ between the branches. The prefix and the suffix added
        // later are the same either way.
        if (SoftTokenLauncher.isFingerprintReady(getFragment().getMainActivity())) {
            // Each char after the first XORs a char set earlier, so the order of these assignments
            // matters. Moving one above its source would read an unset '\0' and change the string.
            char[] charArr = new char[17];
            charArr[5] = (char) (0xffffe697 ^ 0xffffe6e2); charArr[1] = (char) (0x57 ^ charArr[5]);
            charArr[4] = (char) (0x51 ^ charArr[1]); charArr[3] = (char) (0x47 ^ charArr[1]);
            charArr[12] = (char) (1 ^ charArr[4]); charArr[7] = (char) (0x56 ^ charArr[1]);
            charArr[14] = (char) (0x10 ^ charArr[5]); charArr[13] = (char) (7 ^ charArr[12]);
            charArr[10] = (char) (0x50 ^ charArr[12]); charArr[0] = (char) (0x1e ^ charArr[14]);
            charArr[15] = (char) (0x59 ^ charArr[0]); charArr[16] = (char) (8 ^ charArr[5]);
            charArr[11] = (char) (0x56 ^ charArr[1]); charArr[8] = (char) (0x59 ^ charArr[0]);
            charArr[2] = (char) (0x17 ^ charArr[14]); charArr[9] = (char) (0x4f ^ charArr[13]);
            charArr[6] = (char) (0x18 ^ charArr[11]);
            fpState = new String(charArr).intern();
        } else {
            char[] charArr = new char[18];
            charArr[11] = (char) (0xffffb6d0 ^ 0xffffb6b6); charArr[8] = (char) (0x44 ^ charArr[11]);
            charArr[7] = (char) (0x56 ^ charArr[8]); charArr[3] = (char) (0x11 ^ charArr[7]);
            charArr[0] = (char) (0x1e ^ charArr[3]); charArr[9] = (char) (0x5c ^ charArr[11]);
            charArr[15] = (char) (0x11 ^ charArr[7]); charArr[12] = (char) (4 ^ charArr[3]);
            charArr[13] = (char) (9 ^ charArr[15]); charArr[5] = (char) (1 ^ charArr[7]);
            charArr[14] = (char) (7 ^ charArr[7]); charArr[17] = (char) (0xe ^ charArr[14]);
            charArr[6] = (char) (0x19 ^ charArr[5]); charArr[10] = (char) (0x4e ^ charArr[6]);
            charArr[4] = (char) (0 ^ charArr[14]); charArr[2] = (char) (0x50 ^ charArr[8]);
            charArr[1] = (char) (0x59 ^ charArr[0]); charArr[16] = (char) (0x57 ^ charArr[5]);
            fpState = new String(charArr).intern();
        }
        // The final URL is prefix + state + suffix, with the state picked in the branch above.
        WebPageFragment fragment = getFragment();
        char[] charArr = new char[62];
        charArr[53] = (char) (0xffffa763 ^ 0xffffa725); charArr[52] = (char) (0x32 ^ charArr[53]);
        charArr[11] = (char) (0x15 ^ charArr[52]); charArr[9] = (char) (0x2a ^ charArr[53]);
        charArr[4] = (char) (0x1b ^ charArr[52]); charArr[2] = (char) (0x1b ^ charArr[4]);
        charArr[37] = (char) (0x1c ^ charArr[9]); charArr[19] = (char) (0x18 ^ charArr[9]);
        charArr[26] = (char) (0x58 ^ charArr[2]); charArr[8] = (char) (0x40 ^ charArr[26]);
        charArr[14] = (char) (0x47 ^ charArr[4]); charArr[3] = (char) (5 ^ charArr[8]);
        charArr[16] = (char) (0x1f ^ charArr[8]); charArr[40] = (char) (0x5a ^ charArr[14]);
        charArr[50] = (char) (0x45 ^ charArr[26]); charArr[51] = (char) (7 ^ charArr[3]);
        charArr[7] = (char) (0xe ^ charArr[4]); charArr[21] = (char) (0x1b ^ charArr[19]);
        charArr[43] = (char) (0x1b ^ charArr[40]); charArr[56] = (char) (7 ^ charArr[51]);
        charArr[36] = (char) (0x1c ^ charArr[50]); charArr[54] = (char) (0x45 ^ charArr[26]);
        charArr[12] = (char) (0x10 ^ charArr[16]); charArr[46] = (char) (0x11 ^ charArr[19]);
        charArr[10] = (char) (0x4e ^ charArr[26]); charArr[33] = (char) (0x3d ^ charArr[2]);
        charArr[55] = (char) (0xc ^ charArr[10]); charArr[42] = (char) (0x29 ^ charArr[21]);
        charArr[38] = (char) (0x5c ^ charArr[26]); charArr[20] = (char) (0x37 ^ charArr[12]);
        charArr[13] = (char) (0x2d ^ charArr[53]); charArr[25] = (char) (0x57 ^ charArr[37]);
        charArr[34] = (char) (0 ^ charArr[16]); charArr[17] = (char) (0x1b ^ charArr[52]);
        charArr[6] = (char) (0x6f ^ charArr[26]); charArr[41] = (char) (7 ^ charArr[16]);
        charArr[31] = (char) (0xa ^ charArr[50]); charArr[24] = (char) (5 ^ charArr[13]);
        charArr[58] = (char) (1 ^ charArr[43]); charArr[57] = (char) (0x1a ^ charArr[43]);
        charArr[22] = (char) (0x2d ^ charArr[53]); charArr[29] = (char) (0x2e ^ charArr[53]);
        charArr[44] = (char) (0x1c ^ charArr[40]); charArr[45] = (char) (0x40 ^ charArr[25]);
        charArr[49] = (char) (0x1e ^ charArr[8]); charArr[60] = (char) (0x44 ^ charArr[58]);
        charArr[47] = (char) (0x1b ^ charArr[50]); charArr[35] = (char) (0x7b ^ charArr[14]);
        charArr[59] = (char) (0x49 ^ charArr[51]); charArr[30] = (char) (0xd ^ charArr[58]);
        charArr[48] = (char) (0x19 ^ charArr[54]); charArr[61] = (char) (0x52 ^ charArr[36]);
        charArr[1] = (char) (0x17 ^ charArr[19]); charArr[28] = (char) (0xc ^ charArr[21]);
        charArr[15] = (char) (0x4e ^ charArr[3]); charArr[5] = (char) (7 ^ charArr[43]);
        charArr[18] = (char) (0x12 ^ charArr[19]); charArr[39] = (char) (0 ^ charArr[17]);
        charArr[23] = (char) (0xb ^ charArr[5]); charArr[27] = (char) (0x73 ^ charArr[20]);
        charArr[32] = (char) (0 ^ charArr[13]); charArr[0] = (char) (0x49 ^ charArr[14]);
        String prefix = new String(charArr).intern();
        char[] suffixArr = new char[5];
        // Positions 0, 2 and 3 of the suffix always hold the same char, since they differ from
        // each other by XOR 0.
        suffixArr[2] = (char) (0x5ee1 ^ 0x5ec6); suffixArr[0] = (char) (0 ^ suffixArr[2]);
        suffixArr[3] = (char) (0 ^ suffixArr[0]); suffixArr[1] = (char) (0xb ^ suffixArr[2]);
        suffixArr[4] = (char) (0xe ^ suffixArr[0]);
        fragment.resolveUrl(prefix + fpState + new String(suffixArr).intern());
        // The resolved URL only shows once the page reloads, so reloadPage must follow resolveUrl.
        getFragment().reloadPage();
    }

    private void checkPolicy() {
        SoftTokenLauncher.startCheckPolicy(getFragment().getMainActivity());
    }

    /**
     * Reads the URL-encoded JSON request from the page, then always loads one result URL and
     * reloads. When the user is registered and the check passes, it also starts soft token
     * pre-authentication.
     */
    private void checkSoftTokenInfo(String tokenInfo) {
        // Each helper rebuilds every char of its string from this one seed. Changing any seed
        // expression changes the whole string.
        String emptyFioIdUrl = new String(emptyFioIdUrlChars((0x21e161d3 ^ 0x4a2700a1) + 90)).intern();
        String otherFioIdUrl = new String(otherFioIdUrlChars(2019741855 - 782942813 - 61)).intern();
        String flaggedAuthType = new String(flaggedAuthTypeChars((0x7f916b0 ^ 0x6833c2b4) + 7)).intern();
        String defaultAuthType = new String(defaultAuthTypeChars(2034909033 - 1317991030 - 8)).intern();
        String loginFlag = new String(loginFlagChars(-66 - 1015636390 ^ 0xa1c00b29)).intern();
        String launchUrlPart = new String(launchUrlPartChars(23 - 1451806076 ^ 0x99022f67)).intern();
        String unregisteredUrlPart = new String(unregisteredUrlPartChars((0x34307e53 ^ 0x56f2df93) + 115)).intern();
        String urlSuffix = new String(urlSuffixChars((0x5ff3cebd ^ 0x15e3400d) + 63)).intern();
        String urlPrefix = new String(urlPrefixChars(2129647876 - 2109320277 + 11)).intern();

        Gson gson = new Gson();
        Context appContext = FidoManager.getAppContext();
        String fallbackValue = new String(fallbackValueChars(622445325 - -1307152323 + 44)).intern();
        // Without an app context, fallbackValue stands in for the stored name. That also makes it
        // match a request whose fioId equals fallbackValue.
        String currentFioid = appContext != null ? PrefsStore.getStoredName() : fallbackValue;
        Type type = new TypeToken<SotpCinRegRequest>() {}.getType();
        SotpCinRegRequest sotpCinRegRequest = null;
        String authType = null;
        boolean useSmsOtp = false;
        String fioId = null;
        String isLogin = null;
        String verificationCode = null;
        String wordingIndicator = null;
        String data1 = null;
        String specWordingIndicator = null;
        try {
            char[] charsetArr = charsetNameChars(337001599 + 500386688 - 122);
            // The input is URL-decoded before Gson parses it. A malformed escape or a parse error
            // jumps to the catch, and the fields below keep their null or false defaults.
            sotpCinRegRequest = gson.fromJson(URLDecoder.decode(tokenInfo, new String(charsetArr).intern()), type);
            verificationCode = ActionHelper.getInstance().readStoredString(getFragment().getContext());
            // If decoding throws before this read, verificationCode is still null when a
            // pre-authentication call in the finally block gets it.
            if (verificationCode == null) {
                verificationCode = new String(fallbackVerificationCodeChars(793540565 - -1072377437 + 119)).intern();
            }
            if (sotpCinRegRequest != null) {
                authType = sotpCinRegRequest.getAuthType();
                fioId = sotpCinRegRequest.getFioId();
                isLogin = sotpCinRegRequest.getIsLogin();
                useSmsOtp = sotpCinRegRequest.isUseSMSOTPAuth();
                wordingIndicator = sotpCinRegRequest.getWordingIndicator();
                data1 = sotpCinRegRequest.getData1();
                // specWordingIndicator is never null after this line, even though the other
                // request fields may be.
                specWordingIndicator = sotpCinRegRequest.getSpecWordIndicator() == null ? fallbackValue : sotpCinRegRequest.getSpecWordIndicator();
            }
            String logTag = TAG;
            String authTypeLabel = new String(authTypeLogChars(80 - 648743763 ^ 0x9307763f)).intern();
            String fioIdLabel = new String(fioIdLogChars(-21 - 266601592 ^ 0xaaef6263)).intern();
            char[] isLoginLabelArr = isLoginLogChars((0x44744728 ^ 0x6bc7a731) - 29);
            AppLog.error(logTag, authTypeLabel + authType + fioIdLabel + fioId + new String(isLoginLabelArr).intern() + isLogin);
            AppLog.debug(TAG, data1);
        } catch (Exception e) {
            // a request that cannot be read still leads to the page update below
        } finally {
            // The constant is the receiver, so a null isLogin from a failed parse falls to the
            // non-login branches instead of throwing.
            if (loginFlag.equals(isLogin)) {
                if (SoftTokenLauncher.hasSoftTokenRegistration(getFragment().getMainActivity())) {
                    // A null fioId never equals currentFioid and never equals fallbackValue, so it
                    // always leads to otherFioIdUrl.
                    if (!currentFioid.equals(fioId)) {
                        if (fallbackValue.equals(fioId)) {
                            getFragment().resolveUrl(emptyFioIdUrl);
                        } else {
                            getFragment().resolveUrl(otherFioIdUrl);
                        }
                    } else {
                        getFragment().resolveUrl(urlPrefix + launchUrlPart + urlSuffix);
                        boolean deviceSupported = DeviceInfoProvider.isAvailable(getFragment().getContext());
                        // Flag 2 is Base64.NO_WRAP, so the encoded tips have no line breaks.
                        // getBytes uses the platform default charset.
                        String securityTipsByte = new String(Base64.encode(getSecurityTips().getBytes(), 2));
                        SoftTokenLauncher.startPreAuthentication(verificationCode, authType, deviceSupported, securityTipsByte,
                                useSmsOtp, wordingIndicator, specWordingIndicator, data1, getFragment().getMainActivity());
                    }
                } else {
                    getFragment().resolveUrl(urlPrefix + unregisteredUrlPart + urlSuffix);
                }
            } else if (SoftTokenLauncher.hasSoftTokenRegistration(getFragment().getMainActivity())) {
                getFragment().resolveUrl(urlPrefix + launchUrlPart + urlSuffix);
                // On the non-login path the auth type comes from the stored flag, not from the
                // request.
                String startAuthType = PrefsStore.getStoredFlag() ? flaggedAuthType : defaultAuthType;
                boolean deviceSupported = DeviceInfoProvider.isAvailable(getFragment().getContext());
                String securityTipsByte = new String(Base64.encode(getSecurityTips().getBytes(), 2));
                SoftTokenLauncher.startPreAuthentication(verificationCode, startAuthType, deviceSupported, securityTipsByte,
                        useSmsOtp, wordingIndicator, specWordingIndicator, data1, getFragment().getMainActivity());
            } else {
                getFragment().resolveUrl(urlPrefix + unregisteredUrlPart + urlSuffix);
            }
            // This runs on every path, including after an exception, so the page always shows the
            // URL resolved above.
            getFragment().reloadPage();
        }
    }

    private void checkSoftTokenInfoOffline(final String tokenInfo) {
        // Pre-authentication starts only on the no-root callback. A rooted device gets a dialog
        // instead.
        NortaTo.getInstance().checkRoot(getFragment().getContext(), new RootCheckCallback() {
            @Override
            public void isNoRoot() {
                char[] c;
                String fioIDMatch;
                // The one-char match value passed on depends only on the stored flag.
                if(PrefsStore.getStoredFlag()){
                    c = new char[]{(char) (0x29f4 ^ 0x29b6)};
                    fioIDMatch = new String(c).intern();
                }else {
                    c = new char[]{(char) (0xffffdc57 ^ 0xffffdc07)};
                    fioIDMatch = new String(c).intern();
                }

                String currentFioid = ActionHelper.getInstance().readStoredString(getFragment().getContext());
                // If nothing is stored, a fixed 25-char value stands in, so the call below never
                // gets null here.
                if (currentFioid == null) {
                    c = new char[25];
                    c[5] = (char) (0x45eb ^ 0x4585); c[10] = (char) (0xf ^ c[5]);
                    c[6] = (char) (6 ^ c[10]); c[23] = (char) (0xb ^ c[5]);
                    c[16] = (char) (0x18 ^ c[5]); c[0] = (char) (0x13 ^ c[6]);
                    c[14] = (char) (0x25 ^ c[10]); c[9] = (char) (1 ^ c[6]);
                    c[21] = (char) (0x19 ^ c[16]); c[4] = (char) (0x1f ^ c[16]);
                    c[15] = (char) (0xa ^ c[21]); c[12] = (char) (0x28 ^ c[14]);
                    c[1] = (char) (0xc ^ c[4]); c[13] = (char) (0x1a ^ c[5]);
                    c[8] = (char) (0 ^ c[15]); c[20] = (char) (0x20 ^ c[13]);
                    c[19] = (char) (9 ^ c[12]); c[2] = (char) (0x15 ^ c[9]);
                    c[18] = (char) (6 ^ c[23]); c[17] = (char) (0xc ^ c[8]);
                    c[22] = (char) (0xe ^ c[1]); c[7] = (char) (0x25 ^ c[10]);
                    c[24] = (char) (0xd ^ c[18]); c[3] = (char) (0x17 ^ c[18]);
                    c[11] = (char) (0x10 ^ c[1]);
                    currentFioid = new String(c).intern();
                }
                String securityTipsByte = new String(Base64.encode(getSecurityTips().getBytes(), 2));
                // Offline start: the stored value goes in the verification code slot, the device
                // support and SMS OTP flags are false, the wording indicator is null, and the last
                // indicators are empty.
                SoftTokenLauncher.startPreAuthentication(currentFioid, fioIDMatch,
                        false, securityTipsByte, false,
                        null, "", "", getFragment().getMainActivity());
            }

            @Override
            public void isRoot() {
                // Message layout is prompt + two-char separator + root error code + one closing
                // char.
                Context context = getFragment().getContext();
                String prompt = LocaleUtils.getString2(getFragment().getContext(), R.string.root_prompt);
                char[] c = new char[2];
                // c[0] is derived from c[1], so c[1] must be set first.
                c[1] = (char) (0xffff8d4a ^ 0xffff8d62); c[0] = (char) (8 ^ c[1]);
                String separator = new String(c).intern();
                String rootErrorCode = NortaTo.getInstance().getRootErrorCode(getFragment().getContext());
                char[] closing = {(char) (0x7c39 ^ 0x7c10)};
                com.brilalix.com.utils.DialogUtils.createConfirmDialog(context,
                        prompt + separator + rootErrorCode + new String(closing).intern(),
                        LocaleUtils.getString2(getFragment().getContext(), R.string.common_affirm), null).show();
            }
        });
    }

    /**
     * Both returned chars are always equal, since the first is XOR 0 of the second.
     */
    private char[] decodeTwoChars(int seed) {
        char[] charArr = new char[2];
        charArr[1] = (char) (0x2196 ^ seed);
        charArr[0] = (char) (0 ^ charArr[1]);
        return charArr;
    }

    /**
     * The input must be a JSON object. Gson returns null for empty input, and getToken would then
     * throw NullPointerException.
     */
    private String decodeToken(String json) {
        return new Gson().fromJson(json, BaseAction.Token.class).getToken();
    }

    /**
     * Only the low 16 bits of the seed count, because of the char cast. Every later char is a
     * fixed XOR offset from charArr[0].
     */
    private char[] decodeNineChars(int seed) {
        char[] charArr = new char[9];
        charArr[0] = (char) (0xffff914c ^ seed); charArr[6] = (char) (0x5c ^ charArr[0]);
        charArr[5] = (char) (3 ^ charArr[0]); charArr[2] = (char) (0x34 ^ charArr[0]);
        charArr[3] = (char) (0x33 ^ charArr[2]); charArr[1] = (char) (0x2a ^ charArr[2]);
        charArr[4] = (char) (0x4e ^ charArr[6]); charArr[8] = (char) (0x54 ^ charArr[5]);
        charArr[7] = (char) (0x19 ^ charArr[6]);
        return charArr;
    }

    /**
     * charArr[0], [2] and [3] always end up equal. Only the low 16 bits of the seed affect the
     * result.
     */
    private char[] urlSuffixChars(int seed) {
        char[] charArr = new char[5];
        charArr[4] = (char) (0xffff8ec6 ^ seed); charArr[2] = (char) (0xe ^ charArr[4]);
        charArr[0] = (char) (0xe ^ charArr[4]); charArr[1] = (char) (5 ^ charArr[4]);
        charArr[3] = (char) (0 ^ charArr[2]);
        return charArr;
    }
}
