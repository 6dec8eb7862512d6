/*
 * Shows a swipeable series of intro pages, each with an image downloaded from a URL built from a
 * fixed prefix, AppConstants.FALLBACK_DOMAIN and one localized page text. setupViews stores the
 * app version in SharedPrefsStore and picks one of three four-entry text sets by device language.
 * It also reads an intent flag into showPromotion. loadData needs pageTexts from setupViews and
 * viewPager from bindViews: it inflates one page per text, starts its image download and hands the
 * shared pageViews list to IntroPagerAdapter. On the last page the adapter shows a button that
 * opens FPSPromotionActivity or MainActivity, depending on showPromotion, and finishes this
 * activity.
 */
package com.brilalix.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brilalix.com.base.BaseActivity;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.SharedPrefsStore;
import com.brilalix.com.utils.glide.okhttp.OkHttpGlideFactory;
import com.nortato.DownloadCertManager;
import com.nortato.OkHttpUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.cyb.com.R;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

public class FPSIntroPageActivity extends BaseActivity {
    /**
     * Set only in setupViews; its length fixes the page count and the index of the page that shows
     * the final button.
     */
    private String[] pageTexts;
    private ViewPager viewPager;
    /**
     * setupViews overwrites this initial value before any page can be clicked, so the intent extra
     * alone decides it.
     */
    private boolean showPromotion = true;
    /**
     * The same list object is passed to IntroPagerAdapter, so the adapter and loadData share it.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * The adapter hides the button on this page even when it is the final one.
     */
    private int lastPageIndex = 2;

