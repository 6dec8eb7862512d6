/*
 * Fragment that shows a guide image for one function in a ViewPager. It picks the image by a
 * function id from its arguments and by the current app language. initContentView finds the pager.
 * initView then looks up the matching TeachImage from the main activity, picks its Sc, Tc or En
 * image id, inflates one page per id and installs the adapter. Tapping the image stores a value
 * under the function id, marks the image closed on the activity and restores the default status
 * bar. For a particular function id built at runtime, the teach-shown flag is set when the view is
 * created; the tap handler clears it after its own id check.
 */
package app.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.TeachImage;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.SharedPrefsStore;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyb.com.R;

import java.util.ArrayList;
import java.util.List;

public class ShowImageFragment extends BaseFragment {

    /**
     * Page views, rebuilt by initView. The adapter holds this same list object.
     */
    private List<View> imageViews = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Always holds exactly one id here, but the loop and adapter work for any length.
     */
    private int[] imageIds;
    /**
     * Set in initView from the arguments. onViewCreated and the tap handler compare against it,
     * and it is also the SharedPrefsStore key.
     */
    private String functionId;
    private String pageKey;

    /**
     * pageKey is built once here and passed to setStatusBarColorByString in onViewCreated. Each char is derived
     * from one set earlier, so the order of the assignments matters.
     */
    public ShowImageFragment() {
        char[] chars = new char[7];
        chars[2] = (char) (0x23fd ^ 0x23cd);
        chars[6] = (char) (chars[2] ^ 0);
        chars[5] = (char) (chars[2] ^ 0);
        chars[0] = (char) (chars[6] ^ 0x13);
        chars[1] = (char) (chars[0] ^ 0x13);
        chars[3] = (char) (chars[2] ^ 0);
        chars[4] = (char) (chars[2] ^ 0);
        pageKey = new String(chars).intern();
    }

