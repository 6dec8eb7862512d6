package app.webview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import app.http.ApiClient;
import app.network.callback.CertCallback;
import com.brilalix.com.action.MainAction;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.CalendarEventBean;
import com.brilalix.com.bean.IntroPageBean;
import com.brilalix.com.bean.IntroPageConfig;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.CalendarManager;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionRequester;
import com.brilalix.com.utils.SharedPrefsStore;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Request;

public class WebPageFragment extends BaseFragment {
    private boolean pendingReload;
    private String pendingUrl;
    private MainAction mainAction;

    /**
     * 检查权限或直接请求权限
     */
    private void checkPermissionsAndLoadIntro() {
        // This key holds the version name for which permission was last requested. It is written
        // below whenever the stored value is empty or differs from the current version.
        char[] keyChars = decodeChars19B(615223157 + 459783864 + -96);
        // intern() returns the pooled instance. Lookups still go through equals, so they do not
        // rely on identity.
        String pageFinished = new String(keyChars).intern();
        String savedVersion = SharedPrefsStore.getValue(pageFinished, String.class);

        String versionName = ActionHelper.getInstance().getVersionName(getMainActivity());

        // Seed expressions are constant int arithmetic that wraps at 32 bits. Only the low 16 bits
        // of the XOR reach the chars.
        char[] startsWithAny = decodeChars24(1403666411 - -394314977 + 52);
        String pageLoaded = new String(startsWithAny).intern();
        // Only the emptiness of this value is used to choose the notice path.
        String convertBack = SharedPrefsStore.getValue(pageLoaded, String.class);

        IntroPageBean introPageBean = getMainActivity().getApp().getIntroPageBean();
        // dir is a raw List, so its element type is not checked when images are added to it.
        List dir = new ArrayList<>();
        List<IntroPageConfig> introConfigs = new ArrayList<>();
        // Both lists are newly created, so these clear calls have no effect on their contents.
        dir.clear();
        introConfigs.clear();
        if (introPageBean != null) {
            String language = LocaleUtils.getLanguage(getContext());
            int languageIndex = -1;
            int hashCode = language.hashCode();
            // The switch on hashCode only narrows the choice. The equals check below still guards
            // against hash collisions. If nothing matches, languageIndex stays -1, no config is
            // added, and the image list stays empty.
            if (hashCode != 3241) {
                if (hashCode != 115861276) {
                    if (hashCode == 115861812) {
                        char[] languageChars = xorCharsR(302775297 - -1136880509 - 41);
                        if (language.equals(new String(languageChars).intern())) {
                            languageIndex = 1;
                        }
                    }
                } else {
                    char[] languageChars = decodeChars5A((0x5a980e8d ^ 0x3fbd9636) + 99);
                    if (language.equals(new String(languageChars).intern())) {
                        languageIndex = 0;
                    }
                }
            } else {
                char[] languageChars = xorCharsE(484069058 - 283421998 + 29);
                if (language.equals(new String(languageChars).intern())) {
                    languageIndex = 2;
                }
            }
            // Index 0 selects getZh_CN, 1 selects getZh_HK and 2 selects getEn_US. Any other index
            // leaves introConfigs empty.
            switch (languageIndex) {
                case 0:
                    introConfigs.addAll(introPageBean.getResult().getZh_CN());
                    break;
                case 1:
                    introConfigs.addAll(introPageBean.getResult().getZh_HK());
                    break;
                case 2:
                    introConfigs.addAll(introPageBean.getResult().getEn_US());
                    break;
            }
        }
        // Only the first config's image list is used. An empty config list leaves dir empty, which
        // makes the notice branch below fall through.
        if (introConfigs.size() != 0) {
            dir.addAll(introConfigs.get(0).getImageList());
        }
        if (AppConstants.IS_PAUSED) {
            // When the second stored value is empty and the intro has at least one image, this
            // branch always returns, whether or not the URL matches. notifyMainActivityReady is
            // never reached on this path.
            if (TextUtils.isEmpty(convertBack) && introPageBean != null && dir.size() != 0) {
                char[] queryData = xorCharsK((0x73865a42 ^ 0x57995d7b) - 56);
                // The notice fragment is shown only when the current URL equals this string.
                // Otherwise the method returns without showing anything.
                if (new String(queryData).intern().equals(AppConstants.CURRENT_URL)) {
                    getMainActivity().setNoticeShown(true);
                    MainActivity activity = getMainActivity();
                    char[] pageChars = decodeChars12(909074468 - 56825202 - 125);
                    activity.showFragment(new String(pageChars).intern());
                }
                return;
            }
            if (!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(convertBack)) {
                convertBack.equals(versionName);
            }
            // The version is stored before the permission check, so the prompt appears at most
            // once per app version, even if the user denies it.
            if (TextUtils.isEmpty(savedVersion) || !savedVersion.equals(versionName)) { //每个版本只请求一次权限
                SharedPrefsStore.putValue(pageFinished, versionName);
                // In this paused branch WRITE_EXTERNAL_STORAGE is requested on every SDK level.
                // Only the other branch switches to READ_MEDIA_IMAGES on API 33 and above.
                if (!PermissionRequester.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
                    PermissionHelper.requestPermission(this, Permissions.WRITE_EXTERNAL_STORAGE, 4100, this);
                    // Returning here skips notifyMainActivityReady for this call.
                    return;
                }
            }
        } else {
            if (TextUtils.isEmpty(savedVersion) || !savedVersion.equals(versionName)) { //每个版本只请求一次权限
                SharedPrefsStore.putValue(pageFinished, versionName);
                // From API 33 on, READ_MEDIA_IMAGES is checked instead of WRITE_EXTERNAL_STORAGE.
                // The request codes 4866 and 4100 tell the two results apart.
                if (Build.VERSION.SDK_INT >= 33/*Build.VERSION_CODES.TIRAMISU*/) {
                    if (!PermissionRequester.isPermissionGranted(getContext(), Permissions.READ_MEDIA_IMAGES.getPermission())) {
                        PermissionHelper.requestPermission(this, Permissions.READ_MEDIA_IMAGES, 4866, this);
                        return;
                    }
                } else {
                    if (!PermissionRequester.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
                        PermissionHelper.requestPermission(this, Permissions.WRITE_EXTERNAL_STORAGE, 4100, this);
                        return;
                    }
                }
            }
        }

        notifyMainActivityReady();
    }