    /**
     * Downloads through DownloadCertManager first and loads into Glide only on onComplete. onStart
     * shows the default image and onError, onFailure and onFinish fall back to it. Glide is told
     * to skip both memory and disk caches, so each load fetches the URL again.
     */
    private void loadIntroImage(final String url, final ImageView imageView) {
        DownloadCertManager.init(this);
        DownloadCertManager.runTask(url, new DownloadCertManager.DownloadCallback() {
            @Override
            public void onComplete() {
                // The default mipmap serves as both placeholder and error image, so a failed Glide
                // load still leaves the page filled.
                Glide.with(FPSIntroPageActivity.this).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.fpsintro_page_default).error(R.mipmap.fpsintro_page_default).into(imageView);
            }

            @Override
            public void onCertificatesLoaded(List<Certificate> certificates) {
            }

            @Override
            public void onStart() {
                Glide.with(FPSIntroPageActivity.this).load(R.mipmap.fpsintro_page_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            }

            @Override
            public void onError(Exception e) {
                Glide.with(FPSIntroPageActivity.this).load(R.mipmap.fpsintro_page_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            }

            @Override
            public void onFailure(Exception e) {
                Glide.with(FPSIntroPageActivity.this).load(R.mipmap.fpsintro_page_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            }

            // Builds a message, wraps it in an Exception and routes it through onFailure, which
            // puts the default image into the view.
            @Override
            public void onFinish() {
                // The failure message is assembled at runtime
                char[] chars = new char[81];
                chars[23] = (char) (0x77be ^ 0x77d1);
                chars[21] = (char) (chars[23] ^ 0x1d);
                chars[37] = (char) (chars[23] ^ 0x1d);
                chars[53] = (char) (chars[23] ^ 0xe);
                chars[43] = (char) (chars[21] ^ 0x1a);
                chars[20] = (char) (chars[37] ^ 0x17);
                chars[72] = (char) (chars[43] ^ 0x1a);
                chars[3] = (char) (chars[21] ^ 6);
                chars[67] = (char) (chars[72] ^ 0x1b);
                chars[63] = (char) (chars[21] ^ 0xb);
                chars[54] = (char) (chars[72] ^ 6);
                chars[18] = (char) (chars[72] ^ 0x15);
                chars[16] = (char) (chars[37] ^ 0x1b);
                chars[69] = (char) (chars[72] ^ 0x52);
                chars[66] = (char) (chars[21] ^ 0x1f);
                chars[73] = (char) (chars[21] ^ 6);
                chars[57] = (char) (chars[54] ^ 0x1a);
                chars[2] = (char) (chars[21] ^ 0);
                chars[33] = (char) (chars[2] ^ 0x16);
                chars[1] = (char) (chars[23] ^ 0xa);
                chars[40] = (char) (chars[23] ^ 8);
                chars[64] = (char) (chars[67] ^ 7);
                chars[48] = (char) (chars[23] ^ 0x1d);
                chars[49] = (char) (chars[16] ^ 0);
                chars[61] = (char) (chars[33] ^ 0x44);
                chars[70] = (char) (chars[2] ^ 0x11);
                chars[6] = (char) (chars[21] ^ 0x1b);
                chars[51] = (char) (chars[49] ^ 0);
                chars[5] = (char) (chars[6] ^ 0xf);
                chars[42] = (char) (chars[40] ^ 0x13);
                chars[38] = (char) (chars[69] ^ 0x49);
                chars[34] = (char) (chars[42] ^ 0x54);
                chars[30] = (char) (chars[53] ^ 0x13);
                chars[10] = (char) (chars[18] ^ 2);
                chars[31] = (char) (chars[2] ^ 0);
                chars[75] = (char) (chars[49] ^ 0xf);
                chars[39] = (char) (chars[63] ^ 0x17);
                chars[14] = (char) (chars[34] ^ 0x4e);
                chars[71] = (char) (chars[73] ^ 0x11);
                chars[55] = (char) (chars[21] ^ 0x1b);
                chars[58] = (char) (chars[54] ^ 0x54);
                chars[78] = (char) (chars[70] ^ 2);
                chars[62] = (char) (chars[49] ^ 0xd);
                chars[29] = (char) (chars[5] ^ 0x13);
                chars[56] = (char) (chars[33] ^ 0xb);
                chars[47] = (char) (chars[70] ^ 6);
                chars[59] = (char) (chars[1] ^ 0xa);
                chars[50] = (char) (chars[14] ^ 8);
                chars[80] = (char) (chars[31] ^ 0x17);
                chars[46] = (char) (chars[72] ^ 4);
                chars[68] = (char) (chars[75] ^ 5);
                chars[44] = (char) (chars[16] ^ 0xc);
                chars[13] = (char) (chars[42] ^ 0x1d);
                chars[8] = (char) (chars[33] ^ 5);
                chars[19] = (char) (chars[29] ^ 0x55);
                chars[22] = (char) (chars[37] ^ 0);
                chars[27] = (char) (chars[20] ^ 6);
                chars[0] = (char) (chars[51] ^ 0x2a);
                chars[24] = (char) (chars[70] ^ 0x11);
                chars[74] = (char) (chars[73] ^ 0x1d);
                chars[60] = (char) (chars[33] ^ 2);
                chars[9] = (char) (chars[80] ^ 0x11);
                chars[7] = (char) (chars[74] ^ 0xa);
                chars[12] = (char) (chars[10] ^ 0x15);
                chars[32] = (char) (chars[30] ^ 0x17);
                chars[17] = (char) (chars[24] ^ 0x1c);
                chars[65] = (char) (chars[0] ^ 0x22);
                chars[52] = (char) (chars[14] ^ 0xd);
                chars[45] = (char) (chars[43] ^ 0x48);
                chars[36] = (char) (chars[23] ^ 0x1a);
                chars[79] = (char) (chars[40] ^ 0x13);
                chars[11] = (char) (chars[61] ^ 0);
                chars[41] = (char) (chars[3] ^ 0x54);
                chars[25] = (char) (chars[12] ^ 0x50);
                chars[28] = (char) (chars[36] ^ 0x16);
                chars[77] = (char) (chars[2] ^ 0x11);
                chars[15] = (char) (chars[48] ^ 0x1c);
                chars[35] = (char) (chars[25] ^ 0x44);
                chars[26] = (char) (chars[8] ^ 0xe);
                chars[76] = (char) (chars[79] ^ 0x1d);
                chars[4] = (char) (chars[31] ^ 0x1b);
                String message = new String(chars).intern();
                onFailure(new Exception(message));
            }
        });
    }

    // Builds the preference key under which the version name is stored
    private char[] buildPrefsKey(int seed) {
        // Each character is XORed from one written earlier, and chars[19] is the only one that
        // depends on seed, so a different seed shifts the whole key. The (char) casts keep only
        // the low 16 bits of each int result.
        char[] chars = new char[24];
        chars[19] = (char) (0x1ec3 ^ seed);
        chars[20] = (char) (chars[19] ^ 0x4b);
        chars[3] = (char) (chars[20] ^ 0x5c);
        chars[1] = (char) (chars[20] ^ 0x5e);
        chars[9] = (char) (chars[1] ^ 0x15);
        chars[10] = (char) (chars[20] ^ 0x5c);
        chars[2] = (char) (chars[19] ^ 0);
        chars[6] = (char) (chars[20] ^ 0x4b);
        chars[0] = (char) (chars[2] ^ 0xa);
        chars[8] = (char) (chars[19] ^ 0x13);
        chars[17] = (char) (chars[19] ^ 4);
        chars[15] = (char) (chars[17] ^ 0x3e);
        chars[14] = (char) (chars[20] ^ 0x40);
        chars[12] = (char) (chars[3] ^ 0x1b);
        chars[13] = (char) (chars[19] ^ 0xa);
        chars[4] = (char) (chars[2] ^ 4);
        chars[18] = (char) (chars[1] ^ 0x1d);
        chars[23] = (char) (chars[6] ^ 0x1c);
        chars[22] = (char) (chars[4] ^ 4);
        chars[7] = (char) (chars[2] ^ 0x3a);
        chars[5] = (char) (chars[12] ^ 0x1d);
        chars[11] = (char) (chars[10] ^ 1);
        chars[21] = (char) (chars[20] ^ 0x45);
        chars[16] = (char) (chars[15] ^ 0x31);
        return chars;
    }

    // Builds the name of the boolean intent extra read in setupViews
    private char[] buildExtraKey(int seed) {
        char[] chars = new char[20];
        // The int result is narrowed to char, so only the low 16 bits of seed reach the key.
        chars[15] = (char) (0xffff849d ^ seed);
        chars[2] = (char) (chars[15] ^ 1);
        chars[10] = (char) (chars[2] ^ 0x14);
        chars[9] = (char) (chars[10] ^ 2);
        chars[19] = (char) (chars[9] ^ 0x1c);
        chars[7] = (char) (chars[9] ^ 0x12);
        chars[1] = (char) (chars[2] ^ 3);
        chars[18] = (char) (chars[1] ^ 0x15);
        chars[14] = (char) (chars[7] ^ 0x12);
        chars[12] = (char) (chars[14] ^ 0x16);
        chars[0] = (char) (chars[19] ^ 0x1f);
        chars[6] = (char) (chars[1] ^ 0x1f);
        chars[17] = (char) (chars[2] ^ 0x18);
        chars[8] = (char) (chars[17] ^ 0x19);
        chars[11] = (char) (chars[8] ^ 0x1b);
        chars[3] = (char) (chars[6] ^ 0x30);
        chars[16] = (char) (chars[7] ^ 0x59);
        chars[13] = (char) (chars[1] ^ 4);
        chars[4] = (char) (chars[10] ^ 0x14);
        chars[5] = (char) (chars[7] ^ 0x1f);
        return chars;
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void bindViews() {
        this.viewPager = (ViewPager) findViewById(R.id.vpFpsIntroPage);
    }

    @Override
    public void loadData() {
        // Clearing first keeps a repeated loadData call from appending a second set of pages to
        // the list the adapter reads.
        this.pageViews.clear();
        for (int i = 0; i < this.pageTexts.length; i++) {
            // Inflated with a null parent because the adapter adds each view to the ViewPager
            // later, in instantiateItem.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_fpsintropage, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.ivImage);
            char[] prefixChars = new char[8];
            prefixChars[5] = (char) (0x68f7 ^ 0x68cd);
            prefixChars[0] = (char) (prefixChars[5] ^ 0x52);
            prefixChars[6] = (char) (prefixChars[0] ^ 0x47);
            prefixChars[2] = (char) (prefixChars[5] ^ 0x4e);
            prefixChars[1] = (char) (prefixChars[6] ^ 0x5b);
            prefixChars[7] = (char) (prefixChars[6] ^ 0);
            prefixChars[4] = (char) (prefixChars[2] ^ 7);
            prefixChars[3] = (char) (prefixChars[4] ^ 3);
            // The URL is the built prefix, then FALLBACK_DOMAIN, then the page text, with no
            // separator added, so pageTexts entries must already hold the path part.
            loadIntroImage(new String(prefixChars).intern() + AppConstants.FALLBACK_DOMAIN + pageTexts[i], imageView);
            this.pageViews.add(view);
        }
        // The adapter keeps the same list, so clearing pageViews later would also empty the
        // pager's data.
        this.viewPager.setAdapter(new IntroPagerAdapter(this.pageViews));
    }

    @Override
    public void setupViews() {
        // Records the current version name under a fixed key, computed from a constant seed each
        // time this runs.
        String versionName = ActionHelper.getInstance().getVersionName(this);
        char[] keyChars = buildPrefsKey((0xe0507e1 ^ 0x2546192f) - 40);
        SharedPrefsStore.putValue(new String(keyChars).intern(), versionName);
        String language = LocaleUtils.getLanguage(this);
        // Language codes are matched by hash code first, then by equality
        int hashCode = language.hashCode();
        int languageIndex;
        // Three hash codes are recognised: 3241 leads to index 2, 115861276 to index 0 and
        // 115861812 to index 1. A hash match is then confirmed with equals, because different
        // strings can share a hash code. Any other language, or a failed equals check, gives -1.
        if (hashCode != 3241) {
            if (hashCode != 115861276) {
                if (hashCode == 115861812) {
                    char[] languageChars = new char[5];
                    languageChars[0] = (char) (0xffff90d3 ^ 0xffff90a9);
                    languageChars[3] = (char) (languageChars[0] ^ 0x2e);
                    languageChars[4] = (char) (languageChars[0] ^ 0x2d);
                    languageChars[1] = (char) (languageChars[4] ^ 0x3f);
                    languageChars[2] = (char) (languageChars[1] ^ 0x37);
                    if (language.equals(new String(languageChars).intern())) {
                        languageIndex = 1;
                    } else {
                        languageIndex = -1;
                    }
                } else {
                    languageIndex = -1;
                }
            } else {
                char[] languageChars = new char[5];
                languageChars[1] = (char) (0x158b ^ 0x15e3);
                languageChars[3] = (char) (languageChars[1] ^ 0x2b);
                languageChars[2] = (char) (languageChars[1] ^ 0x37);
                languageChars[4] = (char) (languageChars[2] ^ 0x11);
                languageChars[0] = (char) (languageChars[1] ^ 0x12);
                if (language.equals(new String(languageChars).intern())) {
                    languageIndex = 0;
                } else {
                    languageIndex = -1;
                }
            }
        } else {
            char[] languageChars = new char[2];
            languageChars[0] = (char) (0x40a8 ^ 0x40cd);
            languageChars[1] = (char) (languageChars[0] ^ 0xb);
            if (language.equals(new String(languageChars).intern())) {
                languageIndex = 2;
            } else {
                languageIndex = -1;
            }
        }
        // Only index 0 and index 1 get their own text sets; index 2 and -1 both fall through to
        // the fps_intro_page_en strings. For example, an unrecognised language gives -1, which is
        // not 0 and not 1, so the en set is used.
        if (languageIndex != 0) {
            if (languageIndex != 1) {
                this.pageTexts = new String[]{getString(R.string.fps_intro_page_en1), getString(R.string.fps_intro_page_en2), getString(R.string.fps_intro_page_en3), getString(R.string.fps_intro_page_en4)};
            } else {
                this.pageTexts = new String[]{getString(R.string.fps_intro_page_tc1), getString(R.string.fps_intro_page_tc2), getString(R.string.fps_intro_page_tc3), getString(R.string.fps_intro_page_tc4)};
            }
        } else {
            this.pageTexts = new String[]{getString(R.string.fps_intro_page_sc1), getString(R.string.fps_intro_page_sc2), getString(R.string.fps_intro_page_sc3), getString(R.string.fps_intro_page_sc4)};
        }
        // showPromotion starts false, and the check below sets it true only when the extra holds
        // true. onClick opens FPSPromotionActivity in that case and MainActivity otherwise.
        this.showPromotion = false;
        Intent intent = getIntent();
        // A missing extra reads as false.
        char[] extraKeyChars = buildExtraKey(56 - 1683915064 ^ 0x9d78fbef);
        // getIntent() never returns null for an activity started by an intent, so the extra lookup
        // needs no null check.
        if (intent.getBooleanExtra(new String(extraKeyChars).intern(), false)) {
            this.showPromotion = true;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registers an OkHttp-backed loader for GlideUrl, so image loads in this activity use the
        // shared client from OkHttpUtils.
        Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpGlideFactory(OkHttpUtils.getInstance().getOkHttpClient()));
        // bindViews calls findViewById for the pager, which finds it only after this content view
        // is set.
        setContentView(R.layout.activity_fpsintropage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pages are the prebuilt views from pageViews, so the adapter creates nothing and only
     * attaches and detaches them.
     */
    private class IntroPagerAdapter extends PagerAdapter {
        private List<View> itemViews;

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison is enough to
            // match a key to its view.
            return view == object;
        }

        public IntroPagerAdapter(List<View> views) {
            this.itemViews = views;
        }

        @Override
        public int getCount() {
            return this.itemViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in itemViews and is added again when the pager
            // returns to this position.
            container.removeView(this.itemViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Button state is reset each time a page is attached. With four texts, positions 0, 1
            // and 2 are hidden and position 3 shows the button. The lastPageIndex check runs
            // first, so if there were only three texts, position 2 would be both the last page and
            // lastPageIndex, and its button would stay hidden.
            AppCompatButton appCompatButton = (AppCompatButton) this.itemViews.get(position).findViewById(R.id.btnRight);
            // View.INVISIBLE hides the button but keeps its layout space.
            if (position == FPSIntroPageActivity.this.lastPageIndex) {
                appCompatButton.setVisibility(View.INVISIBLE);
            } else if (position == FPSIntroPageActivity.this.pageTexts.length - 1) {
                appCompatButton.setVisibility(View.VISIBLE);
                appCompatButton.setText(R.string.fps_experience);
                appCompatButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The target is picked at click time from showPromotion, which setupViews
                        // has already set.
                        Intent intent = new Intent();
                        if (FPSIntroPageActivity.this.showPromotion) {
                            intent.setClass(FPSIntroPageActivity.this, FPSPromotionActivity.class);
                        } else {
                            intent.setClass(FPSIntroPageActivity.this, MainActivity.class);
                        }
                        FPSIntroPageActivity.this.startActivity(intent);
                        // Finishing removes the intro from the back stack, so Back from the next
                        // screen does not return here.
                        FPSIntroPageActivity.this.finish();
                    }
                });
            } else {
                appCompatButton.setVisibility(View.INVISIBLE);
            }
            container.addView(this.itemViews.get(position));
            return this.itemViews.get(position);
        }
    }
}