    /**
     * Glide bypasses both memory and disk caches here, so each load decodes the resource again.
     * The same mipmap shows while loading and on failure.
     */
    private void loadImage(int resourceId, ImageView imageView) {
        com.bumptech.glide.Glide.with(getMainActivity()).load(resourceId).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.fpsintro_page_default).error(R.mipmap.fpsintro_page_default).into(imageView);
    }

    /**
     * Builds the argument key under which the function id is read. The seed sets chars[10], and
     * the rest follow by XOR from earlier chars.
     */
    private char[] argumentKeyChars(int seed) {
        char[] chars = new char[12];
        chars[10] = (char) (0xffffb77c ^ seed);
        chars[11] = (char) (chars[10] ^ 0x1c);
        chars[6] = (char) (chars[11] ^ 0x16);
        chars[1] = (char) (chars[10] ^ 0x10);
        chars[4] = (char) (chars[10] ^ 0x11);
        chars[8] = (char) (chars[4] ^ 0x5a);
        chars[2] = (char) (chars[4] ^ 0x1a);
        chars[9] = (char) (chars[11] ^ 0x12);
        chars[0] = (char) (chars[6] ^ 9);
        chars[5] = (char) (chars[9] ^ 2);
        chars[7] = (char) (chars[10] ^ 0xb);
        chars[3] = (char) (chars[8] ^ 0x4d);
        return chars;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_showimage;
    }

    @Override
    public void initView() {
        // Requires arguments containing the function id. Without them, getString or the equals
        // call below fails.
        Bundle bundle = getArguments();
        char[] keyChars = argumentKeyChars(41038434 + 1796506865 - 58);
        functionId = bundle.getString(new String(keyChars).intern());
        List<TeachImage> teachImages = getMainActivity().getTeachImages();
        // Falls back to an empty TeachImage when no entry matches. If several entries match, the
        // last one wins.
        TeachImage teachImage = new TeachImage();
        for (TeachImage data : teachImages) {
            if (functionId.equals(data.getFunctionId())) {
                teachImage = data;
            }
        }
        String language = LocaleUtils.getLanguage(getContext());
        // 255 means no language matched. That value reaches the default case, which uses the En
        // image just like case 2.
        char c = 255;
        int hashCode = language.hashCode();
        // The hashCode tests only narrow the choice. Each branch still confirms with equals
        // against a runtime-built string, so a hash collision cannot pick the wrong image.
        if (hashCode != 3241) {
            if (hashCode != 115861276) {
                if (hashCode == 115861812) {
                    char[] chars = new char[5];
                    chars[0] = (char) (0x49b8 ^ 0x49c2);
                    chars[3] = (char) (chars[0] ^ 0x2e);
                    chars[2] = (char) (chars[3] ^ 0xb);
                    chars[4] = (char) (chars[2] ^ 8);
                    chars[1] = (char) (chars[4] ^ 0x3f);
                    if (language.equals(new String(chars).intern())) {
                        c = 1;
                    }
                }
            } else {
                char[] chars = new char[5];
                chars[4] = (char) (0xffffb351 ^ 0xffffb31f);
                chars[2] = (char) (chars[4] ^ 0x11);
                chars[0] = (char) (chars[4] ^ 0x34);
                chars[3] = (char) (chars[2] ^ 0x1c);
                chars[1] = (char) (chars[4] ^ 0x26);
                if (language.equals(new String(chars).intern())) {
                    c = 0;
                }
            }
        } else {
            char[] chars = new char[2];
            chars[1] = (char) (0xfffff3da ^ 0xfffff3b4);
            chars[0] = (char) (chars[1] ^ 0xb);
            if (language.equals(new String(chars).intern())) {
                c = 2;
            }
        }
        switch (c) {
            case 0:
                imageIds = new int[]{teachImage.getIdSc()};
                break;
            case 1:
                imageIds = new int[]{teachImage.getIdTc()};
                break;
            case 2:
                imageIds = new int[]{teachImage.getIdEn()};
                break;
            default:
                imageIds = new int[]{teachImage.getIdEn()};
                break;
        }

        // Clearing first keeps pages from an earlier initView call from piling up in the list the
        // adapter shares.
        imageViews.clear();
        for (int i = 0; i < imageIds.length; i++) {
            // Inflated without a parent. instantiateItem attaches it to the pager later.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_showimage, null);
            ImageView imageView = view.findViewById(R.id.ivImage);
            loadImage(imageIds[i], imageView);
            imageViews.add(view);
        }
        viewPager.setAdapter(new ImagePagerAdapter(imageViews));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initContentView(View view, Bundle savedInstanceState) {
        // initView sets its adapter on this pager, so it relies on this assignment having run.
        viewPager = view.findViewById(R.id.vpShowImage);
    }

    /**
     * Only flags the activity; the fragment itself is not removed here.
     */
    public void closeShowImage() {
        getMainActivity().setImageClosed(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status bar is styled with pageKey once the view exists. The tap handler restores the
        // default.
        getMainActivity().setStatusBarColorByString(pageKey, false);

        // Builds a function id at runtime. Only when functionId equals it is the activity's
        // teach-shown flag set.
        char[] chars = new char[4];
        chars[2] = (char) (0xffff8091 ^ 0xffff80fc);
        chars[1] = (char) (chars[2] ^ 2);
        chars[0] = (char) (chars[1] ^ 7);
        chars[3] = (char) (chars[1] ^ 0xa);
        if (new String(chars).intern().equals(functionId)) {
            getMainActivity().setTeachShown(true);
        }
    }

    /**
     * Adapter over a fixed list of prebuilt views. Each page object is the view itself, and
     * isViewFromObject checks it by identity.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private List<View> views;

        public ImagePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Removes the view by position, so the list must not change while the pager is showing
            // it.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // A new click listener is attached each time the page is instantiated, replacing the
            // previous one.
            ImageView imageView = views.get(position).findViewById(R.id.ivImage);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    char[] valueChars = {(char) (0xffff9e5a ^ 0xffff9e03)};
                    // Writes a one-char value under the functionId key before telling the activity
                    // that the image is closed.
                    SharedPrefsStore.putValue(functionId, new String(valueChars).intern());
                    closeShowImage();
                    char[] chars = new char[4];
                    chars[0] = (char) (0xffffa279 ^ 0xffffa211);
                    chars[2] = (char) (chars[0] ^ 5);
                    chars[1] = (char) (chars[2] ^ 2);
                    chars[3] = (char) (chars[1] ^ 0xa);
                    // When functionId matches this runtime-built id, the teach-shown flag and the
                    // pending function are also reset.
                    if (new String(chars).intern().equals(functionId)) {
                        getMainActivity().setTeachShown(false);
                        getMainActivity().setPendingFunction(null);
                    }
                    getMainActivity().setDefaultStatusBar();
                    // Clears a static flag in AppConstants that any code reading it will see.
                    AppConstants.IS_NOTIFICATION_ENABLED = false;
                }
            });
            container.addView(views.get(position));
            return views.get(position);
        }

    }

}
