/*
 * Runs a QR-code scan screen for one order: it hosts a child CameraFragment, receives its decode
 * callbacks and reports each outcome through the shared EventBus and AppEvent singletons.
 * initContentView must run first, because it looks up the views, builds the camera child and the
 * loading dialog, and reads orderNo from the arguments; initData and onResume rely on those
 * fields. A successful scan is turned into a JSON map that carries the decoded text and orderNo,
 * and a click on the back or reference-number view posts a fixed message under one shared key.
 * Showing the loading dialog always pauses scanning, and hiding it always resumes scanning, so the
 * two states move together.
 */
package app.webview;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.AppEvent;
import com.brilalix.com.constants.PermissionConstants;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.DialogUtils;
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

import java.util.HashMap;
import java.util.List;

public class QrCodeOrderFragment extends BaseFragment implements QRCodeEncoder.ScanCallback, View.OnClickListener, ViewfinderView.OnTorchClickListener {
    /**
     * Kept in a field so the anonymous confirm callback in onScanFailed can dismiss it; each scan
     * failure replaces it with a new dialog.
     */
    private androidx.appcompat.app.AlertDialog errorDialog;
    private ImageView icBack;
    private LoadingDialog loadingDialog;
    /**
     * Read from the fragment arguments in initContentView and sent in the map that onScanSuccess
     * serialises; it is null when no argument supplied it.
     */
    private String orderNo;
    /**
     * Created in initContentView; setScanning and updateCameraBackground guard against null, but
     * onResume reads it directly, so initContentView must have run before the first resume.
     */
    private CameraFragment scanFragment;
    private LinearLayout toolbarLayout;
    private RelativeLayout viewRefNoPage;
    private ViewfinderView viewfinder;

