/*
 * Base class for fragments hosted in MainActivity. On view creation it inflates the subclass
 * layout, registers with the EventBus, creates the upload handler and a new FunctionInfoBean, then
 * calls initContentView, initView and initData in that order. The stored function info is pushed
 * to the activity's left menu each time the fragment is shown again, and routeToFunction decides
 * whether a function id opens a fragment or resets the page. Image uploads start in
 * parseUploadImages, which records the token and image count and posts message 1 to the handler.
 * Per-image results come back as message 2; once all have arrived they are combined into one JSON
 * reply for the hosting web view.
 */
package com.brilalix.com.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.bean.VSSImageUploadBean;
import com.brilalix.com.bean.uploadimage.ImgUploadBean;
import com.brilalix.com.bean.uploadimage.ImgUploadFid;
import com.brilalix.com.bean.uploadimage.UpLoadImageListBean;
import com.brilalix.com.bean.uploadimage.UploadImageBean;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.utils.image.UploadImageUtils;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.utils.messages.Observable;
import com.brilalix.com.utils.messages.Observer;
import com.brilalix.com.widget.leftmenu.bean.FunctionInfoBean;
import com.brilalix.com.widget.screen.MainMenuManager;
import com.cyb.com.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.raltavio.constants.MarketConstants;
import app.meldelia.RaltaVioManager;
import app.webview.BannerFragment;
import app.webview.WebPageFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 基类Fragment
 */
public abstract class BaseFragment extends Fragment implements PermissionUtils.PermissionCallback, Observer {
    private static final String TAG = BaseFragment.class.getSimpleName();
    /**
     * Set to the inflated layout in onCreateView; it stays null when the view is restored from
     * saved state, because that path returns early.
     */
    public View rootView;
    /**
     * Host activity, cast in onAttach. Every left-menu, navigation and progress call goes through
     * it, so those methods need the fragment to be attached.
     */
    private MainActivity activity;
    /**
     * Created in onCreateView. applyFunctionInfo and setHasLeftMenu dereference it, so they must
     * not be called before the view has been created.
     */
    private FunctionInfoBean functionInfo;
    /**
     * Set from outside through setAlertDialog and cancelled when a permission result arrives.
     */
    private androidx.appcompat.app.AlertDialog alertDialog;

    /**
     * UploadHandler created in onCreateView. parseUploadImages posts to it, and getHandler exposes
     * it to other code.
     */
    private Handler handler;
    /**
     * Counts message-2 results in the current batch. It is reset by parseUploadImages and again
     * when it reaches totalImageCount.
     */
    private int uploadedCount = 0;
    /**
     * Size of the parsed image list, or 0 when the list is missing; message 2 compares
     * uploadedCount against it.
     */
    private int totalImageCount = 0;
    /**
     * Upload results in the order they arrived. It is cleared at the start of each parse and after
     * the combined result has been returned.
     */
    private List<UploadImageBean> uploadedImages = new ArrayList<>();
    /**
     * Token echoed back in the combined upload result. After a parse it is never null, because an
     * empty or missing value is replaced by "".
     */
    private String uploadToken = new String().intern();

    /**
     * Counts message-280 arrivals; the third arrival triggers the pending-navigation step and
     * resets the count to 0.
     */
    private int loadedResponseCount;
    /**
     * When true, showing this fragment opens the left drawer instead of reapplying its function
     * info (see onHiddenChanged).
     */
    private boolean backStacked = false;
    /**
     * Holds the answer to showConfirmExitDialog: true after OK, false after Cancel, and false
     * until the dialog has been answered.
     */
    private boolean goHomeConfirmed;

    /**
     * Builds a 12-character key by an XOR chain. Every character derives from chars[8], and
     * chars[8] depends on seed, so a different seed changes every character. The only caller
     * passes a seed computed from constants.
     */
    private char[] buildKeyChars(int seed) {
        char[] chars = new char[12];
        // The cast to char keeps only the low 16 bits of the int XOR result; each later step XORs
        // an already-set character with a small constant.
        chars[8] = (char) (0xffffdab3 ^ seed);
        chars[4] = (char) (chars[8] ^ 0x5a);
        chars[3] = (char) (chars[8] ^ 0x4d);
        chars[9] = (char) (chars[3] ^ 8);
        chars[1] = (char) (chars[3] ^ 0x16);
        chars[10] = (char) (chars[3] ^ 6);
        chars[0] = (char) (chars[9] ^ 0xd);
        chars[5] = (char) (chars[9] ^ 2);
        chars[2] = (char) (chars[0] ^ 8);
        chars[6] = (char) (chars[2] ^ 1);
        chars[11] = (char) (chars[0] ^ 0x1f);
        chars[7] = (char) (chars[0] ^ 8);
        return chars;
    }

