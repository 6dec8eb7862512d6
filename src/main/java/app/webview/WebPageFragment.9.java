package app.webview;

import android.text.TextUtils;
import app.share.ContactsPermissionTask;
import com.brilalix.com.action.MainAction;
import com.brilalix.com.base.BaseActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.CalendarEventBean;
import com.brilalix.com.bean.WidgetData;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionRequester;
import com.brilalix.com.utils.SharedPrefsStore;
import com.brilalix.com.widget.WebWidget;
import java.util.List;
import java.util.Map;

public class WebPageFragment extends BaseFragment {

    private WebWidget loadingDialog;
    private MainAction mainAction;
    private String primaryWidgetValue;
    private String secondaryWidgetValue;
    private String pendingUrl2;
    private String pendingUrl3;
    private String branchDistance;
    private int calendarMode;
    private CalendarEventBean calendarEvent;
    private String fundQueryValue;
    private String locationCallback;
    private String channelCode;
    private int pendingCode;
    private String pendingContactsPath;

    /**
     * Stores the event and mode 0 so the permission callbacks for 4105 and 4112 can resume the
     * same add. READ_CALENDAR is checked before WRITE_CALENDAR, so at most one permission is
     * requested per call.
     */
    public void saveCalendarEvent2(CalendarEventBean event) {
        calendarMode = 0;
        calendarEvent = event;
        if (PermissionRequester.isPermissionGranted(getContext(), Permissions.READ_CALENDAR.getPermission())) {
            if (PermissionRequester.isPermissionGranted(getContext(), Permissions.WRITE_CALENDAR.getPermission())) {
                addCalendarEventIfValid(event);
            } else {
                PermissionRequester.requestPermissions(this, new String[]{Permissions.WRITE_CALENDAR.getPermission()}, 4112, this);
            }
        } else {
            PermissionHelper.requestPermission(this, Permissions.READ_CALENDAR, 4105, this);
        }
    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        super.onPermissionsDenied(i, list);
        // Every pending state this handler reads (pendingContactsPath, calendarEvent,
        // locationCallback, the share fields) must be set before the matching request code is
        // issued.
        if (i == 4102) {
            handleJsonMessage(pendingContactsPath);
            return;
        }
        if (i == 4103) {
            new ContactsPermissionTask(getActivity2(), mainAction).execute(true);
            return;
        }
        // This branch does nothing unless READ_CALENDAR is granted by now. It then asks for
        // WRITE_CALENDAR under 4112 if that is still missing, and only mode 0 resumes the
        // validated add.
        if (i == 4105) {
            if (!PermissionRequester.isPermissionGranted(getContext(), Permissions.READ_CALENDAR.getPermission())) {
                return;
            }
            if (!PermissionRequester.isPermissionGranted(getContext(), Permissions.WRITE_CALENDAR.getPermission())) {
                PermissionRequester.requestPermissions(this, new String[]{Permissions.WRITE_CALENDAR.getPermission()}, 4112, this);
                return;
            }
            if (calendarMode != 0) {
                return;
            }
            addCalendarEventIfValid(calendarEvent);
            return;
        }
        // After WRITE_CALENDAR is granted, a non-zero calendarMode adds the stored event through
        // addCalendarEvent. Mode 0 goes through addCalendarEventIfValid, as saveCalendarEvent2
        // does.
        if (i == 4112) {
            if (!PermissionRequester.isPermissionGranted(getContext(), Permissions.WRITE_CALENDAR.getPermission())) {
                return;
            }
            if (calendarMode != 0) {
                addCalendarEvent(calendarEvent);
                return;
            }
            addCalendarEventIfValid(calendarEvent);
            return;
        }
        // Switches the account using a fixed name built from the char array below.
        if (i == 4611) {
            BaseActivity activity = getActivity2();
            char[] cs = new char[6];
            cs[4] = (char) (0x7ff4 ^ 0x7f86);
            cs[1] = (char) (cs[4] ^ 0x13);
            cs[3] = (char) (cs[4] ^ 0x17);
            cs[5] = (char) (cs[4] ^ 0x13);
            cs[2] = (char) (cs[5] ^ 0xc);
            cs[0] = (char) (cs[1] ^ 2);
            activity.switchAccount(new String(cs).intern());
            return;
        }
        if (i == 4866) {
            notifyMainActivityReady();
            return;
        }
        switch (i) {
            case 4097:
            case 4098:
                refreshLocation();
                return;
            case 4099:
                handleLocationCallback(locationCallback);
                return;
            case 4100:
                notifyMainActivityReady();
                return;
            case 4354:
                savePicShareData(fundQueryValue);
                return;
            case 4355:
                // Shares only when branchDistance is non-empty. Clearing all three fields
                // afterwards makes a repeated 4355 callback a no-op.
                if (!TextUtils.isEmpty(branchDistance)) {
                    ActionHelper.getInstance().shareFileToApp(this, pendingUrl2, pendingUrl3, branchDistance);
                    pendingUrl2 = null;
                    pendingUrl3 = null;
                    branchDistance = null;
                }
                return;
            case 4356:
                saveQrCodeImage(channelCode, pendingCode);
                return;
            // Uses a different fixed account name from the one used for 4611.
            case 4357: {
                BaseActivity activity = getActivity2();
                char[] cs = new char[5];
                cs[3] = (char) (0xffff8e0f ^ 0xffff8e7b);
                cs[4] = (char) (cs[3] ^ 0x1b);
                cs[0] = (char) (cs[3] ^ 4);
                cs[2] = (char) (cs[4] ^ 0);
                cs[1] = (char) (cs[3] ^ 0x1c);
                activity.switchAccount(new String(cs).intern());
                return;
            }
            default:
                return;
        }
    }

