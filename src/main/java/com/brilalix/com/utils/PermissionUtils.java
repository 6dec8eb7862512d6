package com.brilalix.com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.brilalix.com.enums.Permissions;
import com.cyb.com.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限请求管理工具
 */
public class PermissionUtils {

    /**
     * 获取尚未授予的权限
     *
     * @param context     The context
     * @param permissions Permissions to be checked.
     * @return 未授予的权限列表；permissions 为空时返回 null
     */
    public static List<String> getDeniedPermissions(Context context, String[] permissions) {
        // Returns null rather than an empty list for a null or empty array, so callers must check
        // for null before using the result.
        if (permissions == null || permissions.length < 1) {
            return null;
        }

        // Keeps the input order and any duplicates, so a permission listed twice and not granted
        // appears twice.
        List<String> deniedPermissions = new ArrayList<>();
        for (String perm : permissions) {
            if (!isPermissionGranted(context, perm)) {
                deniedPermissions.add(perm);
            }
        }
        return deniedPermissions;
    }


    /**
     * Returns null for any other host type, or for a fragment that is not attached to an activity.
     */
    public static Activity getActivity(Object host) {
        Activity activity = null;
        if (host instanceof Fragment) {
            activity = ((Fragment) host).getActivity();
        } else if (host instanceof android.app.Fragment) {
            activity = ((android.app.Fragment) host).getActivity();
        } else if (host instanceof Activity) {
            activity = (Activity) host;
        }
        return activity;
    }

    /**
     * 是否已授权
     *
     * @param context     上下文
     * @param permissions 要检查的权限数组
     * @return 是否全部已授权
     */
    public static boolean arePermissionsGranted(Context context, String[] permissions) {
        // A null or empty array counts as fully granted.
        if (permissions == null || permissions.length < 1) {
            return true;
        }

        for (String perm : permissions) {
            if (!isPermissionGranted(context, perm)) {
                return false;
            }
        }
        return true;
    }


    /**
     * 权限永久拒绝
     *
     * @param permission 权限
     * @return 是否永久拒绝
     */
    public static boolean isPermanentlyDenied(Permissions permission) {
        // The flag is stored under the permission string and written only by
        // updatePermanentDenial.
        return SharedPrefsStore.getValue(permission.getPermission(),Boolean.class);
    }

    public static boolean isPermissionGrantedByPackageManager(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        // Checks whether this app's own package holds the permission.
        int hasPerm = pm.checkPermission(permission, context.getPackageName());
        return hasPerm == PackageManager.PERMISSION_GRANTED; // permission granted
    }

    /**
     * 是否已授予权限
     *
     * @param context    上下文
     * @param permission 权限
     * @return 是否存在权限
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        // The self-permission state is read first but is not used for the two storage permissions
        // on API 33 and above.
        int permissionState = ContextCompat.checkSelfPermission(context, permission);
        // API 33 及以上存储读写权限视为已授予
        if (Build.VERSION.SDK_INT >= 33) {
            // On these versions the result is true whatever the stored state is, so a request for
            // either permission never reaches the system dialog.
            if (permission.equals(Permissions.WRITE_EXTERNAL_STORAGE.getPermission()) || permission.equals(Permissions.READ_EXTERNAL_STORAGE.getPermission())) {
                return true;
            }
        }
        return (permissionState == PackageManager.PERMISSION_GRANTED);
    }


    /**
     * 处理权限请求结果
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限列表
     * @param grantResults 授权结果
     * @param callback     结果回调
     */
    public static void handlePermissionResult(int requestCode,
                                              String[] permissions,
                                              int[] grantResults,
                                              PermissionCallback callback) {
        if (callback == null) {
            return;
        }

        List<String> denied = new ArrayList<>();
        // Assumes permissions is at least as long as grantResults. An empty grantResults (an
        // interrupted request) adds no entries and is reported below as a denial.
        for (int i = 0; i < grantResults.length; i++) {
            // Only 0 counts as granted, the value of PackageManager.PERMISSION_GRANTED. Any other
            // value, for example -1 for denied, counts as a refusal.
            if (grantResults[i] != 0) {
                denied.add(permissions[i]);
            }
        }

        // 将结果回调
        if (denied.size() > 0 || grantResults.length == 0) {
            // Only one callback runs. A single refusal sends just the refused permissions, even
            // when others in the same request were granted.
            callback.onPermissionsDenied(requestCode, denied);
        } else {
            callback.onPermissionsGranted(requestCode, Arrays.asList(permissions));
        }
    }