    /**
     * Sets the instance reload flag and the shared notification flag together. The flag in
     * AppConstants is static, so it is shared by everything that reads it.
     */
    private void markIntroDone() {
        pendingReload = true;
        AppConstants.IS_NOTIFICATION_ENABLED = true;
    }

    /**
     * Each decoder fills one slot from the seed XOR a constant and derives every other slot by XOR
     * from slots already set. Changing the seed or any constant changes every char. The (char)
     * cast keeps only the low 16 bits.
     */
    private char[] decodeChars13A(int seed) {
        char[] chars = new char[13];
        chars[5] = (char) (0xffffe128 ^ seed);
        chars[11] = (char) (chars[5] ^ 0x16);
        chars[10] = (char) (chars[11] ^ 0x4A);
        chars[8] = (char) (chars[11] ^ 0x7);
        chars[2] = (char) (chars[10] ^ 0x4D);
        chars[9] = (char) (chars[11] ^ 0xC);
        chars[12] = (char) (chars[11] ^ 0x6);
        chars[7] = (char) (chars[10] ^ 0x40);
        chars[3] = (char) (chars[2] ^ 0x3C);
        chars[4] = (char) (chars[9] ^ 0xA);
        chars[0] = (char) (chars[10] ^ 0x4C);
        chars[6] = (char) (chars[10] ^ 0x4F);
        chars[1] = (char) (chars[0] ^ 0xD);
        return chars;
    }

    private static char[] decodeChars5A(int seed) {
        char[] chars = new char[5];
        chars[4] = (char) (0xffff9950 ^ seed);
        chars[2] = (char) (chars[4] ^ 0x11);
        chars[3] = (char) (chars[2] ^ 0x1C);
        chars[0] = (char) (chars[4] ^ 0x34);
        chars[1] = (char) (chars[2] ^ 0x37);
        return chars;
    }

    private char[] decodeChar1A(int seed) {
        return new char[]{(char) (0x27c6 ^ seed)};
    }