    /**
     * Reads two nested maps from the widget arguments under fixed keys. Each one only updates its
     * field when a usable value is found; otherwise the previous field value is kept.
     */
    public void loadWidgetArguments(WidgetData widgetData) {
        String value = null;
        Map firstMap = null;
        Map secondMap;
        // Any exception here, such as a missing argument map or a non-Map value, leaves secondMap
        // null. firstMap keeps whatever it was assigned before the failure.
        try {
            Map<String, Object> argumentMap = widgetData.getArgumentMap();
            char[] cs = new char[13];
            cs[12] = (char) (0xffffddd5 ^ 0xffffddac);
            cs[6] = (char) (cs[12] ^ 0xc);
            cs[3] = (char) (cs[6] ^ 6);
            cs[7] = (char) (cs[3] ^ 1);
            cs[10] = (char) (cs[7] ^ 0x1c);
            cs[1] = (char) (cs[3] ^ 0x1a);
            cs[8] = (char) (cs[3] ^ 1);
            cs[2] = (char) (cs[1] ^ 0x1b);
            cs[11] = (char) (cs[2] ^ 0x11);
            cs[0] = (char) (cs[8] ^ 0x14);
            cs[5] = (char) (cs[10] ^ 0x2d);
            cs[9] = (char) (cs[10] ^ 0xb);
            cs[4] = (char) (cs[5] ^ 0x37);
            firstMap = (Map) argumentMap.get(new String(cs).intern());
            Map<String, Object> argumentMap2 = widgetData.getArgumentMap();
            char[] cs1 = new char[14];
            cs1[1] = (char) (0x6243 ^ 0x6226);
            cs1[12] = (char) (cs1[1] ^ 6);
            cs1[5] = (char) (cs1[1] ^ 1);
            cs1[11] = (char) (cs1[12] ^ 0xd);
            cs1[0] = (char) (cs1[12] ^ 0x10);
            cs1[9] = (char) (cs1[12] ^ 0x11);
            cs1[8] = (char) (cs1[12] ^ 0x11);
            cs1[2] = (char) (cs1[12] ^ 0);
            cs1[7] = (char) (cs1[2] ^ 0x16);
            cs1[4] = (char) (cs1[11] ^ 0);
            cs1[3] = (char) (cs1[4] ^ 1);
            cs1[6] = (char) (cs1[9] ^ 0x31);
            cs1[13] = (char) (cs1[7] ^ 0xc);
            cs1[10] = (char) (cs1[6] ^ 0x26);
            secondMap = (Map) argumentMap2.get(new String(cs1).intern());
        } catch (Exception e) {
            secondMap = null;
        }
        String emptyString = "".intern();
        char[] cs1 = new char[4];
        cs1[0] = (char) (0x3f82 ^ 0x3fad);
        cs1[1] = (char) (cs1[0] ^ 0x67);
        cs1[3] = (char) (cs1[1] ^ 0xc);
        cs1[2] = (char) (cs1[1] ^ 3);
        String separator = new String(cs1).intern();
        char[] cs2 = new char[7];
        cs2[2] = (char) (0x1df4 ^ 0x1db0);
        cs2[1] = (char) (cs2[2] ^ 0xf);
        cs2[5] = (char) (cs2[1] ^ 5);
        cs2[4] = (char) (cs2[2] ^ 7);
        cs2[6] = (char) (cs2[4] ^ 0x1a);
        cs2[3] = (char) (cs2[2] ^ 0x6b);
        cs2[0] = (char) (cs2[5] ^ 6);
        String placeholder = new String(cs2).intern();
        char[] cs3 = new char[5];
        cs3[0] = (char) (0xffffde84 ^ 0xffffdef2);
        cs3[3] = (char) (cs3[0] ^ 3);
        cs3[1] = (char) (cs3[0] ^ 0x17);
        cs3[2] = (char) (cs3[0] ^ 0x1a);
        cs3[4] = (char) (cs3[2] ^ 9);
        String valueKey = new String(cs3).intern();
        if (firstMap != null && !firstMap.isEmpty()) {
            // A non-String value in the first map is swallowed and treated like a missing value.
            try {
                value = (String) firstMap.get(valueKey);
            } catch (Exception e) {
            }
            // Empty values and the placeholder are ignored. Every occurrence of separator is
            // stripped from an accepted value.
            if (!TextUtils.isEmpty(value) && !placeholder.equals(value)) {
                primaryWidgetValue = value.replace(separator, emptyString);
            }
        }
        // Unlike the first map, this cast is not inside a try, so a non-String value throws out of
        // the method.
        if (secondMap != null && !secondMap.isEmpty()) {
            String secondValue = (String) secondMap.get(valueKey);
            if (!TextUtils.isEmpty(secondValue) && !placeholder.equals(secondValue)) {
                secondaryWidgetValue = secondValue.replace(separator, emptyString);
            }
        }
    }