    /**
     * Registers this fragment as the scan callback before the camera fragment is added, so the
     * first decoded result already reaches onScanSuccess. toolbarLayout must already be looked up,
     * because it is handed to the camera fragment here.
     */
    private void initScanFragment() {
        CameraFragment cameraFragment = new CameraFragment();
        this.scanFragment = cameraFragment;
        cameraFragment.setScanCallback(this);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.flScan, this.scanFragment);
        transaction.commit();
        // commit() only schedules the transaction, so the child may not be attached yet when the
        // toolbar is handed over on this line.
        this.scanFragment.setupToolbar(null, this.toolbarLayout);
    }

    /**
     * Two flags select three outcomes: (false, any) disables decoding; (true, false) only
     * re-enables it, as hideLoading does; (true, true) re-enables it and also queues a preview
     * restart 500 ms later, as the error-dialog confirm does. The whole call is a no-op before the
     * camera child exists.
     */
    private void setScanning(boolean isScanning, boolean delay) {
        if (this.scanFragment == null) {
            return;
        }
        if (isScanning) {
            this.scanFragment.setScanEnabled(true);
            // Without the delay flag, or without a handler on the child, scanning is re-enabled
            // but the preview is not restarted.
            if (!delay || this.scanFragment.getHandler() == null) {
                return;
            }
            Message restartMessage = Message.obtain();
            // The handler of the camera child tells its messages apart by this what code, so
            // restart_preview must match the id it switches on.
            restartMessage.what = R.id.restart_preview;
            this.scanFragment.getHandler().sendMessageDelayed(restartMessage, 500L);
            return;
        }
        this.scanFragment.setScanEnabled(false);
    }

    /**
     * Makes the preview surface transparent when the camera permission is granted, so the live
     * image shows through, and black when it is not. It is re-evaluated on every resume and after
     * each camera permission result, so the surface follows the current permission state.
     */
    private void updateCameraBackground() {
        CameraFragment cameraFragment = this.scanFragment;
        if (cameraFragment == null || cameraFragment.getSurfaceView() == null) {
            return;
        }
        if (PermissionUtils.isPermissionGranted(getContext(), Permissions.CAMERA.getPermission())) {
            this.scanFragment.getSurfaceView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        } else {
            this.scanFragment.getSurfaceView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qrcode_order;
    }

    @Override
    public void initView() {
        if (!PermissionUtils.isPermissionGranted(getContext(), Permissions.CAMERA.getPermission())) {
            PermissionHelper.requestPermissionWithCallback(this, Permissions.CAMERA, PermissionConstants.CAMERA, this, null);
        }
    }

    @Override
    public void initData() {
        this.viewRefNoPage.setOnClickListener(this);
        this.icBack.setOnClickListener(this);
    }

    @Override
    public void initContentView(View view, Bundle savedInstanceState) {
        this.icBack = view.findViewById(R.id.ivBack);
        this.toolbarLayout = view.findViewById(R.id.layoutToolbar);
        this.viewRefNoPage = view.findViewById(R.id.rlRefNoPage);
        initScanFragment();
        this.loadingDialog = new LoadingDialog(getContext());
        Bundle arguments = getArguments();
        // orderNo stays null when the fragment has no arguments or the key is absent. onScanSuccess
        // then puts a null value into its map.
        if (arguments != null) {
            // the argument key is assembled from an encoded char array
            char[] keyChars = new char[5];
            keyChars[4] = (char) (0x7e2b ^ 0x7e45);
            keyChars[2] = (char) (keyChars[4] ^ 5);
            keyChars[1] = (char) (keyChars[2] ^ 4);
            keyChars[3] = (char) (keyChars[1] ^ 0xa);
            keyChars[0] = (char) (keyChars[3] ^ 0x11);
            this.orderNo = arguments.getString(new String(keyChars).intern());
        }
    }

    @Override
    public boolean isLeftMenuEnabled() {
        showExitDialog();
        return true;
    }

    /**
     * Dismisses the dialog only if it is showing, but always re-enables scanning without a preview
     * restart, even when no dialog was up.
     */
    public void hideLoading() {
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        setScanning(true, false);
    }

    /**
     * Scanning stays disabled while the dialog is shown; hideLoading is the method in this class
     * that turns it back on.
     */
    public void showLoading() {
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.show();
        }
        setScanning(false, false);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Only the camera request code matters here; results for other request codes are left to
        // the base class.
        if (requestCode == PermissionConstants.CAMERA) {
            updateCameraBackground();
        }
    }

    @Override
    public void playBeep() {
        QRCodeEncoder.playBeepSound(getContext());
    }

    @Override
    public void onScanFailed() {
        setScanning(false, false);
        // The message and button texts come from LocaleUtils with this fragment's context, not
        // from getResources as in onResume.
        androidx.appcompat.app.AlertDialog dialog = DialogUtils.createConfirmDialog(getContext(), LocaleUtils.getString(getContext(), R.string.qrcode_order_read_error), LocaleUtils.getString(getContext(), R.string.common_affirm), new DialogUtils.ClickCallback() {
            @Override
            public void onClick() {
                QrCodeOrderFragment.this.errorDialog.dismiss();
                QrCodeOrderFragment.this.setScanning(true, true);
            }
        });
        this.errorDialog = dialog;
        dialog.show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A denial also updates the background, which turns the preview surface black while the
        // camera is unavailable.
        if (requestCode == PermissionConstants.CAMERA) {
            updateCameraBackground();
        }
    }

    @Override
    public void onScanSuccess(Bitmap bitmap, String error) {
        showLoading();
        // keys and values are assembled from encoded char arrays
        HashMap hashMap = new HashMap();
        char[] resultKeyChars = new char[10];
        resultKeyChars[6] = (char) (0xffffe77d ^ 0xffffe70e);
        resultKeyChars[0] = (char) (resultKeyChars[6] ^ 0);
        resultKeyChars[7] = (char) (resultKeyChars[0] ^ 6);
        resultKeyChars[4] = (char) (resultKeyChars[7] ^ 0x27);
        resultKeyChars[8] = (char) (resultKeyChars[7] ^ 0x19);
        resultKeyChars[1] = (char) (resultKeyChars[6] ^ 0x10);
        resultKeyChars[2] = (char) (resultKeyChars[7] ^ 0x14);
        resultKeyChars[3] = (char) (resultKeyChars[4] ^ 0x3c);
        resultKeyChars[9] = (char) (resultKeyChars[1] ^ 0x17);
        resultKeyChars[5] = (char) (resultKeyChars[4] ^ 0x37);
        // The string parameter of the callback is stored unchanged under this key.
        hashMap.put(new String(resultKeyChars).intern(), error);
        char[] fixedKeyChars = new char[5];
        fixedKeyChars[2] = (char) (0x22c1 ^ 0x22a0);
        fixedKeyChars[0] = (char) (fixedKeyChars[2] ^ 0x12);
        fixedKeyChars[4] = (char) (fixedKeyChars[2] ^ 4);
        fixedKeyChars[1] = (char) (fixedKeyChars[4] ^ 0x11);
        fixedKeyChars[3] = (char) (fixedKeyChars[4] ^ 0x11);
        String fixedKey = new String(fixedKeyChars).intern();
        char[] fixedValueChars = new char[2];
        fixedValueChars[1] = (char) (0x3121 ^ 0x3111);
        fixedValueChars[0] = (char) (fixedValueChars[1] ^ 0);
        hashMap.put(fixedKey, new String(fixedValueChars).intern());
        String orderValue = this.orderNo;
        char[] orderKeyChars = new char[5];
        orderKeyChars[4] = (char) (0xffffb3ae ^ 0xffffb3c0);
        orderKeyChars[2] = (char) (orderKeyChars[4] ^ 5);
        orderKeyChars[3] = (char) (orderKeyChars[4] ^ 0xb);
        orderKeyChars[0] = (char) (orderKeyChars[2] ^ 0x1f);
        orderKeyChars[1] = (char) (orderKeyChars[4] ^ 1);
        // orderNo is copied into a local variable first; when no argument supplied it, the value
        // stored here is null.
        hashMap.put(new String(orderKeyChars).intern(), orderValue);
        char[] blankKeyChars = new char[12];
        blankKeyChars[1] = (char) (0xffff8aa4 ^ 0xffff8ad6);
        blankKeyChars[0] = (char) (blankKeyChars[1] ^ 0x17);
        blankKeyChars[10] = (char) (blankKeyChars[0] ^ 2);
        blankKeyChars[4] = (char) (blankKeyChars[10] ^ 0x15);
        blankKeyChars[5] = (char) (blankKeyChars[10] ^ 0x2a);
        blankKeyChars[6] = (char) (blankKeyChars[1] ^ 0x17);
        blankKeyChars[2] = (char) (blankKeyChars[0] ^ 0x17);
        blankKeyChars[9] = (char) (blankKeyChars[5] ^ 0x2c);
        blankKeyChars[3] = (char) (blankKeyChars[1] ^ 0x1d);
        blankKeyChars[8] = (char) (blankKeyChars[2] ^ 1);
        blankKeyChars[11] = (char) (blankKeyChars[2] ^ 0x17);
        blankKeyChars[7] = (char) (blankKeyChars[6] ^ 0x16);
        // The value under this key is an empty string built from a zero-length char array.
        hashMap.put(new String(blankKeyChars).intern(), new String(new char[0]).intern());
        char[] extraKeyChars = new char[4];
        extraKeyChars[0] = (char) (0xffffffc7 ^ 0xffffffb3);
        extraKeyChars[3] = (char) (extraKeyChars[0] ^ 0x11);
        extraKeyChars[1] = (char) (extraKeyChars[3] ^ 0x1c);
        extraKeyChars[2] = (char) (extraKeyChars[1] ^ 9);
        String extraKey = new String(extraKeyChars).intern();
        char[] extraValueChars = new char[3];
        extraValueChars[0] = (char) (0x1e78 ^ 0x1e3d);
        extraValueChars[2] = (char) (extraValueChars[0] ^ 0x17);
        extraValueChars[1] = (char) (extraValueChars[2] ^ 3);
        hashMap.put(extraKey, new String(extraValueChars).intern());
        // JSON.toJSON turns the map into a fastjson JSONObject, and toString renders that object
        // as JSON text for the message body.
        String json = JSON.toJSON(hashMap).toString();
        EventBus eventBus = EventBus.getInstance();
        char[] eventKeyChars = new char[33];
        eventKeyChars[11] = (char) (0xffff9804 ^ 0xffff986a);
        eventKeyChars[27] = (char) (eventKeyChars[11] ^ 0x1c);
        eventKeyChars[24] = (char) (eventKeyChars[27] ^ 0x3c);
        eventKeyChars[1] = (char) (eventKeyChars[27] ^ 0x17);
        eventKeyChars[16] = (char) (eventKeyChars[1] ^ 0x16);
        eventKeyChars[9] = (char) (eventKeyChars[24] ^ 0x26);
        eventKeyChars[26] = (char) (eventKeyChars[24] ^ 0x11);
        eventKeyChars[7] = (char) (eventKeyChars[9] ^ 4);
        eventKeyChars[32] = (char) (eventKeyChars[7] ^ 0x18);
        eventKeyChars[8] = (char) (eventKeyChars[27] ^ 0x2d);
        eventKeyChars[19] = (char) (eventKeyChars[32] ^ 0x1a);
        eventKeyChars[13] = (char) (eventKeyChars[24] ^ 0x22);
        eventKeyChars[0] = (char) (eventKeyChars[26] ^ 0x34);
        eventKeyChars[22] = (char) (eventKeyChars[8] ^ 0x3a);
        eventKeyChars[23] = (char) (eventKeyChars[24] ^ 0x28);
        eventKeyChars[25] = (char) (eventKeyChars[27] ^ 0x1d);
        eventKeyChars[4] = (char) (eventKeyChars[7] ^ 0xf);
        eventKeyChars[5] = (char) (eventKeyChars[25] ^ 0xe);
        eventKeyChars[3] = (char) (eventKeyChars[8] ^ 0);
        eventKeyChars[20] = (char) (eventKeyChars[11] ^ 0x31);
        eventKeyChars[31] = (char) (eventKeyChars[27] ^ 0x1e);
        eventKeyChars[6] = (char) (eventKeyChars[9] ^ 4);
        eventKeyChars[18] = (char) (eventKeyChars[25] ^ 0xe);
        eventKeyChars[14] = (char) (eventKeyChars[3] ^ 0x3a);
        eventKeyChars[30] = (char) (eventKeyChars[6] ^ 0x19);
        eventKeyChars[21] = (char) (eventKeyChars[25] ^ 0x1d);
        eventKeyChars[15] = (char) (eventKeyChars[23] ^ 0x39);
        eventKeyChars[2] = (char) (eventKeyChars[11] ^ 0x17);
        eventKeyChars[28] = (char) (eventKeyChars[22] ^ 0);
        eventKeyChars[17] = (char) (eventKeyChars[3] ^ 0x3c);
        eventKeyChars[10] = (char) (eventKeyChars[0] ^ 0xa);
        eventKeyChars[29] = (char) (eventKeyChars[24] ^ 0x3d);
        eventKeyChars[12] = (char) (eventKeyChars[8] ^ 0x3b);
        // The event name and the JSON text travel together in a single EventMessage; the AppEvent
        // type is set only after this post returns.
        eventBus.post(new EventMessage(new String(eventKeyChars).intern(), json));
        AppEvent appEvent = AppEvent.getInstance();
        char[] eventTypeChars = new char[29];
        eventTypeChars[9] = (char) (0x5586 ^ 0x55a6);
        eventTypeChars[7] = (char) (eventTypeChars[9] ^ 0x53);
        eventTypeChars[27] = (char) (eventTypeChars[9] ^ 0x53);
        eventTypeChars[23] = (char) (eventTypeChars[27] ^ 0x15);
        eventTypeChars[1] = (char) (eventTypeChars[9] ^ 0x48);
        eventTypeChars[28] = (char) (eventTypeChars[1] ^ 0);
        eventTypeChars[6] = (char) (eventTypeChars[28] ^ 9);
        eventTypeChars[8] = (char) (eventTypeChars[1] ^ 0x1c);
        eventTypeChars[13] = (char) (eventTypeChars[6] ^ 6);
        eventTypeChars[10] = (char) (eventTypeChars[27] ^ 0x15);
        eventTypeChars[3] = (char) (eventTypeChars[1] ^ 0x1f);
        eventTypeChars[19] = (char) (eventTypeChars[10] ^ 7);
        eventTypeChars[15] = (char) (eventTypeChars[27] ^ 0x16);
        eventTypeChars[24] = (char) (eventTypeChars[28] ^ 1);
        eventTypeChars[25] = (char) (eventTypeChars[7] ^ 0x1d);
        eventTypeChars[21] = (char) (eventTypeChars[27] ^ 0x17);
        eventTypeChars[14] = (char) (eventTypeChars[3] ^ 0x1a);
        eventTypeChars[5] = (char) (eventTypeChars[6] ^ 0xd);
        eventTypeChars[12] = (char) (eventTypeChars[13] ^ 6);
        eventTypeChars[18] = (char) (eventTypeChars[1] ^ 0x48);
        eventTypeChars[4] = (char) (eventTypeChars[7] ^ 0x53);
        eventTypeChars[0] = (char) (eventTypeChars[19] ^ 0x12);
        eventTypeChars[16] = (char) (eventTypeChars[3] ^ 0x19);
        eventTypeChars[11] = (char) (eventTypeChars[5] ^ 0x1e);
        eventTypeChars[20] = (char) (eventTypeChars[3] ^ 0x19);
        eventTypeChars[17] = (char) (eventTypeChars[13] ^ 0x13);
        eventTypeChars[22] = (char) (eventTypeChars[14] ^ 0x4d);
        eventTypeChars[2] = (char) (eventTypeChars[25] ^ 1);
        eventTypeChars[26] = (char) (eventTypeChars[19] ^ 8);
        appEvent.setType(new String(eventTypeChars).intern());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PermissionConstants.CAMERA && PermissionUtils.isPermissionGranted(getContext(), Permissions.CAMERA.getPermission())) {
            PermissionUtils.updatePermanentDenial(getMainActivity(), Permissions.CAMERA.getPermission());
        }
    }

    @Override
    public void onClick(View v) {
        String eventValue;
        EventBus eventBus;
        int id = v.getId();
        // event type and key are assembled from encoded char arrays
        char[] eventTypeChars = new char[29];
        eventTypeChars[16] = (char) (0x8e4 ^ 0x88a);
        eventTypeChars[1] = (char) (eventTypeChars[16] ^ 6);
        eventTypeChars[2] = (char) (eventTypeChars[16] ^ 1);
        eventTypeChars[27] = (char) (eventTypeChars[2] ^ 0x1c);
        eventTypeChars[17] = (char) (eventTypeChars[16] ^ 0x1a);
        eventTypeChars[28] = (char) (eventTypeChars[1] ^ 0);
        eventTypeChars[5] = (char) (eventTypeChars[2] ^ 3);
        eventTypeChars[10] = (char) (eventTypeChars[16] ^ 8);
        eventTypeChars[20] = (char) (eventTypeChars[1] ^ 6);
        eventTypeChars[9] = (char) (eventTypeChars[17] ^ 0x54);
        eventTypeChars[0] = (char) (eventTypeChars[28] ^ 0x1b);
        eventTypeChars[7] = (char) (eventTypeChars[16] ^ 0x1d);
        eventTypeChars[19] = (char) (eventTypeChars[0] ^ 0x12);
        eventTypeChars[8] = (char) (eventTypeChars[7] ^ 7);
        eventTypeChars[26] = (char) (eventTypeChars[16] ^ 7);
        eventTypeChars[3] = (char) (eventTypeChars[9] ^ 0x57);
        eventTypeChars[18] = (char) (eventTypeChars[28] ^ 0x48);
        eventTypeChars[24] = (char) (eventTypeChars[9] ^ 0x49);
        eventTypeChars[22] = (char) (eventTypeChars[3] ^ 0x57);
        eventTypeChars[15] = (char) (eventTypeChars[24] ^ 0xc);
        eventTypeChars[11] = (char) (eventTypeChars[22] ^ 0x52);
        eventTypeChars[25] = (char) (eventTypeChars[27] ^ 0x1d);
        eventTypeChars[23] = (char) (eventTypeChars[26] ^ 0xf);
        eventTypeChars[14] = (char) (eventTypeChars[9] ^ 0x4d);
        eventTypeChars[21] = (char) (eventTypeChars[2] ^ 0xb);
        eventTypeChars[12] = (char) (eventTypeChars[25] ^ 0xf);
        eventTypeChars[13] = (char) (eventTypeChars[24] ^ 0xe);
        eventTypeChars[6] = (char) (eventTypeChars[25] ^ 0xf);
        eventTypeChars[4] = (char) (eventTypeChars[22] ^ 0);
        String eventType = new String(eventTypeChars).intern();
        char[] eventKeyChars = new char[27];
        eventKeyChars[9] = (char) (0xffffe3c0 ^ 0xffffe3ac);
        eventKeyChars[15] = (char) (eventKeyChars[9] ^ 0xe);
        eventKeyChars[1] = (char) (eventKeyChars[15] ^ 7);
        eventKeyChars[11] = (char) (eventKeyChars[9] ^ 0xd);
        eventKeyChars[0] = (char) (eventKeyChars[11] ^ 0xa);
        eventKeyChars[13] = (char) (eventKeyChars[11] ^ 0x3e);
        eventKeyChars[3] = (char) (eventKeyChars[9] ^ 0x33);
        eventKeyChars[19] = (char) (eventKeyChars[11] ^ 0x12);
        eventKeyChars[8] = (char) (eventKeyChars[0] ^ 0x34);
        eventKeyChars[25] = (char) (eventKeyChars[13] ^ 0x3d);
        eventKeyChars[20] = (char) (eventKeyChars[9] ^ 0x33);
        eventKeyChars[14] = (char) (eventKeyChars[13] ^ 0x32);
        eventKeyChars[22] = (char) (eventKeyChars[25] ^ 0xc);
        eventKeyChars[18] = (char) (eventKeyChars[9] ^ 6);
        eventKeyChars[4] = (char) (eventKeyChars[15] ^ 1);
        eventKeyChars[10] = (char) (eventKeyChars[25] ^ 0xd);
        eventKeyChars[17] = (char) (eventKeyChars[22] ^ 0x31);
        eventKeyChars[7] = (char) (eventKeyChars[14] ^ 1);
        eventKeyChars[6] = (char) (eventKeyChars[13] ^ 0x33);
        eventKeyChars[21] = (char) (eventKeyChars[0] ^ 2);
        eventKeyChars[26] = (char) (eventKeyChars[22] ^ 0xf);
        eventKeyChars[24] = (char) (eventKeyChars[21] ^ 4);
        eventKeyChars[23] = (char) (eventKeyChars[15] ^ 0x3d);
        eventKeyChars[5] = (char) (eventKeyChars[23] ^ 0x3e);
        eventKeyChars[12] = (char) (eventKeyChars[25] ^ 6);
        eventKeyChars[2] = (char) (eventKeyChars[9] ^ 0x15);
        eventKeyChars[16] = (char) (eventKeyChars[2] ^ 0x18);
        String eventKey = new String(eventKeyChars).intern();
        // The back button branch; its value string is 30 characters long, while the
        // reference-number branch builds one of 32 characters.
        if (id == R.id.ivBack) {
            showLoading();
            eventBus = EventBus.getInstance();
            char[] eventValueChars = new char[30];
            eventValueChars[1] = (char) (0xffff9a06 ^ 0xffff9a67);
            eventValueChars[29] = (char) (eventValueChars[1] ^ 0x48);
            eventValueChars[22] = (char) (eventValueChars[1] ^ 0x25);
            eventValueChars[23] = (char) (eventValueChars[29] ^ 0x4c);
            eventValueChars[0] = (char) (eventValueChars[23] ^ 6);
            eventValueChars[14] = (char) (eventValueChars[1] ^ 0xe);
            eventValueChars[24] = (char) (eventValueChars[0] ^ 0x17);
            eventValueChars[12] = (char) (eventValueChars[1] ^ 0x46);
            eventValueChars[4] = (char) (eventValueChars[24] ^ 0x39);
            eventValueChars[2] = (char) (eventValueChars[1] ^ 0xd);
            eventValueChars[28] = (char) (eventValueChars[12] ^ 0);
            eventValueChars[26] = (char) (eventValueChars[1] ^ 8);
            eventValueChars[9] = (char) (eventValueChars[0] ^ 4);
            eventValueChars[19] = (char) (eventValueChars[29] ^ 0x40);
            eventValueChars[11] = (char) (eventValueChars[4] ^ 0x65);
            eventValueChars[16] = (char) (eventValueChars[14] ^ 0);
            eventValueChars[18] = (char) (eventValueChars[19] ^ 2);
            eventValueChars[6] = (char) (eventValueChars[22] ^ 0x25);
            eventValueChars[21] = (char) (eventValueChars[2] ^ 0xb);
            eventValueChars[25] = (char) (eventValueChars[16] ^ 0xe);
            eventValueChars[5] = (char) (eventValueChars[11] ^ 0x4a);
            eventValueChars[13] = (char) (eventValueChars[21] ^ 0x13);
            eventValueChars[20] = (char) (eventValueChars[13] ^ 0x1a);
            eventValueChars[17] = (char) (eventValueChars[2] ^ 3);
            eventValueChars[27] = (char) (eventValueChars[22] ^ 0x28);
            eventValueChars[10] = (char) (eventValueChars[0] ^ 6);
            eventValueChars[7] = (char) (eventValueChars[21] ^ 0x37);
            eventValueChars[15] = (char) (eventValueChars[23] ^ 0x27);
            eventValueChars[8] = (char) (eventValueChars[27] ^ 0xd);
            eventValueChars[3] = (char) (eventValueChars[14] ^ 3);
            eventValue = new String(eventValueChars).intern();
        } else {
            // Any view other than the two handled ones leaves here, after the type and key have
            // already been built.
            if (id != R.id.rlRefNoPage) {
                return;
            }
            showLoading();
            eventBus = EventBus.getInstance();
            char[] eventValueChars = new char[32];
            eventValueChars[19] = (char) (0x6170 ^ 0x6113);
            eventValueChars[31] = (char) (eventValueChars[19] ^ 0x4a);
            eventValueChars[5] = (char) (eventValueChars[31] ^ 0x4b);
            eventValueChars[8] = (char) (eventValueChars[5] ^ 3);
            eventValueChars[29] = (char) (eventValueChars[8] ^ 4);
            eventValueChars[9] = (char) (eventValueChars[31] ^ 0x4e);
            eventValueChars[12] = (char) (eventValueChars[5] ^ 0x45);
            eventValueChars[21] = (char) (eventValueChars[5] ^ 0x30);
            eventValueChars[13] = (char) (eventValueChars[29] ^ 0x11);
            eventValueChars[20] = (char) (eventValueChars[31] ^ 0x41);
            eventValueChars[4] = (char) (eventValueChars[20] ^ 0x25);
            eventValueChars[2] = (char) (eventValueChars[12] ^ 0x4b);
            eventValueChars[3] = (char) (eventValueChars[2] ^ 0);
            eventValueChars[11] = (char) (eventValueChars[5] ^ 0x4a);
            eventValueChars[15] = (char) (eventValueChars[4] ^ 0xf);
            eventValueChars[14] = (char) (eventValueChars[21] ^ 0x3d);
            eventValueChars[27] = (char) (eventValueChars[12] ^ 0x46);
            eventValueChars[17] = (char) (eventValueChars[5] ^ 3);
            eventValueChars[0] = (char) (eventValueChars[4] ^ 0x2e);
            eventValueChars[28] = (char) (eventValueChars[3] ^ 0xb);
            eventValueChars[24] = (char) (eventValueChars[11] ^ 0x66);
            eventValueChars[30] = (char) (eventValueChars[11] ^ 0xf);
            eventValueChars[1] = (char) (eventValueChars[15] ^ 0x23);
            eventValueChars[25] = (char) (eventValueChars[21] ^ 0x3d);
            eventValueChars[23] = (char) (eventValueChars[28] ^ 1);
            eventValueChars[10] = (char) (eventValueChars[13] ^ 0x11);
            eventValueChars[18] = (char) (eventValueChars[31] ^ 0x47);
            eventValueChars[16] = (char) (eventValueChars[11] ^ 0x5a);
            eventValueChars[22] = (char) (eventValueChars[9] ^ 2);
            eventValueChars[7] = (char) (eventValueChars[21] ^ 2);
            eventValueChars[6] = (char) (eventValueChars[29] ^ 4);
            eventValueChars[26] = (char) (eventValueChars[0] ^ 0x33);
            eventValue = new String(eventValueChars).intern();
        }
        // Posting happens before setType, the same order as in onScanSuccess.
        eventBus.post(new EventMessage(eventKey, eventValue));
        // Unlike onScanSuccess, this does not reuse the singleton in a local variable; the type is
        // set on AppEvent.getInstance() directly after the post.
        AppEvent.getInstance().setType(eventType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hideLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.viewfinder = this.scanFragment.getViewfinderView();
        ViewfinderView viewfinderView = this.viewfinder;
        if (viewfinderView != null) {
            viewfinderView.setLabelTitle(getResources().getString(R.string.qrcode_order_qrtitle));
            // The label text is set to an empty string, so only the title from
            // qrcode_order_qrtitle is displayed.
            this.viewfinder.setLabelText(new String(new char[0]).intern());
            this.viewfinder.setTorchId(R.mipmap.fps_torch);
            this.viewfinder.setOnTorchClickListener(this);
        }
        updateCameraBackground();
    }

    @Override
    public void onTorchClick() {
        QRCodeEncoder.toggleTorch(getContext());
    }
}