    private static char[] decodeChars24(int seed) {
        char[] chars = new char[24];
        chars[8] = (char) (0x576 ^ seed);
        chars[4] = (char) (chars[8] ^ 0x17);
        chars[15] = (char) (chars[4] ^ 0x3E);
        chars[1] = (char) (chars[15] ^ 0x2F);
        chars[22] = (char) (chars[8] ^ 0x13);
        chars[18] = (char) (chars[8] ^ 0x1B);
        chars[21] = (char) (chars[22] ^ 0xE);
        chars[14] = (char) (chars[22] ^ 0xB);
        chars[5] = (char) (chars[1] ^ 0x4);
        chars[20] = (char) (chars[8] ^ 0x58);
        chars[13] = (char) (chars[1] ^ 0x1F);
        chars[16] = (char) (chars[1] ^ 0x1E);
        chars[9] = (char) (chars[22] ^ 0x0);
        chars[10] = (char) (chars[13] ^ 0x1D);
        chars[11] = (char) (chars[14] ^ 0x1D);
        chars[6] = (char) (chars[1] ^ 0x15);
        chars[7] = (char) (chars[5] ^ 0x2B);
        chars[2] = (char) (chars[5] ^ 0x11);
        chars[0] = (char) (chars[10] ^ 0x1D);
        chars[3] = (char) (chars[10] ^ 0x0);
        chars[17] = (char) (chars[2] ^ 0x4);
        chars[19] = (char) (chars[21] ^ 0xE);
        chars[12] = (char) (chars[19] ^ 0xC);
        chars[23] = (char) (chars[19] ^ 0x1C);
        return chars;
    }

    private char[] decodeChars11(int seed) {
        char[] chars = new char[11];
        chars[2] = (char) (0x76cf ^ seed);
        chars[10] = (char) (chars[2] ^ 0x18);
        chars[4] = (char) (chars[2] ^ 0xF);
        chars[5] = (char) (chars[4] ^ 0xB);
        chars[9] = (char) (chars[10] ^ 0x1C);
        chars[8] = (char) (chars[10] ^ 0x12);
        chars[0] = (char) (chars[4] ^ 0xB);
        chars[1] = (char) (chars[0] ^ 0x7);
        chars[6] = (char) (chars[10] ^ 0xB);
        chars[3] = (char) (chars[8] ^ 0x5);
        chars[7] = (char) (chars[8] ^ 0x45);
        return chars;
    }

    /**
     * Inserts the event when it has no id or its id is not found, and updates it otherwise.
     * Exactly one result callback is made on each path.
     */
    private void saveCalendarEvent(CalendarEventBean eventBean) {
        // Both slots hold the same char, because slot 0 is slot 1 XOR 0. This code is sent on
        // every failed insert or update, and on failure the bean's event id is left unchanged.
        char[] failChars = new char[2];
        failChars[1] = (char) (0xffffe220 ^ 0xffffe219);
        failChars[0] = (char) (failChars[1] ^ 0);
        String errorMessage = new String(failChars).intern();
        String eventId = eventBean.getEventId();
        if (TextUtils.isEmpty(eventId)) { //新增
            long id = CalendarManager.getInstance().insertEvent(getMainActivity(), eventBean);
            // CalendarManager signals failure with -1. On success the new row id becomes the event
            // id.
            if (id != -1) {
                eventId = String.valueOf(id);
            } else {
                mainAction.returnUpdateCalendarEventResult(eventBean, errorMessage);
                return;
            }
        } else { //判断日历是否存在
            // An id that no longer matches a calendar event is inserted as new, so the caller gets
            // a fresh id back.
            boolean exist = CalendarManager.getInstance().eventExists(getContext().getApplicationContext(), eventBean);
            if (!exist) {
                long id = CalendarManager.getInstance().insertEvent(getMainActivity(), eventBean);
                if (id != -1) {
                    eventId = String.valueOf(id);
                } else {
                    mainAction.returnUpdateCalendarEventResult(eventBean, errorMessage);
                    return;
                }
            } else { //更新日历
                long id = CalendarManager.getInstance().updateEvent(getMainActivity(), eventBean);
                // An update keeps the event's existing id rather than the value returned by
                // updateEvent.
                if (id != -1) {
                    eventId = eventBean.getEventId();
                } else {
                    mainAction.returnUpdateCalendarEventResult(eventBean, errorMessage);
                    return;
                }
            }
        }
        // The id must be set before the result is returned, so the caller can store it for later
        // updates.
        eventBean.setEventId(eventId);
        // The success code is also two identical chars. It is sent together with the bean after
        // its id has been set.
        char[] successChars = new char[2];
        successChars[0] = (char) (0xffffc0e1 ^ 0xffffc0d1);
        successChars[1] = (char) (successChars[0] ^ 0);
        mainAction.returnUpdateCalendarEventResult(eventBean, new String(successChars).intern());
    }



