/*
 * Shows a promotional image whose resource name depends on the device language, and offers two
 * buttons that both open MainActivity and close this screen. The image URL is built by joining a
 * prefix decoded at runtime, AppConstants.FALLBACK_DOMAIN and a string resource.
 * DownloadCertManager is given that URL, and its callbacks decide what Glide draws: the bundled
 * default mipmap while the task runs or after it fails, and the remote image only after
 * onComplete. bindViews must run before setupViews and initEvents, because both use the view
 * fields that bindViews assigns.
 */
package com.brilalix.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.brilalix.com.base.BaseActivity;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.LocaleUtils;
import com.nortato.DownloadCertManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyb.com.R;

import java.security.cert.Certificate;
import java.util.List;

/**
 * Several string literals in this class are built at runtime by XOR chains over char arrays. Each
 * element is computed from one assigned before it, so the order of those assignments is part of
 * the value.
 */
public class FPSPromotionActivity extends BaseActivity {

    /**
     * Every Glide load in the download callbacks targets this view, including the default image
     * shown on failure.
     */
    private ImageView imageView;
    private AppCompatButton leftButton;
    private AppCompatButton rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ids that bindViews looks up belong to this layout, so findViewById returns null for
        // them until the layout is set.
        setContentView(R.layout.activity_fpspromotionpage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void bindViews() {
        imageView = findViewById(R.id.ivImage);
        leftButton = findViewById(R.id.btnLeft);
        rightButton = findViewById(R.id.btnRight);

        // Both buttons are made visible here whatever the layout's own setting is, and their
        // labels come from string resources.
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);

        leftButton.setText(R.string.fps_dontaskagain);
        rightButton.setText(R.string.fps_setupnow);
    }

    @Override
    public void setupViews() {

        // The result must be non-null, because equals is called on it in the checks below.
        String countryLang = LocaleUtils.getLanguage(this);

        // The seed is index 1, and index 0 is filled last from index 4. Moving any of these lines
        // would read an element that is still zero and change the string.
        char[] firstLanguage = new char[5];
        firstLanguage[1] = (char) (0x622f ^ 0x6247);
        firstLanguage[2] = (char) (firstLanguage[1] ^ 0x37);
        firstLanguage[3] = (char) (firstLanguage[1] ^ 0x2b);
        firstLanguage[4] = (char) (firstLanguage[2] ^ 0x11);
        firstLanguage[0] = (char) (firstLanguage[4] ^ 0x34);

        // The chain for the second code is seeded at index 0.
        char[] secondLanguage = new char[5];
        secondLanguage[0] = (char) (0xffffb2f9 ^ 0xffffb283);
        secondLanguage[1] = (char) (secondLanguage[0] ^ 0x12);
        secondLanguage[3] = (char) (secondLanguage[1] ^ 0x3c);
        secondLanguage[2] = (char) (secondLanguage[1] ^ 0x37);
        secondLanguage[4] = (char) (secondLanguage[2] ^ 8);

        // The two-character third code is seeded at index 1, and index 0 is derived from it.
        char[] thirdLanguage = new char[2];
        thirdLanguage[1] = (char) (0xffff9647 ^ 0xffff9629);
        thirdLanguage[0] = (char) (thirdLanguage[1] ^ 0xb);

        // Ends as 0, 1 or 2 for the three matched codes, or -1 when none match.
        int languageIndex;
        // equals compares content, so calling intern does not affect the match. The checks run in
        // order, and the first match wins.
        if (countryLang.equals(new String(firstLanguage).intern())) {
            languageIndex = 0;
        } else if (countryLang.equals(new String(secondLanguage).intern())) {
            languageIndex = 1;
        } else if (countryLang.equals(new String(thirdLanguage).intern())) {
            languageIndex = 2;
        } else {
            languageIndex = -1;
        }

        String imageName;
        // Index 0 and index 1 each pick their own resource. Index 2 and -1 both reach the default
        // branch and pick the same resource.
        switch (languageIndex) {
            case 0:
                imageName = getString(R.string.fps_intro_page_sc5);
                break;
            case 1:
                imageName = getString(R.string.fps_intro_page_tc5);
                break;
            case 2:
            default:
                // any unmatched language falls back to the same image as index 2
                imageName = getString(R.string.fps_intro_page_en5);
                break;
        }

        // The chain is seeded at index 4. Index 6 is XORed with 0, so it is the same character as
        // index 7.
        char[] prefixChars = new char[8];
        prefixChars[4] = (char) (0xffffb8bc ^ 0xffffb8cf);
        prefixChars[3] = (char) (prefixChars[4] ^ 3);
        prefixChars[0] = (char) (prefixChars[4] ^ 0x1b);
        prefixChars[2] = (char) (prefixChars[3] ^ 4);
        prefixChars[5] = (char) (prefixChars[0] ^ 0x52);
        prefixChars[7] = (char) (prefixChars[4] ^ 0x5c);
        prefixChars[1] = (char) (prefixChars[7] ^ 0x5b);
        prefixChars[6] = (char) (prefixChars[7] ^ 0);
        // The three parts are joined with no separator added, so any slash or other delimiter must
        // already be in the prefix, the constant or the resource string.
        loadPromotionImage(new String(prefixChars).intern() + AppConstants.FALLBACK_DOMAIN + imageName);
    }

