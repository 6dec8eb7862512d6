/*
 * Shows a full-screen promotion as swipeable image pages. It picks the promotion configs that
 * match the current app language and loads each image through a download callback that falls back
 * to a default picture. A pager adapter binds two buttons on each page: the top one either posts
 * the action URL on the event bus or asks before opening it outside the app, and the bottom one
 * drops the promotion and moves on to another page. Fields filled in initView (configs, button
 * texts, page views) are read later by the adapter, and update() removes the fragment when a
 * matching event message arrives.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.FullScreenPromotion;
import com.brilalix.com.bean.FullScreenPromotionConfig;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.glide.okhttp.OkHttpGlideFactory;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.utils.messages.Observable;
import com.brilalix.com.widget.leftmenu.bean.FunctionInfoBean;
import com.nortato.DownloadCertManager;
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

/**
 * Fragment whose setup runs in two steps: initContentView finds the pager, then initView fills the
 * data and sets the adapter. initView calls viewPager.setAdapter, so initContentView must have run
 * before it.
 */
public class PromotionFragment extends BaseFragment {

    /**
     * Promotion read from the app object in initView; the button handlers clear the app's copy by
     * setting it to null, while this field keeps its reference.
     */
    private FullScreenPromotion promotion;

    /**
     * One image URL per config, in config order, so page i shows configs.get(i).getImage().
     */
    private List<String> imageUrls;

    /**
     * Configs for the chosen language; the adapter indexes it by page position, which lines up
     * because exactly one page view is built per config.
     */
    private List<FullScreenPromotionConfig> configs;

    /**
     * One inflated page per image; the adapter is handed this same list instance, so clearing or
     * adding here changes what the adapter sees.
     */
    private List<View> pageViews = new ArrayList<>();

    /**
     * Both button labels come from the first config only and are applied to every page.
     */
    private String button1Text;
    private String button2Text;

    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        // The layout returned here must contain vpShowImage, which initContentView looks up.
        return R.layout.fragment_showimage;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The getResult() object is dereferenced below for every recognised language, so it has to
        // be present whenever one of the three cases matches.
        promotion = (getMainActivity().getApp().getFullScreenPromotion());
        configs = new ArrayList<>();
        imageUrls = new ArrayList<>();
        String language = LocaleUtils.getLanguage(getContext());
        int languageIndex = -1;
        // The hash code is only a quick first filter; each case still compares the full string
        // with equals, because different strings can share a hash.
        switch (language.hashCode()) {
            case 115861276: {
                // The comparison string is assembled one char at a time, and every char chains
                // back from chars[0], so each index must be set before another line reads it.
                char[] chars = new char[5];
                chars[0] = (char) (0xffffe098 ^ 0xffffe0e2);
                chars[2] = (char) (chars[0] ^ 0x25);
                chars[1] = (char) (chars[2] ^ 0x37);
                chars[4] = (char) (chars[1] ^ 0x26);
                chars[3] = (char) (chars[2] ^ 0x1c);
                // intern() only returns the canonical instance and does not change the equals
                // result.
                if (language.equals(new String(chars).intern())) {
                    languageIndex = 0;
                }
                break;
            }
            // Second recognised language; a match sets index 1, which selects the getZh_HK list
            // below.
            case 115861812: {
                char[] chars = new char[5];
                chars[0] = (char) (0x2ba ^ 0x2c0);
                chars[3] = (char) (chars[0] ^ 0x2e);
                chars[2] = (char) (chars[0] ^ 0x25);
                chars[4] = (char) (chars[3] ^ 3);
                chars[1] = (char) (chars[2] ^ 0x37);
                if (language.equals(new String(chars).intern())) {
                    languageIndex = 1;
                }
                break;
            }
            // Two-character language code; a match sets index 2, which selects the getEn_US list
            // below.
            case 3241: {
                char[] chars = new char[2];
                chars[0] = (char) (0x464a ^ 0x462f);
                chars[1] = (char) (chars[0] ^ 0xb);
                if (language.equals(new String(chars).intern())) {
                    languageIndex = 2;
                }
                break;
            }
        }
        // If the language matched none of the cases, the index stays -1 and configs keeps the
        // empty list created above.
        switch (languageIndex) {
            case 0:
                configs = promotion.getResult().getZh_CN();
                break;
            case 1:
                configs = promotion.getResult().getZh_HK();
                break;
            case 2:
                configs = promotion.getResult().getEn_US();
                break;
        }
        // Builds the URL list in the same order as configs, one entry per config, with nothing
        // filtered out.
        for (FullScreenPromotionConfig config : configs) {
            imageUrls.add(config.getImage());
        }

