/*
 * Hosts a camera scanning child fragment that reads QR codes, either live or decoded from a picked
 * gallery image, and posts each accepted code on the app's EventBus. initView attaches the
 * CameraFragment through initScanner, asks for camera permission, and reads display texts, an
 * optional regex and its error message from a JSON string in the arguments. onResume pushes those
 * texts into the ViewfinderView and adds torch and album buttons only when their values equal a
 * one-character flag. Scan results reach submitCode, which pauses scanning, vibrates, checks the
 * regex, and then either posts the code behind a loading dialog or shows an error dialog that
 * resumes scanning. setScanState is the switch for pausing and resuming, and request codes 4102
 * and 6 route the storage permission and image picker results back into pickImage and
 * QRCodeEncoder.decodeImage.
 */
package app.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.constants.PermissionConstants;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.FileUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.scan.camera.CameraFragment;
import com.brilalix.com.utils.qrcode.encoding.QRCodeEncoder;
import com.brilalix.com.utils.zxing.view.ViewfinderView;
import com.brilalix.com.widget.LoadingDialog;
import com.cyb.com.R;

import java.util.List;
import java.util.regex.Pattern;

/**
 * ATM二维码扫描页面
 */
public class QrCodeFragment extends BaseFragment implements QRCodeEncoder.ScanCallback, View.OnClickListener, ViewfinderView.OnTorchClickListener, ViewfinderView.OnAlbumClickListener {

    /**
     * Tag passed to AppLog; the simple class name, so it follows the class if it is renamed.
     */
    private final static String LOG_TAG = QrCodeFragment.class.getSimpleName();

    private ImageView backView;
    private LinearLayout toolbarLayout;
    private AppCompatTextView titleView;
    private TextView bottomTextView;
    private RelativeLayout refNoLayout;

    /**
     * Filled from the fragment arguments in initView under a key assembled at runtime.
     */
    private String imagePath;
    /**
     * Child camera fragment created in initScanner; it stays null when initView ran while the
     * fragment was hidden, which is why setScanState and refreshBackground check it first.
     */
    private CameraFragment scanView;
    /**
     * Obtained in initScanner and used by submitCode without a null check, so submitCode depends
     * on initScanner having run.
     */
    private Vibrator vibrator;
    /**
     * Holds the most recent confirm dialog so that its click callback can dismiss it; onScanFailed
     * and submitCode each overwrite it.
     */
    private Dialog dialog;

    /**
     * Raw JSON text from the arguments; every field from titleText to errorMessage is read from it
     * with its own key and is null when that key is absent.
     */
    private String paramsJson;
    private String titleText;
    private String topTitle;
    private String labelTitle;
    private String labelText;
    /**
     * torchText and albumText are not shown as text; onResume compares them to a one-character
     * flag to decide whether the torch and album buttons appear.
     */
    private String torchText;
    private String albumText;

    private String bottomLabel;
    private String refNo;
    /**
     * Regex that a scanned code must match in full; null or empty means every code is accepted.
     */
    private String pattern;
    /**
     * Text of the dialog shown when a code fails the pattern check.
     */
    private String errorMessage;

    /**
     * Created in initContentView and shown or dismissed only through showLoading and hideLoading,
     * which also pause or resume scanning.
     */
    private LoadingDialog loadingDialog;

    /**
     * Looked up again from scanView on every onResume rather than cached once.
     */
    private ViewfinderView viewfinderView;