    private void loadPromotionImage(String imageUrl) {

        // DownloadCertManager is initialised with this activity right before the task is started.
        DownloadCertManager.init(this);
        DownloadCertManager.runTask(imageUrl, new DownloadCertManager.DownloadCallback() {
            // Only onComplete sets this flag, and onFinish reads it to decide whether to report a
            // failure.
            private boolean completed;

            @Override
            public void onStart() {
                // The default image is shown as soon as the task starts. Memory and disk caching
                // are turned off for it, as in every load here.
                Glide.with(FPSPromotionActivity.this)
                        .load(R.mipmap.fpsintro_page_default)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
            }

            @Override
            public void onError(Exception e) {
                // A task error gets the same fallback as onStart and onFailure. The exception is
                // not inspected.
                Glide.with(FPSPromotionActivity.this)
                        .load(R.mipmap.fpsintro_page_default)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
            }

            @Override
            public void onCertificatesLoaded(List<Certificate> certificates) {

            }

            @Override
            public void onComplete() {
                completed = true;
                // Glide fetches imageUrl itself, separately from the download task, with caching
                // off. The default mipmap is the placeholder and the error image, so a failed
                // Glide load still leaves the default picture showing.
                Glide.with(FPSPromotionActivity.this)
                        .load(imageUrl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.fpsintro_page_default)
                        .error(R.mipmap.fpsintro_page_default)
                        .into(imageView);
            }

            @Override
            public void onFailure(Exception e) {
                // The exception is ignored and only the default image is loaded, so the message
                // built in onFinish is never displayed.
                Glide.with(FPSPromotionActivity.this)
                        .load(R.mipmap.fpsintro_page_default)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
            }

            @Override
            public void onFinish() {
                // Unless onComplete has run, onFinish ends by calling onFailure with the message
                // built here, so whatever onFailure loads is the last thing it puts into imageView.
                if (completed) {
                    return;
                }
                // The chain for this 81-character message starts at index 53. Every later element
                // is XORed from one set earlier, so its content depends on this exact order of
                // assignments.
                char[] chars = new char[81];
                chars[53] = (char) (0xffff9adb ^ 0xffff9aba);
                chars[33] = (char) (chars[53] ^ 5);
                chars[22] = (char) (chars[53] ^ 0x13);
                chars[68] = (char) (chars[33] ^ 7);
                chars[56] = (char) (chars[22] ^ 0x1d);
                chars[59] = (char) (chars[53] ^ 0xe);
                chars[25] = (char) (chars[68] ^ 0x43);
                chars[17] = (char) (chars[33] ^ 0xa);
                chars[7] = (char) (chars[68] ^ 0);
                chars[13] = (char) (chars[53] ^ 8);
                chars[15] = (char) (chars[53] ^ 0xf);
                chars[73] = (char) (chars[25] ^ 0x54);
                chars[78] = (char) (chars[15] ^ 0xf);
                chars[11] = (char) (chars[15] ^ 0x4e);
                chars[35] = (char) (chars[68] ^ 7);
                chars[62] = (char) (chars[78] ^ 5);
                chars[28] = (char) (chars[17] ^ 0xd);
                chars[6] = (char) (chars[13] ^ 0);
                chars[60] = (char) (chars[35] ^ 2);
                chars[34] = (char) (chars[62] ^ 0x44);
                chars[48] = (char) (chars[59] ^ 0x1d);
                chars[39] = (char) (chars[13] ^ 7);
                chars[1] = (char) (chars[35] ^ 1);
                chars[40] = (char) (chars[56] ^ 8);
                chars[46] = (char) (chars[53] ^ 0x17);
                chars[23] = (char) (chars[7] ^ 0xc);
                chars[37] = (char) (chars[25] ^ 0x52);
                chars[29] = (char) (chars[60] ^ 0x13);
                chars[76] = (char) (chars[23] ^ 6);
                chars[32] = (char) (chars[48] ^ 0x17);
                chars[8] = (char) (chars[53] ^ 0);
                chars[5] = (char) (chars[29] ^ 0x13);
                chars[58] = (char) (chars[56] ^ 0x4f);
                chars[75] = (char) (chars[17] ^ 8);
                chars[19] = (char) (chars[22] ^ 0x52);
                chars[16] = (char) (chars[29] ^ 0x1c);
                chars[57] = (char) (chars[13] ^ 7);
                chars[3] = (char) (chars[29] ^ 1);
                chars[72] = (char) (chars[22] ^ 0);
                chars[42] = (char) (chars[53] ^ 0x15);
                chars[18] = (char) (chars[62] ^ 3);
                chars[45] = (char) (chars[73] ^ 0x54);
                chars[55] = (char) (chars[78] ^ 8);
                chars[51] = (char) (chars[37] ^ 0x1b);
                chars[65] = (char) (chars[19] ^ 0x41);
                chars[74] = (char) (chars[29] ^ 0x1c);
                chars[14] = (char) (chars[17] ^ 0);
                chars[26] = (char) (chars[15] ^ 1);
                chars[66] = (char) (chars[26] ^ 2);
                chars[69] = (char) (chars[39] ^ 0x4e);
                chars[21] = (char) (chars[60] ^ 0x14);
                chars[9] = (char) (chars[5] ^ 0x12);
                chars[79] = (char) (chars[56] ^ 0x1b);
                chars[12] = (char) (chars[35] ^ 0x14);
                chars[49] = (char) (chars[65] ^ 8);
                chars[27] = (char) (chars[16] ^ 0xa);
                chars[80] = (char) (chars[40] ^ 2);
                chars[47] = (char) (chars[73] ^ 0x11);
                chars[41] = (char) (chars[35] ^ 0x44);
                chars[61] = (char) (chars[33] ^ 0x44);
                chars[36] = (char) (chars[45] ^ 0x55);
                chars[70] = (char) (chars[39] ^ 0xd);
                chars[10] = (char) (chars[40] ^ 2);
                chars[0] = (char) (chars[79] ^ 0x37);
                chars[38] = (char) (chars[51] ^ 0);
                chars[31] = (char) (chars[45] ^ 0x52);
                chars[2] = (char) (chars[11] ^ 0x52);
                chars[20] = (char) (chars[62] ^ 1);
                chars[30] = (char) (chars[55] ^ 0x1b);
                chars[44] = (char) (chars[30] ^ 0x17);
                chars[24] = (char) (chars[55] ^ 0x1b);
                chars[67] = (char) (chars[48] ^ 0x1b);
                chars[63] = (char) (chars[18] ^ 0x1e);
                chars[77] = (char) (chars[10] ^ 6);
                chars[71] = (char) (chars[65] ^ 4);
                chars[50] = (char) (chars[76] ^ 0xf);
                chars[52] = (char) (chars[60] ^ 5);
                chars[54] = (char) (chars[27] ^ 0x17);
                chars[64] = (char) (chars[16] ^ 7);
                chars[4] = (char) (chars[24] ^ 0x1b);
                chars[43] = (char) (chars[24] ^ 0x1a);
                // The text is only wrapped in an exception. The only place it goes is onFailure,
                // which ignores it.
                String message = new String(chars).intern();
                onFailure(new Exception(message));
            }
        });
    }