        // Needs at least one config: with the empty list left by an unmatched language, get(0)
        // throws IndexOutOfBoundsException before any page is built.
        button1Text = configs.get(0).getActionText1();
        button2Text = configs.get(0).getActionText2();

        // The current date is stored through the ActionHelper singleton each time the view is
        // initialised, before any image is loaded.
        ActionHelper.getInstance().saveCurrentDate();

        // Clearing first keeps a repeated initView from appending a second set of pages to the
        // list the adapter uses.
        pageViews.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            // Inflating with a null parent drops the root's layout params; the adapter attaches
            // the view to the pager container later, in instantiateItem.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_showpromotionimage, null);
            final ImageView imageView = (ImageView) view.findViewById(R.id.ivImage);
            // Starts an asynchronous load for this page; the view is added to the list right away
            // and shows the default image until the download reports back.
            loadImage(imageUrls.get(i), imageView);
            pageViews.add(view);
        }
        // The adapter receives pageViews itself, so its count equals the number of images, for
        // example three configs give three pages.
        PromotionPagerAdapter viewPagerAdapter = new PromotionPagerAdapter(
                pageViews);
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * Downloads one image through DownloadCertManager and reacts to its callbacks by loading
     * either the default drawable or the real URL into the given ImageView with Glide.
     */
    private void loadImage(final String url, final ImageView imageView) {
        // init is called once per image rather than once per fragment, so a promotion with four
        // pages runs it four times.
        DownloadCertManager.init(getMainActivity());
        DownloadCertManager.runTask(url, new DownloadCertManager.DownloadCallback() {
            // Starts false and is set only by onComplete; onFinish reads it to decide whether the
            // failure fallback is needed.
            private boolean completed;

            @Override
            public void onStart() {
                // Shows the default drawable while the download runs; memory and disk caching are
                // both off, so this load keeps no cached copy.
                Glide.with(getMainActivity()).load(R.mipmap.fpsintro_page_default)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
            }

            @Override
            public void onCertificatesLoaded(List<Certificate> certs) {
            }

            @Override
            public void onComplete() {
                // Set before the Glide request so that a later onFinish does not overwrite the
                // real image with the fallback.
                completed = true;
                // The default drawable serves both as the placeholder during the fetch and as the
                // error image, so a failed Glide request still ends on the default picture.
                Glide.with(getMainActivity()).load(url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.fpsintro_page_default)
                        .error(R.mipmap.fpsintro_page_default).into(imageView);
            }


            @Override
            public void onError(Exception e) {
                // Same default image as onStart, so an error leaves the page looking as it did
                // before the download.
                Glide.with(getMainActivity()).load(R.mipmap.fpsintro_page_default)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
            }

            @Override
            public void onFailure(Exception e) {
                // Same fallback as onError; onFinish also routes an incomplete download here.
                Glide.with(getMainActivity()).load(R.mipmap.fpsintro_page_default)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
            }

            @Override
            public void onFinish() {
                // Builds an exception message and hands it to onFailure when the download did not
                // complete, so the default image is what ends up loaded from this callback then.
                char[] chars = new char[81];
                // All 81 characters derive by XOR from chars[18], so reordering these lines would
                // read chars that are still zero.
                chars[18] = (char) (0x31ef ^ 0x3188);
                chars[71] = (char) (chars[18] ^ 2);
                chars[41] = (char) (chars[18] ^ 0x47);
                chars[24] = (char) (chars[71] ^ 0x17);
                chars[57] = (char) (chars[41] ^ 0x4e);
                chars[38] = (char) (chars[41] ^ 0x49);
                chars[67] = (char) (chars[71] ^ 0xc);
                chars[9] = (char) (chars[24] ^ 6);
                chars[78] = (char) (chars[18] ^ 6);
                chars[44] = (char) (chars[71] ^ 0);
                chars[8] = (char) (chars[24] ^ 0x13);
                chars[25] = (char) (chars[71] ^ 0x45);
                chars[10] = (char) (chars[8] ^ 4);
                chars[66] = (char) (chars[44] ^ 8);
                chars[68] = (char) (chars[9] ^ 0x17);
                chars[53] = (char) (chars[9] ^ 0x15);
                chars[2] = (char) (chars[10] ^ 0x17);
                chars[5] = (char) (chars[24] ^ 0x14);
                chars[52] = (char) (chars[25] ^ 0x43);
                chars[65] = (char) (chars[18] ^ 6);
                chars[73] = (char) (chars[18] ^ 0x13);
                chars[64] = (char) (chars[24] ^ 0x1c);
                chars[72] = (char) (chars[25] ^ 0x52);
                chars[19] = (char) (chars[66] ^ 0x4d);
                chars[30] = (char) (chars[25] ^ 0x52);
                chars[79] = (char) (chars[5] ^ 0x12);
                chars[3] = (char) (chars[5] ^ 0x12);
                chars[39] = (char) (chars[73] ^ 0x1a);
                chars[35] = (char) (chars[30] ^ 0x16);
                chars[13] = (char) (chars[53] ^ 8);
                chars[51] = (char) (chars[57] ^ 7);
                chars[32] = (char) (chars[19] ^ 0x45);
                chars[47] = (char) (chars[25] ^ 0x45);
                chars[76] = (char) (chars[39] ^ 7);
                chars[70] = (char) (chars[39] ^ 0xd);
                chars[0] = (char) (chars[32] ^ 0x26);
                chars[59] = (char) (chars[3] ^ 0x1b);
                chars[58] = (char) (chars[38] ^ 0x49);
                chars[6] = (char) (chars[64] ^ 7);
                chars[46] = (char) (chars[39] ^ 0x18);
                chars[62] = (char) (chars[35] ^ 0);
                chars[16] = (char) (chars[25] ^ 0x49);
                chars[61] = (char) (chars[46] ^ 0x56);
                chars[45] = (char) (chars[72] ^ 0x52);
                chars[36] = (char) (chars[68] ^ 0x16);
                chars[69] = (char) (chars[32] ^ 0x45);
                chars[17] = (char) (chars[66] ^ 3);
                chars[54] = (char) (chars[2] ^ 6);
                chars[23] = (char) (chars[70] ^ 0xc);
                chars[74] = (char) (chars[2] ^ 0x1b);
                chars[55] = (char) (chars[32] ^ 0xc);
                chars[22] = (char) (chars[6] ^ 0x1b);
                chars[43] = (char) (chars[6] ^ 1);
                chars[63] = (char) (chars[53] ^ 0x18);
                chars[40] = (char) (chars[39] ^ 9);
                chars[1] = (char) (chars[0] ^ 0x26);
                chars[56] = (char) (chars[66] ^ 2);
                chars[48] = (char) (chars[43] ^ 0x1a);
                chars[26] = (char) (chars[40] ^ 8);
                chars[42] = (char) (chars[58] ^ 0x54);
                chars[20] = (char) (chars[69] ^ 0x45);
                chars[12] = (char) (chars[78] ^ 0x11);
                chars[7] = (char) (chars[73] ^ 0x17);
                chars[49] = (char) (chars[61] ^ 0x49);
                chars[4] = (char) (chars[58] ^ 0x49);
                chars[80] = (char) (chars[54] ^ 0x11);
                chars[11] = (char) (chars[73] ^ 0x54);
                chars[29] = (char) (chars[69] ^ 0x55);
                chars[15] = (char) (chars[24] ^ 0x1c);
                chars[77] = (char) (chars[36] ^ 0x16);
                chars[27] = (char) (chars[73] ^ 0x17);
                chars[37] = (char) (chars[59] ^ 0x1d);
                chars[33] = (char) (chars[36] ^ 0x11);
                chars[31] = (char) (chars[1] ^ 0x17);
                chars[28] = (char) (chars[0] ^ 0x20);
                chars[60] = (char) (chars[40] ^ 1);
                chars[21] = (char) (chars[73] ^ 6);
                chars[34] = (char) (chars[61] ^ 0);
                chars[50] = (char) (chars[80] ^ 3);
                chars[14] = (char) (chars[77] ^ 0xd);
                chars[75] = (char) (chars[66] ^ 0xb);
                if (!completed) {
                    onFailure(new Exception(new String(chars).intern()));
                }
            }
        });
    }

    /**
     * Must run before initView, which relies on viewPager being set here.
     */
    @Override
    public void initContentView(View view, Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.vpShowImage);
    }

    /**
     * Pager adapter over the prebuilt page views; it also reads the outer configs and button texts
     * to set up each page's buttons when that page is instantiated.
     */
    private class PromotionPagerAdapter extends PagerAdapter {

        /**
         * Same list instance as the fragment's pageViews, not a copy.
         */
        private List<View> views;

        public PromotionPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the container; it stays in the list, so instantiateItem
            // can attach it again when the user swipes back.
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            AppCompatButton btnBottom = views.get(position)
                    .findViewById(R.id.btnBottom);
            AppCompatButton btnTop = views.get(position)
                    .findViewById(R.id.btnTop);
            // Each page uses its own config's action URL, while the button labels are shared by
            // all pages.
            final String actionUrl = configs.get(position).getActionUrl();
            // The top button is wired only when this page has an action URL and the first config
            // supplies a label; otherwise the else branch hides it.
            if (!TextUtils.isEmpty(actionUrl) && !TextUtils.isEmpty(button1Text)) {
                btnTop.setText(button1Text);
                btnTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Full-screen mode and popTag run before the URL is examined, so they
                        // happen on both the in-app and the dialog path.
                        getMainActivity().setFullScreen(true);
                        getMainActivity().popTag();
                        // Prefix string built char by char, every char tracing back to chars[0].
                        char[] chars = new char[8];
                        chars[0] = (char) (0xfffff49f ^ 0xfffff4f7);
                        chars[3] = (char) (chars[0] ^ 0x18);
                        chars[7] = (char) (chars[0] ^ 0x47);
                        chars[4] = (char) (chars[7] ^ 0x5c);
                        chars[6] = (char) (chars[4] ^ 0x5c);
                        chars[5] = (char) (chars[3] ^ 0x4a);
                        chars[2] = (char) (chars[5] ^ 0x4e);
                        chars[1] = (char) (chars[3] ^ 4);
                        // If the URL starts with either this prefix or the next one, control falls
                        // through to the confirmation dialog; only a URL matching neither is
                        // handled inside the app.
                        if (!actionUrl.startsWith(new String(chars).intern())) {
                            char[] otherChars = new char[7];
                            otherChars[5] = (char) (0x52cd ^ 0x52e2);
                            otherChars[4] = (char) (otherChars[5] ^ 0x15);
                            otherChars[0] = (char) (otherChars[4] ^ 0x52);
                            otherChars[6] = (char) (otherChars[4] ^ 0x15);
                            otherChars[1] = (char) (otherChars[5] ^ 0x5b);
                            otherChars[3] = (char) (otherChars[5] ^ 0x5f);
                            otherChars[2] = (char) (otherChars[5] ^ 0x5b);
                            // neither prefix matches: let the app handle the URL itself
                            if (!actionUrl.startsWith(new String(otherChars).intern())) {
                                // Progress is shown and the app's stored promotion is cleared
                                // before the event is posted, so observers get the URL after that
                                // state has changed.
                                getMainActivity().showProgress();
                                getMainActivity().getApp().setFullScreenPromotion(null);
                                EventBus eventBus = EventBus.getInstance();
                                // The 25-char event type is built from actionChars[9] outward, and
                                // the URL travels as the message payload.
                                char[] actionChars = new char[25];
                                actionChars[9] = (char) (0xffffa7b6 ^ 0xffffa7d4);
                                actionChars[23] = (char) (actionChars[9] ^ 8);
                                actionChars[20] = (char) (actionChars[23] ^ 5);
                                actionChars[24] = (char) (actionChars[20] ^ 0x1c);
                                actionChars[22] = (char) (actionChars[24] ^ 0x2c);
                                actionChars[4] = (char) (actionChars[20] ^ 0xc);
                                actionChars[1] = (char) (actionChars[4] ^ 6);
                                actionChars[18] = (char) (actionChars[4] ^ 0x17);
                                actionChars[21] = (char) (actionChars[4] ^ 0xd);
                                actionChars[11] = (char) (actionChars[20] ^ 0x1b);
                                actionChars[15] = (char) (actionChars[21] ^ 0x31);
                                actionChars[2] = (char) (actionChars[21] ^ 0x17);
                                actionChars[6] = (char) (actionChars[2] ^ 0x15);
                                actionChars[12] = (char) (actionChars[11] ^ 0);
                                actionChars[5] = (char) (actionChars[12] ^ 0x15);
                                actionChars[16] = (char) (actionChars[15] ^ 0x3e);
                                actionChars[0] = (char) (actionChars[12] ^ 0x1f);
                                actionChars[13] = (char) (actionChars[18] ^ 0x1b);
                                actionChars[7] = (char) (actionChars[23] ^ 6);
                                actionChars[10] = (char) (actionChars[0] ^ 0x1e);
                                actionChars[3] = (char) (actionChars[6] ^ 0x33);
                                actionChars[8] = (char) (actionChars[6] ^ 0x33);
                                actionChars[17] = (char) (actionChars[3] ^ 0x3c);
                                actionChars[14] = (char) (actionChars[20] ^ 1);
                                actionChars[19] = (char) (actionChars[14] ^ 7);
                                eventBus.post(new EventMessage(new String(actionChars).intern(), actionUrl));
                                // Returning here skips the dialog, so the in-app path and the
                                // browser path never both run for one click.
                                return;
                            }
                        }
                        // Reached only when the URL starts with one of the two prefixes; asks
                        // before leaving the app, using localised texts for the message and the
                        // two buttons.
                        String message = LocaleUtils.getString(getContext(),R.string.open_in_a_new_browser_question_no_title);
                        DialogUtils.createTwoButtonDialog(getContext(),
                                message,
                                LocaleUtils.getString(getContext(),R.string.common_affirm),
                                LocaleUtils.getString(getContext(),R.string.common_cancel),
                                new DialogUtils.ClickCallback() {
                                    // Builds the 26-char intent action from a seed: chars[5] is
                                    // the seed XOR a constant, and every other char chains from
                                    // it.
                                    private char[] buildChars(int seed) {
                                        char[] chars = new char[26];
                                        chars[5] = (char) (0x5b50 ^ seed);
                                        chars[18] = (char) (chars[5] ^ 0);
                                        chars[8] = (char) (chars[18] ^ 0);
                                        chars[21] = (char) (chars[5] ^ 0x47);
                                        chars[7] = (char) (chars[18] ^ 0x47);
                                        chars[0] = (char) (chars[18] ^ 8);
                                        chars[17] = (char) (chars[8] ^ 0x1d);
                                        chars[13] = (char) (chars[7] ^ 0x5a);
                                        chars[14] = (char) (chars[21] ^ 0);
                                        chars[19] = (char) (chars[0] ^ 0xe);
                                        chars[4] = (char) (chars[18] ^ 6);
                                        chars[2] = (char) (chars[4] ^ 0xb);
                                        chars[25] = (char) (chars[21] ^ 0x79);
                                        chars[6] = (char) (chars[5] ^ 0xd);
                                        chars[3] = (char) (chars[14] ^ 0x5c);
                                        chars[22] = (char) (chars[6] ^ 0x32);
                                        chars[9] = (char) (chars[7] ^ 0x40);
                                        chars[15] = (char) (chars[18] ^ 8);
                                        chars[12] = (char) (chars[2] ^ 0xa);
                                        chars[23] = (char) (chars[15] ^ 0x28);
                                        chars[16] = (char) (chars[17] ^ 0x17);
                                        chars[1] = (char) (chars[0] ^ 0xf);
                                        chars[11] = (char) (chars[14] ^ 0x4b);
                                        chars[24] = (char) (chars[17] ^ 0x31);
                                        chars[20] = (char) (chars[13] ^ 0x1a);
                                        chars[10] = (char) (chars[24] ^ 0x31);
                                        return chars;
                                    }

                                    @Override
                                    public void onClick() {
                                        // Repeats the empty check on actionUrl, although the
                                        // enclosing branch already required a non-empty URL.
                                        if (!TextUtils.isEmpty(actionUrl)) {
                                            try {
                                                Intent intent = new Intent();
                                                // The seed expression is constant: 2097892165 -
                                                // 126545950 + 18 = 1971346233, and the char cast
                                                // inside buildChars keeps only the low 16 bits of
                                                // each XOR.
                                                char[] actionChars = buildChars(2097892165 - 126545950 + 18);
                                                intent.setAction(new String(actionChars).intern());
                                                // Charset name for the URL decoding below, every
                                                // char derived from encodingChars[1].
                                                char[] encodingChars = new char[5];
                                                encodingChars[1] = (char) (0x73a5 ^ 0x73f1);
                                                encodingChars[4] = (char) (encodingChars[1] ^ 0x6c);
                                                encodingChars[2] = (char) (encodingChars[4] ^ 0x7e);
                                                encodingChars[3] = (char) (encodingChars[2] ^ 0x6b);
                                                encodingChars[0] = (char) (encodingChars[3] ^ 0x78);
                                                // Percent escapes are decoded before parsing; an
                                                // unknown charset, a malformed escape or no matching
                                                // activity throws, and the empty catch then leaves
                                                // the click with no effect.
                                                intent.setData(Uri.parse(URLDecoder.decode(actionUrl, new String(encodingChars).intern())));
                                                getMainActivity().startActivity(intent);
                                            } catch (Exception ignore) {
                                            }
                                        }
                                    }
                                }, null).show();
                    }
                });
            } else {
                // Without a top action the top button is removed from the layout and the bottom
                // button takes the promotion button shape and white text.
                btnTop.setVisibility(View.GONE);
                btnBottom.setBackgroundResource(R.drawable.shape_button_promotion);
                btnBottom.setTextColor(getContext().getResources().getColor(R.color.textWhite));
            }
            // A missing or empty second label falls back to a string resource, so the bottom
            // button always has text.
            if (!TextUtils.isEmpty(button2Text)) {
                btnBottom.setText(button2Text);
            } else {
                btnBottom.setText(R.string.continue_to_mobile_banking);
            }
            btnBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the app's stored promotion before navigating away from it.
                    getMainActivity().getApp().setFullScreenPromotion(null);
                    // Registers an OkHttp-backed loader for GlideUrl to InputStream, so later
                    // Glide loads of that type go through a fresh OkHttpClient.
                    Glide.get(getMainActivity())
                            .register(
                                    GlideUrl.class,
                                    InputStream.class,
                                    new OkHttpGlideFactory(
                                            new OkHttpClient()));
                    // openPage runs before the function-info check, so the routing below happens
                    // after that fragment has been requested.
                    openPage();
                    // With no function info, routing is skipped and only the menu is hidden.
                    FunctionInfoBean bean = getMainActivity().getFunctionInfo();
                    if (bean != null) {
                        String fnId = bean.getCurrentFnId();
                        // Four-char function id built from chars[1]; only this id triggers the
                        // teaching-page check.
                        char[] chars = new char[4];
                        chars[1] = (char) (0x55d8 ^ 0x55b7);
                        chars[0] = (char) (chars[1] ^ 7);
                        chars[2] = (char) (chars[1] ^ 2);
                        chars[3] = (char) (chars[0] ^ 0xd);
                        String functionId = new String(chars).intern();
                        // Calling equals on the built string is null-safe, so a null current id
                        // simply does not match.
                        if (functionId.equals(fnId)) {
                            String teachingPage = bean.getIsShowTeachingPage();
                            // A one-char flag; a null or different teaching-page value sends the
                            // user to routeToFunction with the same id.
                            char[] flagChars = {(char) (0x4cee ^ 0x4ca0)};
                            if (new String(flagChars).intern().equals(teachingPage)) {
                                getMainActivity().setTransparentStatusBar();
                                // Writes a static flag shared across the app, not state local to
                                // this fragment.
                                AppConstants.IS_NOTIFICATION_ENABLED = false;
                            } else {
                                routeToFunction(fnId);
                            }
                        }
                    }
                    // Runs on every bottom-button click, whichever branch was taken above.
                    getMainActivity().setMenuVisible(false);
                }
            });
            // The view itself is the page key, which is why isViewFromObject compares by identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Asks the main activity to show the fragment whose three-char tag is built below from
     * chars[2].
     */
    public void openPage() {
        MainActivity activity = getMainActivity();
        char[] chars = new char[3];
        chars[2] = (char) (0x1733 ^ 0x1778);
        chars[1] = (char) (chars[2] ^ 9);
        chars[0] = (char) (chars[1] ^ 0xf);
        activity.showFragment(new String(chars).intern());
    }

    /**
     * Observer callback; the base class handles the update first, then this fragment reacts only
     * to one event type.
     */
    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);

        // A null argument carries no event and is ignored.
        if (arg == null) {
            return;
        }
        // The argument is cast without a type check, so a non-EventMessage argument throws
        // ClassCastException.
        EventMessage eventMessage = (EventMessage) arg;
        String action = eventMessage.getType();
        int actionIndex = -1;
        // Hash prefilter followed by a full equals on a 32-char string, the same pattern initView
        // uses for the language.
        if (action.hashCode() == 1509264920) {
            char[] chars = new char[32];
            chars[21] = (char) (0xffffb0a3 ^ 0xffffb0cd);
            chars[4] = (char) (chars[21] ^ 0xd);
            chars[3] = (char) (chars[4] ^ 0x3c);
            chars[29] = (char) (chars[21] ^ 0x31);
            chars[1] = (char) (chars[3] ^ 0x3a);
            chars[31] = (char) (chars[29] ^ 0x2c);
            chars[6] = (char) (chars[29] ^ 0x33);
            chars[17] = (char) (chars[1] ^ 6);
            chars[28] = (char) (chars[21] ^ 6);
            chars[18] = (char) (chars[1] ^ 0x11);
            chars[0] = (char) (chars[28] ^ 3);
            chars[12] = (char) (chars[17] ^ 0x17);
            chars[9] = (char) (chars[31] ^ 0x11);
            chars[19] = (char) (chars[0] ^ 2);
            chars[23] = (char) (chars[0] ^ 0xd);
            chars[11] = (char) (chars[28] ^ 0x1c);
            chars[26] = (char) (chars[9] ^ 0xb);
            chars[27] = (char) (chars[6] ^ 0x1f);
            chars[20] = (char) (chars[26] ^ 6);
            chars[8] = (char) (chars[20] ^ 0x30);
            chars[15] = (char) (chars[17] ^ 0x3c);
            chars[13] = (char) (chars[3] ^ 0x30);
            chars[10] = (char) (chars[20] ^ 0x1a);
            chars[22] = (char) (chars[0] ^ 0x34);
            chars[16] = (char) (chars[12] ^ 0x15);
            chars[30] = (char) (chars[0] ^ 1);
            chars[24] = (char) (chars[19] ^ 0);
            chars[25] = (char) (chars[18] ^ 0x1a);
            chars[14] = (char) (chars[29] ^ 0x31);
            chars[2] = (char) (chars[31] ^ 0xa);
            chars[7] = (char) (chars[10] ^ 0x19);
            chars[5] = (char) (chars[8] ^ 0x3e);
            if (action.equals(new String(chars).intern())) {
                actionIndex = 0;
            }
        }
        // Only index 0 is handled; any other event type leaves the fragment unchanged.
        switch (actionIndex) {
            case 0:
                // Registers the same OkHttp-backed Glide loader as the bottom-button handler
                // before the fragment goes away.
                Glide.get(getMainActivity())
                        .register(
                                GlideUrl.class,
                                InputStream.class,
                                new OkHttpGlideFactory(
                                        new OkHttpClient()));
                // Hides the progress indicator, which the top button's in-app path shows before
                // posting its event.
                getMainActivity().hideProgress();
                getMainActivity().setMenuVisible(false);
                // Removes this fragment through the main activity as the last step, after the menu
                // has been hidden.
                getMainActivity().removeFragment(this);
                break;
        }
    }
}
