/*
 * Decides, for each runtime permission request, whether to send the user to a settings dialog,
 * show a one-time rationale dialog, or ask the system directly. Two kinds of boolean flags live in
 * SharedPrefsStore. The first is keyed by the bare permission name; recordPermissionDenial writes
 * it after a request result and isPermanentlyDenied reads it. The second is keyed by a permission
 * name or group key plus a fixed suffix, and is set the first time a rationale dialog is shown.
 * The public request methods all lead into requestWithRationale or requestNamedPermission, which
 * hand the actual request to PermissionUtils.requestPermissions, while the private
 * builders produce the fixed strings those preference keys are made from.
 */
package com.brilalix.com.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.brilalix.com.base.BaseActivity;
import com.brilalix.com.constants.PermissionConstants;
import com.brilalix.com.enums.Permissions;
import com.cyb.com.R;

/**
 * Helpers for requesting runtime permissions.
 * <p>
 * A rationale dialog is shown the first time a permission (or a group of related permissions)
 * is asked for; once a permission has been flagged as permanently denied, a dialog leading to
 * the settings is shown instead. The flags are kept in {@link SharedPrefsStore}.
 * </p>
 */
public class PermissionHelper {

    /**
     * Returns whether the given {@link Permissions} entry has been flagged as permanently denied.
     *
     * @param permission The permission entry to query.
     * @return {@code true} if the permission was flagged as permanently denied.
     */
    public static boolean isPermanentlyDenied(Permissions permission) {
        // Reads the same key that recordPermissionDenial writes, the raw permission name, so the
        // two agree only when getPermission returns the string later passed to
        // recordPermissionDenial. The value is unboxed to a primitive boolean, so a null result
        // from the store would raise a NullPointerException here.
        return (boolean) SharedPrefsStore.getValue(permission.getPermission(), Boolean.class);
    }

    /**
     * Requests a permission, taking the dialog texts from {@link PermissionConstants}.
     *
     * @param object The caller the activity is resolved from.
     * @param permission The target {@link Permissions} enum entry.
     * @param requestId Request code passed on with the permission request.
     * @param callback Callback to deliver the result to the caller.
     */
    public static void requestPermission(final Object object, final Permissions permission, final int requestId, final PermissionUtils.PermissionCallback callback){
        // The denied-message resource is chosen by request code, not by permission, and
        // requestWithRationale uses it only when it takes the settings-dialog branch.
        int permissionConstant = PermissionConstants.getRequestLabel(requestId);
        // Title and message also come from PermissionConstants by request code, each resolving the
        // activity from the caller object separately; null is passed as the click callback.
        requestWithRationale(object, PermissionConstants.getRequestTitle(PermissionUtils.getActivity(object), requestId), PermissionConstants.getRequestIntro(PermissionUtils.getActivity(object), requestId), permission, requestId, permissionConstant, callback, null);
    }

    /**
     * Same as {@link #requestPermission(Object, Permissions, int, PermissionUtils.PermissionCallback)} but
     * additionally allows a custom {@link DialogUtils.ClickCallback} for dialogs.
     */
    public static void requestPermissionWithCallback(final Object object, final Permissions permission, final int requestId, final PermissionUtils.PermissionCallback callback, final DialogUtils.ClickCallback clickCallback){
        // Identical to requestPermission except that clickCallback is forwarded, and
        // requestWithRationale uses it only for the settings dialog shown for a permanently denied
        // permission, never for the rationale dialog.
        int permissionConstant = PermissionConstants.getRequestLabel(requestId);
        requestWithRationale(object, PermissionConstants.getRequestTitle(PermissionUtils.getActivity(object), requestId), PermissionConstants.getRequestIntro(PermissionUtils.getActivity(object), requestId), permission, requestId, permissionConstant, callback, clickCallback);
    }

    /**
     * Shows a simple rationale dialog before requesting the specified {@link Permissions} entry.
     * If the permission was denied permanently a settings dialog is presented instead.
     */
    public static void showRationaleAndRequest(final Object object, String title, String message, final Permissions permission, final int requestCode, PermissionUtils.PermissionCallback callback){
        // The caller supplies title and message directly; only the denied message is still looked
        // up in PermissionConstants by request code.
        int permissionConstant = PermissionConstants.getRequestLabel(requestCode);
        requestWithRationale(object, title, message, permission, requestCode, permissionConstant, callback, null);
    }

    /**
     * Variant of {@link #showRationaleAndRequest(Object, String, String, Permissions, int, PermissionUtils.PermissionCallback)} that
     * also contains a custom {@link DialogUtils.ClickCallback} for the rationale dialogs.
     */
    public static void showRationaleAndRequestWithCallback(final Object object, String title, String message, final Permissions permission, final int requestCode, PermissionUtils.PermissionCallback callback, final DialogUtils.ClickCallback clickCallback){
        // The clickCallback reaches only the settings-dialog branch in requestWithRationale; the
        // rationale dialog always gets its own click listener built there.
        int permissionConstant = PermissionConstants.getRequestLabel(requestCode);
        requestWithRationale(object, title, message, permission, requestCode, permissionConstant, callback, clickCallback);
    }

