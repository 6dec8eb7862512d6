package app.webview;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.LocaleUtils;
import com.nortato.DownloadCertManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyb.com.R;

import java.security.cert.Certificate;
import java.util.List;

/**
 * Intro screen with one image and two buttons. The image is picked by the app language and fetched
 * from a URL; a bundled default image is shown whenever that fetch does not succeed.
 */
public class FpsIntroFragment extends BaseFragment {

    private ImageView imageView;
    private AppCompatButton leftButton;
    private AppCompatButton rightButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fpspromotionpage;
    }

    @Override
    public void initContentView(View view, Bundle savedInstanceState) {
        imageView = view.findViewById(R.id.ivImage);
        leftButton = view.findViewById(R.id.btnLeft);
        rightButton = view.findViewById(R.id.btnRight);
        // Both buttons are made visible here, whatever the layout declares for them.
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setText(R.string.fps_dontaskagain);
        rightButton.setText(R.string.fps_setupnow);
    }

    @Override
    public void initView() {
        String language = LocaleUtils.getLanguage(getContext());
        // Map the current language to an index; -1 for any other language
        int hashCode = language.hashCode();
        int languageIndex;
        // A two-character code gives index 2. Index 2 has no case in the switch below, so it uses
        // the same resource as -1.
        if (hashCode != 3241) {
            // There are two five-character codes. They differ only in hash, and each one gets its
            // own index: 0 or 1.
            if (hashCode != 115861276) {
                if (hashCode == 115861812) {
                    char[] codeChars = new char[5];
                    codeChars[1] = (char) (0xffffd3e4 ^ 0xffffd38c);
                    codeChars[4] = (char) (codeChars[1] ^ 0x3f);
                    codeChars[0] = (char) (codeChars[4] ^ 0x2d);
                    codeChars[2] = (char) (codeChars[1] ^ 0x37);
                    codeChars[3] = (char) (codeChars[4] ^ 3);
                    if (language.equals(new String(codeChars).intern())) {
                        languageIndex = 1;
                    } else {
                        languageIndex = -1;
                    }
                } else {
                    languageIndex = -1;
                }
            } else {
                char[] codeChars = new char[5];
                codeChars[3] = (char) (0xffff9372 ^ 0xffff9331);
                codeChars[2] = (char) (codeChars[3] ^ 0x1c);
                codeChars[1] = (char) (codeChars[2] ^ 0x37);
                codeChars[0] = (char) (codeChars[3] ^ 0x39);
                codeChars[4] = (char) (codeChars[1] ^ 0x26);
                if (language.equals(new String(codeChars).intern())) {
                    languageIndex = 0;
                } else {
                    languageIndex = -1;
                }
            }
        } else {
            char[] codeChars = new char[2];
            codeChars[1] = (char) (0x393f ^ 0x3951);
            codeChars[0] = (char) (codeChars[1] ^ 0xb);
            if (language.equals(new String(codeChars).intern())) {
                languageIndex = 2;
            } else {
                languageIndex = -1;
            }
        }

        int stringResId;
        // Index 0 selects the sc5 resource and 1 selects tc5. Everything else, including -1 and 2,
        // falls back to en5.
        switch (languageIndex) {
            case 0:
                stringResId = R.string.fps_intro_page_sc5;
                break;
            case 1:
                stringResId = R.string.fps_intro_page_tc5;
                break;
            default:
                stringResId = R.string.fps_intro_page_en5;
                break;
        }
        // The resource holds the tail of the image path, not display text. Its value is appended
        // to the domain as it is.
        String imageName = getString(stringResId);

        char[] prefixChars = new char[8];
        prefixChars[3] = (char) (0x2f01 ^ 0x2f71);
        prefixChars[7] = (char) (prefixChars[3] ^ 0x5f);
        prefixChars[2] = (char) (prefixChars[3] ^ 4);
        prefixChars[0] = (char) (prefixChars[3] ^ 0x18);
        prefixChars[5] = (char) (prefixChars[7] ^ 0x15);
        prefixChars[6] = (char) (prefixChars[7] ^ 0);
        prefixChars[1] = (char) (prefixChars[5] ^ 0x4e);
        prefixChars[4] = (char) (prefixChars[7] ^ 0x5c);
        // The URL is built as prefix + FALLBACK_DOMAIN + imageName with no separator added. Any
        // slashes must already be in the domain constant or in the resource value.
        String urlString = new String(prefixChars).intern() + AppConstants.FALLBACK_DOMAIN + imageName;
        loadImage(urlString);
    }

    @Override
    public void initData() {
        // Each button switches MainActivity to a fragment named by a three-character tag. The two
        // buttons use different tags.
        leftButton.setOnClickListener(v -> {
            MainActivity activity = getMainActivity();
            char[] targetChars = new char[3];
            targetChars[0] = (char) (0xffffb365 ^ 0xffffb328);
            targetChars[1] = (char) (targetChars[0] ^ 0xf);
            targetChars[2] = (char) (targetChars[0] ^ 6);
            activity.showFragment(new String(targetChars).intern());
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            // cs[5] is the only character taken straight from seed, and every other character is
            // XORed from it. Changing seed therefore changes the whole key. The cast to char keeps
            // only the low 16 bits of 0xffffa040 ^ seed.
            private char[] keyChars(int seed) {
                char[] cs = new char[14];
                cs[5] = (char) (0xffffa040 ^ seed);
                cs[6] = (char) (cs[5] ^ 0x17);
                cs[10] = (char) (cs[6] ^ 0x5a);
                cs[1] = (char) (cs[5] ^ 0x13);
                cs[3] = (char) (cs[1] ^ 0x2f);
                cs[12] = (char) (cs[10] ^ 0x4b);
                cs[0] = (char) (cs[10] ^ 0x48);
                cs[2] = (char) (cs[5] ^ 0x10);
                cs[9] = (char) (cs[5] ^ 0xd);
                cs[7] = (char) (cs[12] ^ 0xc);
                cs[8] = (char) (cs[10] ^ 0x41);
                cs[11] = (char) (cs[12] ^ 0xe);
                cs[4] = (char) (cs[5] ^ 2);
                cs[13] = (char) (cs[12] ^ 0x1c);
                return cs;
            }

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The seed is computed at run time with int arithmetic. Overflow wraps, and that
                // is harmless because only the low 16 bits reach cs[5].
                String key = new String(keyChars((0xf3e2735 ^ 0x46fb87b5) - 93)).intern();
                char[] valueChars = new char[25];
                valueChars[4] = (char) (0x689a ^ 0x68f3);
                valueChars[23] = (char) (valueChars[4] ^ 0xc);
                valueChars[19] = (char) (valueChars[4] ^ 0xe);
                valueChars[8] = (char) (valueChars[23] ^ 0);
                valueChars[5] = (char) (valueChars[23] ^ 0xa);
                valueChars[13] = (char) (valueChars[4] ^ 2);
                valueChars[18] = (char) (valueChars[13] ^ 0xe);
                valueChars[6] = (char) (valueChars[13] ^ 5);
                valueChars[16] = (char) (valueChars[13] ^ 0x38);
                valueChars[12] = (char) (valueChars[16] ^ 0x31);
                valueChars[20] = (char) (valueChars[8] ^ 0xc);
                valueChars[17] = (char) (valueChars[6] ^ 0x3c);
                valueChars[3] = (char) (valueChars[20] ^ 0x1d);
                valueChars[11] = (char) (valueChars[4] ^ 8);
                valueChars[24] = (char) (valueChars[3] ^ 6);
                valueChars[9] = (char) (valueChars[19] ^ 0x1e);
                valueChars[10] = (char) (valueChars[16] ^ 0x6e);
                valueChars[21] = (char) (valueChars[4] ^ 0x1a);
                valueChars[2] = (char) (valueChars[20] ^ 0xa);
                valueChars[14] = (char) (valueChars[2] ^ 0x25);
                valueChars[22] = (char) (valueChars[14] ^ 0x32);
                valueChars[7] = (char) (valueChars[10] ^ 0x76);
                valueChars[1] = (char) (valueChars[3] ^ 0x15);
                valueChars[0] = (char) (valueChars[24] ^ 0x54);
                valueChars[15] = (char) (valueChars[10] ^ 0x6d);
                // The key and the value are both rebuilt on every click. intern() makes repeated
                // clicks share one String instance.
                bundle.putString(key, new String(valueChars).intern());
                MainActivity activity = getMainActivity();
                char[] targetChars = new char[3];
                targetChars[1] = (char) (0xffff8669 ^ 0xffff862b);
                targetChars[2] = (char) (targetChars[1] ^ 9);
                targetChars[0] = (char) (targetChars[1] ^ 0xf);
                activity.showFragmentWithArgs(new String(targetChars).intern(), bundle);
            }
        });
    }

    private void loadImage(String urlString){
        // init is called before every runTask, because loadImage runs each time the view is
        // initialised.
        DownloadCertManager.init(getContext());
        DownloadCertManager.runTask(urlString, new DownloadCertManager.DownloadCallback() {
            @Override
            public void onStart() {
                // The default image appears as soon as the download starts, so the view is never
                // blank while it runs. Caching is disabled for this load as well as for the
                // others.
                Glide.with(getMainActivity()).load(R.mipmap.fpsintro_page_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            }

            @Override
            public void onCertificatesLoaded(List<Certificate> certificates) {

            }

            @Override
            public void onFailure(Exception e) {
                // onFailure and onError both leave the view showing the bundled default image.
                Glide.with(getMainActivity()).load(R.mipmap.fpsintro_page_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            }

            @Override
            public void onError(Exception e) {
                Glide.with(getMainActivity()).load(R.mipmap.fpsintro_page_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            }

            @Override
            public void onComplete() {
                // Glide loads urlString itself, not the downloaded data. Memory and disk caching
                // are both off, so every visit fetches the image again. If that fetch fails,
                // error() puts the default image back.
                Glide.with(getMainActivity())
                        .load(urlString)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.mipmap.fpsintro_page_default)
                        .placeholder(R.mipmap.fpsintro_page_default)
                        .into(imageView);
            }

            @Override
            public void onFinish() {
                char[] cs = new char[81];
                cs[73] = (char) (0x76ed ^ 0x7699);
                cs[37] = (char) (cs[73] ^ 6);
                cs[48] = (char) (cs[37] ^ 0);
                cs[1] = (char) (cs[48] ^ 0x17);
                cs[12] = (char) (cs[1] ^ 0x15);
                cs[55] = (char) (cs[48] ^ 0x1b);
                cs[18] = (char) (cs[55] ^ 0xe);
                cs[58] = (char) (cs[18] ^ 0x47);
                cs[43] = (char) (cs[73] ^ 0x1c);
                cs[2] = (char) (cs[37] ^ 0);
                cs[38] = (char) (cs[37] ^ 0x1b);
                cs[34] = (char) (cs[73] ^ 0x54);
                cs[75] = (char) (cs[55] ^ 0xf);
                cs[40] = (char) (cs[18] ^ 0);
                cs[77] = (char) (cs[38] ^ 0xa);
                cs[10] = (char) (cs[2] ^ 0x17);
                cs[47] = (char) (cs[75] ^ 3);
                cs[16] = (char) (cs[37] ^ 0x1b);
                cs[23] = (char) (cs[73] ^ 0x1b);
                cs[3] = (char) (cs[48] ^ 6);
                cs[69] = (char) (cs[23] ^ 0x4f);
                cs[50] = (char) (cs[34] ^ 0x46);
                cs[46] = (char) (cs[16] ^ 0x1f);
                cs[61] = (char) (cs[10] ^ 0x45);
                cs[27] = (char) (cs[12] ^ 0x13);
                cs[15] = (char) (cs[61] ^ 0x4e);
                cs[64] = (char) (cs[16] ^ 7);
                cs[72] = (char) (cs[40] ^ 0x15);
                cs[29] = (char) (cs[15] ^ 0x1b);
                cs[7] = (char) (cs[12] ^ 0x13);
                cs[80] = (char) (cs[69] ^ 0x45);
                cs[52] = (char) (cs[43] ^ 0xb);
                cs[17] = (char) (cs[10] ^ 0xb);
                cs[63] = (char) (cs[47] ^ 0x1c);
                cs[4] = (char) (cs[58] ^ 0x49);
                cs[45] = (char) (cs[75] ^ 0x46);
                cs[54] = (char) (cs[73] ^ 0);
                cs[9] = (char) (cs[34] ^ 0x54);
                cs[70] = (char) (cs[7] ^ 0);
                cs[36] = (char) (cs[9] ^ 1);
                cs[8] = (char) (cs[36] ^ 0x14);
                cs[39] = (char) (cs[12] ^ 0x1e);
                cs[65] = (char) (cs[50] ^ 7);
                cs[35] = (char) (cs[50] ^ 2);
                cs[19] = (char) (cs[65] ^ 0x41);
                cs[22] = (char) (cs[12] ^ 2);
                cs[41] = (char) (cs[48] ^ 0x52);
                cs[56] = (char) (cs[18] ^ 8);
                cs[51] = (char) (cs[70] ^ 0xa);
                cs[66] = (char) (cs[22] ^ 0x1f);
                cs[30] = (char) (cs[15] ^ 0x1c);
                cs[0] = (char) (cs[36] ^ 0x36);
                cs[62] = (char) (cs[47] ^ 1);
                cs[74] = (char) (cs[27] ^ 0xa);
                cs[53] = (char) (cs[77] ^ 2);
                cs[68] = (char) (cs[55] ^ 0xa);
                cs[25] = (char) (cs[66] ^ 0x4d);
                cs[14] = (char) (cs[51] ^ 7);
                cs[57] = (char) (cs[74] ^ 7);
                cs[42] = (char) (cs[0] ^ 0x37);
                cs[6] = (char) (cs[10] ^ 0xc);
                cs[49] = (char) (cs[53] ^ 8);
                cs[78] = (char) (cs[3] ^ 0x15);
                cs[33] = (char) (cs[16] ^ 0xd);
                cs[5] = (char) (cs[57] ^ 8);
                cs[31] = (char) (cs[54] ^ 6);
                cs[76] = (char) (cs[54] ^ 0x1d);
                cs[11] = (char) (cs[50] ^ 0x46);
                cs[24] = (char) (cs[5] ^ 0x14);
                cs[20] = (char) (cs[80] ^ 0);
                cs[79] = (char) (cs[40] ^ 0x13);
                cs[13] = (char) (cs[10] ^ 0xc);
                cs[59] = (char) (cs[47] ^ 0xa);
                cs[44] = (char) (cs[10] ^ 0);
                cs[21] = (char) (cs[53] ^ 0x13);
                cs[60] = (char) (cs[41] ^ 0x46);
                cs[26] = (char) (cs[3] ^ 0x1b);
                cs[67] = (char) (cs[42] ^ 0x1d);
                cs[32] = (char) (cs[38] ^ 0xc);
                cs[28] = (char) (cs[11] ^ 0x43);
                cs[71] = (char) (cs[70] ^ 6);
                String message = new String(cs).intern();
                onFailure(new Exception(message));
            }
        });
    }
}