    /**
     * Does nothing when loadingDialog is null.
     */
    public void releaseWidget() {
        WebWidget widget = loadingDialog;
        if (widget != null) {
            widget.applyCookies();
        }
    }

    /**
     * The key is resolved before reloadPage so that the reload follows the resolve step.
     */
    public void submitWithDefaultMessage() {
        char[] cs = new char[13];
        cs[12] = (char) (0xffff898c ^ 0xffff89a5);
        cs[10] = (char) (cs[12] ^ 0x4e);
        cs[3] = (char) (cs[12] ^ 0x4c);
        cs[5] = (char) (cs[12] ^ 0x46);
        cs[6] = (char) (cs[12] ^ 0x48);
        cs[1] = (char) (cs[5] ^ 6);
        cs[11] = (char) (cs[5] ^ 0x47);
        cs[8] = (char) (cs[1] ^ 0);
        cs[4] = (char) (cs[12] ^ 0x65);
        cs[0] = (char) (cs[12] ^ 0x41);
        cs[2] = (char) (cs[4] ^ 0x28);
        cs[7] = (char) (cs[12] ^ 0x4d);
        cs[9] = (char) (cs[11] ^ 0x46);
        resolveUrl(new String(cs).intern());
        reloadPage();
    }

    public void applyAccountSelection(String str) {
        char[] cs = new char[8];
        cs[4] = (char) (0x699e ^ 0x69f1);
        cs[2] = (char) (cs[4] ^ 2);
        cs[3] = (char) (cs[2] ^ 0x39);
        cs[6] = (char) (cs[3] ^ 0x31);
        cs[5] = (char) (cs[3] ^ 0x3f);
        cs[1] = (char) (cs[3] ^ 0x37);
        cs[7] = (char) (cs[1] ^ 0xd);
        cs[0] = (char) (cs[6] ^ 3);
        String prefKey = new String(cs).intern();
        String storedValue = SharedPrefsStore.getValue(prefKey, String.class);
        boolean isEmpty = TextUtils.isEmpty(str);
        char[] cs1 = new char[22];
        cs1[4] = (char) (0xffff813f ^ 0xffff815b);
        cs1[14] = (char) (cs1[4] ^ 0xa);
        cs1[17] = (char) (cs1[4] ^ 0xc);
        cs1[21] = (char) (cs1[17] ^ 0xd);
        cs1[7] = (char) (cs1[21] ^ 0xc);
        cs1[1] = (char) (cs1[4] ^ 7);
        cs1[12] = (char) (cs1[4] ^ 0xf);
        cs1[8] = (char) (cs1[14] ^ 0xd);
        cs1[20] = (char) (cs1[17] ^ 0xf);
        cs1[3] = (char) (cs1[7] ^ 0x36);
        cs1[2] = (char) (cs1[20] ^ 0xa);
        cs1[10] = (char) (cs1[2] ^ 0x19);
        cs1[13] = (char) (cs1[4] ^ 1);
        cs1[16] = (char) (cs1[7] ^ 0xa);
        cs1[6] = (char) (cs1[2] ^ 0x1b);
        cs1[0] = (char) (cs1[3] ^ 0x39);
        cs1[5] = (char) (cs1[4] ^ 1);
        cs1[19] = (char) (cs1[6] ^ 0x18);
        cs1[9] = (char) (cs1[7] ^ 0xc);
        cs1[15] = (char) (cs1[17] ^ 0x37);
        cs1[11] = (char) (cs1[9] ^ 0xa);
        cs1[18] = (char) (cs1[5] ^ 4);
        String firstFlagKey = new String(cs1).intern();
        char[] cs2 = new char[5];
        cs2[0] = (char) (0x3566 ^ 0x3500);
        cs2[2] = (char) (cs2[0] ^ 0xa);
        cs2[3] = (char) (cs2[0] ^ 0x15);
        cs2[1] = (char) (cs2[2] ^ 0xd);
        cs2[4] = (char) (cs2[3] ^ 0x16);
        String resetValue = new String(cs2).intern();
        char[] cs3 = new char[18];
        cs3[11] = (char) (0xffffccae ^ 0xffffccf1);
        cs3[1] = (char) (cs3[11] ^ 0x3a);
        cs3[13] = (char) (cs3[11] ^ 0x37);
        cs3[0] = (char) (cs3[11] ^ 0x3b);
        cs3[14] = (char) (cs3[11] ^ 0x3e);
        cs3[7] = (char) (cs3[0] ^ 0xb);
        cs3[9] = (char) (cs3[0] ^ 1);
        cs3[12] = (char) (cs3[0] ^ 7);
        cs3[5] = (char) (cs3[14] ^ 4);
        cs3[10] = (char) (cs3[0] ^ 0xa);
        cs3[4] = (char) (cs3[11] ^ 0x3c);
        cs3[2] = (char) (cs3[0] ^ 0x12);
        cs3[8] = (char) (cs3[1] ^ 0xe);
        cs3[16] = (char) (cs3[14] ^ 6);
        cs3[15] = (char) (cs3[13] ^ 6);
        cs3[3] = (char) (cs3[5] ^ 0xc);
        cs3[17] = (char) (cs3[13] ^ 0xd);
        cs3[6] = (char) (cs3[15] ^ 0x1a);
        String secondFlagKey = new String(cs3).intern();
        // A non-empty str takes one of three branches, and all of them then rebuild the page
        // below. An empty str only resets both flags. It leaves the stored selection under prefKey
        // untouched and does not reload.
        if (!isEmpty) {
            boolean storedEmpty = TextUtils.isEmpty(storedValue);
            char[] cs4 = new char[4];
            cs4[3] = (char) (0x5e25 ^ 0x5e40);
            cs4[1] = (char) (cs4[3] ^ 0x17);
            cs4[2] = (char) (cs4[1] ^ 7);
            cs4[0] = (char) (cs4[2] ^ 1);
            String setValue = new String(cs4).intern();
            // With nothing stored yet, no previous value is kept. The new selection is applied,
            // both flags are set and str becomes the stored value.
            if (storedEmpty) {
                SharedPrefsStore.putValue(secondFlagKey, setValue);
                ActionHelper.getInstance().applyAccount(getActivity(), str);
                SharedPrefsStore.putValue(firstFlagKey, setValue);
                SharedPrefsStore.putValue(prefKey, str);
            } else if (str.equals(storedValue)) {
                SharedPrefsStore.putValue(secondFlagKey, resetValue);
                SharedPrefsStore.putValue(firstFlagKey, resetValue);
            } else {
                SharedPrefsStore.putValue(secondFlagKey, setValue);
                // The previous selection is copied under two other keys before prefKey is
                // overwritten at the end of this branch. Moving that write earlier would lose the
                // old value.
                char[] cs5 = new char[14];
                cs5[11] = (char) (0x3b90 ^ 0x3bfb);
                cs5[12] = (char) (cs5[11] ^ 0xe);
                cs5[6] = (char) (cs5[12] ^ 0xc);
                cs5[7] = (char) (cs5[11] ^ 8);
                cs5[3] = (char) (cs5[11] ^ 0x2f);
                cs5[0] = (char) (cs5[6] ^ 6);
                cs5[1] = (char) (cs5[6] ^ 5);
                cs5[8] = (char) (cs5[11] ^ 0xe);
                cs5[4] = (char) (cs5[1] ^ 9);
                cs5[13] = (char) (cs5[0] ^ 1);
                cs5[9] = (char) (cs5[13] ^ 0x3a);
                cs5[5] = (char) (cs5[4] ^ 0x13);
                cs5[10] = (char) (cs5[8] ^ 0xa);
                cs5[2] = (char) (cs5[1] ^ 8);
                SharedPrefsStore.putValue(new String(cs5).intern(), storedValue);
                ActionHelper.getInstance().applyAccount(getActivity(), str);
                SharedPrefsStore.putValue(firstFlagKey, setValue);
                char[] cs6 = new char[11];
                cs6[3] = (char) (0x7587 ^ 0x75c1);
                cs6[5] = (char) (cs6[3] ^ 0x2b);
                cs6[10] = (char) (cs6[3] ^ 0x28);
                cs6[4] = (char) (cs6[3] ^ 0x25);
                cs6[1] = (char) (cs6[10] ^ 2);
                cs6[6] = (char) (cs6[3] ^ 0x12);
                cs6[8] = (char) (cs6[4] ^ 8);
                cs6[0] = (char) (cs6[1] ^ 3);
                cs6[9] = (char) (cs6[8] ^ 0xe);
                cs6[7] = (char) (cs6[0] ^ 0);
                cs6[2] = (char) (cs6[10] ^ 0xa);
                SharedPrefsStore.putValue(new String(cs6).intern(), storedValue);
                SharedPrefsStore.putValue(prefKey, str);
            }
            // This order is the same for every non-empty selection: widget cookies, web view,
            // token, then the warning.
            releaseWidget();
            initWebView();
            requestToken();
            showSecurityWarning();
        } else {
            SharedPrefsStore.putValue(secondFlagKey, resetValue);
            SharedPrefsStore.putValue(firstFlagKey, resetValue);
        }
    }