    /**
     * Core logic implementing the full permission flow:
     * <ol>
     *     <li>If the permission was flagged as permanently denied → show the settings dialog.</li>
     *     <li>If no rationale was shown for it before → display a rationale dialog that requests it on click.</li>
     *     <li>Otherwise → request the permission directly.</li>
     * </ol>
     */
    public static void requestWithRationale(final Object object, String title, String message, final Permissions permission, final int requestCode, int constantInt, PermissionUtils.PermissionCallback callback, final DialogUtils.ClickCallback clickCallback){
        // perm starts as the permission name and may be replaced below by a group key; the system
        // request later reads the name again from permission, not from perm.
        String perm = permission.getPermission();
        // When the stored permanently-denied flag is set, this call reads and writes no rationale
        // flag and makes no system request.
        boolean isRequest = isPermanentlyDenied(permission);
        if (isRequest){
            // constantInt is the denied-message resource chosen by the public wrappers; it is
            // passed along with the setting and common_cancel string resources and the optional
            // clickCallback.
            PermissionUtils.showSettingsDialog(object, constantInt, requestCode, R.string.setting, R.string.common_cancel, clickCallback);
        } else {
            // Only the rationale-dialog path uses the activity: it is passed to
            // showPermissionDialog and checked against BaseActivity below.
            Activity activity = PermissionUtils.getActivity(object);
            // The suffix keeps the rationale-shown flag apart from the permanently-denied flag,
            // which uses the bare permission name as its key; intern returns the canonical
            // instance of the built string.
            String keySuffix = new String(buildKeySuffix(440787353 + 862466079 - 50)).intern();
            boolean isDenied = false;
            // An empty or null name skips both the group mapping and the store read, leaving
            // isDenied false, so the rationale dialog is shown on every such call; a null name
            // becomes the text null in the concatenated key.
            if(!TextUtils.isEmpty(perm)){
                // Both names of a group map to one preference key
                if(perm.equals(new String(buildFirstGroupName(620697540 + 621765434 - 103)).intern()) || perm.equals(new String(buildFirstGroupAltName(913662569 - -1195128155 + 113)).intern())){
                    // Replacing perm makes both names of the first group read and write one flag.
                    // For example, once a rationale has been shown for one name, a later request
                    // for the other name finds the group flag true and goes straight to the
                    // system.
                    perm = new String(buildFirstGroupKey(892877923 - 727286152 - 65)).intern();
                }
                if(perm.equals(new String(buildSecondGroupName(304037974 - -303280105 + 92)).intern()) || perm.equals(new String(buildSecondGroupAltName(1900289688 - 1348007764 - 49)).intern())){
                    // Same mapping for the second group; the seed expression is evaluated as (11 -
                    // 696584497) ^ 0xa58d2b26, because subtraction binds tighter than XOR in Java.
                    perm = new String(buildSecondGroupKey(11 - 696584497 ^ 0xa58d2b26)).intern();
                }
                // The store's value is unboxed into the primitive isDenied, as in
                // isPermanentlyDenied.
                isDenied = SharedPrefsStore.getValue(perm + keySuffix, Boolean.class);
            }
            // isDenied here means a rationale was already shown for this permission or its group,
            // not that the user refused it. Example: the first call finds false, stores true and
            // shows the dialog; the next call finds true and requests directly.
            if(!isDenied) {
                // The flag is written before the dialog appears, so the rationale counts as shown
                // even if the user dismisses it without tapping; nothing in this class resets it
                // to false.
                SharedPrefsStore.putValue(perm + keySuffix, true);
                // The system request happens only inside the listener, so nothing is requested
                // until the user clicks; the returned dialog is stored below.
                androidx.appcompat.app.AlertDialog dialog = ActionHelper.getInstance().showPermissionDialog(activity, title, message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the original permission name, not the possibly mapped group key, so
                        // the mapping affects only the preference key.
                        String[] permissions = { permission.getPermission() };
                        PermissionUtils.requestPermissions(object, permissions, requestCode, callback);
                    }
                });

                // The dialog goes to the activity when it is a BaseActivity and otherwise to the
                // ActionHelper singleton, so exactly one of them receives the reference.
                if(activity instanceof BaseActivity){
                    ((BaseActivity) activity).setLoadingDialog(dialog);
                } else {
                    ActionHelper.getInstance().setDialog(dialog);
                }
            } else {
                // The rationale was already shown, so the request goes straight to PermissionUtils
                // with the same request code and callback the dialog path would use.
                String[] permissions = { permission.getPermission() };
                PermissionUtils.requestPermissions(object, permissions, requestCode, callback);
            }
        }
    }

    /**
     * Variant of {@link #requestWithRationale(Object, String, String, Permissions, int, int, PermissionUtils.PermissionCallback, DialogUtils.ClickCallback)}
     * that accepts a raw String permission instead of the {@link Permissions} enum and skips the
     * permanently-denied check.
     */
    public static void requestNamedPermission(final Object object, String title, String message, String permission, final int requestCode, PermissionUtils.PermissionCallback callback){
        // Only the dialog branch uses the activity. Unlike requestWithRationale, this method has
        // no permanently-denied check, so it never shows the settings dialog and takes no
        // denied-message resource or click callback.
        Activity activity = PermissionUtils.getActivity(object);
        // The four suffix characters are filled so that each reads an element already set: index 2
        // comes from constants alone, indices 0 and 3 from index 2, then index 1 from index 3.
        // Reordering these lines would read an unset zero char.
        char[] keySuffixChars = new char[4];
        keySuffixChars[2] = (char) (0x7f39 ^ 0x7f5c);
        keySuffixChars[0] = (char) (keySuffixChars[2] ^ 0x4b);
        keySuffixChars[3] = (char) (keySuffixChars[2] ^ 0x1c);
        keySuffixChars[1] = (char) (keySuffixChars[3] ^ 0x12);
        // The suffix plays the same role as in requestWithRationale, keeping the rationale-shown
        // flag apart from the bare permission-name key.
        String keySuffix = new String(keySuffixChars).intern();
        // permissionKey starts as the raw name and may be replaced by a group key; permission
        // itself stays unchanged for the system request.
        String permissionKey = permission;
        boolean isDenied = false;
        // With an empty or null name there is no mapping and no store read, so isDenied stays
        // false and the rationale dialog is shown on every call.
        if(!TextUtils.isEmpty(permission)){
            // Both names of a group map to one preference key
            if(permission.equals(new String(buildNamedFirstGroupName(-67 - 295066948 ^ 0x896fcc3d)).intern()) || permission.equals(new String(buildNamedFirstGroupAltName(277999305 - -343812344 + 36)).intern())){
                // Both first-group names collapse to one key, so a rationale for either name marks
                // the whole group as shown.
                permissionKey = new String(buildNamedFirstGroupKey((0x47f6d2cf ^ 0x756dbd78) + 81)).intern();
            }
            // This check compares permissionKey, the value after any first-group mapping, rather
            // than the raw name.
            if(permissionKey.equals(new String(buildNamedSecondGroupName(1896034463 - 1000410966 - 34)).intern()) || permissionKey.equals(new String(buildNamedSecondGroupAltName((0x2fdb3fba ^ 0x5d7abcec) + 29)).intern())){
                permissionKey = new String(buildNamedSecondGroupKey(191634266 - -667860514 + 124)).intern();
            }
            // Unboxed into the primitive isDenied, as in requestWithRationale.
            isDenied = SharedPrefsStore.getValue(permissionKey + keySuffix, Boolean.class);
        }
        if(!isDenied) {
            // Marked as shown before the dialog appears, so dismissing the dialog still suppresses
            // it next time.
            SharedPrefsStore.putValue(permissionKey + keySuffix, true);
            // The system request is deferred to the click listener, which captures permission,
            // requestCode and callback.
            androidx.appcompat.app.AlertDialog dialog = ActionHelper.getInstance().showPermissionDialog(activity, title, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests the name as passed in, so a group mapping never changes what the
                    // system is asked for.
                    String[] permissions = {permission};
                    PermissionUtils.requestPermissions(object, permissions, requestCode, callback);
                }
            });
            // Same handover as in requestWithRationale: a BaseActivity receives the dialog through
            // setLoadingDialog, and otherwise the ActionHelper singleton receives it.
            if(activity instanceof BaseActivity){
                ((BaseActivity) activity).setLoadingDialog(dialog);
            } else {
                ActionHelper.getInstance().setDialog(dialog);
            }
        } else {
            // The rationale was already shown for this name or its group, so the system request is
            // made at once.
            String[] permissions = {permission};
            PermissionUtils.requestPermissions(object, permissions, requestCode, callback);
        }
    }

    /**
     * Records the denial state in {@link SharedPrefsStore}: cleared when the permission is granted,
     * set when it is denied and no rationale should be shown any more.
     */
    public static void recordPermissionDenial(Activity activity, String permission){
        // A granted permission clears the flag read by isPermanentlyDenied. The key is the raw
        // permission string, with no group mapping or suffix, so it takes effect only when it
        // matches getPermission of the enum entry.
        if(!PermissionUtils.isPermissionGranted(activity, permission)){
            // The platform returns false both when the user chose not to be asked again and when
            // the permission has never been requested, so calling this before any request result
            // would also set the flag.
            boolean isRequest = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if(!isRequest){
                // A true flag makes requestWithRationale show the settings dialog for this
                // permission until a later call finds it granted.
                SharedPrefsStore.putValue(permission, true);
            }
        } else {
            // Clearing the flag lets the normal rationale or direct-request flow resume; the
            // rationale-shown flag under the suffixed key is left as it is.
            SharedPrefsStore.putValue(permission, false);
        }
    }

    /** Builds the suffix appended to the preference key in requestWithRationale. */
    private static char[] buildKeySuffix(int i) {
        // All four characters derive from i. Index 2 is i XOR a constant, cut to its low 16 bits
        // by the char cast, and each later line XORs a character set earlier, so the statement
        // order must keep every source index assigned before it is read.
        char[] cs = new char[4];
        cs[2] = (char) (0x11e3 ^ i);
        cs[1] = (char) (cs[2] ^ 0xe);
        cs[3] = (char) (cs[1] ^ 0x12);
        cs[0] = (char) (cs[3] ^ 0x57);
        return cs;
    }

    /** Builds the shared preference key of the second permission group in requestWithRationale. */
    private static char[] buildSecondGroupKey(int i) {
        // Fills 33 characters from one seed. Index 29 is the low 16 bits of i XOR a constant, and
        // every other index is an earlier index XOR a small constant, so changing the seed or the
        // order of these lines changes the key that stored flags are found under.
        char[] cs = new char[33];
        cs[29] = (char) (0xffffdda8 ^ i);
        cs[28] = (char) (cs[29] ^ 0x15);
        cs[16] = (char) (cs[28] ^ 0x2e);
        cs[7] = (char) (cs[29] ^ 0x7a);
        cs[30] = (char) (cs[29] ^ 0x1d);
        cs[19] = (char) (cs[30] ^ 0x2e);
        cs[4] = (char) (cs[29] ^ 0x3b);
        cs[20] = (char) (cs[4] ^ 0x1d);
        cs[24] = (char) (cs[19] ^ 0x49);
        cs[2] = (char) (cs[16] ^ 0xb);
        cs[6] = (char) (cs[28] ^ 0x25);
        cs[18] = (char) (cs[30] ^ 0x64);
        cs[31] = (char) (cs[29] ^ 0x1b);
        cs[11] = (char) (cs[2] ^ 9);
        cs[14] = (char) (cs[30] ^ 0x3a);
        cs[0] = (char) (cs[20] ^ 0x13);
        cs[23] = (char) (cs[18] ^ 0x5d);
        cs[32] = (char) (cs[28] ^ 0xf);
        cs[3] = (char) (cs[30] ^ 0x3b);
        cs[5] = (char) (cs[16] ^ 6);
        cs[17] = (char) (cs[23] ^ 0x1e);
        cs[9] = (char) (cs[18] ^ 0x48);
        cs[22] = (char) (cs[29] ^ 0x21);
        cs[1] = (char) (cs[16] ^ 1);
        cs[15] = (char) (cs[11] ^ 4);
        cs[27] = (char) (cs[15] ^ 0x2a);
        cs[13] = (char) (cs[3] ^ 1);
        cs[21] = (char) (cs[19] ^ 8);
        cs[10] = (char) (cs[2] ^ 0x16);
        cs[8] = (char) (cs[17] ^ 0x1e);
        cs[12] = (char) (cs[24] ^ 0x47);
        cs[25] = (char) (cs[19] ^ 0x2b);
        cs[26] = (char) (cs[20] ^ 0x3d);
        return cs;
    }

    /** Builds the second name of the first permission group in requestNamedPermission. */
    private static char[] buildNamedFirstGroupAltName(int i) {
        // Builds 40 characters from i alone. Index 31 takes i, and each following line reads only
        // indices assigned above it, which is why the order looks shuffled yet cannot be
        // rearranged freely.
        char[] cs = new char[40];
        cs[31] = (char) (0x17a9 ^ i);
        cs[9] = (char) (cs[31] ^ 0x29);
        cs[0] = (char) (cs[9] ^ 4);
        cs[7] = (char) (cs[9] ^ 0x4b);
        cs[28] = (char) (cs[0] ^ 0x33);
        cs[35] = (char) (cs[28] ^ 0x1d);
        cs[34] = (char) (cs[0] ^ 0x35);
        cs[21] = (char) (cs[9] ^ 0x24);
        cs[5] = (char) (cs[7] ^ 0x47);
        cs[32] = (char) (cs[21] ^ 0x1e);
        cs[1] = (char) (cs[35] ^ 0x21);
        cs[37] = (char) (cs[34] ^ 0x15);
        cs[17] = (char) (cs[9] ^ 0xb);
        cs[26] = (char) (cs[31] ^ 0x18);
        cs[22] = (char) (cs[28] ^ 0x16);
        cs[19] = (char) (cs[26] ^ 6);
        cs[14] = (char) (cs[28] ^ 0x21);
        cs[23] = (char) (cs[9] ^ 0x3a);
        cs[33] = (char) (cs[32] ^ 0xc);
        cs[24] = (char) (cs[33] ^ 0x16);
        cs[36] = (char) (cs[22] ^ 0x16);
        cs[2] = (char) (cs[22] ^ 0x20);
        cs[30] = (char) (cs[5] ^ 0x28);
        cs[6] = (char) (cs[23] ^ 0x3b);
        cs[25] = (char) (cs[22] ^ 0x1c);
        cs[12] = (char) (cs[23] ^ 0x36);
        cs[29] = (char) (cs[0] ^ 0x2f);
        cs[20] = (char) (cs[21] ^ 4);
        cs[15] = (char) (cs[1] ^ 7);
        cs[39] = (char) (cs[9] ^ 0x20);
        cs[3] = (char) (cs[22] ^ 0x36);
        cs[10] = (char) (cs[20] ^ 0x37);
        cs[4] = (char) (cs[5] ^ 6);
        cs[8] = (char) (cs[22] ^ 0x34);
        cs[18] = (char) (cs[32] ^ 0x71);
        cs[13] = (char) (cs[29] ^ 0x3d);
        cs[27] = (char) (cs[15] ^ 0x2c);
        cs[16] = (char) (cs[25] ^ 0x37);
        cs[11] = (char) (cs[27] ^ 0x28);
        cs[38] = (char) (cs[18] ^ 0x69);
        return cs;
    }

    /** Builds the first name of the second permission group in requestWithRationale. */
    private static char[] buildSecondGroupName(int i) {
        // Builds a 39-character name seeded at index 37; lines that XOR with 0, such as index 34
        // from index 19, copy a character unchanged.
        char[] cs = new char[39];
        cs[37] = (char) (0xfffff0d4 ^ i);
        cs[25] = (char) (cs[37] ^ 0x10);
        cs[20] = (char) (cs[37] ^ 0xc);
        cs[5] = (char) (cs[37] ^ 0x26);
        cs[28] = (char) (cs[5] ^ 0x27);
        cs[12] = (char) (cs[25] ^ 0x36);
        cs[6] = (char) (cs[12] ^ 0xd);
        cs[10] = (char) (cs[37] ^ 0x3d);
        cs[26] = (char) (cs[6] ^ 0x22);
        cs[23] = (char) (cs[5] ^ 0x3a);
        cs[19] = (char) (cs[12] ^ 0x28);
        cs[3] = (char) (cs[6] ^ 0x16);
        cs[16] = (char) (cs[37] ^ 0x20);
        cs[24] = (char) (cs[28] ^ 0x1d);
        cs[35] = (char) (cs[26] ^ 0x12);
        cs[27] = (char) (cs[16] ^ 0x26);
        cs[29] = (char) (cs[12] ^ 0x2c);
        cs[34] = (char) (cs[19] ^ 0);
        cs[18] = (char) (cs[25] ^ 0x71);
        cs[9] = (char) (cs[27] ^ 0x2c);
        cs[2] = (char) (cs[3] ^ 0x16);
        cs[1] = (char) (cs[19] ^ 0x2f);
        cs[32] = (char) (cs[29] ^ 0xa);
        cs[13] = (char) (cs[27] ^ 0x3a);
        cs[30] = (char) (cs[28] ^ 0x11);
        cs[38] = (char) (cs[10] ^ 0x3c);
        cs[17] = (char) (cs[1] ^ 0);
        cs[21] = (char) (cs[24] ^ 0x10);
        cs[22] = (char) (cs[25] ^ 0x1a);
        cs[36] = (char) (cs[27] ^ 0);
        cs[7] = (char) (cs[2] ^ 0x4a);
        cs[14] = (char) (cs[1] ^ 0x1d);
        cs[8] = (char) (cs[27] ^ 0x39);
        cs[0] = (char) (cs[22] ^ 0x24);
        cs[15] = (char) (cs[5] ^ 0);
        cs[33] = (char) (cs[35] ^ 0x17);
        cs[4] = (char) (cs[20] ^ 0x2c);
        cs[31] = (char) (cs[9] ^ 0x29);
        cs[11] = (char) (cs[19] ^ 0x2c);
        return cs;
    }

    /** Builds the second name of the second permission group in requestWithRationale. */
    private static char[] buildSecondGroupAltName(int i) {
        // Builds a 41-character name seeded at index 2. The string must equal what getPermission
        // returns for the comparison in requestWithRationale to map that name to the group key.
        char[] cs = new char[41];
        cs[2] = (char) (0x2777 ^ i);
        cs[30] = (char) (cs[2] ^ 0x37);
        cs[16] = (char) (cs[2] ^ 0xb);
        cs[36] = (char) (cs[16] ^ 0x2e);
        cs[11] = (char) (cs[2] ^ 9);
        cs[17] = (char) (cs[16] ^ 1);
        cs[15] = (char) (cs[16] ^ 6);
        cs[9] = (char) (cs[30] ^ 0x36);
        cs[8] = (char) (cs[36] ^ 0x31);
        cs[27] = (char) (cs[11] ^ 0x22);
        cs[28] = (char) (cs[36] ^ 0);
        cs[20] = (char) (cs[16] ^ 0x2c);
        cs[22] = (char) (cs[27] ^ 0xa);
        cs[4] = (char) (cs[9] ^ 0xa);
        cs[5] = (char) (cs[27] ^ 0x26);
        cs[23] = (char) (cs[30] ^ 0);
        cs[35] = (char) (cs[30] ^ 0x10);
        cs[13] = (char) (cs[5] ^ 0x1a);
        cs[3] = (char) (cs[8] ^ 2);
        cs[6] = (char) (cs[36] ^ 0x25);
        cs[10] = (char) (cs[6] ^ 0x16);
        cs[12] = (char) (cs[15] ^ 0);
        cs[1] = (char) (cs[11] ^ 3);
        cs[32] = (char) (cs[9] ^ 0x3a);
        cs[39] = (char) (cs[3] ^ 0x3d);
        cs[14] = (char) (cs[32] ^ 0x2c);
        cs[38] = (char) (cs[36] ^ 8);
        cs[21] = (char) (cs[10] ^ 0x31);
        cs[33] = (char) (cs[36] ^ 0xd);
        cs[37] = (char) (cs[6] ^ 0x30);
        cs[25] = (char) (cs[38] ^ 0x16);
        cs[18] = (char) (cs[2] ^ 0x4a);
        cs[29] = (char) (cs[14] ^ 0x21);
        cs[19] = (char) (cs[23] ^ 0x12);
        cs[26] = (char) (cs[36] ^ 2);
        cs[7] = (char) (cs[5] ^ 0x47);
        cs[31] = (char) (cs[15] ^ 0x2c);
        cs[0] = (char) (cs[26] ^ 0x22);
        cs[34] = (char) (cs[13] ^ 0x3c);
        cs[24] = (char) (cs[28] ^ 0x12);
        cs[40] = (char) (cs[34] ^ 1);
        return cs;
    }

    /** Builds the second name of the first permission group in requestWithRationale. */
    private static char[] buildFirstGroupAltName(int i) {
        // Builds a 40-character name seeded at index 13 from i XOR a constant whose upper bits the
        // char cast discards.
        char[] cs = new char[40];
        cs[13] = (char) (0xffff9846 ^ i);
        cs[35] = (char) (cs[13] ^ 0x3c);
        cs[3] = (char) (cs[35] ^ 0x3d);
        cs[8] = (char) (cs[3] ^ 2);
        cs[30] = (char) (cs[3] ^ 0x33);
        cs[33] = (char) (cs[8] ^ 0x23);
        cs[16] = (char) (cs[35] ^ 0x20);
        cs[36] = (char) (cs[3] ^ 0x20);
        cs[17] = (char) (cs[13] ^ 0x1d);
        cs[5] = (char) (cs[35] ^ 0x26);
        cs[29] = (char) (cs[16] ^ 0x21);
        cs[22] = (char) (cs[30] ^ 5);
        cs[6] = (char) (cs[35] ^ 0x2b);
        cs[12] = (char) (cs[22] ^ 0x2d);
        cs[26] = (char) (cs[17] ^ 0x3a);
        cs[18] = (char) (cs[3] ^ 0x5c);
        cs[28] = (char) (cs[6] ^ 0x36);
        cs[27] = (char) (cs[29] ^ 0xb);
        cs[4] = (char) (cs[5] ^ 6);
        cs[15] = (char) (cs[26] ^ 0x3d);
        cs[34] = (char) (cs[26] ^ 0);
        cs[14] = (char) (cs[5] ^ 0x1a);
        cs[21] = (char) (cs[33] ^ 0x12);
        cs[1] = (char) (cs[17] ^ 0);
        cs[31] = (char) (cs[22] ^ 8);
        cs[7] = (char) (cs[27] ^ 0x6b);
        cs[9] = (char) (cs[15] ^ 0xc);
        cs[10] = (char) (cs[9] ^ 0x17);
        cs[39] = (char) (cs[26] ^ 0x11);
        cs[25] = (char) (cs[15] ^ 0x31);
        cs[19] = (char) (cs[25] ^ 0xa);
        cs[0] = (char) (cs[25] ^ 0x39);
        cs[32] = (char) (cs[22] ^ 0x1b);
        cs[2] = (char) (cs[9] ^ 1);
        cs[20] = (char) (cs[19] ^ 0x17);
        cs[37] = (char) (cs[39] ^ 4);
        cs[11] = (char) (cs[25] ^ 0x35);
        cs[24] = (char) (cs[31] ^ 9);
        cs[23] = (char) (cs[28] ^ 0xd);
        cs[38] = (char) (cs[0] ^ 0x26);
        return cs;
    }

    /** Builds the shared preference key of the first permission group in requestWithRationale. */
    private static char[] buildFirstGroupKey(int i) {
        // Builds a 32-character group key seeded at index 21. This string plus the suffix is the
        // stored key, so changing any constant here leaves flags saved under the old key unread.
        char[] cs = new char[32];
        cs[21] = (char) (0xffffbaf5 ^ i);
        cs[0] = (char) (cs[21] ^ 0xe);
        cs[26] = (char) (cs[21] ^ 0x3b);
        cs[28] = (char) (cs[0] ^ 0x33);
        cs[3] = (char) (cs[28] ^ 0x20);
        cs[12] = (char) (cs[0] ^ 8);
        cs[23] = (char) (cs[12] ^ 0x19);
        cs[14] = (char) (cs[26] ^ 0x27);
        cs[27] = (char) (cs[23] ^ 0x3f);
        cs[22] = (char) (cs[21] ^ 0x1a);
        cs[19] = (char) (cs[23] ^ 0x17);
        cs[1] = (char) (cs[14] ^ 0x1d);
        cs[18] = (char) (cs[3] ^ 0x5f);
        cs[2] = (char) (cs[21] ^ 0xb);
        cs[25] = (char) (cs[19] ^ 0x34);
        cs[9] = (char) (cs[1] ^ 0xb);
        cs[20] = (char) (cs[25] ^ 0x21);
        cs[16] = (char) (cs[18] ^ 0x42);
        cs[31] = (char) (cs[2] ^ 0x21);
        cs[4] = (char) (cs[16] ^ 0);
        cs[11] = (char) (cs[18] ^ 0x40);
        cs[13] = (char) (cs[22] ^ 6);
        cs[10] = (char) (cs[31] ^ 0x37);
        cs[5] = (char) (cs[25] ^ 0x3a);
        cs[30] = (char) (cs[14] ^ 0x34);
        cs[7] = (char) (cs[23] ^ 0x5e);
        cs[29] = (char) (cs[9] ^ 0x24);
        cs[24] = (char) (cs[10] ^ 0x5c);
        cs[17] = (char) (cs[10] ^ 0x1c);
        cs[6] = (char) (cs[14] ^ 0x17);
        cs[8] = (char) (cs[1] ^ 0x1e);
        cs[15] = (char) (cs[29] ^ 0x28);
        return cs;
    }

    /** Builds the first name of the second permission group in requestNamedPermission. */
    private static char[] buildNamedSecondGroupName(int i) {
        // Builds a 39-character name seeded at index 4; every later index is a chain of XORs
        // leading back to that seed.
        char[] cs = new char[39];
        cs[4] = (char) (0x2148 ^ i);
        cs[6] = (char) (cs[4] ^ 0xb);
        cs[19] = (char) (cs[4] ^ 0x2e);
        cs[30] = (char) (cs[6] ^ 0x3b);
        cs[11] = (char) (cs[4] ^ 2);
        cs[7] = (char) (cs[4] ^ 0x41);
        cs[15] = (char) (cs[6] ^ 0xd);
        cs[2] = (char) (cs[7] ^ 0x4a);
        cs[36] = (char) (cs[30] ^ 0x16);
        cs[12] = (char) (cs[11] ^ 4);
        cs[0] = (char) (cs[6] ^ 5);
        cs[14] = (char) (cs[12] ^ 0x1a);
        cs[24] = (char) (cs[14] ^ 0x20);
        cs[13] = (char) (cs[4] ^ 0x1c);
        cs[33] = (char) (cs[4] ^ 0x2c);
        cs[16] = (char) (cs[2] ^ 0xb);
        cs[37] = (char) (cs[12] ^ 0x26);
        cs[35] = (char) (cs[7] ^ 0x7a);
        cs[17] = (char) (cs[2] ^ 0xa);
        cs[18] = (char) (cs[15] ^ 0x47);
        cs[20] = (char) (cs[36] ^ 0xa);
        cs[29] = (char) (cs[12] ^ 0x2c);
        cs[32] = (char) (cs[4] ^ 0x20);
        cs[31] = (char) (cs[4] ^ 0x23);
        cs[23] = (char) (cs[35] ^ 7);
        cs[38] = (char) (cs[12] ^ 0x27);
        cs[27] = (char) (cs[15] ^ 0x20);
        cs[10] = (char) (cs[12] ^ 0x1b);
        cs[21] = (char) (cs[16] ^ 0x2c);
        cs[1] = (char) (cs[21] ^ 0x2d);
        cs[8] = (char) (cs[4] ^ 0x1f);
        cs[25] = (char) (cs[2] ^ 0x3b);
        cs[3] = (char) (cs[31] ^ 0x3e);
        cs[9] = (char) (cs[32] ^ 0x2a);
        cs[34] = (char) (cs[18] ^ 0x6f);
        cs[26] = (char) (cs[2] ^ 0x22);
        cs[22] = (char) (cs[15] ^ 0x2c);
        cs[5] = (char) (cs[35] ^ 0x3d);
        cs[28] = (char) (cs[23] ^ 0x1d);
        return cs;
    }

    /** Builds the first name of the first permission group in requestNamedPermission. */
    private static char[] buildNamedFirstGroupName(int i) {
        // Builds a 41-character name seeded at index 16. The seed passed by requestNamedPermission
        // is a constant expression, so the result is the same on every call.
        char[] cs = new char[41];
        cs[16] = (char) (0x6e2b ^ i);
        cs[0] = (char) (cs[16] ^ 0xe);
        cs[40] = (char) (cs[0] ^ 0x24);
        cs[14] = (char) (cs[40] ^ 0x36);
        cs[31] = (char) (cs[14] ^ 0x32);
        cs[9] = (char) (cs[0] ^ 4);
        cs[11] = (char) (cs[31] ^ 0x2c);
        cs[33] = (char) (cs[14] ^ 0x2c);
        cs[3] = (char) (cs[11] ^ 0x1f);
        cs[18] = (char) (cs[11] ^ 0x43);
        cs[4] = (char) (cs[9] ^ 0xa);
        cs[12] = (char) (cs[31] ^ 0x28);
        cs[1] = (char) (cs[11] ^ 3);
        cs[29] = (char) (cs[3] ^ 0x20);
        cs[28] = (char) (cs[3] ^ 0x37);
        cs[2] = (char) (cs[1] ^ 0xa);
        cs[34] = (char) (cs[40] ^ 0x16);
        cs[30] = (char) (cs[9] ^ 0x2b);
        cs[23] = (char) (cs[31] ^ 4);
        cs[27] = (char) (cs[33] ^ 0xb);
        cs[35] = (char) (cs[27] ^ 0);
        cs[21] = (char) (cs[28] ^ 0xc);
        cs[5] = (char) (cs[31] ^ 0x28);
        cs[39] = (char) (cs[4] ^ 0x28);
        cs[8] = (char) (cs[27] ^ 0x24);
        cs[6] = (char) (cs[3] ^ 0x16);
        cs[25] = (char) (cs[11] ^ 0x28);
        cs[17] = (char) (cs[40] ^ 0x2b);
        cs[13] = (char) (cs[30] ^ 0x3d);
        cs[26] = (char) (cs[21] ^ 0x11);
        cs[37] = (char) (cs[4] ^ 0x3d);
        cs[32] = (char) (cs[0] ^ 0x2d);
        cs[10] = (char) (cs[2] ^ 0x16);
        cs[19] = (char) (cs[9] ^ 0x32);
        cs[7] = (char) (cs[16] ^ 0x41);
        cs[20] = (char) (cs[17] ^ 0x3c);
        cs[15] = (char) (cs[12] ^ 0);
        cs[22] = (char) (cs[20] ^ 6);
        cs[38] = (char) (cs[21] ^ 8);
        cs[36] = (char) (cs[0] ^ 0x2e);
        cs[24] = (char) (cs[3] ^ 0x2d);
        return cs;
    }

    /** Builds the first name of the first permission group in requestWithRationale. */
    private static char[] buildFirstGroupName(int i) {
        // Builds a 41-character name seeded at index 32. Its result is compared with equals
        // against the requested name, so one changed constant stops that name from mapping to the
        // first group key.
        char[] cs = new char[41];
        cs[32] = (char) (0x7adb ^ i);
        cs[11] = (char) (cs[32] ^ 0x21);
        cs[6] = (char) (cs[11] ^ 9);
        cs[37] = (char) (cs[6] ^ 0x36);
        cs[5] = (char) (cs[32] ^ 0x25);
        cs[18] = (char) (cs[32] ^ 0x62);
        cs[40] = (char) (cs[5] ^ 0x2c);
        cs[8] = (char) (cs[11] ^ 0x1d);
        cs[26] = (char) (cs[40] ^ 0x1d);
        cs[9] = (char) (cs[11] ^ 8);
        cs[10] = (char) (cs[18] ^ 0x5c);
        cs[38] = (char) (cs[6] ^ 0x25);
        cs[31] = (char) (cs[18] ^ 0x6f);
        cs[39] = (char) (cs[40] ^ 2);
        cs[4] = (char) (cs[8] ^ 0x1f);
        cs[17] = (char) (cs[5] ^ 7);
        cs[15] = (char) (cs[8] ^ 0x19);
        cs[16] = (char) (cs[37] ^ 0x3d);
        cs[13] = (char) (cs[18] ^ 0x5d);
        cs[33] = (char) (cs[15] ^ 0x36);
        cs[0] = (char) (cs[13] ^ 0x12);
        cs[1] = (char) (cs[33] ^ 0x31);
        cs[21] = (char) (cs[16] ^ 0x26);
        cs[24] = (char) (cs[13] ^ 0x2c);
        cs[28] = (char) (cs[5] ^ 0x2c);
        cs[23] = (char) (cs[18] ^ 0x6b);
        cs[3] = (char) (cs[21] ^ 0x3b);
        cs[22] = (char) (cs[26] ^ 0xc);
        cs[19] = (char) (cs[9] ^ 0x32);
        cs[14] = (char) (cs[9] ^ 0x16);
        cs[36] = (char) (cs[33] ^ 0x10);
        cs[27] = (char) (cs[18] ^ 0x7a);
        cs[12] = (char) (cs[8] ^ 0x19);
        cs[35] = (char) (cs[32] ^ 0x18);
        cs[20] = (char) (cs[4] ^ 0x3d);
        cs[25] = (char) (cs[39] ^ 2);
        cs[30] = (char) (cs[12] ^ 0x27);
        cs[7] = (char) (cs[37] ^ 0x7c);
        cs[2] = (char) (cs[11] ^ 9);
        cs[34] = (char) (cs[26] ^ 0xb);
        cs[29] = (char) (cs[20] ^ 0);
        return cs;
    }

    /** Builds the shared preference key of the first permission group in requestNamedPermission. */
    private static char[] buildNamedFirstGroupKey(int i) {
        // Builds a 32-character key seeded at index 11. requestNamedPermission stores its
        // first-group flag under this string plus its own suffix, so that flag is shared with
        // requestWithRationale only when both keys and both suffixes match.
        char[] cs = new char[32];
        cs[11] = (char) (0x7065 ^ i);
        cs[21] = (char) (cs[11] ^ 2);
        cs[7] = (char) (cs[11] ^ 0x43);
        cs[2] = (char) (cs[7] ^ 0x4a);
        cs[26] = (char) (cs[21] ^ 0x3b);
        cs[10] = (char) (cs[26] ^ 0x26);
        cs[14] = (char) (cs[10] ^ 1);
        cs[29] = (char) (cs[2] ^ 0x25);
        cs[27] = (char) (cs[2] ^ 0x2b);
        cs[12] = (char) (cs[21] ^ 6);
        cs[13] = (char) (cs[14] ^ 0);
        cs[30] = (char) (cs[26] ^ 0x13);
        cs[22] = (char) (cs[14] ^ 6);
        cs[4] = (char) (cs[10] ^ 0x1d);
        cs[23] = (char) (cs[2] ^ 0x14);
        cs[20] = (char) (cs[26] ^ 0x26);
        cs[3] = (char) (cs[23] ^ 2);
        cs[16] = (char) (cs[3] ^ 0x1d);
        cs[18] = (char) (cs[26] ^ 0x79);
        cs[25] = (char) (cs[4] ^ 0x3c);
        cs[17] = (char) (cs[18] ^ 0x43);
        cs[28] = (char) (cs[12] ^ 0x3b);
        cs[1] = (char) (cs[22] ^ 0x1b);
        cs[5] = (char) (cs[20] ^ 0x1b);
        cs[0] = (char) (cs[18] ^ 0x4c);
        cs[8] = (char) (cs[21] ^ 0x1f);
        cs[6] = (char) (cs[10] ^ 0x16);
        cs[15] = (char) (cs[22] ^ 0x1c);
        cs[9] = (char) (cs[27] ^ 0x2a);
        cs[24] = (char) (cs[16] ^ 0x41);
        cs[19] = (char) (cs[14] ^ 0x14);
        cs[31] = (char) (cs[26] ^ 0x11);
        return cs;
    }

    /** Builds the second name of the second permission group in requestNamedPermission. */
    private static char[] buildNamedSecondGroupAltName(int i) {
        // Builds a 41-character name seeded at index 34; indices 27 and 39 are plain copies of the
        // seed character because they XOR with 0.
        char[] cs = new char[41];
        cs[34] = (char) (0xffff833c ^ i);
        cs[40] = (char) (cs[34] ^ 1);
        cs[31] = (char) (cs[34] ^ 0xa);
        cs[23] = (char) (cs[40] ^ 0x1d);
        cs[14] = (char) (cs[31] ^ 0x36);
        cs[7] = (char) (cs[40] ^ 0x60);
        cs[5] = (char) (cs[34] ^ 0x26);
        cs[18] = (char) (cs[31] ^ 0x6b);
        cs[29] = (char) (cs[31] ^ 0x17);
        cs[11] = (char) (cs[23] ^ 0x3e);
        cs[27] = (char) (cs[34] ^ 0);
        cs[8] = (char) (cs[7] ^ 0x5e);
        cs[39] = (char) (cs[27] ^ 0);
        cs[35] = (char) (cs[29] ^ 0x11);
        cs[15] = (char) (cs[34] ^ 0x26);
        cs[38] = (char) (cs[15] ^ 0x20);
        cs[3] = (char) (cs[34] ^ 0x3d);
        cs[13] = (char) (cs[39] ^ 0x3c);
        cs[16] = (char) (cs[35] ^ 0x2c);
        cs[20] = (char) (cs[38] ^ 0xa);
        cs[28] = (char) (cs[29] ^ 0x13);
        cs[22] = (char) (cs[5] ^ 0x2c);
        cs[12] = (char) (cs[28] ^ 0x28);
        cs[2] = (char) (cs[16] ^ 0xb);
        cs[1] = (char) (cs[15] ^ 7);
        cs[17] = (char) (cs[16] ^ 1);
        cs[26] = (char) (cs[34] ^ 0xc);
        cs[4] = (char) (cs[18] ^ 0x41);
        cs[10] = (char) (cs[11] ^ 0x1f);
        cs[24] = (char) (cs[22] ^ 0x16);
        cs[33] = (char) (cs[14] ^ 0x3f);
        cs[36] = (char) (cs[5] ^ 0x28);
        cs[37] = (char) (cs[34] ^ 0x1b);
        cs[25] = (char) (cs[13] ^ 0x2c);
        cs[30] = (char) (cs[27] ^ 0x1c);
        cs[0] = (char) (cs[28] ^ 0x20);
        cs[9] = (char) (cs[4] ^ 0xa);
        cs[6] = (char) (cs[25] ^ 0x3b);
        cs[21] = (char) (cs[0] ^ 0x22);
        cs[32] = (char) (cs[40] ^ 0x11);
        cs[19] = (char) (cs[30] ^ 0x12);
        return cs;
    }

    /** Builds the shared preference key of the second permission group in requestNamedPermission. */
    private static char[] buildNamedSecondGroupKey(int i) {
        // Builds a 33-character key seeded at index 1. Flags that requestNamedPermission writes
        // for the second group live under this string plus the suffix built inline there.
        char[] cs = new char[33];
        cs[1] = (char) (0xffffd996 ^ i);
        cs[3] = (char) (cs[1] ^ 0x1c);
        cs[6] = (char) (cs[1] ^ 0xa);
        cs[25] = (char) (cs[1] ^ 0x22);
        cs[15] = (char) (cs[3] ^ 0x1b);
        cs[4] = (char) (cs[3] ^ 0x1d);
        cs[22] = (char) (cs[3] ^ 7);
        cs[12] = (char) (cs[4] ^ 6);
        cs[7] = (char) (cs[6] ^ 0x4a);
        cs[14] = (char) (cs[1] ^ 0x1d);
        cs[16] = (char) (cs[4] ^ 0);
        cs[31] = (char) (cs[15] ^ 0x26);
        cs[28] = (char) (cs[31] ^ 0xe);
        cs[32] = (char) (cs[16] ^ 0x21);
        cs[2] = (char) (cs[25] ^ 0x28);
        cs[29] = (char) (cs[32] ^ 0x1a);
        cs[17] = (char) (cs[4] ^ 1);
        cs[19] = (char) (cs[28] ^ 0x26);
        cs[27] = (char) (cs[17] ^ 0x2d);
        cs[23] = (char) (cs[31] ^ 0x3f);
        cs[10] = (char) (cs[4] ^ 0x1d);
        cs[18] = (char) (cs[23] ^ 0x5d);
        cs[11] = (char) (cs[7] ^ 0x43);
        cs[26] = (char) (cs[18] ^ 0x62);
        cs[30] = (char) (cs[12] ^ 0x20);
        cs[20] = (char) (cs[26] ^ 0x3d);
        cs[13] = (char) (cs[17] ^ 0x1d);
        cs[0] = (char) (cs[27] ^ 0x22);
        cs[24] = (char) (cs[11] ^ 0x43);
        cs[9] = (char) (cs[25] ^ 0x29);
        cs[21] = (char) (cs[22] ^ 0x1a);
        cs[8] = (char) (cs[3] ^ 2);
        cs[5] = (char) (cs[27] ^ 0x2a);
        return cs;
    }
}