    public FunctionInfoBean getFunctionInfo() {
        return functionInfo;
    }

    /**
     * Layout resource that onCreateView inflates, before any of the init hooks run.
     */
    public abstract int getLayoutId();

    public MainActivity getMainActivity() {
        return activity;
    }

    public androidx.appcompat.app.AlertDialog getAlertDialog() {
        return alertDialog;
    }

    /**
     * Two-button dialog whose OK shows the activity's progress indicator, clears
     * AppConstants.IS_NOTIFICATION_ENABLED and posts an event with an empty payload. Cancel is
     * given a null callback. Unlike showConfirmExitDialog, this dialog leaves goHomeConfirmed
     * unchanged.
     */
    public void showExitDialog() {
        DialogUtils.createTwoButtonDialog(getContext(), LocaleUtils.getString(getContext(), R.string.app_go_home), LocaleUtils.getString(getContext(), R.string.common_ok),
                LocaleUtils.getString(getContext(), R.string.common_cancel), new DialogUtils.ClickCallback() {
                    @Override
                    public void onClick() {
                        activity.showProgress();
                        AppConstants.IS_NOTIFICATION_ENABLED = false;
                        // The event name is rebuilt on each click by an XOR chain that starts from
                        // chars[11]; it is not stored anywhere.
                        char[] chars = new char[16];
                        chars[11] = (char) (0xffffca50 ^ 0xffffca0f);
                        chars[9] = (char) (chars[11] ^ 0x38);
                        chars[15] = (char) (chars[9] ^ 2);
                        chars[4] = (char) (chars[11] ^ 0x3c);
                        chars[8] = (char) (chars[15] ^ 0x3a);
                        chars[7] = (char) (chars[8] ^ 0x33);
                        chars[1] = (char) (chars[9] ^ 2);
                        chars[14] = (char) (chars[7] ^ 1);
                        chars[0] = (char) (chars[9] ^ 0xc);
                        chars[2] = (char) (chars[0] ^ 0x12);
                        chars[3] = (char) (chars[15] ^ 0x3a);
                        chars[12] = (char) (chars[2] ^ 0x11);
                        chars[10] = (char) (chars[1] ^ 0xa);
                        chars[6] = (char) (chars[4] ^ 0xf);
                        chars[13] = (char) (chars[11] ^ 0x30);
                        chars[5] = (char) (chars[4] ^ 2);
                        EventBus.getInstance().post(new EventMessage(new String(chars).intern(), "".intern()));
                    }
                }, null).show();
    }

    /**
     * Same dialog as showExitDialog, but the answer is recorded in goHomeConfirmed so callers can
     * read it later through isGoHomeConfirmed.
     */
    public void showConfirmExitDialog() {
        DialogUtils.createTwoButtonDialog(getContext(), LocaleUtils.getString(getContext(), R.string.app_go_home), LocaleUtils.getString(getContext(), R.string.common_ok),
                LocaleUtils.getString(getContext(), R.string.common_cancel), new DialogUtils.ClickCallback() {
                    @Override
                    public void onClick() {
                        // Set before the event is posted, so the flag already reads true when the
                        // event goes out.
                        goHomeConfirmed = true;
                        activity.showProgress();
                        AppConstants.IS_NOTIFICATION_ENABLED = false;
                        char[] chars = new char[16];
                        chars[2] = (char) (0x3a6c ^ 0x3a15);
                        chars[6] = (char) (chars[2] ^ 0x15);
                        chars[12] = (char) (chars[2] ^ 0x11);
                        chars[3] = (char) (chars[2] ^ 0x26);
                        chars[7] = (char) (chars[6] ^ 0);
                        chars[0] = (char) (chars[12] ^ 3);
                        chars[5] = (char) (chars[0] ^ 0xa);
                        chars[10] = (char) (chars[0] ^ 4);
                        chars[13] = (char) (chars[3] ^ 0x30);
                        chars[11] = (char) (chars[7] ^ 0x33);
                        chars[8] = (char) (chars[5] ^ 0x3e);
                        chars[9] = (char) (chars[8] ^ 0x38);
                        chars[4] = (char) (chars[3] ^ 0x3c);
                        chars[1] = (char) (chars[13] ^ 0xa);
                        chars[14] = (char) (chars[10] ^ 2);
                        chars[15] = (char) (chars[2] ^ 0x1c);
                        EventBus.getInstance().post(new EventMessage(new String(chars).intern(), "".intern()));
                    }
                },
                new DialogUtils.ClickCallback() {
                    @Override
                    public void onClick() {
                        goHomeConfirmed = false;
                    }
                }
        ).show();
    }

