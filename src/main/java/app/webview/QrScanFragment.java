/*
 * Runs a QR scan screen that hosts a CameraFragment child and takes its text either from the live
 * camera or from an album image. initView adds the child and asks for camera permission, and each
 * onResume wires the child's viewfinder torch and album buttons back to this fragment. Results
 * come back through the ScanCallback methods. They go to decodePicture, which validates the text
 * and either posts it on EventBus or shows an error dialog. Scanning is paused and resumed only
 * through setPreviewEnabled. Request codes 0x1003, 0x1006 and 6 link each permission or picker
 * request to its callback.
 */
package app.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.EmvQrCodeValidator;
import com.brilalix.com.utils.FileUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.utils.scan.camera.CameraFragment;
import com.brilalix.com.utils.qrcode.encoding.QRCodeEncoder;
import com.brilalix.com.utils.zxing.view.ViewfinderView;
import com.brilalix.com.widget.LoadingDialog;
import com.cyb.com.R;

import java.util.List;

/**
 * Scan screen that hosts a CameraFragment as a child, checks scanned or album-picked text with
 * EmvQrCodeValidator, and hands results to other screens through EventBus instead of returning
 * them directly.
 */
public class QrScanFragment extends BaseFragment implements QRCodeEncoder.ScanCallback, View.OnClickListener, ViewfinderView.OnTorchClickListener, ViewfinderView.OnAlbumClickListener {
    /**
     * Log tag used by onScanSuccess when it records each scan result.
     */
    private static final String TAG5 = QrScanFragment.class.getSimpleName();
    /**
     * The child scanner. It is set only in initCapture, so it stays null when initView ran while
     * hidden; onResume, setPreviewEnabled and updateCameraBackground check for that.
     */
    private CameraFragment capture;
    private FrameLayout recordLayout;
    private LinearLayout collectionLayout;
    /**
     * Taken again from the child on every onResume; decodePicture skips label updates while it is
     * null.
     */
    private ViewfinderView viewfinderView;
    /**
     * Created in initContentView; showProgress and dismissProgress check for null so that calls
     * made before then do nothing.
     */
    private LoadingDialog progressDialog;
    /**
     * Holds the latest confirm dialog so its own button callback can dismiss it; each new failure
     * replaces the previous reference.
     */
    private androidx.appcompat.app.AlertDialog errorDialog;
    private LinearLayout toolbarLayout;
    /**
     * Assigned only in initCapture and used by decodePicture for the feedback pulse.
     */
    private Vibrator vibrator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fpsqrcode;
    }

    @Override
    public void initContentView(View contentView, Bundle savedInstanceState) {
        // Kept so initCapture can pass it to the child's setupToolbar.
        toolbarLayout = contentView.findViewById(R.id.layoutToolbar);
        this.initViews(contentView);
        progressDialog = new LoadingDialog(getContext());
    }

    @Override
    public void initView() {
        // A hidden fragment skips all setup, leaving capture and the vibrator unset until another
        // initView runs while visible.
        if(!this.isHidden()){
            initCapture();
            if(!PermissionUtils.isPermissionGranted(this.getContext(), Permissions.CAMERA.getPermission())){
                // Request code 0x1003 is matched again in onPermissionsGranted,
                // onPermissionsDenied and onActivityResult.
                PermissionHelper.requestPermissionWithCallback(this, Permissions.CAMERA, 0x1003, this,null);
            }
        }
    }

    @Override
    public void initData() {
        // Both buttons share onClick, which tells them apart by view id.
        collectionLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
    }

    @Override
    public boolean isLeftMenuEnabled() {
        // Shows the exit dialog every time this is queried, then reports true.
        showExitDialog();
        return true;
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Turns scanning back on without the delayed restart message, because enableScan is false.
        setPreviewEnabled(true, false);
    }

    public void goBack() {
        getMainActivity().navigateBack(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // capture is null when the fragment was hidden during initView, and viewfinderView is then
        // left unset. viewfinderView is fetched again on each resume and then configured.
        viewfinderView = capture != null ? capture.getViewfinderView() : null;
        if (viewfinderView != null) {
            // The label shows the album prompt by default; decodePicture switches it to the
            // checking text and back.
            viewfinderView.setLabelText(getResources().getString(R.string.fps_album_label));
            viewfinderView.setLabelTitle(getResources().getString(R.string.fps_qrtitle));
            viewfinderView.setTorchId(R.mipmap.fps_torch);
            viewfinderView.setAlbumId(R.mipmap.fps_album);
            viewfinderView.setOnAlbumClickListener(this);
            viewfinderView.setOnTorchClickListener(this);
        }
        // Runs after the listeners are wired, so the preview background matches the current camera
        // permission on every resume.
        updateCameraBackground();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Only the camera request is handled here; any other code goes only to the base class.
        switch (requestCode) {
            case 0x1003:
                updateCameraBackground();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        switch (requestCode) {
            case 0x1003:
                updateCameraBackground();
                break;
            case 0x1006:
                // On denial of the storage request, the permission is checked again and the album
                // opens only if it turns out to be granted.
                if (PermissionUtils.isPermissionGranted(this.getContext(), Permissions.READ_EXTERNAL_STORAGE.getPermission())) {
                    pickImageFromAlbum();
                }
                break;
        }
    }

    private void initViews(View view) {
        AppCompatTextView tvTitle = view.findViewById(R.id.tvTitle);
        ImageView ivBack = view.findViewById(R.id.ivBack);
        collectionLayout = view.findViewById(R.id.llCollection);
        recordLayout = view.findViewById(R.id.flRecord);
        tvTitle.setText(R.string.fps_title);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow navigates back without the exit dialog that isLeftMenuEnabled
                // shows.
                goBack();
            }
        });
    }

    /**
     * Initialize the QRCode scanner
     */
    private void initCapture() {
        capture = new CameraFragment();
        // Live scan results and failures from the child come back to onScanSuccess and
        // onScanFailed.
        capture.setScanCallback(this);
        // The system service name is assembled at runtime. Each slot except slot 6 is the XOR of a
        // slot assigned on an earlier line, so the assignments must keep this order.
        char[] serviceName = new char[8];
        serviceName[6] = (char) (0xffffc351 ^ 0xffffc33e);
        serviceName[5] = (char) (serviceName[6] ^ 0x1b);
        serviceName[1] = (char) (serviceName[5] ^ 0x1d);
        serviceName[3] = (char) (serviceName[1] ^ 0x1b);
        serviceName[0] = (char) (serviceName[3] ^ 4);
        serviceName[2] = (char) (serviceName[0] ^ 0x14);
        serviceName[4] = (char) (serviceName[3] ^ 0x13);
        serviceName[7] = (char) (serviceName[6] ^ 0x1d);
        // The service is cast to Vibrator and kept for decodePicture.
        vibrator = (Vibrator) getMainActivity().getSystemService(new String(serviceName).intern());
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The child goes into the flScan container. commit schedules the transaction instead of
        // running it at once.
        transaction.add(R.id.flScan, capture);
        transaction.commit();
        capture.setupToolbar(null, toolbarLayout);
    }

    @Override
    public void onTorchClick() {
        // The torch is toggled through QRCodeEncoder with this fragment's context.
        QRCodeEncoder.toggleTorch(getContext());
    }

    @Override
    public void onAlbumClick() {
        // The album button follows the same permission check as every other album request.
        pickImageFromAlbum();
    }

    /**
     * Open the album to select QRCode
     */
    private void pickImageFromAlbum() {
        if (PermissionUtils.isPermissionGranted(this.getContext(), Permissions.READ_EXTERNAL_STORAGE.getPermission())) {
            // The global flag is cleared while the picker is open; onActivityResult sets it back
            // for request 6 whatever the result code.
            AppConstants.IS_NOTIFICATION_ENABLED = false;
            Intent intent = new Intent();
            // The action comes from buildChars. Subtraction binds tighter than ^, so the key is
            // (77 - 395078275) XOR the mask, computed with int wraparound.
            intent.setAction(new String(buildChars(77 - 395078275 ^ 0xe51bc719)).intern());
            // The MIME type is built like the service name: slot 5 comes from the constants, and
            // every other slot XORs a slot already set.
            char[] mimeType = new char[7];
            mimeType[5] = (char) (0xffffcff6 ^ 0xffffcfd9);
            mimeType[2] = (char) (mimeType[5] ^ 0x4e);
            mimeType[3] = (char) (mimeType[2] ^ 6);
            mimeType[0] = (char) (mimeType[2] ^ 8);
            mimeType[4] = (char) (mimeType[2] ^ 4);
            mimeType[1] = (char) (mimeType[4] ^ 8);
            mimeType[6] = (char) (mimeType[1] ^ 0x47);
            intent.setType(new String(mimeType).intern());
            // Request code 6 sends the picked image to the matching case in onActivityResult.
            this.startActivityForResult(intent, 6);
        } else {
            // Request code 0x1006 is answered in onPermissionsDenied and onActivityResult, which
            // retry the pick only if the permission is granted.
            PermissionHelper.requestPermission(this, Permissions.READ_EXTERNAL_STORAGE, 0x1006, this);
        }
    }

    /**
     * Builds the characters of an obfuscated string from the given key
     */
    private char[] buildChars(int key) {
        // Slot 14 is the only one that depends on key; every other slot XORs a slot set on an
        // earlier line, so reordering lines changes the result. The cast to char keeps 16 bits, so
        // only the low 16 bits of key affect the output.
        char[] chars = new char[26];
        chars[14] = (char) (0x52fd ^ key);
        chars[5] = (char) (chars[14] ^ 0x47);
        chars[21] = (char) (chars[5] ^ 0x47);
        chars[11] = (char) (chars[14] ^ 0x4b);
        chars[16] = (char) (chars[11] ^ 6);
        chars[8] = (char) (chars[14] ^ 0x47);
        chars[2] = (char) (chars[21] ^ 0x4a);
        chars[13] = (char) (chars[21] ^ 0x5a);
        chars[22] = (char) (chars[14] ^ 0x7e);
        chars[0] = (char) (chars[2] ^ 5);
        chars[3] = (char) (chars[5] ^ 0x1b);
        chars[9] = (char) (chars[0] ^ 0xf);
        chars[7] = (char) (chars[9] ^ 0x40);
        chars[10] = (char) (chars[8] ^ 0x1d);
        chars[25] = (char) (chars[14] ^ 0x65);
        chars[24] = (char) (chars[3] ^ 0x31);
        chars[12] = (char) (chars[9] ^ 0);
        chars[20] = (char) (chars[14] ^ 0x40);
        chars[1] = (char) (chars[13] ^ 0x1a);
        chars[15] = (char) (chars[24] ^ 0x22);
        chars[23] = (char) (chars[24] ^ 0xa);
        chars[19] = (char) (chars[11] ^ 0xa);
        chars[6] = (char) (chars[8] ^ 0xd);
        chars[17] = (char) (chars[16] ^ 0x17);
        chars[4] = (char) (chars[10] ^ 0x1b);
        chars[18] = (char) (chars[12] ^ 7);
        return chars;
    }

    /**
     * Checks a scan result and posts it when it is valid
     */
    private void decodePicture(String picturePath) {
        // Scanning is switched off before the check. Only dismissProgress or the error dialog's
        // button switch it back on.
        setPreviewEnabled(false, false);
        long[] pattern = {50, 100};
        // In this Android pattern the first value is a delay and the second an on time: wait 50
        // ms, vibrate 100 ms, and repeat index -1 means play once.
        vibrator.vibrate(pattern, -1);
        if (viewfinderView != null) {
            // The checking label stays up only while isValid runs on this thread; both branches
            // restore the album label.
            viewfinderView.setLabelText(getResources().getString(R.string.fps_checking));
        }
        // The argument is the scanned text that onScanSuccess passes in, not a file path.
        if (EmvQrCodeValidator.isValid(picturePath)) {
            if (viewfinderView != null) {
                viewfinderView.setLabelText(getResources().getString(R.string.fps_album_label));
            }
            // The loading dialog stays open and scanning stays off until some caller invokes
            // dismissProgress.
            showProgress();
            EventBus eventCenter = EventBus.getInstance();
            // The event key is assembled like the other runtime strings: slot 12 comes from the
            // constants and each later line XORs a slot set before it.
            char[] eventKey = new char[23];
            eventKey[12] = (char) (0x418c ^ 0x41e2);
            eventKey[11] = (char) (eventKey[12] ^ 0xf);
            eventKey[5] = (char) (eventKey[12] ^ 0xf);
            eventKey[7] = (char) (eventKey[5] ^ 0xd);
            eventKey[8] = (char) (eventKey[12] ^ 0x31);
            eventKey[0] = (char) (eventKey[11] ^ 0xa);
            eventKey[18] = (char) (eventKey[11] ^ 0xd);
            eventKey[20] = (char) (eventKey[8] ^ 0);
            eventKey[4] = (char) (eventKey[18] ^ 0xf);
            eventKey[17] = (char) (eventKey[4] ^ 0x16);
            eventKey[9] = (char) (eventKey[12] ^ 0x1d);
            eventKey[21] = (char) (eventKey[9] ^ 0x19);
            eventKey[1] = (char) (eventKey[5] ^ 4);
            eventKey[3] = (char) (eventKey[1] ^ 0x3a);
            eventKey[6] = (char) (eventKey[21] ^ 6);
            eventKey[22] = (char) (eventKey[12] ^ 0x1d);
            eventKey[16] = (char) (eventKey[21] ^ 0x19);
            eventKey[15] = (char) (eventKey[1] ^ 0);
            eventKey[13] = (char) (eventKey[6] ^ 0x33);
            eventKey[14] = (char) (eventKey[5] ^ 0x13);
            eventKey[10] = (char) (eventKey[4] ^ 0);
            eventKey[19] = (char) (eventKey[1] ^ 0x11);
            eventKey[2] = (char) (eventKey[4] ^ 0x1a);
            // The validated text is the payload, so listeners on this key get the raw scan result.
            eventCenter.post(new EventMessage(new String(eventKey).intern(), picturePath));
        } else {
            if (viewfinderView != null) {
                viewfinderView.setLabelText(getResources().getString(R.string.fps_album_label));
            }
            // The invalid-content dialog's button restarts the preview through the delayed restart
            // message in setPreviewEnabled.
            errorDialog = DialogUtils.createConfirmDialog(getContext(), LocaleUtils.getString(getContext(), R.string.fps_checkerror_tip), LocaleUtils.getString(getContext(), R.string.common_affirm), new DialogUtils.ClickCallback() {
                @Override
                public void onClick() {
                    errorDialog.dismiss();
                    setPreviewEnabled(true, true);
                }
            });
            errorDialog.show();
        }
    }

    @Override
    public void onScanFailed() {
        // Scanning is paused so that no new result arrives while the read-error dialog is showing.
        setPreviewEnabled(false, false);
        errorDialog = DialogUtils.createConfirmDialog(getContext(), LocaleUtils.getString(getContext(), R.string.fps_readerror_tip), LocaleUtils.getString(getContext(), R.string.common_affirm), new DialogUtils.ClickCallback() {
            @Override
            public void onClick() {
                errorDialog.dismiss();
                // Passing true for enableScan schedules the restart message 500 ms later, provided
                // the child has a handler.
                setPreviewEnabled(true, true);
            }
        });
        errorDialog.show();
    }

    @Override
    public void onScanSuccess(Bitmap bitmap, String result) {
        // The log prefix is assembled at runtime, starting from slot 4 and XOR-chaining every
        // other slot from slots already set.
        char[] logPrefix = new char[19];
        logPrefix[4] = (char) (0xffff9efc ^ 0xffff9e9d);
        logPrefix[3] = (char) (logPrefix[4] ^ 0xf);
        logPrefix[9] = (char) (logPrefix[3] ^ 0x3d);
        logPrefix[11] = (char) (logPrefix[3] ^ 0xd);
        logPrefix[0] = (char) (logPrefix[3] ^ 1);
        logPrefix[16] = (char) (logPrefix[3] ^ 0x54);
        logPrefix[15] = (char) (logPrefix[4] ^ 0x12);
        logPrefix[12] = (char) (logPrefix[16] ^ 0x59);
        logPrefix[1] = (char) (logPrefix[12] ^ 0xd);
        logPrefix[18] = (char) (logPrefix[12] ^ 0x4e);
        logPrefix[6] = (char) (logPrefix[16] ^ 0x43);
        logPrefix[17] = (char) (logPrefix[1] ^ 0x43);
        logPrefix[13] = (char) (logPrefix[3] ^ 0xb);
        logPrefix[8] = (char) (logPrefix[6] ^ 0x1c);
        logPrefix[7] = (char) (logPrefix[1] ^ 0x14);
        logPrefix[14] = (char) (logPrefix[12] ^ 0x10);
        logPrefix[5] = (char) (logPrefix[15] ^ 0x1f);
        logPrefix[10] = (char) (logPrefix[1] ^ 0x1b);
        logPrefix[2] = (char) (logPrefix[6] ^ 0x38);
        // Each result is logged at error level with the prefix, before validation runs.
        AppLog.error(TAG5, new String(logPrefix).intern() + result);
        decodePicture(result);
    }

    @Override
    public void onClick(View v) {
        // The loading dialog opens and scanning stops for every click, including ids that match
        // neither button.
        showProgress();
        int id = v.getId();
        String eventValue;
        if (id == R.id.flRecord) {
            // The record button's payload is 51 characters. Slot 16 is derived from two constants
            // and every other slot from earlier ones, so line order matters.
            char[] recordValue = new char[51];
            recordValue[16] = (char) (0x7d34 ^ 0x7d46);
            recordValue[49] = (char) (recordValue[16] ^ 0x55);
            recordValue[7] = (char) (recordValue[16] ^ 0x33);
            recordValue[39] = (char) (recordValue[16] ^ 0xb);
            recordValue[36] = (char) (recordValue[49] ^ 0x4a);
            recordValue[27] = (char) (recordValue[36] ^ 2);
            recordValue[48] = (char) (recordValue[39] ^ 0x1c);
            recordValue[26] = (char) (recordValue[27] ^ 0xc);
            recordValue[0] = (char) (recordValue[7] ^ 0x22);
            recordValue[37] = (char) (recordValue[27] ^ 0x24);
            recordValue[1] = (char) (recordValue[16] ^ 0x13);
            recordValue[33] = (char) (recordValue[36] ^ 0xb);
            recordValue[13] = (char) (recordValue[7] ^ 0x69);
            recordValue[31] = (char) (recordValue[16] ^ 0x5e);
            recordValue[17] = (char) (recordValue[36] ^ 0xc);
            recordValue[10] = (char) (recordValue[26] ^ 0xa);
            recordValue[21] = (char) (recordValue[31] ^ 0x49);
            recordValue[40] = (char) (recordValue[1] ^ 0x5c);
            recordValue[6] = (char) (recordValue[21] ^ 0xe);
            recordValue[11] = (char) (recordValue[0] ^ 0xc);
            recordValue[20] = (char) (recordValue[26] ^ 5);
            recordValue[3] = (char) (recordValue[20] ^ 0xa);
            recordValue[44] = (char) (recordValue[13] ^ 0x7a);
            recordValue[45] = (char) (recordValue[27] ^ 0x2c);
            recordValue[2] = (char) (recordValue[7] ^ 0x2d);
            recordValue[8] = (char) (recordValue[16] ^ 0x11);
            recordValue[46] = (char) (recordValue[7] ^ 0x2e);
            recordValue[30] = (char) (recordValue[48] ^ 0x42);
            recordValue[15] = (char) (recordValue[0] ^ 0x17);
            recordValue[29] = (char) (recordValue[48] ^ 1);
            recordValue[28] = (char) (recordValue[2] ^ 0x1e);
            recordValue[41] = (char) (recordValue[29] ^ 9);
            recordValue[9] = (char) (recordValue[46] ^ 0x1b);
            recordValue[38] = (char) (recordValue[28] ^ 0x17);
            recordValue[12] = (char) (recordValue[46] ^ 1);
            recordValue[23] = (char) (recordValue[49] ^ 8);
            recordValue[14] = (char) (recordValue[30] ^ 0);
            recordValue[24] = (char) (recordValue[41] ^ 0x1f);
            recordValue[34] = (char) (recordValue[16] ^ 0);
            recordValue[4] = (char) (recordValue[14] ^ 0x66);
            recordValue[43] = (char) (recordValue[11] ^ 0x3e);
            recordValue[47] = (char) (recordValue[45] ^ 0x27);
            recordValue[42] = (char) (recordValue[13] ^ 0x51);
            recordValue[50] = (char) (recordValue[0] ^ 0x4a);
            recordValue[5] = (char) (recordValue[48] ^ 7);
            recordValue[32] = (char) (recordValue[21] ^ 0x42);
            recordValue[35] = (char) (recordValue[40] ^ 0x52);
            recordValue[22] = (char) (recordValue[40] ^ 0x4f);
            recordValue[25] = (char) (recordValue[14] ^ 0x42);
            recordValue[19] = (char) (recordValue[37] ^ 0x38);
            recordValue[18] = (char) (recordValue[19] ^ 0x1d);
            eventValue = new String(recordValue).intern();
        } else if (id == R.id.llCollection) {
            // The collection button's payload is 32 characters, built the same way starting from
            // slot 4.
            char[] collectionValue = new char[32];
            collectionValue[4] = (char) (0xfffff435 ^ 0xfffff474);
            collectionValue[5] = (char) (collectionValue[4] ^ 0x23);
            collectionValue[22] = (char) (collectionValue[5] ^ 0xf);
            collectionValue[13] = (char) (collectionValue[4] ^ 0x69);
            collectionValue[31] = (char) (collectionValue[22] ^ 0x44);
            collectionValue[17] = (char) (collectionValue[31] ^ 0x4a);
            collectionValue[25] = (char) (collectionValue[22] ^ 0x3f);
            collectionValue[27] = (char) (collectionValue[5] ^ 0xd);
            collectionValue[11] = (char) (collectionValue[4] ^ 0x2e);
            collectionValue[28] = (char) (collectionValue[27] ^ 0xb);
            collectionValue[30] = (char) (collectionValue[22] ^ 0x4a);
            collectionValue[19] = (char) (collectionValue[30] ^ 0x43);
            collectionValue[2] = (char) (collectionValue[31] ^ 0x45);
            collectionValue[21] = (char) (collectionValue[22] ^ 0x42);
            collectionValue[1] = (char) (collectionValue[30] ^ 0x46);
            collectionValue[14] = (char) (collectionValue[27] ^ 0x48);
            collectionValue[10] = (char) (collectionValue[1] ^ 8);
            collectionValue[12] = (char) (collectionValue[13] ^ 0x46);
            collectionValue[15] = (char) (collectionValue[25] ^ 0x23);
            collectionValue[18] = (char) (collectionValue[28] ^ 0xb);
            collectionValue[24] = (char) (collectionValue[13] ^ 0x79);
            collectionValue[23] = (char) (collectionValue[2] ^ 0x15);
            collectionValue[26] = (char) (collectionValue[13] ^ 0x6b);
            collectionValue[7] = (char) (collectionValue[22] ^ 0x2c);
            collectionValue[9] = (char) (collectionValue[4] ^ 0x35);
            collectionValue[20] = (char) (collectionValue[7] ^ 0x24);
            collectionValue[8] = (char) (collectionValue[1] ^ 2);
            collectionValue[16] = (char) (collectionValue[17] ^ 0x11);
            collectionValue[3] = (char) (collectionValue[24] ^ 0x3d);
            collectionValue[0] = (char) (collectionValue[3] ^ 0xf);
            collectionValue[29] = (char) (collectionValue[18] ^ 0xa);
            collectionValue[6] = (char) (collectionValue[3] ^ 7);
            eventValue = new String(collectionValue).intern();
        } else {
            // Any other view id posts an empty value under the same key.
            eventValue = new String(new char[0]).intern();
        }
        EventBus eventCenter = EventBus.getInstance();
        // This 15-character key is built separately from decodePicture's 23-character key, so
        // button clicks and scan results post under different keys.
        char[] eventKey = new char[15];
        eventKey[10] = (char) (0x701c ^ 0x706c);
        eventKey[11] = (char) (eventKey[10] ^ 3);
        eventKey[13] = (char) (eventKey[11] ^ 0x19);
        eventKey[12] = (char) (eventKey[13] ^ 0x35);
        eventKey[3] = (char) (eventKey[12] ^ 0);
        eventKey[1] = (char) (eventKey[12] ^ 0x3a);
        eventKey[7] = (char) (eventKey[1] ^ 9);
        eventKey[14] = (char) (eventKey[13] ^ 0x19);
        eventKey[8] = (char) (eventKey[3] ^ 0);
        eventKey[0] = (char) (eventKey[14] ^ 0x18);
        eventKey[5] = (char) (eventKey[0] ^ 0xa);
        eventKey[4] = (char) (eventKey[1] ^ 6);
        eventKey[6] = (char) (eventKey[10] ^ 0x1c);
        eventKey[2] = (char) (eventKey[10] ^ 9);
        eventKey[9] = (char) (eventKey[12] ^ 0x39);
        // The event is posted after the progress dialog is shown, so listeners find scanning
        // already disabled.
        eventCenter.post(new EventMessage(new String(eventKey).intern(), eventValue));
    }

    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        // Scanning is only switched off here; no restart message is queued.
        setPreviewEnabled(false, false);
    }

    @Override
    public void onDestroy() {
        // The loading dialog is closed and the scanning flag restored before scan mode is cleared
        // and the base class tears down.
        dismissProgress();
        getMainActivity().setScanMode(false);
        super.onDestroy();
    }

    /**
     * Processing the result after the album picture selection
     *
     * @param requestCode the identify number
     * @param resultCode  the return value
     * @param data        The data carried
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0x1003:
                // When returning from request 0x1003 with the camera permission granted, the
                // activity's stored denial record for it is updated.
                if (PermissionUtils.isPermissionGranted(this.getContext(), Permissions.CAMERA.getPermission())) {
                    PermissionUtils.updatePermanentDenial(getMainActivity(), Permissions.CAMERA.getPermission());
                }
                break;
            case 0x1006:
                // The album pick is retried after request 0x1006 only if storage access is now
                // granted; otherwise nothing happens.
                if (PermissionUtils.isPermissionGranted(this.getContext(), Permissions.READ_EXTERNAL_STORAGE.getPermission())) {
                    pickImageFromAlbum();
                }
                break;
            case 6:
                AppConstants.IS_NOTIFICATION_ENABLED = true;
                // A cancelled pick, a null intent or a missing Uri ends here with no callback, and
                // scanning stays in whatever state it was.
                if (resultCode == getMainActivity().RESULT_OK && data != null && data.getData() != null) {
                    //decode
                    Uri imagData = data.getData();
                    // The content Uri is turned into a file path that decodeImage can read.
                    String picturePath = FileUtils.getRealPathFromUri(getContext(), imagData);
                    // This fragment is passed as the callback, so the decoded image goes through
                    // the same result methods as a live scan.
                    QRCodeEncoder.decodeImage(picturePath, this);
                }
                break;
        }
    }

    /**
     * Set camera scan
     *
     * @param enable     Enable
     * @param enableScan Enable scan
     */
    private void setPreviewEnabled(boolean enable, boolean enableScan) {
        // Without a child scanner every call is a no-op.
        if (capture == null) {
            return;
        }
        if (enable) {
            capture.setScanEnabled(true);
            // The restart is queued only when asked for and when the child already has a handler;
            // otherwise scanning is just re-enabled.
            if (enableScan && capture.getHandler() != null) {
                Message restartMessage = Message.obtain();
                restartMessage.what = R.id.restart_preview;
                // The message id restart_preview is sent with a 500 ms delay to the child's
                // handler.
                capture.getHandler().sendMessageDelayed(restartMessage, 500);
            }
        } else {
            capture.setScanEnabled(false);
        }
    }

    private void updateCameraBackground() {
        // The child may not have created its surface yet, so this can do nothing on an early
        // resume or permission callback.
        if (capture == null || capture.getSurfaceView() == null) {
            return;
        }

        if (PermissionUtils.isPermissionGranted(getContext(), Permissions.CAMERA.getPermission())) {
            // With camera permission the surface is transparent so the preview shows through;
            // without it the surface is painted black.
            capture.getSurfaceView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        } else {
            capture.getSurfaceView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
        }

    }
}