    /**
     * The seed is ignored and an empty array is always returned.
     */
    private static char[] emptyCharsA(int seed) {
        return new char[0];
    }



    private static char[] decodeChars12(int seed) {
        char[] chars = new char[12];
        chars[7] = (char) (19066 ^ seed);
        chars[3] = (char) (chars[7] ^ 0x6);
        chars[4] = (char) (chars[7] ^ 0x1);
        chars[0] = (char) (chars[4] ^ 0x8);
        chars[10] = (char) (chars[4] ^ 0x9);
        chars[1] = (char) (chars[3] ^ 0x19);
        chars[11] = (char) (chars[4] ^ 0xB);
        chars[8] = (char) (chars[11] ^ 0x15);
        chars[5] = (char) (chars[11] ^ 0x11);
        chars[2] = (char) (chars[4] ^ 0x1D);
        chars[9] = (char) (chars[2] ^ 0x12);
        chars[6] = (char) (chars[2] ^ 0x1);
        return chars;
    }



    private static char[] emptyCharsB(int seed) {
        return new char[0];
    }

    private char[] decodeChars20(int seed) {
        char[] chars = new char[20];
        chars[1] = (char) (5535 ^ seed);
        chars[17] = (char) (chars[1] ^ 0x1B);
        chars[10] = (char) (chars[1] ^ 0x17);
        chars[15] = (char) (chars[10] ^ 0x15);
        chars[13] = (char) (chars[15] ^ 0x6);
        chars[7] = (char) (chars[1] ^ 0x7);
        chars[12] = (char) (chars[17] ^ 0x18);
        chars[11] = (char) (chars[13] ^ 0x1D);
        chars[14] = (char) (chars[13] ^ 0x11);
        chars[4] = (char) (chars[14] ^ 0x16);
        chars[16] = (char) (chars[13] ^ 0x5A);
        chars[8] = (char) (chars[11] ^ 0x1B);
        chars[18] = (char) (chars[4] ^ 0x16);
        chars[5] = (char) (chars[1] ^ 0x18);
        chars[6] = (char) (chars[16] ^ 0x41);
        chars[2] = (char) (chars[6] ^ 0x1C);
        chars[19] = (char) (chars[14] ^ 0x1C);
        chars[3] = (char) (chars[10] ^ 0x38);
        chars[9] = (char) (chars[14] ^ 0x0);
        chars[0] = (char) (chars[3] ^ 0x39);
        return chars;
    }



    private static char[] emptyCharsC(int seed) {
        return new char[0];
    }

    private static char[] decodeChars6(int seed) {
        char[] chars = new char[6];
        chars[0] = (char) (984 ^ seed);
        chars[3] = (char) (chars[0] ^ 0x6);
        chars[5] = (char) (chars[0] ^ 0x2);
        chars[4] = (char) (chars[3] ^ 0x17);
        chars[2] = (char) (chars[0] ^ 0xE);
        chars[1] = (char) (chars[3] ^ 0x4);
        return chars;
    }

    /**
     * Single-char decoders XOR the seed with one constant. Only the low 16 bits survive the cast.
     */
    private char[] decodeChar1B(int seed) {
        return new char[]{(char) (0xffffab1a ^ seed)};
    }

    /**
     * 1.判断时间>0
     * 2.结束时间>=开始时间
     */

    private void addCalendarEventIfValid(CalendarEventBean eventBean) {
        String eventId = eventBean.getEventId();
        long beginTime = Long.valueOf(eventBean.getBeginTime()).longValue();
        long endTime = Long.valueOf(eventBean.getEndTime()).longValue();
        // Both times must be positive and end must not be before begin. Equal times pass. Because
        // both values are positive, the subtraction cannot overflow.
        boolean check = (beginTime > 0 && endTime > 0 && endTime - beginTime >= 0);

        // The same code reports both invalid times and a failed calendar creation, so the caller
        // cannot tell these two cases apart.
        char[] resultChars = new char[2];
        resultChars[1] = (char) (0xffff91ff ^ 0xffff91c6);
        resultChars[0] = (char) (resultChars[1] ^ 0);
        String checkInviteCode = new String(resultChars).intern();
        if (check) {
            long calendarId = CalendarManager.getInstance().queryCalendarId(getContext().getApplicationContext());
            // When no calendar is found, one is created first. The new calendar id is not passed
            // on, and saveCalendarEvent runs only if creation did not return -1.
            if (calendarId == -1) { //创建日历账户
                long newCalendarId = CalendarManager.getInstance().createCalendar(getContext().getApplicationContext());
                if (newCalendarId != -1) {
                    saveCalendarEvent(eventBean);
                } else {
                    mainAction.returnUpdateCalendarEventResult(eventBean, checkInviteCode);
                }
            } else {
                saveCalendarEvent(eventBean);
            }
        } else {
            mainAction.returnUpdateCalendarEventResult(eventBean, checkInviteCode);
        }
    }

