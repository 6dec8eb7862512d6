/*
 * Shows an intro carousel of remote images in a ViewPager and ends on a last page with up to two
 * action buttons. initView reads the app's intro data and picks the page set by device language.
 * It stores the current version name under a preference key, reads two flags from the fragment
 * arguments, and inflates one page view per image for IntroPagerAdapter. Each image is fetched
 * through DownloadCertManager callbacks that put either a default drawable or the remote URL into
 * the ImageView via Glide. The last page's buttons post a URL event, open the URL in another
 * activity, or route through enterMainFlow, sometimes after a storage permission request with code
 * 4100; update removes the fragment when a matching event arrives.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.IntroPageBean;
import com.brilalix.com.bean.IntroPageConfig;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.utils.SharedPrefsStore;
import com.brilalix.com.utils.glide.okhttp.OkHttpGlideFactory;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.utils.messages.Observable;
import com.nortato.DownloadCertManager;
import com.nortato.OkHttpUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.cyb.com.R;

import java.io.InputStream;
import java.net.URLDecoder;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class FpsIntroPageFragment extends BaseFragment {

    /**
     * Found in initContentView, so that callback must run before initView, which sets the adapter
     * on it.
     */
    private ViewPager viewPager;
    /**
     * Filled with the configs for the detected language; only the entry at index 0 is ever read.
     */
    private List<IntroPageConfig> introPageConfigs;
    /**
     * Image list of the first config; its size sets the page count and decides which position
     * counts as the last page.
     */
    private List<IntroPageConfig.ImageList> imageItems;
    /**
     * The same list object is handed to IntroPagerAdapter, so clearing and refilling it in
     * initView changes what the adapter sees.
     */
    private List<View> pageViews = new ArrayList<>();
    private IntroPageBean introPageBean;
    /**
     * directEntry starts true but initView forces it to false before reading the arguments;
     * trackNavigation is false unless the arguments set it, and both are read by the last page's
     * right button.
     */
    private boolean directEntry = true, trackNavigation;
    /**
     * Copied from the first config in initView; they stay null when no config matched, which keeps
     * the top button hidden.
     */
    private String actionUrl, actionText1, actionText2;
    private String cacheKey;

    /**
     * Fills all seven slots from one base character by XOR and interns the result, so the stored
     * key compares by content.
     */
    public FpsIntroPageFragment() {
        char[] arr = new char[7];
        arr[5] = (char) (0x7c91 ^ 0x7cd7);
        arr[4] = (char) (arr[5] ^ 0);
        arr[6] = (char) (arr[5] ^ 0);
        arr[1] = (char) (arr[5] ^ 0);
        arr[2] = (char) (arr[6] ^ 0);
        arr[0] = (char) (arr[6] ^ 0x65);
        arr[3] = (char) (arr[5] ^ 0);
        cacheKey = new String(arr).intern();
    }

    /**
     * Builds the characters of an argument key from the given seed.
     */
    private char[] argumentKeyChars(int seed) {
        // Only cs[0] depends on the seed, and only through the low 16 bits kept by the char cast;
        // every other slot is an XOR of a slot already set, so the assignment order cannot be
        // rearranged.
        char[] cs = new char[20];
        cs[0] = (char) (0xffffdab7 ^ seed);
        cs[6] = (char) (cs[0] ^ 9);
        cs[12] = (char) (cs[6] ^ 0x1c);
        cs[1] = (char) (cs[6] ^ 0x1f);
        cs[18] = (char) (cs[12] ^ 0x16);
        cs[8] = (char) (cs[18] ^ 0x17);
        cs[13] = (char) (cs[1] ^ 4);
        cs[2] = (char) (cs[12] ^ 0);
        cs[16] = (char) (cs[6] ^ 0x41);
        cs[5] = (char) (cs[13] ^ 0x1c);
        cs[19] = (char) (cs[2] ^ 0xa);
        cs[9] = (char) (cs[8] ^ 0x17);
        cs[7] = (char) (cs[19] ^ 0xe);
        cs[15] = (char) (cs[5] ^ 0x1a);
        cs[4] = (char) (cs[13] ^ 7);
        cs[17] = (char) (cs[7] ^ 0x1c);
        cs[10] = (char) (cs[0] ^ 1);
        cs[14] = (char) (cs[12] ^ 0x16);
        cs[11] = (char) (cs[6] ^ 6);
        cs[3] = (char) (cs[18] ^ 0x3a);
        return cs;
    }

    /**
     * Builds the characters of the preference key for the app version from the given seed.
     */
    private char[] prefsKeyChars(int seed) {
        // Same scheme as argumentKeyChars: cs[1] takes the seed and every later slot is derived
        // from a slot assigned before it.
        char[] cs = new char[24];
        cs[1] = (char) (0x3ce2 ^ seed);
        cs[15] = (char) (cs[1] ^ 0x2f);
        cs[9] = (char) (cs[15] ^ 0x3a);
        cs[8] = (char) (cs[1] ^ 6);
        cs[12] = (char) (cs[9] ^ 0xc);
        cs[23] = (char) (cs[15] ^ 0x26);
        cs[13] = (char) (cs[8] ^ 0x19);
        cs[22] = (char) (cs[1] ^ 0x15);
        cs[19] = (char) (cs[13] ^ 0xa);
        cs[6] = (char) (cs[12] ^ 0xc);
        cs[3] = (char) (cs[6] ^ 0x17);
        cs[2] = (char) (cs[6] ^ 0);
        cs[20] = (char) (cs[3] ^ 0x5c);
        cs[4] = (char) (cs[8] ^ 0x17);
        cs[18] = (char) (cs[19] ^ 8);
        cs[7] = (char) (cs[2] ^ 0x3a);
        cs[16] = (char) (cs[12] ^ 7);
        cs[5] = (char) (cs[8] ^ 2);
        cs[10] = (char) (cs[20] ^ 0x5c);
        cs[17] = (char) (cs[19] ^ 4);
        cs[11] = (char) (cs[2] ^ 0x16);
        cs[14] = (char) (cs[4] ^ 0xf);
        cs[0] = (char) (cs[17] ^ 0xe);
        cs[21] = (char) (cs[17] ^ 0xa);
        return cs;
    }

    @Override
    public int getLayoutId() {
        // Layout that holds the ViewPager looked up in initContentView.
        return R.layout.activity_fpsintropage;
    }

    @Override
    public void initContentView(View rootView, Bundle savedInstanceState) {
        viewPager = rootView.findViewById(R.id.vpFpsIntroPage);
    }

    @Override
    public void initView() {
        // Clears the shared pause flag each time the intro view is set up.
        AppConstants.IS_PAUSED = false;
        // Routes Glide's GlideUrl loads through the shared OkHttpUtils client; update later
        // replaces this registration with one built on a new plain OkHttpClient.
        Glide.get(getContext()).register(GlideUrl.class, InputStream.class,
                new OkHttpGlideFactory(OkHttpUtils.getInstance().getOkHttpClient()));

        // The seed below evaluates to 614874258; the resulting key stores the current version name
        // on every initView call.
        String appVersion = ActionHelper.getInstance().getVersionName(getMainActivity());
        char[] keyChars = prefsKeyChars(1324004391 - 709130041 - 92);
        SharedPrefsStore.putValue(new String(keyChars).intern(), appVersion);

        // The intro data comes from the application object; when it is null both lists stay empty
        // and the pager ends up with zero pages.
        introPageBean = getMainActivity().getApp().getIntroPage();
        introPageConfigs = new ArrayList<>();
        imageItems = new ArrayList<>();
        imageItems.clear();
        introPageConfigs.clear();
        if (null != introPageBean) {
            // The language is compared in turn with a five-character tag, a second five-character
            // tag and a two-character tag, selecting getZh_CN, getZh_HK or getEn_US in that order.
            String lang = LocaleUtils.getLanguage(getContext());
            char[] ch0 = new char[5];
            ch0[1] = (char) (0x1b7a ^ 0x1b12);
            ch0[0] = (char) (ch0[1] ^ 0x12);
            ch0[4] = (char) (ch0[1] ^ 0x26);
            ch0[3] = (char) (ch0[1] ^ 0x2b);
            ch0[2] = (char) (ch0[0] ^ 0x25);
            if (!lang.equals(new String(ch0).intern())) {
                char[] ch = new char[5];
                ch[4] = (char) (0xffff95da ^ 0xffff958d);
                ch[0] = (char) (ch[4] ^ 0x2d);
                ch[1] = (char) (ch[4] ^ 0x3f);
                ch[2] = (char) (ch[0] ^ 0x25);
                ch[3] = (char) (ch[4] ^ 3);
                if (!lang.equals(new String(ch).intern())) {
                    char[] chars = new char[2];
                    chars[1] = (char) (0xffffc8de ^ 0xffffc8b0);
                    chars[0] = (char) (chars[1] ^ 0xb);
                    // A language that matches none of the three tags adds nothing, so no pages are
                    // built for it.
                    if (lang.equals(new String(chars).intern())) {
                        introPageConfigs.addAll(introPageBean.getResult().getEn_US());
                    }
                } else {//显示繁体
                    introPageConfigs.addAll(introPageBean.getResult().getZh_HK());
                }
            } else {//简体
                introPageConfigs.addAll(introPageBean.getResult().getZh_CN());
            }
        }
        // Only the first config is used for images, button texts and the action URL; any further
        // configs are ignored.
        if (introPageConfigs.size() != 0) {
            imageItems.addAll(introPageConfigs.get(0).getImageList());
            actionText1 = introPageConfigs.get(0).getActiontext1();
            actionText2 = introPageConfigs.get(0).getActiontext2();
            actionUrl = introPageConfigs.get(0).getAction1();
        }

        // directEntry is cleared before the arguments are read. The argument check below sets it
        // to true when the caller asks for it.
        directEntry = false;

        // Bundle.getBoolean returns false for a missing key, so absent arguments leave
        // trackNavigation false and directEntry false.
        Bundle bundle = getArguments();
        if (null != bundle) {
            char[] ch = new char[13];
            ch[10] = (char) (0x473 ^ 0x43a);
            ch[6] = (char) (ch[10] ^ 0x1d);
            ch[0] = (char) (ch[10] ^ 0xd);
            ch[8] = (char) (ch[10] ^ 8);
            ch[2] = (char) (ch[6] ^ 0x19);
            ch[1] = (char) (ch[0] ^ 1);
            ch[3] = (char) (ch[1] ^ 0xa);
            ch[7] = (char) (ch[8] ^ 0x13);
            ch[5] = (char) (ch[0] ^ 0x17);
            ch[11] = (char) (ch[7] ^ 0x1d);
            ch[4] = (char) (ch[2] ^ 3);
            ch[9] = (char) (ch[4] ^ 0x1a);
            ch[12] = (char) (ch[0] ^ 0xa);
            // The key is built from thirteen chained characters, all derived from ch[10].
            trackNavigation = bundle.getBoolean(new String(ch).intern());
            // Subtraction binds tighter than XOR, so the seed is (-68 - 839903258) XOR 0xe142cd73.
            char[] entryKey = argumentKeyChars(-68 - 839903258 ^ 0xe142cd73);
            if (bundle.getBoolean(new String(entryKey).intern())) {
                directEntry = true;
            }
        }

        // Clearing first keeps a repeated initView from appending a second set of pages to the
        // shared list.
        pageViews.clear();
        for (int i = 0; i < imageItems.size(); i++) {
            // Inflated without a parent; the view is attached to the pager's container later, in
            // instantiateItem.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_fpsintropage, null);
            ImageView imageView = v.findViewById(R.id.ivImage);
            // Starts an asynchronous fetch per page; the ImageView is filled by the callbacks
            // below, not here.
            loadImage(imageItems.get(i).getImageURL(), imageView);
            pageViews.add(v);
        }
        // A new adapter is built each call, wrapping the list just refilled.
        viewPager.setAdapter(new IntroPagerAdapter(pageViews));
    }

    /**
     * Initialises DownloadCertManager on every call and then runs one task for the URL, whose
     * callbacks pick between the default drawable and the remote image.
     */
    private void loadImage(final String url, final ImageView imageView) {
        DownloadCertManager.init(getMainActivity());

        DownloadCertManager.runTask(url, new DownloadCertManager.DownloadCallback() {
            @Override
            public void onStart() {
                // While the task is starting, the bundled default drawable is shown; memory and
                // disk caching are both off for every load here.
                Glide.with(getMainActivity()).load(R.mipmap.fpsintro_page_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            }

            @Override
            public void onComplete() {
                // On completion Glide loads the URL itself, with the default drawable as
                // placeholder and as fallback on load error.
                Glide.with(getMainActivity()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.fpsintro_page_default).error(R.mipmap.fpsintro_page_default).into(imageView);
            }

            @Override
            public void onCertificatesLoaded(List<Certificate> certificates) {

            }

            @Override
            public void onError(Exception ex) {
                // Both error paths, onError and onFailure, show the default drawable in the same
                // way.
                Glide.with(getMainActivity()).load(R.mipmap.fpsintro_page_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            }

            @Override
            public void onFailure(Exception ex) {
                Glide.with(getMainActivity()).load(R.mipmap.fpsintro_page_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            }

            @Override
            public void onFinish() {
                // Builds an 81-character message in which every slot is chained by XOR from
                // ch[75].
                char[] ch = new char[81];
                ch[75] = (char) (0xffff9f4d ^ 0xffff9f2b);
                ch[46] = (char) (ch[75] ^ 0x10);
                ch[29] = (char) (ch[75] ^ 0x13);
                ch[6] = (char) (ch[75] ^ 0xf);
                ch[14] = (char) (ch[75] ^ 8);
                ch[0] = (char) (ch[29] ^ 0x36);
                ch[16] = (char) (ch[6] ^ 0);
                ch[64] = (char) (ch[29] ^ 0x1b);
                ch[72] = (char) (ch[75] ^ 0x14);
                ch[62] = (char) (ch[64] ^ 0xa);
                ch[59] = (char) (ch[64] ^ 1);
                ch[33] = (char) (ch[0] ^ 0x27);
                ch[37] = (char) (ch[62] ^ 0x16);
                ch[57] = (char) (ch[62] ^ 0xa);
                ch[15] = (char) (ch[6] ^ 7);
                ch[32] = (char) (ch[59] ^ 0xa);
                ch[49] = (char) (ch[16] ^ 0);
                ch[31] = (char) (ch[49] ^ 0x1b);
                ch[25] = (char) (ch[0] ^ 0x63);
                ch[24] = (char) (ch[62] ^ 0x16);
                ch[8] = (char) (ch[33] ^ 5);
                ch[68] = (char) (ch[57] ^ 0xd);
                ch[10] = (char) (ch[24] ^ 0x17);
                ch[38] = (char) (ch[62] ^ 0xd);
                ch[71] = (char) (ch[32] ^ 0);
                ch[77] = (char) (ch[10] ^ 6);
                ch[45] = (char) (ch[8] ^ 0x41);
                ch[70] = (char) (ch[14] ^ 0xd);
                ch[56] = (char) (ch[68] ^ 0xc);
                ch[65] = (char) (ch[29] ^ 0x14);
                ch[13] = (char) (ch[0] ^ 0x2a);
                ch[30] = (char) (ch[65] ^ 0x13);
                ch[50] = (char) (ch[59] ^ 9);
                ch[69] = (char) (ch[72] ^ 0x52);
                ch[44] = (char) (ch[16] ^ 0xc);
                ch[17] = (char) (ch[77] ^ 0xd);
                ch[79] = (char) (ch[6] ^ 0x1d);
                ch[39] = (char) (ch[57] ^ 0);
                ch[1] = (char) (ch[38] ^ 0xc);
                ch[61] = (char) (ch[62] ^ 0x44);
                ch[41] = (char) (ch[29] ^ 0x55);
                ch[58] = (char) (ch[38] ^ 0x49);
                ch[52] = (char) (ch[70] ^ 0);
                ch[66] = (char) (ch[77] ^ 0xe);
                ch[12] = (char) (ch[56] ^ 0x1f);
                ch[54] = (char) (ch[25] ^ 0x54);
                ch[74] = (char) (ch[49] ^ 0);
                ch[5] = (char) (ch[16] ^ 0xf);
                ch[80] = (char) (ch[79] ^ 0x11);
                ch[2] = (char) (ch[8] ^ 0x13);
                ch[35] = (char) (ch[32] ^ 1);
                ch[60] = (char) (ch[72] ^ 0x14);
                ch[23] = (char) (ch[14] ^ 1);
                ch[42] = (char) (ch[2] ^ 6);
                ch[55] = (char) (ch[30] ^ 0x1b);
                ch[51] = (char) (ch[23] ^ 6);
                ch[67] = (char) (ch[30] ^ 0x1b);
                ch[48] = (char) (ch[41] ^ 0x52);
                ch[43] = (char) (ch[1] ^ 0xd);
                ch[28] = (char) (ch[56] ^ 0xc);
                ch[53] = (char) (ch[60] ^ 7);
                ch[4] = (char) (ch[0] ^ 0x2a);
                ch[63] = (char) (ch[15] ^ 0x17);
                ch[40] = (char) (ch[37] ^ 0x15);
                ch[34] = (char) (ch[48] ^ 0x52);
                ch[26] = (char) (ch[53] ^ 0xe);
                ch[9] = (char) (ch[10] ^ 0x11);
                ch[20] = (char) (ch[79] ^ 0x11);
                ch[76] = (char) (ch[45] ^ 0x49);
                ch[47] = (char) (ch[68] ^ 6);
                ch[36] = (char) (ch[68] ^ 0x16);
                ch[7] = (char) (ch[54] ^ 0x17);
                ch[18] = (char) (ch[77] ^ 4);
                ch[19] = (char) (ch[49] ^ 0x49);
                ch[27] = (char) (ch[12] ^ 0x13);
                ch[78] = (char) (ch[2] ^ 0x13);
                ch[11] = (char) (ch[7] ^ 0x43);
                ch[73] = (char) (ch[68] ^ 0x17);
                ch[3] = (char) (ch[9] ^ 0);
                ch[22] = (char) (ch[76] ^ 0x1b);
                ch[21] = (char) (ch[50] ^ 0x14);
                String messageFailed = new String(ch).intern();
                // Routes the message through onFailure, which loads the default drawable into the
                // view.
                onFailure(new Exception(messageFailed));
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onPermissionsGranted(final int requestCode, final List<String> perms) {
        // Code 4100 matches the storage request made by the last page's right button.
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == 4100) {
            // The denied handler below does the same, so the permission outcome never blocks
            // navigation.
            enterMainFlow();
        }
    }

    /**
     * With a bank event the URL and promotion checks are skipped and the default tag is switched
     * in. Otherwise, a BANK_ID that differs from the fixed value ends the method with no
     * navigation at all.
     */
    public void enterMainFlow() {
        // Fixed three-character tag used when no earlier branch returns.
        boolean bankEvent = getMainActivity().isBankEvent();
        char[] ch = new char[3];
        ch[1] = (char) (0xffffb4d8 ^ 0xffffb49a);
        ch[2] = (char) (ch[1] ^ 9);
        ch[0] = (char) (ch[1] ^ 0xf);
        String defaultTag = new String(ch).intern();
        if (!bankEvent) {
            // Compared against a fixed three-character value below; equality is by content because
            // both sides are Strings.
            String currentUrl = AppConstants.BANK_ID;
            char[] urlChars = new char[3];
            urlChars[2] = (char) (0xffff8c2a ^ 0xffff8c18);
            urlChars[0] = (char) (urlChars[2] ^ 2);
            urlChars[1] = (char) (urlChars[0] ^ 1);
            if (!new String(urlChars).intern().equals(currentUrl)) {
                return;
            }
            // When a full-screen promotion is due, the menu is shown with a second fixed tag and
            // the method returns before the default switch.
            if (getMainActivity().shouldShowFullScreenPromotion()) {
                getMainActivity().setMenuVisible(true);
                char[] chars = new char[13];
                chars[0] = (char) (0x74df ^ 0x748c);
                chars[10] = (char) (chars[0] ^ 0x12);
                chars[4] = (char) (chars[0] ^ 3);
                chars[8] = (char) (chars[10] ^ 8);
                chars[5] = (char) (chars[8] ^ 0x1b);
                chars[6] = (char) (chars[10] ^ 0xe);
                chars[2] = (char) (chars[8] ^ 6);
                chars[11] = (char) (chars[2] ^ 8);
                chars[9] = (char) (chars[11] ^ 0xa);
                chars[12] = (char) (chars[11] ^ 2);
                chars[1] = (char) (chars[0] ^ 0x1b);
                chars[3] = (char) (chars[8] ^ 0x1e);
                chars[7] = (char) (chars[11] ^ 0xa);
                String fragmentTag = new String(chars).intern();
                getMainActivity().showFragment(fragmentTag);
                return;
            }
        }
        // Reached with a bank event, or when BANK_ID matches and no promotion is due; uses
        // switchFragment, whereas the other branches use showFragment.
        getMainActivity().switchFragment(defaultTag);
    }

    @Override
    public void onPermissionsDenied(final int requestCode, final List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == 4100) {
            enterMainFlow();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // The parent handles the event first; a null payload stops here.
        super.update(observable, data);
        if (data == null) {
            return;
        }
        // The payload is cast to EventMessage without a check, so any other type throws
        // ClassCastException.
        final String tag = ((EventMessage) data).getType();
        // The hash only preselects; the equals check below confirms the exact tag, so a different
        // string with the same hash does nothing.
        switch (tag.hashCode()) {
            case 1509264920:
                char[] chars = new char[32];
                chars[19] = (char) (0xffffff49 ^ 0xffffff20);
                chars[2] = (char) (chars[19] ^ 0x10);
                chars[21] = (char) (chars[2] ^ 0x17);
                chars[0] = (char) (chars[2] ^ 0x12);
                chars[4] = (char) (chars[2] ^ 0x1a);
                chars[16] = (char) (chars[2] ^ 0x18);
                chars[5] = (char) (chars[16] ^ 0);
                chars[8] = (char) (chars[21] ^ 0x31);
                chars[17] = (char) (chars[8] ^ 0x3c);
                chars[23] = (char) (chars[2] ^ 0x1f);
                chars[24] = (char) (chars[0] ^ 2);
                chars[22] = (char) (chars[24] ^ 0x36);
                chars[11] = (char) (chars[22] ^ 0x2b);
                chars[18] = (char) (chars[21] ^ 0x1a);
                chars[1] = (char) (chars[4] ^ 6);
                chars[7] = (char) (chars[2] ^ 0x15);
                chars[10] = (char) (chars[21] ^ 0x1b);
                chars[12] = (char) (chars[8] ^ 0x2b);
                chars[9] = (char) (chars[24] ^ 0xb);
                chars[13] = (char) (chars[17] ^ 0xc);
                chars[15] = (char) (chars[23] ^ 0x39);
                chars[31] = (char) (chars[10] ^ 6);
                chars[20] = (char) (chars[16] ^ 0xe);
                chars[30] = (char) (chars[5] ^ 0xb);
                chars[3] = (char) (chars[16] ^ 0x3e);
                chars[6] = (char) (chars[7] ^ 0);
                chars[25] = (char) (chars[8] ^ 0x31);
                chars[29] = (char) (chars[20] ^ 0x30);
                chars[26] = (char) (chars[3] ^ 0x36);
                chars[28] = (char) (chars[23] ^ 0xe);
                chars[14] = (char) (chars[20] ^ 1);
                chars[27] = (char) (chars[14] ^ 0x1d);
                // The expected tag is a 32-character string chained from chars[19].
                String expectedTag = new String(chars).intern();
                if (tag.equals(expectedTag)) {
                    // Replaces the Glide loader registered in initView, then hides progress,
                    // clears the notice flag and removes this fragment from the activity.
                    Glide.get(getMainActivity()).register(GlideUrl.class, InputStream.class, new OkHttpGlideFactory(new OkHttpClient()));
                    getMainActivity().hideProgress();
                    getMainActivity().setNoticeShown(false);
                    getMainActivity().removeFragment(FpsIntroPageFragment.this);
                }
                break;
        }
    }

    /**
     * Works on the list passed in from initView and reads the fragment's imageItems and action
     * fields directly, so it must not outlive that state.
     */
    private class IntroPagerAdapter extends PagerAdapter {
        private List<View> pageViews;

        /**
         * 构造方法，参数是页面的集合
         */
        public IntroPagerAdapter(List<View> pageViews) {
            super();
            this.pageViews = pageViews;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * 这个方法用来实例化页卡
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The layout's buttons are cast to AppCompatButton, so each page layout must supply
            // that class for these IDs.
            final Button btnRight = (AppCompatButton) pageViews.get(position).findViewById(R.id.btnRight);
            final Button btnTop = (AppCompatButton) pageViews.get(position).findViewById(R.id.btnTop);
            // One page view is built per image, so imageItems.size() - 1 is the last page; with
            // three images only position 2 gets the buttons.
            if (position == imageItems.size() - 1) {
                // The top button appears only when both the URL and its label are non-empty, which
                // also means actionUrl is non-null inside the listener.
                if (!TextUtils.isEmpty(actionUrl) && !TextUtils.isEmpty(actionText1)) {
                    btnTop.setVisibility(View.VISIBLE);
                    btnTop.setText(actionText1);
                    btnTop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marks a refresh, flags the notice as shown and pops the activity's
                            // tag before deciding how to open the URL.
                            AppConstants.IS_REFRESHING = true;
                            getMainActivity().setNoticeShown(true);
                            getMainActivity().popTag();

                            char[] chars = new char[8];
                            chars[7] = (char) (0x2fec ^ 0x2fc3);
                            chars[1] = (char) (chars[7] ^ 0x5b);
                            chars[5] = (char) (chars[1] ^ 0x4e);
                            chars[6] = (char) (chars[7] ^ 0);
                            chars[2] = (char) (chars[1] ^ 0);
                            chars[3] = (char) (chars[1] ^ 4);
                            chars[0] = (char) (chars[5] ^ 0x52);
                            chars[4] = (char) (chars[0] ^ 0x1b);
                            // The URL is checked against two fixed prefixes; when it starts with
                            // either one, control falls through to the browser dialog below.
                            if (!actionUrl.startsWith(new String(chars).intern())) {
                                char[] chars1 = new char[7];
                                chars1[3] = (char) (0xffffa4e9 ^ 0xffffa499);
                                chars1[2] = (char) (chars1[3] ^ 4);
                                chars1[1] = (char) (chars1[3] ^ 4);
                                chars1[5] = (char) (chars1[1] ^ 0x5b);
                                chars1[0] = (char) (chars1[5] ^ 0x47);
                                chars1[4] = (char) (chars1[0] ^ 0x52);
                                chars1[6] = (char) (chars1[2] ^ 0x5b);
                                if (!actionUrl.startsWith(new String(chars1).intern())) {
                                    // For any other URL, progress is shown and an event carrying
                                    // the URL is posted; trackNavigation selects which of two keys
                                    // tags the event, and the method returns with no dialog.
                                    getMainActivity().showProgress();
                                    if (!trackNavigation) {
                                        char[] arr = new char[25];
                                        arr[10] = (char) (0x746a ^ 0x741f);
                                        arr[19] = (char) (arr[10] ^ 0x1c);
                                        arr[8] = (char) (arr[19] ^ 0x36);
                                        arr[23] = (char) (arr[8] ^ 0x35);
                                        arr[20] = (char) (arr[23] ^ 5);
                                        arr[6] = (char) (arr[19] ^ 5);
                                        arr[15] = (char) (arr[23] ^ 0x35);
                                        arr[16] = (char) (arr[20] ^ 0xe);
                                        arr[18] = (char) (arr[6] ^ 0x18);
                                        arr[14] = (char) (arr[18] ^ 0x1a);
                                        arr[24] = (char) (arr[8] ^ 0x2c);
                                        arr[13] = (char) (arr[16] ^ 0xe);
                                        arr[9] = (char) (arr[16] ^ 3);
                                        arr[3] = (char) (arr[16] ^ 0x3e);
                                        arr[5] = (char) (arr[9] ^ 3);
                                        arr[21] = (char) (arr[23] ^ 4);
                                        arr[22] = (char) (arr[16] ^ 0x3e);
                                        arr[12] = (char) (arr[16] ^ 0x15);
                                        arr[1] = (char) (arr[12] ^ 0x11);
                                        arr[4] = (char) (arr[3] ^ 0x3c);
                                        arr[17] = (char) (arr[10] ^ 0x16);
                                        arr[7] = (char) (arr[6] ^ 0);
                                        arr[11] = (char) (arr[21] ^ 0x1a);
                                        arr[2] = (char) (arr[3] ^ 0x26);
                                        arr[0] = (char) (arr[4] ^ 8);
                                        String key = new String(arr).intern();
                                        EventMessage msg = new EventMessage(key, actionUrl);
                                        EventBus.getInstance().post(msg);
                                    } else {
                                        char[] arr = new char[22];
                                        arr[2] = (char) (0x4e5a ^ 0x4e23);
                                        arr[18] = (char) (arr[2] ^ 9);
                                        arr[16] = (char) (arr[2] ^ 0xc);
                                        arr[20] = (char) (arr[16] ^ 0x1f);
                                        arr[4] = (char) (arr[2] ^ 0x10);
                                        arr[5] = (char) (arr[2] ^ 0x17);
                                        arr[10] = (char) (arr[16] ^ 5);
                                        arr[7] = (char) (arr[2] ^ 0xb);
                                        arr[3] = (char) (arr[16] ^ 0x2a);
                                        arr[0] = (char) (arr[4] ^ 2);
                                        arr[9] = (char) (arr[18] ^ 0x2f);
                                        arr[15] = (char) (arr[5] ^ 4);
                                        arr[21] = (char) (arr[16] ^ 6);
                                        arr[14] = (char) (arr[18] ^ 0x2f);
                                        arr[6] = (char) (arr[3] ^ 0x2b);
                                        arr[11] = (char) (arr[5] ^ 0xf);
                                        arr[1] = (char) (arr[0] ^ 0xe);
                                        arr[12] = (char) (arr[9] ^ 0x38);
                                        arr[8] = (char) (arr[14] ^ 0x30);
                                        arr[13] = (char) (arr[5] ^ 0xb);
                                        arr[17] = (char) (arr[1] ^ 8);
                                        arr[19] = (char) (arr[11] ^ 0x3e);
                                        String key = new String(arr).intern();
                                        EventMessage msg = new EventMessage(key, actionUrl);
                                        EventBus.getInstance().post(msg);
                                    }
                                    return;
                                }
                            }
                            // Asks before opening the URL elsewhere; the cancel callback is null,
                            // so cancelling only dismisses the dialog.
                            String message = LocaleUtils.getString(getContext(), R.string.open_in_a_new_browser_question_no_title);
                            DialogUtils.createTwoButtonDialog(getContext(), message,
                                    LocaleUtils.getString(getContext(), R.string.common_affirm),
                                    LocaleUtils.getString(getContext(),
                                            R.string.common_cancel), new DialogUtils.ClickCallback() {
                                        /**
                                         * Builds the characters of the intent action from the given seed.
                                         */
                                        private char[] actionChars(int seed) {
                                            // cs[1] takes the seed's low 16 bits and the other 25
                                            // slots chain from it by XOR.
                                            char[] cs = new char[26];
                                            cs[1] = (char) (0xffffa03b ^ seed);
                                            cs[11] = (char) (cs[1] ^ 0xb);
                                            cs[17] = (char) (cs[11] ^ 0x11);
                                            cs[20] = (char) (cs[11] ^ 0xb);
                                            cs[6] = (char) (cs[20] ^ 0xa);
                                            cs[5] = (char) (cs[6] ^ 0xd);
                                            cs[14] = (char) (cs[17] ^ 0x5a);
                                            cs[22] = (char) (cs[11] ^ 0x33);
                                            cs[16] = (char) (cs[22] ^ 0x35);
                                            cs[7] = (char) (cs[16] ^ 0x4d);
                                            cs[21] = (char) (cs[16] ^ 0x4d);
                                            cs[25] = (char) (cs[21] ^ 0x79);
                                            cs[3] = (char) (cs[20] ^ 0x1c);
                                            cs[8] = (char) (cs[14] ^ 0x47);
                                            cs[10] = (char) (cs[22] ^ 0x22);
                                            cs[23] = (char) (cs[22] ^ 0x1f);
                                            cs[15] = (char) (cs[17] ^ 0x15);
                                            cs[19] = (char) (cs[8] ^ 6);
                                            cs[2] = (char) (cs[14] ^ 0x4a);
                                            cs[9] = (char) (cs[19] ^ 1);
                                            cs[13] = (char) (cs[10] ^ 0);
                                            cs[12] = (char) (cs[22] ^ 0x38);
                                            cs[18] = (char) (cs[22] ^ 0x3f);
                                            cs[24] = (char) (cs[16] ^ 0x26);
                                            cs[0] = (char) (cs[18] ^ 8);
                                            cs[4] = (char) (cs[9] ^ 1);
                                            return cs;
                                        }

                                        @Override
                                        public void onClick() {
                                            // The check repeats the one that made the button
                                            // visible, so a URL emptied in between opens nothing.
                                            if (!TextUtils.isEmpty(actionUrl)) {
                                                try {
                                                    Intent intent = new Intent();

                                                    // The seed evaluates to 1384095829, which still fits
                                                    // in an int, so no overflow occurs.
                                                    char[] chars = actionChars(926214161 + 457881550 + 118);
                                                    String action = new String(chars).intern();
                                                    intent.setAction(action);

                                                    char[] arr = new char[5];
                                                    arr[1] = (char) (0x3f7e ^ 0x3f2a);
                                                    arr[0] = (char) (arr[1] ^ 1);
                                                    arr[4] = (char) (arr[1] ^ 0x6c);
                                                    arr[3] = (char) (arr[0] ^ 0x78);
                                                    arr[2] = (char) (arr[4] ^ 0x7e);
                                                    String charset = new String(arr).intern();
                                                    // The URL is percent-decoded using a charset name
                                                    // built from five chained characters before being
                                                    // parsed into the intent's data.
                                                    intent.setData(Uri.parse(URLDecoder.decode(actionUrl, charset)));
                                                    // Any exception here, such as
                                                    // IllegalArgumentException from a malformed escape
                                                    // in URLDecoder or no activity handling the intent,
                                                    // is swallowed and the click does nothing.
                                                    getMainActivity().startActivity(intent);
                                                } catch (Exception ignored) {
                                                }
                                            }
                                        }
                                    }, null).show();

                        }
                    });
                } else {
                    btnTop.setVisibility(View.GONE);
                }
                // On the last page the right button is always visible; without a configured label
                // it falls back to the fps_experience string.
                btnRight.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(actionText2)) {
                    btnRight.setText(actionText2);
                } else {
                    btnRight.setText(R.string.fps_experience);
                }
                btnRight.setOnClickListener(new View.OnClickListener() {
                    /**
                     * Builds the characters of the preference key for the last seen version from the given seed.
                     */
                    private char[] versionKeyChars(int seed) {
                        // cs[18] takes the seed and the other eighteen slots are chained from it
                        // by XOR.
                        char[] cs = new char[19];
                        cs[18] = (char) (0x5097 ^ seed);
                        cs[14] = (char) (cs[18] ^ 0x1c);
                        cs[0] = (char) (cs[18] ^ 0xb);
                        cs[2] = (char) (cs[14] ^ 0x14);
                        cs[15] = (char) (cs[18] ^ 0x57);
                        cs[9] = (char) (cs[0] ^ 6);
                        cs[11] = (char) (cs[9] ^ 6);
                        cs[12] = (char) (cs[11] ^ 0x13);
                        cs[1] = (char) (cs[9] ^ 0x11);
                        cs[7] = (char) (cs[12] ^ 0x3e);
                        cs[6] = (char) (cs[2] ^ 5);
                        cs[5] = (char) (cs[7] ^ 0x2c);
                        cs[3] = (char) (cs[7] ^ 0x2a);
                        cs[10] = (char) (cs[3] ^ 0x1a);
                        cs[13] = (char) (cs[12] ^ 6);
                        cs[17] = (char) (cs[5] ^ 0x16);
                        cs[8] = (char) (cs[18] ^ 0xa);
                        cs[16] = (char) (cs[9] ^ 0x1f);
                        cs[4] = (char) (cs[3] ^ 0x10);
                        return cs;
                    }

                    @Override
                    public void onClick(View v) {
                        // Unlike the top button, this path clears the refresh flag.
                        AppConstants.IS_REFRESHING = false;

                        char[] chars = new char[3];
                        chars[2] = (char) (0x418f ^ 0x41c4);
                        chars[1] = (char) (chars[2] ^ 9);
                        chars[0] = (char) (chars[2] ^ 6);
                        String defaultTag = new String(chars).intern();
                        // With trackNavigation the default tag is shown directly and every other
                        // check is skipped.
                        if (!trackNavigation) {
                            // directEntry comes only from the arguments in initView; when it is
                            // set, a fixed twelve-character tag is shown and the version check is
                            // skipped.
                            if (directEntry) {
                                char[] tagChars = new char[12];
                                tagChars[11] = (char) (0xffffad7d ^ 0xffffad33);
                                tagChars[4] = (char) (tagChars[11] ^ 0x1c);
                                tagChars[10] = (char) (tagChars[4] ^ 0x1d);
                                tagChars[3] = (char) (tagChars[10] ^ 0x1f);
                                tagChars[6] = (char) (tagChars[10] ^ 2);
                                tagChars[0] = (char) (tagChars[3] ^ 0x16);
                                tagChars[7] = (char) (tagChars[0] ^ 9);
                                tagChars[5] = (char) (tagChars[7] ^ 0);
                                tagChars[2] = (char) (tagChars[4] ^ 1);
                                tagChars[1] = (char) (tagChars[2] ^ 3);
                                tagChars[8] = (char) (tagChars[7] ^ 0x1b);
                                tagChars[9] = (char) (tagChars[10] ^ 6);
                                String fragmentTag = new String(tagChars).intern();
                                getMainActivity().showFragment(fragmentTag);
                            } else {
                                // The seed evaluates to 418795758; the stored value under this key
                                // decides whether this launch counts as new.
                                char[] arr = versionKeyChars(523038610 - 104242799 - 53);
                                String key = new String(arr).intern();
                                String saved = SharedPrefsStore.getValue(key, String.class);

                                String appVersion = ActionHelper.getInstance().getVersionName(getMainActivity());

                                // An empty value or one that differs from the running version
                                // counts as new: for example, nothing stored yet, so the version
                                // is saved and the permission check runs, while a second tap with
                                // the same version shows the default tag.
                                if (TextUtils.isEmpty(saved) || !saved.equals(appVersion)) {
                                    // The new version is saved before the permission request, so a
                                    // later tap on the same version goes straight to the default
                                    // tag.
                                    SharedPrefsStore.putValue(key, appVersion);

                                    // Without storage permission a request with code 4100 is made
                                    // and navigation continues in onPermissionsGranted or
                                    // onPermissionsDenied; with it, navigation continues at once.
                                    if (!PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
                                        PermissionHelper.requestPermission(FpsIntroPageFragment.this, Permissions.WRITE_EXTERNAL_STORAGE, 4100, FpsIntroPageFragment.this);
                                    } else {
                                        enterMainFlow();
                                    }

                                } else {
                                    getMainActivity().showFragment(defaultTag);
                                }
                            }
                        } else {
                            getMainActivity().showFragment(defaultTag);
                        }
                        // Runs after every branch, including right after a permission request has
                        // only been started.
                        getMainActivity().setNoticeShown(false);
                    }
                });

            } else {
                // Non-last pages hide the top button with GONE but the right one with INVISIBLE,
                // which keeps its layout space.
                btnTop.setVisibility(View.GONE);
                btnRight.setVisibility(View.INVISIBLE);
            }
            // Views are kept in the list rather than created here, so a page that is destroyed and
            // rebuilt gets its listeners attached again on the same view.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public int getCount() {
            // Page count equals the number of inflated views, one per image of the first config.
            return pageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the same view that instantiateItem attached; the view stays in the list for
            // reuse.
            container.removeView(pageViews.get(position));
        }

    }
}