    /**
     * Nothing to load here; the image request starts in setupViews.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void initEvents() {

        // This button opens MainActivity with no extras, then finishes this activity so Back does
        // not return to it.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(FPSPromotionActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            // Builds the 14-character extra key. Index 0 is the low 16 bits of 0x132c XOR seed,
            // because the cast to char drops the higher bits, and every other element is chained
            // from an earlier one.
            private char[] extraKeyChars(int seed) {
                char[] chars = new char[14];
                chars[0] = (char) (0x132c ^ seed);
                chars[4] = (char) (chars[0] ^ 7);
                chars[12] = (char) (chars[4] ^ 4);
                chars[7] = (char) (chars[12] ^ 0xc);
                chars[9] = (char) (chars[4] ^ 0xf);
                chars[3] = (char) (chars[9] ^ 0x31);
                chars[8] = (char) (chars[0] ^ 9);
                chars[2] = (char) (chars[3] ^ 0x2c);
                chars[5] = (char) (chars[4] ^ 2);
                chars[13] = (char) (chars[5] ^ 0x1a);
                chars[11] = (char) (chars[5] ^ 8);
                chars[10] = (char) (chars[11] ^ 0x45);
                chars[6] = (char) (chars[10] ^ 0x5a);
                chars[1] = (char) (chars[12] ^ 0x15);
                return chars;
            }

            @Override
            public void onClick(View view) {
                // Targets the same activity as the left button, but also adds one string extra.
                Intent intent = new Intent();
                intent.setClass(FPSPromotionActivity.this, MainActivity.class);
                // The seed argument works out to 1460832544 - 1150252532 + 30 = 310580042, which
                // fits in an int, so nothing overflows before it is passed.
                String extraKey = new String(extraKeyChars(1460832544 - 1150252532 + 30)).intern();
                // The 25-character value is seeded at index 14, and every other element is XORed
                // from one assigned earlier.
                char[] valueChars = new char[25];
                valueChars[14] = (char) (0x3485 ^ 0x34c3);
                valueChars[2] = (char) (valueChars[14] ^ 0x25);
                valueChars[3] = (char) (valueChars[14] ^ 0x32);
                valueChars[6] = (char) (valueChars[3] ^ 0x1a);
                valueChars[4] = (char) (valueChars[3] ^ 0x1d);
                valueChars[18] = (char) (valueChars[2] ^ 6);
                valueChars[17] = (char) (valueChars[3] ^ 0x26);
                valueChars[11] = (char) (valueChars[17] ^ 0x33);
                valueChars[0] = (char) (valueChars[11] ^ 0x47);
                valueChars[1] = (char) (valueChars[4] ^ 8);
                valueChars[8] = (char) (valueChars[17] ^ 0x37);
                valueChars[7] = (char) (valueChars[3] ^ 0x3f);
                valueChars[15] = (char) (valueChars[6] ^ 0x3e);
                valueChars[21] = (char) (valueChars[7] ^ 0x38);
                valueChars[9] = (char) (valueChars[18] ^ 0x1c);
                valueChars[22] = (char) (valueChars[6] ^ 0x1a);
                valueChars[24] = (char) (valueChars[11] ^ 0x13);
                valueChars[23] = (char) (valueChars[6] ^ 0xb);
                valueChars[12] = (char) (valueChars[8] ^ 7);
                valueChars[19] = (char) (valueChars[2] ^ 4);
                valueChars[10] = (char) (valueChars[0] ^ 0x1b);
                valueChars[5] = (char) (valueChars[21] ^ 0x1c);
                valueChars[13] = (char) (valueChars[23] ^ 0xe);
                valueChars[20] = (char) (valueChars[15] ^ 0x39);
                valueChars[16] = (char) (valueChars[14] ^ 0x15);
                // The receiving activity tells the two buttons apart only through this key and
                // value pair.
                intent.putExtra(extraKey, new String(valueChars).intern());
                startActivity(intent);
                // Finishing after startActivity takes this screen off the back stack, as the left
                // button does.
                finish();
            }
        });
    }
}