    /**
     * Slot 0 always differs from slot 1 by 0xF in its low bits.
     */
    private static char[] decodeChars2A(int seed) {
        char[] chars = new char[2];
        chars[1] = (char) (19659 ^ seed);
        chars[0] = (char) (chars[1] ^ 0xF);
        return chars;
    }

    private char[] decodeChar1C(int seed) {
        return new char[]{(char) (0xffffcea4 ^ seed)};
    }

    private char[] decodeChar1D(int seed) {
        return new char[]{(char) (seed ^ -17987)};
    }

    private char[] decodeChars19A(int seed) {
        char[] chars = new char[19];
        chars[6] = (char) (9801 ^ seed);
        chars[3] = (char) (chars[6] ^ 0x42);
        chars[2] = (char) (chars[3] ^ 0x43);
        chars[7] = (char) (chars[2] ^ 0x14);
        chars[11] = (char) (chars[6] ^ 0x42);
        chars[13] = (char) (chars[2] ^ 0x8);
        chars[5] = (char) (chars[3] ^ 0x48);
        chars[1] = (char) (chars[3] ^ 0x41);
        chars[0] = (char) (chars[7] ^ 0x1A);
        chars[15] = (char) (chars[3] ^ 0x5A);
        chars[17] = (char) (chars[3] ^ 0x40);
        chars[9] = (char) (chars[13] ^ 0x0);
        chars[18] = (char) (chars[6] ^ 0xB);
        chars[14] = (char) (chars[17] ^ 0x1A);
        chars[4] = (char) (chars[9] ^ 0xC);
        chars[16] = (char) (chars[15] ^ 0x1D);
        chars[12] = (char) (chars[9] ^ 0x16);
        chars[10] = (char) (chars[15] ^ 0x1F);
        chars[8] = (char) (chars[7] ^ 0xD);
        return chars;
    }

    private char[] decodeChars34(int seed) {
        char[] chars = new char[34];
        chars[5] = (char) (seed ^ 22845);
        chars[20] = (char) (chars[5] ^ 0xC);
        chars[0] = (char) (chars[20] ^ 0x16);
        chars[17] = (char) (chars[20] ^ 0x18);
        chars[28] = (char) (chars[17] ^ 0x4);
        chars[14] = (char) (chars[5] ^ 0xA);
        chars[4] = (char) (chars[5] ^ 0x1A);
        chars[15] = (char) (chars[20] ^ 0x1);
        chars[32] = (char) (chars[17] ^ 0x2);
        chars[31] = (char) (chars[4] ^ 0xA);
        chars[29] = (char) (chars[15] ^ 0x7);
        chars[9] = (char) (chars[15] ^ 0x1B);
        chars[30] = (char) (chars[20] ^ 0x6);
        chars[12] = (char) (chars[15] ^ 0x17);
        chars[23] = (char) (chars[29] ^ 0x5D);
        chars[26] = (char) (chars[12] ^ 0x11);
        chars[6] = (char) (chars[23] ^ 0x4C);
        chars[1] = (char) (chars[28] ^ 0x6);
        chars[27] = (char) (chars[28] ^ 0x4);
        chars[25] = (char) (chars[6] ^ 0x7);
        chars[8] = (char) (chars[31] ^ 0xA);
        chars[13] = (char) (chars[1] ^ 0x1A);
        chars[33] = (char) (chars[0] ^ 0xD);
        chars[3] = (char) (chars[33] ^ 0x40);
        chars[11] = (char) (chars[25] ^ 0x4B);
        chars[19] = (char) (chars[12] ^ 0x13);
        chars[22] = (char) (chars[13] ^ 0x1D);
        chars[16] = (char) (chars[14] ^ 0x1C);
        chars[7] = (char) (chars[12] ^ 0x4D);
        chars[24] = (char) (chars[32] ^ 0x1F);
        chars[18] = (char) (chars[22] ^ 0x46);
        chars[21] = (char) (chars[5] ^ 0xA);
        chars[2] = (char) (chars[9] ^ 0x2);
        chars[10] = (char) (chars[30] ^ 0x1E);
        return chars;
    }