    /**
     * Same resolve-then-reload sequence as submitWithDefaultMessage, with another fixed key.
     */
    public void submitAlternateMessage() {
        char[] cs = new char[14];
        cs[7] = (char) (0xffffc963 ^ 0xffffc90d);
        cs[10] = (char) (cs[7] ^ 0xa);
        cs[3] = (char) (cs[10] ^ 1);
        cs[9] = (char) (cs[7] ^ 0x2f);
        cs[5] = (char) (cs[10] ^ 8);
        cs[2] = (char) (cs[9] ^ 0x31);
        cs[4] = (char) (cs[9] ^ 0x33);
        cs[13] = (char) (cs[7] ^ 0x47);
        cs[6] = (char) (cs[4] ^ 0x1b);
        cs[0] = (char) (cs[10] ^ 0xc);
        cs[1] = (char) (cs[2] ^ 9);
        cs[11] = (char) (cs[3] ^ 1);
        cs[12] = (char) (cs[5] ^ 0x44);
        cs[8] = (char) (cs[2] ^ 0x1b);
        resolveUrl(new String(cs).intern());
        reloadPage();
    }

    /**
     * Same resolve-then-reload sequence, with a third fixed key.
     */
    public void submitFinalMessage() {
        char[] cs = new char[17];
        cs[10] = (char) (0x599a ^ 0x59ff);
        cs[9] = (char) (cs[10] ^ 0x37);
        cs[7] = (char) (cs[9] ^ 0x3c);
        cs[0] = (char) (cs[10] ^ 0xd);
        cs[12] = (char) (cs[10] ^ 0xa);
        cs[6] = (char) (cs[0] ^ 1);
        cs[8] = (char) (cs[6] ^ 2);
        cs[13] = (char) (cs[0] ^ 0x1e);
        cs[1] = (char) (cs[8] ^ 0x12);
        cs[15] = (char) (cs[8] ^ 0x43);
        cs[16] = (char) (cs[15] ^ 1);
        cs[4] = (char) (cs[6] ^ 0x1b);
        cs[14] = (char) (cs[12] ^ 0xa);
        cs[3] = (char) (cs[9] ^ 0x37);
        cs[2] = (char) (cs[15] ^ 0x58);
        cs[5] = (char) (cs[3] ^ 9);
        cs[11] = (char) (cs[5] ^ 1);
        resolveUrl(new String(cs).intern());
        reloadPage();
    }
}