    /**
     * The layout must provide flScan for the camera fragment and the ids that initContentView
     * looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_atmqrcode;
    }

    /**
     * Builds the scanner, requests the camera permission and fills the display fields from the
     * arguments. It uses refNoLayout, bottomTextView and titleView, so initContentView must have
     * set them before this runs.
     */
    @Override
    public void initView() {
        // A hidden fragment creates no CameraFragment and requests no permission, so scanView
        // stays null and later scan-state calls return early.
        if(!isHidden()) {
            this.initScanner();

            // The answer comes back to onPermissionsGranted or onPermissionsDenied with
            // PermissionConstants.CAMERA, and both recolor the preview surface.
            if(!PermissionUtils.isPermissionGranted(getContext(), Permissions.CAMERA.getPermission())){
                PermissionHelper.requestPermissionWithCallback(this, Permissions.CAMERA, PermissionConstants.CAMERA, this, null);
            }
        }

        // Without arguments every text field stays null, so the ref-no row is hidden and the
        // layout's own title is kept.
        Bundle arguments = getArguments();
        if(arguments!=null) {
            // Each bundle and JSON key is assembled one character at a time by XORing a constant
            // with characters already set, so the order of these assignments matters: each entry
            // reads only entries assigned above it.
            char[] imagePathKey = new char[8];
            imagePathKey[7] = (char) (0xffffcc80 ^ 0xffffcce5);
            imagePathKey[1] = (char) (imagePathKey[7] ^ 6);
            imagePathKey[6] = (char) (imagePathKey[1] ^ 0x13);
            imagePathKey[5] = (char) (imagePathKey[6] ^ 9);
            imagePathKey[3] = (char) (imagePathKey[1] ^ 0xd);
            imagePathKey[2] = (char) (imagePathKey[6] ^ 0x11);
            imagePathKey[4] = (char) (imagePathKey[2] ^ 0x35);
            imagePathKey[0] = (char) (imagePathKey[7] ^ 0x16);
            // intern() returns the pooled instance of the key; the bundle lookup matches by
            // equality either way.
            this.imagePath = arguments.getString(new String(imagePathKey).intern());
            char[] paramsKey = new char[5];
            paramsKey[3] = (char) (0xffff9101 ^ 0xffff9160);
            paramsKey[0] = (char) (paramsKey[3] ^ 0x11);
            paramsKey[4] = (char) (paramsKey[3] ^ 0xc);
            paramsKey[2] = (char) (paramsKey[3] ^ 0x13);
            paramsKey[1] = (char) (paramsKey[3] ^ 0);
            String params = arguments.getString(new String(paramsKey).intern());
            // Kept so that the reads below and later code can use the same JSON text.
            paramsJson = params;
            // With no params entry, none of the JSON-backed fields below are read and all stay
            // null.
            if(params !=null){
                char[] titleKey = new char[5];
                titleKey[2] = (char) (0x1beb ^ 0x1b9f);
                titleKey[4] = (char) (titleKey[2] ^ 0x11);
                titleKey[1] = (char) (titleKey[2] ^ 0x1d);
                titleKey[3] = (char) (titleKey[2] ^ 0x18);
                titleKey[0] = (char) (titleKey[4] ^ 0x11);
                // Each getString parses the whole JSON text again and returns null for a key the
                // object lacks.
                this.titleText = JSON.parseObject(params).getString(new String(titleKey).intern());
                char[] topTitleKey = new char[10];
                topTitleKey[8] = (char) (0x4d66 ^ 0x4d15);
                topTitleKey[4] = (char) (topTitleKey[8] ^ 0x16);
                topTitleKey[1] = (char) (topTitleKey[4] ^ 7);
                topTitleKey[9] = (char) (topTitleKey[4] ^ 0x54);
                topTitleKey[5] = (char) (topTitleKey[9] ^ 0x65);
                topTitleKey[3] = (char) (topTitleKey[5] ^ 0x22);
                topTitleKey[2] = (char) (topTitleKey[8] ^ 0x1c);
                topTitleKey[0] = (char) (topTitleKey[8] ^ 0x12);
                topTitleKey[6] = (char) (topTitleKey[4] ^ 0xc);
                topTitleKey[7] = (char) (topTitleKey[8] ^ 3);
                this.topTitle = JSON.parseObject(paramsJson).getString(new String(topTitleKey).intern());
                char[] labelTitleKey = new char[10];
                labelTitleKey[1] = (char) (0xffff98bd ^ 0xffff98df);
                labelTitleKey[9] = (char) (labelTitleKey[1] ^ 0x50);
                labelTitleKey[6] = (char) (labelTitleKey[9] ^ 0x5b);
                labelTitleKey[5] = (char) (labelTitleKey[6] ^ 0x3d);
                labelTitleKey[0] = (char) (labelTitleKey[5] ^ 0x35);
                labelTitleKey[8] = (char) (labelTitleKey[5] ^ 0x27);
                labelTitleKey[7] = (char) (labelTitleKey[5] ^ 0x24);
                labelTitleKey[4] = (char) (labelTitleKey[7] ^ 0x15);
                labelTitleKey[3] = (char) (labelTitleKey[7] ^ 6);
                labelTitleKey[2] = (char) (labelTitleKey[5] ^ 0x3b);
                this.labelTitle = JSON.parseObject(paramsJson).getString(new String(labelTitleKey).intern());
                char[] labelTextKey = new char[9];
                labelTextKey[2] = (char) (0x313b ^ 0x3157);
                labelTextKey[6] = (char) (labelTextKey[2] ^ 5);
                labelTextKey[0] = (char) (labelTextKey[6] ^ 0xb);
                labelTextKey[7] = (char) (labelTextKey[2] ^ 0x1c);
                labelTextKey[3] = (char) (labelTextKey[2] ^ 3);
                labelTextKey[4] = (char) (labelTextKey[7] ^ 7);
                labelTextKey[8] = (char) (labelTextKey[2] ^ 0x1f);
                labelTextKey[5] = (char) (labelTextKey[8] ^ 0x27);
                labelTextKey[1] = (char) (labelTextKey[4] ^ 0x12);
                this.labelText = JSON.parseObject(paramsJson).getString(new String(labelTextKey).intern());
                char[] torchKey = new char[13];
                torchKey[9] = (char) (0x4cce ^ 0x4ca7);
                torchKey[3] = (char) (torchKey[9] ^ 0x2f);
                torchKey[2] = (char) (torchKey[3] ^ 0x35);
                torchKey[1] = (char) (torchKey[3] ^ 0x27);
                torchKey[4] = (char) (torchKey[9] ^ 5);
                torchKey[5] = (char) (torchKey[4] ^ 0xd);
                torchKey[7] = (char) (torchKey[3] ^ 0x2e);
                torchKey[8] = (char) (torchKey[9] ^ 0x25);
                torchKey[6] = (char) (torchKey[3] ^ 0x35);
                torchKey[12] = (char) (torchKey[3] ^ 0x32);
                torchKey[0] = (char) (torchKey[7] ^ 0);
                torchKey[11] = (char) (torchKey[4] ^ 4);
                torchKey[10] = (char) (torchKey[11] ^ 0xf);
                this.torchText = JSON.parseObject(paramsJson).getString(new String(torchKey).intern());
                char[] albumKey = new char[13];
                albumKey[6] = (char) (0xffff836c ^ 0xffff8318);
                albumKey[4] = (char) (albumKey[6] ^ 0x1c);
                albumKey[10] = (char) (albumKey[6] ^ 0x16);
                albumKey[8] = (char) (albumKey[10] ^ 0x23);
                albumKey[3] = (char) (albumKey[10] ^ 0x32);
                albumKey[9] = (char) (albumKey[3] ^ 0x3c);
                albumKey[2] = (char) (albumKey[8] ^ 0x32);
                albumKey[12] = (char) (albumKey[3] ^ 0x3d);
                albumKey[1] = (char) (albumKey[3] ^ 0x31);
                albumKey[0] = (char) (albumKey[10] ^ 0xa);
                albumKey[11] = (char) (albumKey[6] ^ 1);
                albumKey[7] = (char) (albumKey[11] ^ 0x1a);
                albumKey[5] = (char) (albumKey[0] ^ 7);
                this.albumText = JSON.parseObject(paramsJson).getString(new String(albumKey).intern());
                char[] bottomLabelKey = new char[10];
                bottomLabelKey[2] = (char) (0xfffffc6a ^ 0xfffffc1e);
                bottomLabelKey[9] = (char) (bottomLabelKey[2] ^ 0);
                bottomLabelKey[6] = (char) (bottomLabelKey[9] ^ 0x20);
                bottomLabelKey[1] = (char) (bottomLabelKey[2] ^ 0x17);
                bottomLabelKey[7] = (char) (bottomLabelKey[2] ^ 0x11);
                bottomLabelKey[5] = (char) (bottomLabelKey[9] ^ 0x1a);
                bottomLabelKey[4] = (char) (bottomLabelKey[1] ^ 0xc);
                bottomLabelKey[8] = (char) (bottomLabelKey[4] ^ 0x17);
                bottomLabelKey[0] = (char) (bottomLabelKey[1] ^ 2);
                bottomLabelKey[3] = (char) (bottomLabelKey[4] ^ 6);
                this.bottomLabel = JSON.parseObject(paramsJson).getString(new String(bottomLabelKey).intern());
                char[] refNoKey = new char[9];
                refNoKey[4] = (char) (0x1753 ^ 0x173c);
                refNoKey[3] = (char) (refNoKey[4] ^ 6);
                refNoKey[5] = (char) (refNoKey[4] ^ 1);
                refNoKey[0] = (char) (refNoKey[3] ^ 8);
                refNoKey[2] = (char) (refNoKey[4] ^ 0x1b);
                refNoKey[7] = (char) (refNoKey[4] ^ 0x1d);
                refNoKey[1] = (char) (refNoKey[3] ^ 0xa);
                refNoKey[8] = (char) (refNoKey[1] ^ 0xf);
                refNoKey[6] = (char) (refNoKey[4] ^ 0x3a);
                // refNo and bottomLabel together decide whether the ref-no row is shown, and refNo
                // is the value posted when that row is tapped.
                this.refNo = JSON.parseObject(paramsJson).getString(new String(refNoKey).intern());
                char[] patternKey = new char[10];
                patternKey[3] = (char) (0x31b6 ^ 0x31d5);
                patternKey[2] = (char) (patternKey[3] ^ 6);
                patternKey[6] = (char) (patternKey[3] ^ 6);
                patternKey[0] = (char) (patternKey[2] ^ 6);
                patternKey[7] = (char) (patternKey[6] ^ 2);
                patternKey[5] = (char) (patternKey[6] ^ 0x37);
                patternKey[4] = (char) (patternKey[3] ^ 8);
                patternKey[8] = (char) (patternKey[5] ^ 0x37);
                patternKey[9] = (char) (patternKey[7] ^ 0x1f);
                patternKey[1] = (char) (patternKey[6] ^ 0xd);
                // Stored as text and compiled in submitCode each time a code is checked.
                this.pattern = JSON.parseObject(paramsJson).getString(new String(patternKey).intern());
                char[] errorMessageKey = new char[13];
                errorMessageKey[10] = (char) (0x1e43 ^ 0x1e0e);
                errorMessageKey[8] = (char) (errorMessageKey[10] ^ 0x22);
                errorMessageKey[12] = (char) (errorMessageKey[10] ^ 0x2a);
                errorMessageKey[0] = (char) (errorMessageKey[8] ^ 0xc);
                errorMessageKey[6] = (char) (errorMessageKey[8] ^ 0x1d);
                errorMessageKey[7] = (char) (errorMessageKey[8] ^ 0x1d);
                errorMessageKey[4] = (char) (errorMessageKey[12] ^ 0xc);
                errorMessageKey[3] = (char) (errorMessageKey[12] ^ 4);
                errorMessageKey[11] = (char) (errorMessageKey[8] ^ 0x1c);
                errorMessageKey[2] = (char) (errorMessageKey[10] ^ 0x28);
                errorMessageKey[5] = (char) (errorMessageKey[8] ^ 0x2a);
                errorMessageKey[1] = (char) (errorMessageKey[11] ^ 0x1b);
                errorMessageKey[9] = (char) (errorMessageKey[1] ^ 0x1a);
                this.errorMessage = JSON.parseObject(paramsJson).getString(new String(errorMessageKey).intern());
            }
        }

        // The row appears only when both values are non-empty; for example, a bottomLabel with an
        // empty refNo still hides it.
        if(TextUtils.isEmpty(bottomLabel) || TextUtils.isEmpty(refNo)) {
            refNoLayout.setVisibility(View.GONE);
        }
        else {
            refNoLayout.setVisibility(View.VISIBLE);
            bottomTextView.setText(bottomLabel);
            // A tap shows the loading dialog, which also pauses scanning, and then posts refNo
            // under an event name built the same way as the keys.
            refNoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLoading();
                    char[] eventChars = new char[21];
                    eventChars[19] = (char) (0x5a5c ^ 0x5a36);
                    eventChars[1] = (char) (eventChars[19] ^ 0xf);
                    eventChars[0] = (char) (eventChars[1] ^ 0xe);
                    eventChars[8] = (char) (eventChars[0] ^ 0x34);
                    eventChars[9] = (char) (eventChars[19] ^ 0x1b);
                    eventChars[17] = (char) (eventChars[9] ^ 0x1f);
                    eventChars[2] = (char) (eventChars[1] ^ 0x1c);
                    eventChars[13] = (char) (eventChars[2] ^ 0x1a);
                    eventChars[4] = (char) (eventChars[9] ^ 0x12);
                    eventChars[6] = (char) (eventChars[0] ^ 7);
                    eventChars[3] = (char) (eventChars[1] ^ 0x3a);
                    eventChars[10] = (char) (eventChars[8] ^ 0x2d);
                    eventChars[16] = (char) (eventChars[19] ^ 5);
                    eventChars[12] = (char) (eventChars[1] ^ 4);
                    eventChars[11] = (char) (eventChars[0] ^ 0x34);
                    eventChars[15] = (char) (eventChars[0] ^ 2);
                    eventChars[14] = (char) (eventChars[13] ^ 0x17);
                    eventChars[18] = (char) (eventChars[6] ^ 0x33);
                    eventChars[20] = (char) (eventChars[1] ^ 0x16);
                    eventChars[7] = (char) (eventChars[17] ^ 2);
                    eventChars[5] = (char) (eventChars[14] ^ 0x15);
                    EventBus.getInstance().post(new EventMessage(new String(eventChars).intern(), refNo));
                }
            });
        }

        // An empty or missing title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
    }

    @Override
    public void initData() {
        // The back icon leaves directly through goBack, without the exit dialog that
        // isLeftMenuEnabled shows.
        this.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Either scanView or its ViewfinderView may be null; then no labels or buttons are set,
        // but the background is still refreshed below.
        viewfinderView = scanView != null ? scanView.getViewfinderView() : null;
        if(viewfinderView!=null){
            // The label text is always written, as an empty string when absent, while the title
            // and top title are only written when non-empty.
            viewfinderView.setLabelText(!TextUtils.isEmpty(labelText) ? labelText : "");
            if(!TextUtils.isEmpty(labelTitle)){
                viewfinderView.setLabelTitle(labelTitle);
            }
            if(!TextUtils.isEmpty(topTitle)){
                viewfinderView.setLabelTopTitle(topTitle);
            }
            // A one-character flag built by XOR; a torch or album value enables its button only
            // when it equals this flag exactly.
            String enabledFlag = new String(new char[] {(char) (0xffffb5cc ^ 0xffffb595)}).intern();
            if(!TextUtils.isEmpty(torchText) && enabledFlag.equals(torchText)) {
                viewfinderView.setTorchId(R.mipmap.fps_torch);
                viewfinderView.setOnTorchClickListener(this);
            }
            if(!TextUtils.isEmpty(albumText) && enabledFlag.equals(albumText)){
                viewfinderView.setAlbumId(R.mipmap.fps_album);
                viewfinderView.setOnAlbumClickListener(this);
            }
        }

        // Runs on every resume, so the surface color follows a permission granted or revoked in
        // settings while the fragment was paused.
        refreshBackground();
    }

    /**
     * Creates the camera fragment and registers this fragment as its ScanCallback, so results
     * arrive at onScanSuccess, onScanFailed and onScanDisabled.
     */
    private void initScanner() {
        this.scanView = new CameraFragment();
        this.scanView.setScanCallback(this);

        char[] serviceChars = new char[8];
        serviceChars[4] = (char) (0xffffe6c1 ^ 0xffffe6a0);
        serviceChars[0] = (char) (serviceChars[4] ^ 0x17);
        serviceChars[3] = (char) (serviceChars[0] ^ 4);
        serviceChars[7] = (char) (serviceChars[3] ^ 0);
        serviceChars[6] = (char) (serviceChars[7] ^ 0x1d);
        serviceChars[2] = (char) (serviceChars[6] ^ 0xd);
        serviceChars[1] = (char) (serviceChars[0] ^ 0x1f);
        serviceChars[5] = (char) (serviceChars[7] ^ 6);
        // The system service name is assembled by XOR like the keys; the returned object is cast
        // straight to Vibrator.
        this.vibrator = (Vibrator) this.getMainActivity().getSystemService(new String(serviceChars).intern());

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        int containerId = R.id.flScan;
        transaction.add(containerId, this.scanView);
        // commit() schedules the add rather than running it at once.
        transaction.commit();
        // Hands the camera fragment this fragment's toolbar, which is one more reason
        // initContentView must run first.
        this.scanView.setupToolbar(null, this.toolbarLayout);
    }

    @Override
    public void initContentView(View root, Bundle savedInstanceState) {
        this.toolbarLayout = root.findViewById(R.id.layoutToolbar);
        this.titleView = root.findViewById(R.id.tvTitle);
        this.backView = root.findViewById(R.id.ivBack);
        this.refNoLayout = root.findViewById(R.id.rlRefNoPage);
        this.bottomTextView = root.findViewById(R.id.tvBottom);
        this.loadingDialog = new LoadingDialog(this.getContext());
    }

    /**
     * Each query shows the exit dialog and then reports the left menu as handled.
     */
    @Override
    public boolean isLeftMenuEnabled() {
        showExitDialog();
        return true;
    }

    /**
     * Navigates back through the main activity with true.
     */
    public void goBack() {
        this.getMainActivity().navigateBack(true);
    }

    /**
     * Dismisses the dialog only while it is showing, then re-enables scanning without posting the
     * delayed preview restart.
     */
    public void hideLoading() {
        Dialog loading = this.loadingDialog;
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        setScanState(true, false);
    }

    /**
     * A granted camera permission makes the surface transparent so the preview shows through;
     * otherwise the surface is painted black.
     */
    private void refreshBackground() {
        if(scanView!=null && scanView.getSurfaceView()!=null) {
            if (PermissionUtils.isPermissionGranted(this.getContext(), Permissions.CAMERA.getPermission())) {
                scanView.getSurfaceView().setBackgroundColor(ContextCompat.getColor(this.getContext(),R.color.transparent));
            } else {
                scanView.getSurfaceView().setBackgroundColor(ContextCompat.getColor(this.getContext(),R.color.black));
            }
        }
    }

    // 由种子值生成选图 Intent 的 action 字符
    private char[] buildActionChars(int seed) {
        // chars[4] comes from the seed, and every other character is derived from characters set
        // before it, so a single seed fixes the whole 26-character string.
        char[] chars = new char[26];
        // The cast to char keeps only the low 16 bits of the XOR result, so only those bits of the
        // seed affect the output.
        chars[4] = (char) (0x72f ^ seed);
        chars[16] = (char) (chars[4] ^ 0xc);
        chars[20] = (char) (chars[16] ^ 0xd);
        chars[10] = (char) (chars[20] ^ 0x1a);
        chars[2] = (char) (chars[20] ^ 0xa);
        chars[23] = (char) (chars[4] ^ 0x26);
        chars[18] = (char) (chars[23] ^ 0x20);
        chars[19] = (char) (chars[4] ^ 0);
        chars[22] = (char) (chars[16] ^ 0x33);
        chars[24] = (char) (chars[19] ^ 0x2c);
        chars[12] = (char) (chars[18] ^ 7);
        chars[1] = (char) (chars[4] ^ 1);
        chars[5] = (char) (chars[10] ^ 0x1d);
        chars[11] = (char) (chars[20] ^ 0xb);
        chars[6] = (char) (chars[10] ^ 0x10);
        chars[14] = (char) (chars[1] ^ 0x40);
        chars[13] = (char) (chars[20] ^ 0x1a);
        chars[0] = (char) (chars[5] ^ 8);
        chars[7] = (char) (chars[19] ^ 0x41);
        chars[3] = (char) (chars[18] ^ 0x1b);
        chars[21] = (char) (chars[12] ^ 0x40);
        chars[15] = (char) (chars[11] ^ 4);
        chars[17] = (char) (chars[23] ^ 0x3d);
        chars[9] = (char) (chars[17] ^ 0x1a);
        chars[8] = (char) (chars[18] ^ 0);
        chars[25] = (char) (chars[5] ^ 0x22);
        return chars;
    }

    /**
     * Starts the system image picker when read access to storage is granted; otherwise it requests
     * that permission, and the callbacks call this method again.
     */
    private void pickImage() {
        if(PermissionUtils.isPermissionGranted(getContext(), Permissions.READ_EXTERNAL_STORAGE.getPermission())){
            // The flag stays false while the picker is open and is set back to true only in
            // onActivityResult for request code 6.
            AppConstants.IS_NOTIFICATION_ENABLED = false;
            Intent intent = new Intent();

            // The action string comes from buildActionChars and the MIME type from the XOR-built
            // characters below.
            char[] actionChars = buildActionChars(1525991352 - -584728489 - 33);
            intent.setAction(new String(actionChars).intern());
            char[] typeChars = new char[7];
            typeChars[3] = (char) (0xffff8fa7 ^ 0xffff8fc0);
            typeChars[4] = (char) (typeChars[3] ^ 2);
            typeChars[5] = (char) (typeChars[3] ^ 0x48);
            typeChars[6] = (char) (typeChars[3] ^ 0x4d);
            typeChars[1] = (char) (typeChars[4] ^ 8);
            typeChars[0] = (char) (typeChars[4] ^ 0xc);
            typeChars[2] = (char) (typeChars[3] ^ 6);
            intent.setType(new String(typeChars).intern());
            // Request code 6 sends the picker result to the decode branch of onActivityResult.
            startActivityForResult(intent, 6);
        }else{
            // Code 4102 is handled in onPermissionsGranted, onPermissionsDenied and
            // onActivityResult. Each calls pickImage again once the storage permission is granted.
            PermissionHelper.requestPermission(this, Permissions.READ_EXTERNAL_STORAGE, 4102,this);
        }
    }

    /**
     * Called when the camera fragment disables scanning; the flash is switched off.
     */
    @Override
    public void onScanDisabled() {
        QRCodeEncoder.setFlashEnabled(this.getContext(), false);
    }

    /**
     * Receives live scan results and, because decodeImage is also given this fragment, results
     * decoded from picked images. The code is logged at error level after a prefix assembled by
     * XOR, then submitted.
     */
    @Override
    public void onScanSuccess(Bitmap bitmap, String result) {
        char[] logChars = new char[19];
        logChars[8] = (char) (0x4b4b ^ 0x4b2e);
        logChars[10] = (char) (logChars[8] ^ 0x10);
        logChars[18] = (char) (logChars[8] ^ 0x48);
        logChars[7] = (char) (logChars[8] ^ 0x1f);
        logChars[2] = (char) (logChars[10] ^ 0x34);
        logChars[9] = (char) (logChars[8] ^ 0x36);
        logChars[17] = (char) (logChars[7] ^ 0x57);
        logChars[14] = (char) (logChars[8] ^ 0x16);
        logChars[13] = (char) (logChars[7] ^ 0x1f);
        logChars[15] = (char) (logChars[17] ^ 0x5e);
        logChars[5] = (char) (logChars[2] ^ 0x2d);
        logChars[0] = (char) (logChars[13] ^ 0xa);
        logChars[11] = (char) (logChars[5] ^ 0xf);
        logChars[6] = (char) (logChars[5] ^ 0x15);
        logChars[16] = (char) (logChars[0] ^ 0x55);
        logChars[4] = (char) (logChars[0] ^ 0xe);
        logChars[12] = (char) (logChars[9] ^ 0x30);
        logChars[1] = (char) (logChars[6] ^ 0x17);
        logChars[3] = (char) (logChars[11] ^ 0xd);
        AppLog.error(LOG_TAG, new String(logChars).intern() + result);

        this.submitCode(result);
    }

    /**
     * Pauses scanning and shows a confirm dialog with the localized read-error text; confirming
     * dismisses it and resumes scanning with the delayed preview restart.
     */
    @Override
    public void onScanFailed() {
        setScanState(false, false);

        dialog = DialogUtils.createConfirmDialog(getContext(), LocaleUtils.getString(getContext(), R.string.fps_readerror_tip),
                LocaleUtils.getString(getContext(), R.string.common_affirm), new DialogUtils.ClickCallback() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                        setScanState(true, true);
                    }
                });

        dialog.show();
    }

    /**
     * Left empty: the back icon and the ref-no row use their own anonymous listeners.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Every scanned or decoded code ends here. Scanning is paused first, so no further result
     * arrives while the code is checked or posted.
     */
    private void submitCode(String code) {
        this.setScanState(false, false);

        // Vibrator.vibrate reads the array as an off-then-on pattern: wait 50 ms, vibrate for 100
        // ms; a repeat index of -1 plays it once.
        long[] pattern = {50L, 100L};
        this.vibrator.vibrate(pattern, -1);

        char[] eventChars = new char[23];
        eventChars[11] = (char) (0xffffb0f1 ^ 0xffffb09a);
        eventChars[17] = (char) (eventChars[11] ^ 0xe);
        eventChars[16] = (char) (eventChars[17] ^ 6);
        eventChars[18] = (char) (eventChars[11] ^ 0x18);
        eventChars[7] = (char) (eventChars[16] ^ 0);
        eventChars[5] = (char) (eventChars[11] ^ 0x19);
        eventChars[9] = (char) (eventChars[7] ^ 6);
        eventChars[8] = (char) (eventChars[11] ^ 3);
        eventChars[19] = (char) (eventChars[11] ^ 0x18);
        eventChars[4] = (char) (eventChars[17] ^ 0x14);
        eventChars[6] = (char) (eventChars[17] ^ 0x3a);
        eventChars[12] = (char) (eventChars[11] ^ 0x34);
        eventChars[20] = (char) (eventChars[18] ^ 0x2c);
        eventChars[22] = (char) (eventChars[19] ^ 0);
        eventChars[3] = (char) (eventChars[20] ^ 0);
        eventChars[0] = (char) (eventChars[6] ^ 0x34);
        eventChars[21] = (char) (eventChars[22] ^ 0x19);
        eventChars[10] = (char) (eventChars[17] ^ 6);
        eventChars[13] = (char) (eventChars[5] ^ 1);
        eventChars[2] = (char) (eventChars[7] ^ 0x1a);
        eventChars[15] = (char) (eventChars[13] ^ 0x10);
        eventChars[14] = (char) (eventChars[7] ^ 0x16);
        eventChars[1] = (char) (eventChars[5] ^ 0x17);
        String eventName = new String(eventChars).intern();

        // With no pattern, every code is posted; showLoading keeps scanning paused until
        // hideLoading is called.
        if(TextUtils.isEmpty(this.pattern)){
            this.showLoading();
            EventBus.getInstance().post(new EventMessage(eventName, code));
        }else{
            // matches() requires the whole code to fit the pattern; for example, "\d{6}" accepts
            // "123456" but rejects "123456X".
            Pattern regxpat = Pattern.compile(this.pattern);
            if(regxpat.matcher(code).matches()){
                this.showLoading();
                EventBus.getInstance().post(new EventMessage(eventName, code));
            }else{
                // On a mismatch, scanning stays paused until the user confirms; the dialog shows
                // errorMessage, which is null when the JSON lacked it.
                dialog = DialogUtils.createConfirmDialog(getContext(), this.errorMessage,
                        LocaleUtils.getString(getContext(), R.string.common_affirm), new DialogUtils.ClickCallback(){
                            @Override
                            public void onClick(){
                                dialog.dismiss();
                                setScanState(true, true);
                            }
                        });
                dialog.show();
            }
        }
    }

    /**
     * Central switch for scanning; it does nothing when scanView is null.
     */
    private void setScanState(boolean enabled, boolean isResume) {
        if(this.scanView == null) {
            return;
        }

        if(enabled) {
            //刷新画面
            this.scanView.setScanEnabled(true);

            // isResume also asks the camera fragment to restart its preview 500 ms later, and only
            // when the fragment has a Handler; without one, scanning is re-enabled but no restart
            // is posted.
            if(isResume){
                if(this.scanView.getHandler()!=null){
                    //延迟重启预览
                    Message message = Message.obtain();
                    message.what = R.id.restart_preview;
                    this.scanView.getHandler().sendMessageDelayed(message, 500L);
                }
            }
        }
        else {
            // Disabling never posts a message, so a pending delayed restart is left alone.
            this.scanView.setScanEnabled(false);
        }
    }

    /**
     * Shows the dialog if it exists and always pauses scanning, so a posted code is not followed
     * by further scans.
     */
    public void showLoading() {
        Dialog loading = this.loadingDialog;
        if (loading != null) {
            loading.show();
        }
        setScanState(false, false);
    }

    /**
     * Routes granted permissions by request code: the camera code refreshes the surface color and
     * 4102 retries pickImage.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms){
        super.onPermissionsGranted(requestCode, perms);
        switch (requestCode){
            case PermissionConstants.CAMERA:
                // A granted camera permission turns the surface transparent.
                refreshBackground();
                break;
            case 4102:
                pickImage();
                break;
        }
    }

    /**
     * A denied camera request leaves the surface black. For 4102 the permission is checked again,
     * and the picker opens only if it turns out to be granted.
     */
    @Override
    public void onPermissionsDenied(int requestCode,  List<String> perms){
        super.onPermissionsDenied(requestCode, perms);
        switch (requestCode){
            case PermissionConstants.CAMERA:
                refreshBackground();
                break;
            case 4102:
                if(PermissionUtils.isPermissionGranted(getContext(), Permissions.READ_EXTERNAL_STORAGE.getPermission())){
                    pickImage();
                }
                break;
        }
    }

    /**
     * The camera code updates the permanent denial record once the permission is granted, 4102
     * rechecks storage and retries the pick, and 6 handles the picker result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PermissionConstants.CAMERA:
                if (PermissionUtils.isPermissionGranted(getContext(), Permissions.CAMERA.getPermission())) {
                    PermissionUtils.updatePermanentDenial(this.getMainActivity(), Permissions.CAMERA.getPermission());
                }
                break;

            case 4102:
                if (PermissionUtils.isPermissionGranted(getContext(), Permissions.READ_EXTERNAL_STORAGE.getPermission())) {
                    pickImage();
                }
                break;

            case 6:
                // Restored for every picker result, including a cancelled one, undoing the change
                // made in pickImage.
                AppConstants.IS_NOTIFICATION_ENABLED = true;
                // A cancelled pick, or a result without a Uri, is
                // ignored and nothing is decoded.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    // The content Uri is turned into a file path by FileUtils, and the decoded
                    // result comes back through onScanSuccess or onScanFailed.
                    String imgPath = FileUtils.getRealPathFromUri(this.getContext(), data.getData());

                    QRCodeEncoder.decodeImage(imgPath, this);
                }
                break;
        }
    }

    /**
     * Dismisses any loading dialog and tells the main activity this fragment is no longer showing
     * before the base class tears it down.
     */
    @Override
    public void onDestroy(){
        this.hideLoading();
        this.getMainActivity().setFragmentShowing(false);
        super.onDestroy();
    }

    /**
     * The album button, added in onResume only when albumText equals the flag, leads to the same
     * permission-checked pickImage path.
     */
    @Override
    public void onAlbumClick(){
        pickImage();
    }

    /**
     * The torch button, added only when torchText equals the flag, toggles the torch through
     * QRCodeEncoder.
     */
    @Override
    public void onTorchClick() {
        QRCodeEncoder.toggleTorch(getContext());
    }
}