    private static char[] decodeChars2B(int seed) {
        char[] chars = new char[2];
        chars[1] = (char) (22661 ^ seed);
        chars[0] = (char) (chars[1] ^ 0xF);
        return chars;
    }

    private char[] decodeChars3A(int seed) {
        char[] chars = new char[3];
        chars[1] = (char) (58324 ^ seed);
        chars[0] = (char) (chars[1] ^ 0xF);
        chars[2] = (char) (chars[1] ^ 0x3);
        return chars;
    }

    private char[] decodeChars13B(int seed) {
        char[] chars = new char[13];
        chars[0] = (char) (6287 ^ seed);
        chars[6] = (char) (chars[0] ^ 0x10);
        chars[4] = (char) (chars[0] ^ 0xA);
        chars[7] = (char) (chars[4] ^ 0x1C);
        chars[11] = (char) (chars[4] ^ 0x1);
        chars[5] = (char) (chars[7] ^ 0x1);
        chars[9] = (char) (chars[11] ^ 0x1B);
        chars[8] = (char) (chars[6] ^ 0x15);
        chars[3] = (char) (chars[9] ^ 0x1B);
        chars[2] = (char) (chars[0] ^ 0x9);
        chars[10] = (char) (chars[8] ^ 0x8);
        chars[12] = (char) (chars[0] ^ 0xA);
        chars[1] = (char) (chars[8] ^ 0x4);
        return chars;
    }

    private char[] decodeChars3B(int seed) {
        char[] chars = new char[3];
        chars[2] = (char) (0xffffccf3 ^ seed);
        chars[1] = (char) (chars[2] ^ 0x3);
        chars[0] = (char) (chars[1] ^ 0x1);
        return chars;
    }



    private char[] decodeChar1E(int seed) {
        return new char[]{(char) (6037 ^ seed)};
    }



    private static char[] emptyCharsD(int seed) {
        return new char[0];
    }



    /**
     * Slot 13 is computed first, and slots 15, 1, 2 and 14 are XOR offsets of it, so all nineteen
     * chars depend on that one value.
     */
    private static char[] decodeChars19B(int seed) {
        char[] chars = new char[19];
        chars[13] = (char) (19882 ^ seed);
        chars[15] = (char) (chars[13] ^ 0x49);
        chars[1] = (char) (chars[13] ^ 0x2);
        chars[16] = (char) (chars[1] ^ 0xE);
        chars[7] = (char) (chars[15] ^ 0x71);
        chars[17] = (char) (chars[16] ^ 0xE);
        chars[11] = (char) (chars[16] ^ 0x19);
        chars[2] = (char) (chars[13] ^ 0x16);
        chars[0] = (char) (chars[7] ^ 0x2D);
        chars[12] = (char) (chars[17] ^ 0x4);
        chars[9] = (char) (chars[12] ^ 0x15);
        chars[14] = (char) (chars[1] ^ 0x0);
        chars[5] = (char) (chars[11] ^ 0x1);
        chars[18] = (char) (chars[11] ^ 0xB);
        chars[4] = (char) (chars[12] ^ 0x4);
        chars[3] = (char) (chars[0] ^ 0x7);
        chars[6] = (char) (chars[1] ^ 0x11);
        chars[10] = (char) (chars[18] ^ 0x16);
        chars[8] = (char) (chars[15] ^ 0x5D);
        return chars;
    }

    private void verifyCertificate(Context context, String certificate) {
        ApiClient.getInstance().fetchSearchResults(context, certificate, new CertCallback() {

            @Override
            public void onResponse(String data) {

            }

            @Override
            public void onCertNonExist() {

            }

            @Override
            public void onCertMatchFail(Exception e) {

            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onNonConnectNet(Exception e) {

            }
        });
    }

    private static char[] decodeChars5B(int seed) {
        char[] chars = new char[5];
        chars[3] = (char) (40978 ^ seed);
        chars[1] = (char) (chars[3] ^ 0x1C);
        chars[2] = (char) (chars[1] ^ 0x7);
        chars[4] = (char) (chars[3] ^ 0x1B);
        chars[0] = (char) (chars[1] ^ 0x18);
        return chars;
    }
}