    public abstract void initView();

    public abstract void initData();

    /**
     * First of the three init hooks, called with the inflated root. savedInstanceState is always
     * null here, because onCreateView returns before this call when state is present.
     */
    public abstract void initContentView(View view, Bundle saveInstanceState);

    /**
     * False until OK is pressed in showConfirmExitDialog; Cancel in that dialog sets it back to
     * false.
     */
    public boolean isGoHomeConfirmed() {
        return goHomeConfirmed;
    }

    public boolean isBackStacked() {
        return backStacked;
    }

    /**
     * Returns false in this base class.
     */
    public boolean isLeftMenuEnabled() {
        return false;
    }

    public void setAlertDialog(androidx.appcompat.app.AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    /**
     * Changes what onHiddenChanged does the next time this fragment is shown.
     */
    public void setBackStacked(boolean backStacked) {
        this.backStacked = backStacked;
    }

    /**
     * Three ActionHelper checks on fid decide the outcome. If all three are true, a fragment opens
     * with fid in its arguments. Otherwise, only the reset id clears the activity's function info,
     * PDF flag and back stack, and any other fid does nothing.
     */
    public void routeToFunction(String fid) {
        // Routing only happens outside bank events and only when BANK_ID matches the fixed
        // value built here.
        if (!activity.isBankEvent()) {
            if (routingBankId().equals(AppConstants.BANK_ID)) {
                // The three checks are computed before the if, so each one runs even when an
                // earlier one is false.
                boolean newMenuItem = ActionHelper.getInstance().isMenuItemNew(getContext(), MainMenuManager.getInstance().getPreMainMenu(getContext()), fid);
                boolean mismatched = ActionHelper.getInstance().isMismatched(fid);
                boolean containFid = ActionHelper.getInstance().containsFunctionId(fid, activity.getTeachImages());
                if (newMenuItem && mismatched & containFid) {
                    Bundle bundle = new Bundle();
                    // The argument key comes from buildKeyChars with a seed computed from two
                    // constants plus 28.
                    bundle.putString(new String(buildKeyChars((0xd6fc4b2 ^ 0x2c71e33) + 28)).intern(), fid);
                    // The fragment name is assembled by an XOR chain starting from target[7] and
                    // passed to showFragmentWithArgs.
                    char[] target = new char[14];
                    target[7] = (char) (0xfffffc7a ^ 0xfffffc39);
                    target[5] = (char) (target[7] ^ 6);
                    target[8] = (char) (target[7] ^ 0xb);
                    target[3] = (char) (target[5] ^ 0x12);
                    target[12] = (char) (target[7] ^ 4);
                    target[0] = (char) (target[12] ^ 0x14);
                    target[1] = (char) (target[5] ^ 0xd);
                    target[6] = (char) (target[0] ^ 0x12);
                    target[2] = (char) (target[5] ^ 0xa);
                    target[11] = (char) (target[0] ^ 0x12);
                    target[4] = (char) (target[1] ^ 0x1c);
                    target[13] = (char) (target[3] ^ 0x12);
                    target[10] = (char) (target[12] ^ 0xa);
                    target[9] = (char) (target[8] ^ 1);
                    activity.showFragmentWithArgs(new String(target).intern(), bundle);
                } else {
                    // Calling equals on the built constant means a null fid is simply not equal
                    // here rather than throwing.
                    if (resetFunctionId().equals(fid)) {
                        activity.setFunctionInfo(null);
                        activity.setPdfShown(false);
                        activity.clearBackStack();
                    }
                }
            }
        }
    }

    /** The bank (AppConstants.BANK_ID) for which routeToFunction routes at all. */
    public static String routingBankId() {
        // Three characters, each derived from the one before it by XOR.
        char[] expected = new char[3];
        expected[0] = (char) (0x167d ^ 0x164d);
        expected[1] = (char) (expected[0] ^ 1);
        expected[2] = (char) (expected[1] ^ 3);
        return new String(expected).intern();
    }

    /** The one function id whose entry resets the page when routing's checks fail. */
    public static String resetFunctionId() {
        char[] resetFid = new char[4];
        resetFid[3] = (char) (0xffffa073 ^ 0xffffa016);
        resetFid[0] = (char) (resetFid[3] ^ 0xd);
        resetFid[2] = (char) (resetFid[3] ^ 8);
        resetFid[1] = (char) (resetFid[2] ^ 2);
        return new String(resetFid).intern();
    }

    /**
     * When the left menu is marked busy, its selected id becomes the current function id and the
     * selection is then cleared. The busy flag is cleared even when the selected id is empty; when
     * the menu is not busy, nothing changes.
     */
    public void applyPendingFunctionId() {
        if (getMainActivity().getLeftMenu().isMenuBusy()) {
            String pendingFid = getMainActivity().getLeftMenu().getSelectedId();
            if (!TextUtils.isEmpty(pendingFid)) {
                getFunctionInfo().setCurrentFnId(pendingFid);
                getMainActivity().getLeftMenu().setSelectedId(new String().intern());
            }
            getMainActivity().getLeftMenu().setMenuBusy(false);
        }
    }

    /**
     * Copies five fields into this fragment's own functionInfo instead of replacing the object,
     * then refreshes the left menu's configuration and items. onHiddenChanged passes functionInfo
     * itself, which makes the copy a no-op while the refresh still runs. Only a WebPageFragment
     * also hands the bean to the left menu.
     */
    public void applyFunctionInfo(FunctionInfoBean bean) {
        functionInfo.setCurrentFnId(bean.getCurrentFnId());
        functionInfo.setSrcApp(bean.getSrcApp());
        functionInfo.setBackId(bean.getBackId());
        functionInfo.setIsShowTeachingPage(bean.getIsShowTeachingPage());
        functionInfo.setIsCounted(bean.getIsCounted());
        if (this instanceof WebPageFragment) activity.getLeftMenu().setFunctionInfo(bean);
        activity.getLeftMenu().refreshCurrentConfig(bean.getCurrentFnId());
        activity.getLeftMenu().refreshMenu();

    }

    /**
     * Back on this page goes back to the page below it. Pages with their own back handling
     * override this.
     */
    public boolean onBackPressed() {
        activity.navigateBack(true);
        return true;
    }

    /**
     * Stores the flag in functionInfo and passes it on to the drawer lock, so the stored value and
     * the drawer stay in step.
     */
    public void setHasLeftMenu(boolean hasLeftMenu) {
        functionInfo.setHasLeftMenu(hasLeftMenu);
        activity.getLeftMenu().updateDrawerLock(hasLeftMenu);
    }

    /**
     * Resets the batch state, reads the token with fastjson, then parses the same string again
     * with Gson into UpLoadImageListBean. With three images, totalImageCount becomes 3 and message
     * 1 carries the list. With no list, the count is 0 and the handler replies with an empty
     * result. The handler must already exist, so call this after onCreateView.
     */
    public void parseUploadImages(String data) {
        uploadedImages.clear();
        uploadedCount = 0;
        JSONObject jsonObject = JSON.parseObject(data);
        // The JSON key for the token is built by a five-character XOR chain.
        char[] key = new char[5];
        key[3] = (char) (0xffffdc4a ^ 0xffffdc2f);
        key[4] = (char) (key[3] ^ 0xb);
        key[2] = (char) (key[4] ^ 5);
        key[1] = (char) (key[2] ^ 4);
        key[0] = (char) (key[3] ^ 0x11);
        uploadToken = jsonObject.getString(new String(key).intern());
        uploadToken = TextUtils.isEmpty(uploadToken) ? "".intern() : uploadToken;

        Gson gson = new Gson();
        UpLoadImageListBean imageListBean = gson.fromJson(data, new TypeToken<UpLoadImageListBean>() {
        }.getType());
        List<UploadImageBean> imageList = imageListBean.getImageList();
        // The count is set before the message is posted, so it is already in place when results
        // start arriving as message 2.
        totalImageCount = imageList == null ? 0 : imageList.size();
        // Handled later on the handler's looper, not inside this call.
        Message.obtain(handler, 1, imageList).sendToTarget();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
        // Any permission dialog is closed on both grant and denial, and both update the stored
        // permanent-denial state for each permission.
        if (alertDialog != null)
            alertDialog.cancel();
        for (String permission : permissions)
            PermissionUtils.updatePermanentDenial(getMainActivity(), permission);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {
        if (alertDialog != null)
            alertDialog.cancel();
        for (String permission : permissions)
            PermissionHelper.recordPermissionDenial(getMainActivity(), permission);
    }

    /**
     * Observer callback; it does nothing in this base class.
     */
    @Override
    public void update(Observable o, Object arg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other activity makes this cast throw a
        // ClassCastException at attach time.
        activity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null)//从保存状态恢复时不创建视图
        {
            // All the setup below is skipped in this case, including the EventBus registration,
            // the handler and the FunctionInfoBean.
            return null;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Paired with the unregister call in onDestroy.
        EventBus.getInstance().register(this);
        // Created before the init hooks run, so they can already use getHandler.
        handler = new UploadHandler(this);
        // A new FunctionInfoBean each time a view is created; values from an earlier view are not
        // carried over.
        functionInfo = new FunctionInfoBean();
        if (activity.getLeftMenu() != null) {
            // The drawer starts locked; setHasLeftMenu unlocks it later when the function info
            // allows a left menu.
            activity.getLeftMenu().lockDrawer();
        }
        initContentView(rootView, savedInstanceState);
        initView();
        initData();
        // The status bar is reset after the init hooks have run.
        activity.setDefaultStatusBar();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!backStacked) {
                if (functionInfo == null) return;
                if (activity.getLeftMenu() != null) {
                    setHasLeftMenu(functionInfo.isHasLeftMenu());
                    applyFunctionInfo(functionInfo);
                }
            } else {
                getMainActivity().getLeftMenu().openDrawer();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go to PermissionUtils before the framework's handling.
        PermissionUtils.handlePermissionResult(requestCode, permissions, grantResults, this);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void startActivityWithoutExtras(Class<? extends androidx.appcompat.app.AppCompatActivity> clazz) {
        startActivityWithExtras(clazz, null);
    }

    /**
     * A null class is ignored and a null bundle adds no extras. The intent is built and started
     * from the host activity.
     */
    public void startActivityWithExtras(Class<? extends androidx.appcompat.app.AppCompatActivity> clazz, Bundle bundle) {
        if (clazz == null) return;
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Message codes: 1 starts uploading a list, 2 delivers one image result, 3 forwards a single
     * result over the EventBus, and 280 counts loaded responses. State is reached both through
     * fragmentRef and directly through the enclosing fragment.
     */
    private class UploadHandler extends Handler {
        private WeakReference<BaseFragment> fragmentRef;

        public UploadHandler(BaseFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://执行上传图片
                    // A null or empty list skips uploading and immediately returns an empty string
                    // to the web view.
                    if (msg.obj != null && ((List) msg.obj).size() > 0) {
                        List imageList = (List) msg.obj;
                        // UploadImageUtils is given this handler so it can post its results back.
                        UploadImageUtils.uploadImages(fragmentRef.get().getMainActivity(), this, imageList);
                    } else {
                        // Only WebPageFragment and BannerFragment hosts receive a reply; for any
                        // other subclass, nothing is returned.
                        if (BaseFragment.this instanceof WebPageFragment) {
                            ((WebPageFragment) BaseFragment.this).getMainAction().returnUploadImagesResult(((WebPageFragment) BaseFragment.this).getWebView(), "".intern());
                        } else if (BaseFragment.this instanceof BannerFragment) {
                            ((BannerFragment) BaseFragment.this).getMbaAction().returnUploadImagesResult(((BannerFragment) BaseFragment.this).getWebView(), "".intern());
                        }
                    }
                    break;
                case 2://接收所有图片上传后返回的消息
                    // Each message carries one UploadImageBean. With totalImageCount 3, the third
                    // message brings the count to 3, which builds a result with three entries in
                    // arrival order and resets the count to 0.
                    ++fragmentRef.get().uploadedCount;
                    fragmentRef.get().uploadedImages.add((UploadImageBean) msg.obj);
                    if (fragmentRef.get().uploadedCount == totalImageCount) {
                        uploadedCount = 0;
                        ImgUploadBean imgUploadBean;
                        List<ImgUploadFid> fidList = new ArrayList<>();
                        fidList.clear();
                        for (UploadImageBean bean : fragmentRef.get().uploadedImages) {
                            fidList.add(new ImgUploadFid(bean.getAppFileId(), bean.getFileName(), bean.getVssResult(), bean.getResultCode()));
                        }
                        imgUploadBean = new ImgUploadBean();
                        // The state is read from the static UploadImageUtils.resultCode as it
                        // stands when the last result arrives. The error message is always empty,
                        // and the token is the one stored by parseUploadImages.
                        imgUploadBean.setState(UploadImageUtils.resultCode);
                        imgUploadBean.setErrorMessage("");
                        imgUploadBean.setToken(uploadToken);
                        imgUploadBean.setImageList(fidList);

                        if (BaseFragment.this instanceof WebPageFragment) {
                            ((WebPageFragment) BaseFragment.this).getMainAction().returnUploadImagesResult(((WebPageFragment) BaseFragment.this).getWebView(), JSON.toJSONString(imgUploadBean));
                        } else if (BaseFragment.this instanceof BannerFragment) {
                            ((BannerFragment) BaseFragment.this).getMbaAction().returnUploadImagesResult(((BannerFragment) BaseFragment.this).getWebView(), JSON.toJSONString(imgUploadBean));
                        }
                        // Cleared so that the next batch starts with an empty list.
                        fragmentRef.get().uploadedImages.clear();
                    }
                    break;
                case 3:
                    // obj is either a VSSImageUploadBean or null. Both cases post under the same
                    // event name: the bean is serialized with fastjson after its state, an empty
                    // error message and an action name are set, and null posts an empty payload.
                    VSSImageUploadBean bean;
                    Object obj = msg.obj;
                    // The event name is rebuilt for each message by an XOR chain starting from
                    // eventChars[8].
                    char[] eventChars = new char[15];
                    eventChars[8] = (char) (0xffffc2e0 ^ 0xffffc296);
                    eventChars[13] = (char) (eventChars[8] ^ 0x14);
                    eventChars[3] = (char) (eventChars[13] ^ 0x3d);
                    eventChars[2] = (char) (eventChars[3] ^ 0x26);
                    eventChars[14] = (char) (eventChars[2] ^ 0x12);
                    eventChars[7] = (char) (eventChars[8] ^ 0x29);
                    eventChars[6] = (char) (eventChars[8] ^ 0);
                    eventChars[10] = (char) (eventChars[8] ^ 5);
                    eventChars[1] = (char) (eventChars[2] ^ 0x1c);
                    eventChars[11] = (char) (eventChars[3] ^ 0);
                    eventChars[4] = (char) (eventChars[3] ^ 0x36);
                    eventChars[0] = (char) (eventChars[6] ^ 0x1d);
                    eventChars[12] = (char) (eventChars[11] ^ 0x32);
                    eventChars[5] = (char) (eventChars[4] ^ 0xd);
                    eventChars[9] = (char) (eventChars[11] ^ 0x2c);
                    String eventName = new String(eventChars).intern();
                    if (obj != null) {
                        bean = (VSSImageUploadBean) obj;
                        bean.setState(UploadImageUtils.resultCode);
                        bean.setErrorMessage("");
                        // The action name is an eight-character XOR chain, with every character
                        // derived from actionChars[0].
                        char[] actionChars = new char[8];
                        actionChars[0] = (char) (0x1ad6 ^ 0x1aa5);
                        actionChars[5] = (char) (actionChars[0] ^ 0x3c);
                        actionChars[3] = (char) (actionChars[0] ^ 1);
                        actionChars[6] = (char) (actionChars[0] ^ 0x30);
                        actionChars[2] = (char) (actionChars[0] ^ 0x12);
                        actionChars[4] = (char) (actionChars[0] ^ 7);
                        actionChars[7] = (char) (actionChars[0] ^ 0x21);
                        actionChars[1] = (char) (actionChars[5] ^ 0x3b);
                        bean.setActionName(new String(actionChars).intern());
                        EventBus.getInstance().post(new EventMessage(eventName, JSON.toJSONString(bean)));
                    } else {
                        EventBus.getInstance().post(new EventMessage(eventName, "".intern()));
                    }
                    break;
                case 280:
                    // Only every third arrival acts: the first two just count, the third runs the
                    // block and resets the count to 0, and the fourth starts a new round.
                    loadedResponseCount++;
                    if (loadedResponseCount >= 3) {
                        loadedResponseCount = 0;
                        activity.hideProgress();
                        String videoIndex = RaltaVioManager.getInstance().getSearchTerm();
                        String keyword = RaltaVioManager.getInstance().getKeyword();
                        // The manager is marked as loaded before any pending page is opened.
                        RaltaVioManager.getInstance().setLoaded(true);
                        // A pending search term asks the manager which fragment to show and opens
                        // it with the index as an argument. The term is then cleared so it opens
                        // only once; if the menu is visible, its tag is popped first.
                        if (!TextUtils.isEmpty(videoIndex)) {
                            String showVideoFragment = RaltaVioManager.getInstance().getVideoStatus(BaseFragment.this.getContext(), videoIndex);
                            Bundle bundle = new Bundle();
                            char[] indexKey = new char[2];
                            indexKey[1] = (char) (0xffffbab9 ^ 0xffffbadd);
                            indexKey[0] = (char) (indexKey[1] ^ 0xd);
                            bundle.putString(new String(indexKey).intern(), videoIndex);
                            if (BaseFragment.this.activity.isMenuVisible())
                                BaseFragment.this.activity.popTag();
                            BaseFragment.this.activity.showFragmentWithArgs(showVideoFragment, bundle);
                            RaltaVioManager.getInstance().setSearchTerm("");
                        }
                        // A pending keyword sets MarketConstants.enabledFlag and opens a fixed
                        // fragment with the keyword, then clears it. If both a search term and a
                        // keyword are pending in the same round, both pages are opened, the video
                        // one first.
                        if (!TextUtils.isEmpty(keyword)) {
                            MarketConstants.enabledFlag = true;
                            Bundle bundle = new Bundle();
                            char[] keywordKey = new char[8];
                            keywordKey[3] = (char) (0xffffd98d ^ 0xffffd9e8);
                            keywordKey[6] = (char) (keywordKey[3] ^ 0x17);
                            keywordKey[5] = (char) (keywordKey[3] ^ 0xa);
                            keywordKey[0] = (char) (keywordKey[6] ^ 0x11);
                            keywordKey[7] = (char) (keywordKey[6] ^ 0xb);
                            keywordKey[2] = (char) (keywordKey[7] ^ 0xd);
                            keywordKey[4] = (char) (keywordKey[2] ^ 0x13);
                            keywordKey[1] = (char) (keywordKey[0] ^ 2);
                            bundle.putString(new String(keywordKey).intern(), keyword);
                            // The fragment name is assembled by an 18-character XOR chain starting
                            // from target[12].
                            char[] target = new char[18];
                            target[12] = (char) (0x5356 ^ 0x5301);
                            target[4] = (char) (target[12] ^ 0x12);
                            target[8] = (char) (target[12] ^ 0x12);
                            target[10] = (char) (target[12] ^ 0x1e);
                            target[16] = (char) (target[4] ^ 0x16);
                            target[11] = (char) (target[12] ^ 0x12);
                            target[17] = (char) (target[4] ^ 0x11);
                            target[6] = (char) (target[11] ^ 0x1a);
                            target[3] = (char) (target[4] ^ 0xe);
                            target[13] = (char) (target[12] ^ 8);
                            target[15] = (char) (target[10] ^ 0);
                            target[5] = (char) (target[6] ^ 0xb);
                            target[7] = (char) (target[10] ^ 0x1b);
                            target[9] = (char) (target[8] ^ 0x13);
                            target[0] = (char) (target[17] ^ 0x19);
                            target[2] = (char) (target[0] ^ 0x1f);
                            target[1] = (char) (target[3] ^ 0xa);
                            target[14] = (char) (target[7] ^ 0x1e);
                            BaseFragment.this.activity.showFragmentWithArgs(new String(target).intern(), bundle);
                            RaltaVioManager.getInstance().setKeyword("");
                        }
                    }
                    break;
            }
        }
    }
}