    /**
     * 执行请求权限动作
     *
     * @param requestCode 区分哪一个权限的回调
     * @param host,       属于{@link Activity} or {@link Fragment} or {@link android.app.Fragment}
     * @param permissions 要求赋予宿主权限列表、
     */
    private static void requestPermissionsFromHost(Object host,
                                                   String[] permissions,
                                                   int requestCode) {

        // Returns without requesting anything and without calling a callback.
        if (host == null || permissions == null || permissions.length < 1) {
            return;
        }
        if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, permissions, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(permissions, requestCode);
        } else if (host instanceof android.app.Fragment) {
            // The platform Fragment has requestPermissions only from API 23, so below that nothing
            // is requested and nothing is reported back.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((android.app.Fragment) host).requestPermissions(permissions, requestCode);
            }
        } else {
            // Any other host type is rejected. The exception message starts with the host's class
            // name.
            String name = host.getClass().getName();
            // Each character is derived from one set earlier, so the assignments must keep this
            // order.
            char[] chars = new char[17];
            chars[12] = (char) (0x24a9 ^ 0x24c6);
            chars[1] = (char) (chars[12] ^ 6);
            chars[10] = (char) (chars[1] ^ 0x19);
            chars[11] = (char) (chars[12] ^ 0x1f);
            chars[8] = (char) (chars[11] ^ 3);
            chars[6] = (char) (chars[10] ^ 4);
            chars[0] = (char) (chars[11] ^ 0x50);
            chars[16] = (char) (chars[0] ^ 0x44);
            chars[7] = (char) (chars[16] ^ 0x44);
            chars[9] = (char) (chars[12] ^ 0x1a);
            chars[2] = (char) (chars[10] ^ 3);
            chars[15] = (char) (chars[10] ^ 0x15);
            chars[4] = (char) (chars[1] ^ 7);
            chars[13] = (char) (chars[11] ^ 2);
            chars[3] = (char) (chars[13] ^ 0x52);
            chars[5] = (char) (chars[4] ^ 1);
            chars[14] = (char) (chars[8] ^ 7);
            throw new IllegalArgumentException(name + new String(chars).intern());
        }
    }


    /**
     * 请求权限，若已被永久拒绝则显示跳转设置的对话框
     *
     * @param rawResId 对话框提示消息
     */
    public static void requestPermission(final Object host,

                                         final Permissions permission,

                                         int requestCode,
                                         int rawResId,
                                         PermissionCallback callback) {

        // Passes null, so the settings dialog has no listener on its cancel button.
        requestPermissionWithSetting(host, permission, requestCode, rawResId, callback, null);
    }

    /**
     * 请求权限，若已被永久拒绝则显示跳转设置的对话框
     *
     * @param rawResId           对话框提示消息
     * @param settingClickListen 对话框取消按钮监听
     */
    public static void requestPermissionWithSetting(final Object host,
                                                    final Permissions permission,
                                                    int requestCode,
                                                    int rawResId,
                                                    PermissionCallback callback, DialogUtils.ClickCallback settingClickListen) {

        // Once a permission is flagged as permanently denied, the system request is skipped and
        // the callback is never called. Only the settings dialog is shown.
        if (PermissionUtils.isPermanentlyDenied(permission)) {
            PermissionUtils.showSettingsDialog(host, rawResId, requestCode, R.string.setting, R.string.common_cancel, settingClickListen);
            return;
        }
        PermissionUtils.requestPermissions(
                host,
                new String[]{permission.getPermission()}, requestCode, callback);
    }

    /**
     * 请求单个权限
     */
    public static void requestSinglePermission(final Object host,
                                               final String permission,
                                               int requestCode,
                                               PermissionCallback callback) {
        PermissionUtils.requestPermissions(host, new String[]{permission}, requestCode, callback);
    }

    /**
     * 请求权限
     *
     * @param requestCode 区分哪一个权限的回调
     * @param host,       属于{@link Activity} or {@link Fragment} or {@link android.app.Fragment}
     * @param permissions 要求赋予宿主权限列表、{@link PermissionCallback} 将这些结果回调
     */
    public static void requestPermissions(Object host,
                                          String[] permissions,
                                          int requestCode,
                                          PermissionCallback callback) {

        if (permissions == null || permissions.length < 1) {
            return;
        }

        // Computed before the API check. Below API 23 the result is not used.
        List<String> deniedPermissions = getDeniedPermissions(getActivity(host), permissions);

        // Before API 23 permissions are granted at install time, so every requested permission is
        // reported as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onPermissionsGranted(requestCode, Arrays.asList(permissions));
            }
            return;
        }

        // Only the missing permissions are requested. The callback is not called here: the outcome
        // reaches the host's onRequestPermissionsResult under requestCode.
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            requestPermissionsFromHost(host, deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
        } else {
            if (callback != null) {
                // Reports the full requested array, not only the missing ones, when nothing needs
                // to be requested.
                callback.onPermissionsGranted(requestCode, Arrays.asList(permissions));
            }
        }

    }


    /**
     * 需要在请求之后并收到被拒绝回调
     * {@link Activity#onRequestPermissionsResult(int, String[], int[])}
     *
     * @param activity   请求权限的活动
     * @param permission 被拒绝的权限
     */
    public static void updatePermanentDenial(Activity activity, String permission) {

        // Must run after a refusal. Before the first request the rationale check also returns
        // false, which would wrongly set the flag.
        if (isPermissionGranted(activity, permission)) {
            SharedPrefsStore.putValue(permission, Boolean.FALSE);
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            SharedPrefsStore.putValue(permission, Boolean.TRUE);
        }
    }


    /**
     * 是否要向用户解释
     *
     * @param host       用户
     * @param permission 权限
     * @return 是否要向用户解释
     */
    public static boolean shouldShowRationale(Object host, String permission) {

        // Returns false for unknown host types, and for a platform Fragment below API 23.
        if (host instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, permission);
        } else if (host instanceof Fragment) {
            return ((Fragment) host).shouldShowRequestPermissionRationale(permission);
        } else if (host instanceof android.app.Fragment) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return ((android.app.Fragment) host).shouldShowRequestPermissionRationale(permission);
            }
        }

        return false;
    }


    /**
     * 显示引导用户前往应用设置的对话框
     */
    public static void showAppSettingsDialog(final Object host, int rawPermissionsRes, final int requestCode, int rawRightNowRes, int rawLaterRes) {
        // The dialog and the package name both come from this activity, so the host must resolve
        // to one.
        final Activity activity = getActivity(host);

        final DialogUtils.ClickCallback dialogClickListener = new DialogUtils.ClickCallback() {
            // Builds the action from the key. Each entry depends on an earlier one, so the order
            // matters and only the key passed below gives the intended action.
            private char[] buildIntentAction(int key) {
                char[] chars = new char[45];
                chars[25] = (char) (0xffffc6b0 ^ key);
                chars[3] = (char) (chars[25] ^ 0x3b);
                chars[23] = (char) (chars[3] ^ 0x33);
                chars[43] = (char) (chars[3] ^ 0x35);
                chars[28] = (char) (chars[43] ^ 0x18);
                chars[18] = (char) (chars[43] ^ 0x17);
                chars[32] = (char) (chars[28] ^ 0x1e);
                chars[5] = (char) (chars[32] ^ 0x28);
                chars[20] = (char) (chars[43] ^ 0xb);
                chars[44] = (char) (chars[32] ^ 0x12);
                chars[17] = (char) (chars[43] ^ 6);
                chars[14] = (char) (chars[17] ^ 0x26);
                chars[16] = (char) (chars[43] ^ 0x69);
                chars[0] = (char) (chars[32] ^ 0x20);
                chars[19] = (char) (chars[44] ^ 3);
                chars[12] = (char) (chars[28] ^ 0x36);
                chars[31] = (char) (chars[20] ^ 0x18);
                chars[40] = (char) (chars[18] ^ 4);
                chars[22] = (char) (chars[17] ^ 2);
                chars[24] = (char) (chars[43] ^ 0x13);
                chars[9] = (char) (chars[16] ^ 0x4b);
                chars[37] = (char) (chars[44] ^ 0);
                chars[30] = (char) (chars[3] ^ 0x37);
                chars[33] = (char) (chars[3] ^ 0x3b);
                chars[21] = (char) (chars[22] ^ 0xa);
                chars[34] = (char) (chars[33] ^ 5);
                chars[8] = (char) (chars[20] ^ 0x3f);
                chars[10] = (char) (chars[14] ^ 0x13);
                chars[42] = (char) (chars[25] ^ 7);
                chars[11] = (char) (chars[20] ^ 0x38);
                chars[29] = (char) (chars[9] ^ 0x21);
                chars[7] = (char) (chars[25] ^ 0x67);
                chars[41] = (char) (chars[3] ^ 0x3b);
                chars[35] = (char) (chars[37] ^ 0);
                chars[2] = (char) (chars[19] ^ 0x34);
                chars[6] = (char) (chars[2] ^ 0);
                chars[4] = (char) (chars[40] ^ 0x3b);
                chars[15] = (char) (chars[2] ^ 0x17);
                chars[26] = (char) (chars[32] ^ 0xe);
                chars[39] = (char) (chars[19] ^ 4);
                chars[36] = (char) (chars[12] ^ 0x36);
                chars[13] = (char) (chars[16] ^ 0x40);
                chars[27] = (char) (chars[32] ^ 0xf);
                chars[1] = (char) (chars[18] ^ 0x3e);
                chars[38] = (char) (chars[31] ^ 0x11);
                return chars;
            }

            @Override
            public void onClick() {
                Intent intent = new Intent(new String(buildIntentAction((0x49d8e747 ^ 0x5bd72033) - 123)).intern());
                char[] scheme = new char[7];
                scheme[1] = (char) (0x67ca ^ 0x67ab);
                scheme[3] = (char) (scheme[1] ^ 0xa);
                scheme[2] = (char) (scheme[1] ^ 2);
                scheme[0] = (char) (scheme[1] ^ 0x11);
                scheme[5] = (char) (scheme[1] ^ 6);
                scheme[4] = (char) (scheme[1] ^ 0);
                scheme[6] = (char) (scheme[5] ^ 2);
                // An opaque URI whose scheme-specific part is this app's package name. No fragment
                // is added.
                Uri uri = Uri.fromParts(new String(scheme).intern(), activity.getPackageName(), null);
                intent.setData(uri);
                // The result returns to the host's onActivityResult under requestCode.
                startActivityForResult(host, intent, requestCode);
            }
        };

        // No listener is set for the second button, so choosing it only closes the dialog.
        DialogUtils.createTwoButtonDialog(activity,
                LocaleUtils.getString(activity, rawPermissionsRes),
                LocaleUtils.getString(activity, rawRightNowRes),
                LocaleUtils.getString(activity, rawLaterRes),
                dialogClickListener, null).show();
    }

    /**
     * Hosts of any other type are ignored silently and nothing starts.
     */
    public static void startActivityForResult(Object host, Intent intent, int requestCode) {

        if (host instanceof Activity) {
            ((Activity) host).startActivityForResult(intent, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, requestCode);
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment) host).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 显示引导用户前往应用设置的对话框
     */
    public static void showSettingsDialog(final Object host, int rawPermissionsRes, final int requestCode, int rawRightNowRes, int rawLaterRes,
                                          final DialogUtils.ClickCallback listener) {
        // Same dialog as showAppSettingsDialog, except that the caller's listener is attached to
        // the second button.
        final Activity activity = getActivity(host);

        final DialogUtils.ClickCallback dialogClickListener = new DialogUtils.ClickCallback() {
            // Each entry depends on an earlier one, so only the key passed in onClick gives the
            // intended action, and the assignment order must stay.
            private char[] buildIntentAction(int key) {
                char[] chars = new char[45];
                chars[29] = (char) (0x7609 ^ key);
                chars[18] = (char) (chars[29] ^ 0x14);
                chars[41] = (char) (chars[18] ^ 0x19);
                chars[43] = (char) (chars[29] ^ 3);
                chars[12] = (char) (chars[41] ^ 0x20);
                chars[39] = (char) (chars[43] ^ 0x13);
                chars[30] = (char) (chars[43] ^ 2);
                chars[11] = (char) (chars[39] ^ 0x20);
                chars[36] = (char) (chars[11] ^ 0x2b);
                chars[2] = (char) (chars[36] ^ 0x3b);
                chars[1] = (char) (chars[36] ^ 0x31);
                chars[19] = (char) (chars[29] ^ 0x14);
                chars[28] = (char) (chars[18] ^ 0xf);
                chars[16] = (char) (chars[18] ^ 0x7e);
                chars[34] = (char) (chars[36] ^ 0x13);
                chars[44] = (char) (chars[36] ^ 0xc);
                chars[35] = (char) (chars[19] ^ 3);
                chars[10] = (char) (chars[35] ^ 0x27);
                chars[17] = (char) (chars[36] ^ 0x1e);
                chars[13] = (char) (chars[2] ^ 0xa);
                chars[6] = (char) (chars[13] ^ 0xa);
                chars[5] = (char) (chars[17] ^ 0x28);
                chars[31] = (char) (chars[13] ^ 0x3a);
                chars[40] = (char) (chars[5] ^ 0x3d);
                chars[4] = (char) (chars[11] ^ 0x1b);
                chars[23] = (char) (chars[44] ^ 0x12);
                chars[27] = (char) (chars[17] ^ 0xf);
                chars[24] = (char) (chars[39] ^ 0);
                chars[32] = (char) (chars[27] ^ 0xf);
                chars[7] = (char) (chars[18] ^ 0x7e);
                chars[14] = (char) (chars[2] ^ 3);
                chars[9] = (char) (chars[30] ^ 0x20);
                chars[3] = (char) (chars[29] ^ 0x36);
                chars[20] = (char) (chars[17] ^ 0xd);
                chars[33] = (char) (chars[23] ^ 8);
                chars[38] = (char) (chars[5] ^ 0x2c);
                chars[21] = (char) (chars[3] ^ 0x3b);
                chars[25] = (char) (chars[9] ^ 0x2c);
                chars[15] = (char) (chars[7] ^ 0x5d);
                chars[42] = (char) (chars[38] ^ 0xb);
                chars[0] = (char) (chars[15] ^ 0x12);
                chars[26] = (char) (chars[0] ^ 0x2e);
                chars[37] = (char) (chars[40] ^ 7);
                chars[22] = (char) (chars[6] ^ 0x27);
                chars[8] = (char) (chars[35] ^ 0x20);
                return chars;
            }

            @Override
            public void onClick() {
                Intent intent = new Intent(new String(buildIntentAction(196468695 - -671127167 - 9)).intern());
                char[] scheme = new char[7];
                scheme[3] = (char) (0xffffef02 ^ 0xffffef69);
                scheme[1] = (char) (scheme[3] ^ 0xa);
                scheme[6] = (char) (scheme[3] ^ 0xe);
                scheme[4] = (char) (scheme[3] ^ 0xa);
                scheme[0] = (char) (scheme[3] ^ 0x1b);
                scheme[2] = (char) (scheme[1] ^ 2);
                scheme[5] = (char) (scheme[0] ^ 0x17);
                Uri uri = Uri.fromParts(new String(scheme).intern(), activity.getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(host, intent, requestCode);
            }
        };

        DialogUtils.createTwoButtonDialog(activity,
                LocaleUtils.getString(activity, rawPermissionsRes),
                LocaleUtils.getString(activity, rawRightNowRes),
                LocaleUtils.getString(activity, rawLaterRes),
                dialogClickListener, listener).show();
    }


    /**
     * 构建和显示两个按钮对话框
     */
    public static void showTwoButtonDialog(final Object host,
                                           int titleRes,
                                           int rawRightNowRes, int rawLaterRes, DialogUtils.ClickCallback positiveListener, DialogUtils.ClickCallback negativeListener
    ) {
        // Both listeners are the caller's. Either may be null when that button should only close
        // the dialog.
        final Activity activity = getActivity(host);

        DialogUtils.createTwoButtonDialog(activity,
                LocaleUtils.getString(activity, titleRes),
                LocaleUtils.getString(activity, rawRightNowRes),
                LocaleUtils.getString(activity, rawLaterRes),
                positiveListener, negativeListener).show();
    }

    private static void showToast(Activity activity) {
        // The message is built at run time. Entries depend on earlier ones, so the assignments
        // must keep this order.
        char[] chars = new char[36];
        chars[24] = (char) (0x35d0 ^ 0x35f0);
        chars[8] = (char) (chars[24] ^ 0x48);
        chars[22] = (char) (chars[8] ^ 7);
        chars[30] = (char) (chars[22] ^ 0x1c);
        chars[17] = (char) (chars[30] ^ 0x1a);
        chars[2] = (char) (chars[17] ^ 0xc);
        chars[4] = (char) (chars[17] ^ 0x1a);
        chars[33] = (char) (chars[2] ^ 0xa);
        chars[3] = (char) (chars[4] ^ 0x12);
        chars[7] = (char) (chars[24] ^ 0x43);
        chars[6] = (char) (chars[33] ^ 0x4f);
        chars[23] = (char) (chars[24] ^ 0x4e);
        chars[14] = (char) (chars[22] ^ 0x1f);
        chars[9] = (char) (chars[14] ^ 0x15);
        chars[0] = (char) (chars[17] ^ 0x39);
        chars[31] = (char) (chars[23] ^ 0x1d);
        chars[26] = (char) (chars[17] ^ 0xc);
        chars[32] = (char) (chars[6] ^ 0x49);
        chars[34] = (char) (chars[7] ^ 0xd);
        chars[12] = (char) (chars[32] ^ 0x49);
        chars[15] = (char) (chars[22] ^ 0x1f);
        chars[27] = (char) (chars[26] ^ 0x17);
        chars[35] = (char) (chars[24] ^ 0x53);
        chars[18] = (char) (chars[35] ^ 0x12);
        chars[16] = (char) (chars[17] ^ 5);
        chars[19] = (char) (chars[32] ^ 0xa);
        chars[29] = (char) (chars[32] ^ 0);
        chars[13] = (char) (chars[7] ^ 0x22);
        chars[21] = (char) (chars[30] ^ 0x1a);
        chars[20] = (char) (chars[22] ^ 0x1b);
        chars[1] = (char) (chars[3] ^ 0xd);
        chars[25] = (char) (chars[18] ^ 0x31);
        chars[28] = (char) (chars[6] ^ 0x4d);
        chars[11] = (char) (chars[2] ^ 0xe);
        chars[5] = (char) (chars[34] ^ 0xb);
        chars[10] = (char) (chars[25] ^ 0x33);
        Toast.makeText(activity, new String(chars).intern(), Toast.LENGTH_SHORT).show();
    }

    /**
     * The positive button requests again straight from the host. This skips the granted-permission
     * filter and the callback, so the result arrives only through onRequestPermissionsResult.
     */
    public static void showRationaleDialog(final Object host,
                                           int messageRes,
                                           String stringPositive,
                                           String stringNegative,
                                           final String[] permissions, //等于需要申请的权限
                                           final int requestCode) {
        new AlertDialog.Builder(getActivity(host))
                .setMessage(LocaleUtils.getString(getActivity(host), messageRes))
                .setPositiveButton(stringPositive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //再次执行请求
                        PermissionUtils.requestPermissionsFromHost(host, permissions, requestCode);
                        // Closed after the request is issued. The system permission dialog appears
                        // over it.
                        dialog.cancel();
                    }
                })
                .setNegativeButton(stringNegative, null)
                .create()
                .show();
    }

    /**
     * 回调接口 activity | fragment 有权限的处理
     */
    public interface PermissionCallback {

        /**
         * perms holds only the refused permissions.
         */
        void onPermissionsDenied(int requestCode, List<String> perms);

        /**
         * perms holds every requested permission, including ones that were already granted.
         */
        void onPermissionsGranted(int requestCode, List<String> perms);
    }

}
