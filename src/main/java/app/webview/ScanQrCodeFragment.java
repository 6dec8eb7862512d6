/*
 * Hosts a QR scanner screen: it checks or requests camera permission, then adds a camera child
 * fragment into the flScan container and takes decode results back through the ScanCallback
 * methods. A code can also come from an image picked through a file picker, which goes to
 * QRCodeEncoder.decodeImage with the same callback. A successful decode from either source ends in
 * sendScanResult, which vibrates, posts the text on the EventBus and navigates back.
 * initContentView must run before startScanner and initData, because those use the toolbar and
 * buttons it binds. The torch is switched off on pause, stop and destroy.
 */
package app.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;

import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.constants.PermissionConstants;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.FileUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.utils.qrcode.encoding.QRCodeEncoder;
import com.cyb.com.R;

import java.util.List;

/**
 * Implements both the scan callback and the click listener, so this one instance is handed to the
 * camera fragment, the image decoder, the permission helper and the flash and album buttons.
 */
public class ScanQrCodeFragment extends BaseFragment implements QRCodeEncoder.ScanCallback, View.OnClickListener {
    private AppCompatImageView flashButton;
    private AppCompatImageView albumButton;
    private static final String TAG = ScanQrCodeFragment.class.getSimpleName();
    protected LinearLayout toolbarLayout;
    private Vibrator vibrator;
    /**
     * Kept in a field so the dialog's own confirm callback can dismiss it; each scan failure
     * creates a new dialog and replaces this reference.
     */
    private AlertDialog failDialog;
    /**
     * Created anew by every call to startScanner, which can come from initView,
     * onPermissionsGranted or onActivityResult.
     */
    private com.brilalix.com.utils.scan.camera.CameraFragment cameraFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_qrcode;
    }

    @Override
    public void initView() {
        // Scanning is only started when the fragment is visible; a hidden fragment neither checks
        // nor requests the permission here.
        if (!isHidden()) {
            // Without the permission, a request is made and the grant or denial arrives later in
            // onPermissionsGranted, onPermissionsDenied or onActivityResult; the dialog callback
            // leaves the screen instead.
            if (!PermissionUtils.isPermissionGranted(getContext(), Permissions.CAMERA.getPermission())) {
                PermissionHelper.requestPermissionWithCallback(this,
                        Permissions.CAMERA,
                        PermissionConstants.CAMERA,
                        this,
                        new DialogUtils.ClickCallback() {
                            @Override
                            public void onClick() {
                                exitToPrevious();
                            }
                        });
            } else {
                startScanner();
            }
        }
    }

    @Override
    public void initData() {
        // The buttons are assigned in bindViews, so this only works after initContentView has run.
        flashButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
    }

    /**
     * Builds a new CameraFragment with this fragment as its callback, gets the system service used
     * for vibration and adds the camera fragment to the flScan container.
     */
    private void startScanner() {
        cameraFragment = new com.brilalix.com.utils.scan.camera.CameraFragment();
        cameraFragment.setScanCallback(this);
        // The system service name is assembled at runtime: chars[7] comes from a XOR of two
        // constants and every other slot is derived from an earlier slot by a further XOR.
        char[] chars = new char[8];
        chars[7] = (char) (0x15ae ^ 0x15dc);
        chars[5] = (char) (chars[7] ^ 6);
        chars[1] = (char) (chars[5] ^ 0x1d);
        chars[3] = (char) (chars[1] ^ 0x1b);
        chars[4] = (char) (chars[3] ^ 0x13);
        chars[2] = (char) (chars[3] ^ 0x10);
        chars[6] = (char) (chars[7] ^ 0x1d);
        chars[0] = (char) (chars[5] ^ 2);
        // sendScanResult calls vibrate on this field, and it is only assigned here, so the
        // vibration is skipped for a result that arrives before startScanner has run.
        vibrator = (Vibrator) getMainActivity().getSystemService(new String(chars).intern());
        // FragmentTransaction.commit schedules the add rather than running it at once, so the
        // child is attached later on the main thread.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.flScan, cameraFragment);
        transaction.commit();
        // Passes the toolbar bound in initContentView; a null here would mean startScanner ran
        // before the views were bound.
        cameraFragment.setupToolbar(null, toolbarLayout);
    }

    @Override
    public void initContentView(View view, Bundle savedInstanceState) {
        // Assigned here and read by startScanner, which hands it to the camera fragment.
        toolbarLayout = view.findViewById(R.id.layoutToolbar);
        toolbarLayout.setBackgroundColor(getResources().getColor(R.color.transparentWhite));
        bindViews(view);
    }

    private void bindViews(View view) {
        AppCompatTextView titleView = view.findViewById(R.id.tvTitle);
        flashButton = view.findViewById(R.id.ivFlash);
        albumButton = view.findViewById(R.id.ivAlbum);
        ImageView backButton = view.findViewById(R.id.ivBack);
        // The back button is made visible for this screen and leaves it the same way a cancelled
        // permission request does.
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitToPrevious();
            }
        });
    }

    @Override
    public boolean isLeftMenuEnabled() {
        showExitDialog();
        return true;
    }

    public void exitToPrevious() {
        // Delegates to the host activity; every exit path in this class, including a sent result,
        // goes through here.
        getMainActivity().navigateBack(true);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // A debug message is assembled by chained XORs from the constant in chars[18] and is
        // logged on every grant, whatever the request code.
        char[] chars = new char[19];
        chars[18] = (char) (0xffffefd1 ^ 0xffffefb5);
        chars[2] = (char) (chars[18] ^ 0x34);
        chars[12] = (char) (chars[18] ^ 0x17);
        chars[15] = (char) (chars[18] ^ 0xa);
        chars[13] = (char) (chars[12] ^ 0x37);
        chars[7] = (char) (chars[13] ^ 0x37);
        chars[3] = (char) (chars[13] ^ 0x21);
        chars[16] = (char) (chars[3] ^ 0xc);
        chars[17] = (char) (chars[16] ^ 0xc);
        chars[1] = (char) (chars[7] ^ 0x1d);
        chars[11] = (char) (chars[7] ^ 0x1d);
        chars[0] = (char) (chars[17] ^ 0xa);
        chars[8] = (char) (chars[16] ^ 0x1a);
        chars[4] = (char) (chars[13] ^ 0x36);
        chars[14] = (char) (chars[7] ^ 0x16);
        chars[5] = (char) (chars[16] ^ 4);
        chars[10] = (char) (chars[4] ^ 0x1d);
        chars[9] = (char) (chars[12] ^ 0x1a);
        chars[6] = (char) (chars[3] ^ 0xc);
        AppLog.debug(ScanQrCodeFragment.class.getSimpleName(), new String(chars).intern());
        // camera permission request
        if (requestCode == PermissionConstants.CAMERA) {
            startScanner();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Camera is checked first, so if both permissions are in the list, only the screen is left
        // and the file picker is not opened.
        if (perms.contains(Permissions.CAMERA.getPermission())) {
            exitToPrevious();
        } else if (perms.contains(Permissions.READ_EXTERNAL_STORAGE.getPermission())) {
            // Builds the argument for the file picker with the same XOR-chain technique, starting
            // from chars[4].
            char[] chars = new char[7];
            chars[4] = (char) (0xffffde42 ^ 0xffffde27);
            chars[1] = (char) (chars[4] ^ 8);
            chars[2] = (char) (chars[4] ^ 4);
            chars[0] = (char) (chars[4] ^ 0xc);
            chars[5] = (char) (chars[0] ^ 0x46);
            chars[3] = (char) (chars[1] ^ 0xa);
            chars[6] = (char) (chars[0] ^ 0x43);
            // When the storage permission is in the denied list and the camera permission is not,
            // the file picker is still opened.
            ActionHelper.getInstance().openFilePicker(this, new String(chars).intern());
        }

        // This debug message is built and logged on every denial, after whichever branch above
        // ran, including after exitToPrevious.
        char[] chars = new char[20];
        chars[17] = (char) (0x7cba ^ 0x7cce);
        chars[0] = (char) (chars[17] ^ 0x1b);
        chars[16] = (char) (chars[17] ^ 0x1a);
        chars[9] = (char) (chars[17] ^ 0x1d);
        chars[13] = (char) (chars[9] ^ 0x2e);
        chars[6] = (char) (chars[13] ^ 0x2e);
        chars[19] = (char) (chars[17] ^ 0x10);
        chars[7] = (char) (chars[9] ^ 0x1a);
        chars[14] = (char) (chars[0] ^ 0x1d);
        chars[3] = (char) (chars[14] ^ 0x17);
        chars[15] = (char) (chars[0] ^ 0xe);
        chars[8] = (char) (chars[19] ^ 0x17);
        chars[12] = (char) (chars[0] ^ 0x1c);
        chars[18] = (char) (chars[6] ^ 0xc);
        chars[4] = (char) (chars[18] ^ 0x17);
        chars[11] = (char) (chars[9] ^ 7);
        chars[10] = (char) (chars[13] ^ 0x28);
        chars[1] = (char) (chars[3] ^ 0xb);
        chars[2] = (char) (chars[14] ^ 0x22);
        chars[5] = (char) (chars[8] ^ 0x1e);
        AppLog.debug(ScanQrCodeFragment.class.getSimpleName(), new String(chars).intern());

    }


    @Override
    public void onScanFailed() {
        // Each failure shows its own confirm dialog with the localized failure prompt; its only
        // button dismisses it and scanning state is not changed.
        failDialog = DialogUtils.createConfirmDialog(getContext(),
                LocaleUtils.getString(getContext(), R.string.scan_qrcode_prompt_fail),
                LocaleUtils.getString(getContext(), R.string.common_affirm),
                new DialogUtils.ClickCallback() {
                    @Override
                    public void onClick() {
                        failDialog.dismiss();
                    }
                });
        failDialog.show();
    }

    @Override
    public void onScanSuccess(Bitmap bitmap, String qrString) {
        // A log prefix is assembled from XORed character codes; the scanned text is appended to it
        // and written at error level.
        char[] chars = new char[19];
        chars[2] = (char) (0xffffe8c0 ^ 0xffffe881);
        chars[3] = (char) (chars[2] ^ 0x2f);
        chars[8] = (char) (chars[2] ^ 0x24);
        chars[7] = (char) (chars[2] ^ 0x3b);
        chars[17] = (char) (chars[2] ^ 0x6c);
        chars[10] = (char) (chars[8] ^ 0x10);
        chars[5] = (char) (chars[10] ^ 0x19);
        chars[12] = (char) (chars[17] ^ 0x4e);
        chars[11] = (char) (chars[17] ^ 0x4e);
        chars[13] = (char) (chars[3] ^ 0xb);
        chars[1] = (char) (chars[5] ^ 2);
        chars[15] = (char) (chars[8] ^ 0x16);
        chars[18] = (char) (chars[7] ^ 0x57);
        chars[9] = (char) (chars[7] ^ 0x29);
        chars[6] = (char) (chars[2] ^ 0x38);
        chars[0] = (char) (chars[12] ^ 0xc);
        chars[16] = (char) (chars[18] ^ 0x17);
        chars[14] = (char) (chars[2] ^ 0x32);
        chars[4] = (char) (chars[11] ^ 2);
        AppLog.error(ScanQrCodeFragment.class.getSimpleName(), new String(chars).intern() + qrString);
        // Both camera scans and album images arrive here, so the same vibration, event and exit
        // happen for each source.
        sendScanResult(qrString);
    }

    private void sendScanResult(String result) {
        // With vibrate(long[], int) the first value is the delay and the second the on-time, so
        // this waits 50 ms and then vibrates for 100 ms; repeat index -1 plays the pattern once.
        long[] pattern = { 50L, 100L };
        if (vibrator != null) {
            vibrator.vibrate(pattern, -1);
        }
        // The 36-character event key is built by a XOR chain from chars[31]; subscribers on the
        // EventBus receive the scan result under this key.
        char[] chars = new char[36];
        chars[31] = (char) (0xffffced7 ^ 0xffffcea5);
        chars[33] = (char) (chars[31] ^ 0x1d);
        chars[21] = (char) (chars[33] ^ 0x1b);
        chars[13] = (char) (chars[33] ^ 3);
        chars[14] = (char) (chars[21] ^ 0x11);
        chars[23] = (char) (chars[14] ^ 0xc);
        chars[35] = (char) (chars[33] ^ 0xa);
        chars[30] = (char) (chars[35] ^ 0x14);
        chars[9] = (char) (chars[31] ^ 0x1a);
        chars[17] = (char) (chars[9] ^ 0xd);
        chars[3] = (char) (chars[30] ^ 0x2e);
        chars[7] = (char) (chars[21] ^ 0x18);
        chars[15] = (char) (chars[33] ^ 0x30);
        chars[22] = (char) (chars[30] ^ 0x2e);
        chars[4] = (char) (chars[33] ^ 0xc);
        chars[6] = (char) (chars[23] ^ 5);
        chars[2] = (char) (chars[13] ^ 0x15);
        chars[20] = (char) (chars[14] ^ 9);
        chars[32] = (char) (chars[3] ^ 0x3c);
        chars[28] = (char) (chars[3] ^ 0x3e);
        chars[0] = (char) (chars[22] ^ 0x34);
        chars[18] = (char) (chars[2] ^ 0xa);
        chars[10] = (char) (chars[23] ^ 8);
        chars[5] = (char) (chars[32] ^ 2);
        chars[29] = (char) (chars[28] ^ 0xf);
        chars[25] = (char) (chars[3] ^ 0);
        chars[26] = (char) (chars[17] ^ 0x16);
        chars[24] = (char) (chars[25] ^ 0x31);
        chars[27] = (char) (chars[26] ^ 0x10);
        chars[34] = (char) (chars[17] ^ 1);
        chars[16] = (char) (chars[28] ^ 0x13);
        chars[12] = (char) (chars[34] ^ 0);
        chars[1] = (char) (chars[31] ^ 0x17);
        chars[19] = (char) (chars[5] ^ 0x14);
        chars[11] = (char) (chars[19] ^ 0x1b);
        chars[8] = (char) (chars[24] ^ 0x31);
        // The result is posted before navigating back, so it is sent even if leaving the screen
        // tears this fragment down.
        EventBus.getInstance().post(new EventMessage(new String(chars).intern(), result));
        exitToPrevious();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4099: camera permission, 4102: storage permission, 4: image picked from the album
        if (requestCode == PermissionConstants.CAMERA) {
            // The grant is checked again rather than trusting resultCode, and the stored
            // permanent-denial state is updated before scanning starts.
            if (PermissionUtils.isPermissionGranted(getContext(), Permissions.CAMERA.getPermission())) {
                PermissionUtils.updatePermanentDenial(getMainActivity(), Permissions.CAMERA.getPermission());
                startScanner();
            }
        } else if (requestCode == 4102) {
            if (PermissionUtils.isPermissionGranted(getContext(), Permissions.READ_EXTERNAL_STORAGE.getPermission())) {
                char[] chars = new char[7];
                chars[0] = (char) (0xffff97ff ^ 0xffff9796);
                chars[3] = (char) (chars[0] ^ 0xe);
                chars[4] = (char) (chars[0] ^ 0xc);
                chars[1] = (char) (chars[0] ^ 4);
                chars[2] = (char) (chars[4] ^ 4);
                chars[5] = (char) (chars[2] ^ 0x4e);
                chars[6] = (char) (chars[1] ^ 0x47);
                ActionHelper.getInstance().openFilePicker(this, new String(chars).intern());
            }
        } else if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    // The Uri is turned into a file path before decoding, since decodeImage takes
                    // a path rather than a Uri.
                    String path = FileUtils.getPathFromUri(getContext(), uri);
                    // This fragment is passed as the callback, so a successful decode goes through
                    // onScanSuccess and then sendScanResult.
                    QRCodeEncoder.decodeImage(path, this);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Only the flash and album buttons reach this listener; the back button has its own
        // anonymous listener.
        switch (v.getId()) {
            case R.id.ivFlash:
                // Toggles the torch, so repeated taps switch it on and off.
                QRCodeEncoder.toggleTorch(getContext());
                break;
            case R.id.ivAlbum:
                char[] chars = new char[7];
                // The picker argument is rebuilt here from chars[6] by a XOR chain, before the
                // picker is opened.
                chars[6] = (char) (0x116e ^ 0x1144);
                chars[0] = (char) (chars[6] ^ 0x43);
                chars[5] = (char) (chars[0] ^ 0x46);
                chars[4] = (char) (chars[5] ^ 0x4a);
                chars[2] = (char) (chars[4] ^ 4);
                chars[1] = (char) (chars[4] ^ 8);
                chars[3] = (char) (chars[2] ^ 6);
                ActionHelper.getInstance().openFilePicker(this, new String(chars).intern());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Turns the torch off and then posts an event whose key is built by a XOR chain from
        // chars[4], with an empty string as payload.
        QRCodeEncoder.setFlashEnabled(getContext(), false);
        char[] chars = new char[14];
        chars[4] = (char) (0xffffcdb3 ^ 0xffffcdc1);
        chars[9] = (char) (chars[4] ^ 0x16);
        chars[7] = (char) (chars[9] ^ 0xb);
        chars[6] = (char) (chars[4] ^ 0x1e);
        chars[10] = (char) (chars[9] ^ 0x3b);
        chars[12] = (char) (chars[4] ^ 0x10);
        chars[0] = (char) (chars[7] ^ 4);
        chars[2] = (char) (chars[6] ^ 0x15);
        chars[13] = (char) (chars[6] ^ 7);
        chars[11] = (char) (chars[6] ^ 0xd);
        chars[3] = (char) (chars[2] ^ 0x26);
        chars[1] = (char) (chars[6] ^ 9);
        chars[8] = (char) (chars[11] ^ 0);
        chars[5] = (char) (chars[1] ^ 0);
        EventBus.getInstance().post(new EventMessage(new String(chars).intern(), ""));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The torch is switched off on every pause, and again on stop, so it does not stay on once
        // the screen leaves the foreground.
        QRCodeEncoder.setFlashEnabled(getContext(), false);
    }

    @Override
    public void onStop() {
        super.onStop();
        QRCodeEncoder.setFlashEnabled(getContext(), false);
    }
}
