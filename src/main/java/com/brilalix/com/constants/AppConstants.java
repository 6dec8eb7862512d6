/*
 * Gathers the app's string keys, request paths, file names, type codes, timeouts and numeric flags
 * as static fields, next to mutable static flags and settings that any class can read and
 * overwrite as shared global state. Final fields with literal values are compile-time constants,
 * so the compiler copies them into the classes that use them, and changing one needs those classes
 * recompiled. Reading only such constants does not trigger class initialization. The static block
 * runs on first active use, such as reading BASE_DOMAIN or a non-final flag. That block derives
 * BASE_DOMAIN through BOCLFUtils and turns two flags on after their declared defaults.
 */
package com.brilalix.com.constants;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nortato.utils.BOCLFUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and there is no declared constructor, so the implicit public one exists,
 * but an instance adds nothing.
 */
public class AppConstants {

    /**
     * FLAG_ONE, ONE_INT and FILE_FLAG_ONE all equal 1, and FLAG_TWO, FILE_FLAG_TWO and
     * TWO_VALUE_INT all equal 2. A single switch cannot use two of them as case labels, because
     * the compiler rejects equal labels.
     */
    public static final int FLAG_ONE = 1;
    public static final int NEGATIVE_ONE = -1;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_THREE = 3;
    public static final int ZERO_INT = 0;
    public static final int ONE_INT = 1;
    /**
     * Push status is the text "0" or "1", so it must be compared with equals and not parsed as a
     * boolean. RESULT_ONE, ONE_VALUE, CODE_ONE, ENABLED_VALUE and SHOWREGISTERATION_VALUE hold the
     * same "1".
     */
    public static final String PUSH_STATUS_OFF = "0";
    public static final String PUSH_STATUS_ON = "1";
    /**
     * Eleven zero digits held as a String, so the leading zeros survive where parsing to a number
     * would drop them.
     */
    public static final String PHONE_NUMBER = "00000000000";
    public static final String REGISTRATION_DATE_KEY = "registrationDate";
    public static final String LAST_VIEW_DATE_KEY = "lastViewDate";
    public static final String UPDATE_VIEW_DATE_KEY = "updateViewDate";
    public static final String LOGIN_KEY = "login";
    public static final String LOGOUT_KEY = "logout";
    public static final String LOAD_MENU_JSON_PATH = "/loadMenu.jsonabk";
    public static final String QUEUING_BRANCHES_PATH = "/main17/api/queuing/branches.do";
    public static final String UPDATE_STATUS_AND_LANG_PATH = "/main17/api/updStatusAndLang.do";
    public static final String MAIN_INDEX_PATH = "/main17/index.jsp";
    public static final String FAV_PROMO_QUANTITY_PATH = "/main17/getFavPromoQuantity.do";
    public static final String FULL_SCREEN_PROMOTION_PATH = "/main17/api/getFullScreenPromotion.do";
    public static final String IS_MOBILE_APP_KEY = "isMobileApp";
    public static final String LANGUAGE_KEY = "language";
    public static final String HOME_TYPE = "home";
    public static final String LOCAL_TYPE = "local";
    public static final boolean IS_ENABLED = true;
    public static final String BOC_PREFIX = "boc";
    public static final String PREF_USER_ID_KEY = "preference_user_id_key";
    public static final String APP_NAME_KEY = "appname";
    public static final String APP_PROPERTIES_NAME = "AppProperties";
    public static final String PROJECT_NAME_KEY = "projectName";
    public static final String USER_ID_KEY = "userId";
    public static final String TOKEN_REGISTER_KEY = "token_register";
    public static final String DEVICE_TYPE_KEY = "deviceType";
    public static final String GET_FIO_ID_KEY = "getFioId";
    public static final String OS_VERSION_KEY = "os_version";
    public static final String DEVICE_MODEL_KEY = "deviceModel";
    public static final String DEVICE_VER_NUM_KEY = "deviceVerNum";
    public static final String APP_VER_NUM_KEY = "appVerNum";
    public static final String DEVICE_TOKEN_KEY = "deviceToken";
    /**
     * OLD_DEVICE_TOKEN_KEY and OLD_DEVICE_TOKEN_PARAM hold the same text, as do TICKET_REF_NO_KEY
     * and TICKET_REF_NO_PARAM, so equals cannot tell either pair apart.
     */
    public static final String OLD_DEVICE_TOKEN_KEY = "oldDeviceToken";
    public static final String NEW_DEVICE_TOKEN_KEY = "newDeviceToken";
    public static final String OLD_DEVICE_TOKEN_PARAM = "oldDeviceToken";
    public static final String OLD_FCM_TOKEN_KEY = "oldFcmToken";
    public static final String GCM_TYPE = "GCM";
    public static final String TWO_VALUE = "2";
    public static final String AOS_VERSION_KEY = "aosVersion";
    public static final String RESPONSE_KEY = "response";
    public static final String FONT_SCALE_KEY = "fontScale";
    public static final String PUSH_NOTIFICATION_STATUS_KEY = "pushNotificationStatus";
    public static final String APP_ID_KEY = "appId";
    public static final String APP_INDEX_KEY = "appIndex";
    public static final String PLATFORM_FIELD_KEY = "platForm";
    public static final String ERROR_KEY = "error";
    public static final String RESULT_ONE = "1";
    public static final String AOS_CODE = "AOS";
    public static final String TICKET_REF_NO_KEY = "tktRefNo";
    public static final String TICKET_REF_NO_PARAM = "tktRefNo";
    public static final String QUEUING_TYPE = "QUEUING";
    public static final String ONLINE_QUEUING_TYPE = "ONLINEQUEUING";
    public static final String MY_QUEUING_TYPE = "MYQUEUING";
    public static final String DEMONSTRATION_TYPE = "DEMONSTRATION";
    public static final String INSTANT_TICKET_TYPE = "INSTANTTICKET";
    public static final String ATM_CENTRE_TYPE = "ATM_CENTRE";
    public static final String NEW_MOBILE_BANKING_TYPE = "NEWMOBILEBANKING";
    public static final String FOREX_TYPE = "forex";
    public static final String EXCHANGE_TYPE = "exchange";
    public static final String MBK_TYPE = "MBK";
    public static final String MBA_TYPE = "MBA";
    public static final String ROOTED_STATUS = "rooted";
    /**
     * The two unrooted states join two parts with a pipe, so an equals check must match the whole
     * string, while ROOTED_STATUS has a single part.
     */
    public static final String UNROOTED_IN_BLACKLIST_STATUS = "unrooted|inblacklist";
    public static final String UNROOTED_NOT_IN_BLACKLIST_STATUS = "unrooted|notinblacklist";
    public static final String DEVICE_TOKEN_CHANGE_KEY = "devicetoken_change";
    public static final String FCM_DEVICE_TOKEN_CHANGE_KEY = "fcm_devicetoken_change";
    public static final String HAS_TRANSACTION_KEY = "hasTransaction";
    public static final String HAS_DATA_COPY_KEY = "hasDataCopy";
    public static final String PUSH_TYPE = "push";
    public static final String KEY_NOTIFICATION_APPLIED = "key_notification_applied";
    public static final String NOTIFICATION_SHOW_TIME_KEY = "NotificationShowTime";
    public static final String REGISTER_DEVICE_TOKEN_PATH = "/main17/api/registerDeviceToken.do";
    /**
     * Non-final and true from the start, so any class that sets it changes the value for every
     * later reader in the process.
     */
    public static boolean IS_NOTIFICATION_ENABLED = true;
    public static final String TOKEN_KEY = "token";
    public static final String BRANCH_LIST_TYPE = "BRANCHLIST";
    public static final String GET_APP_CONFIG_PATH = "/main17/api/getAppConfig.do";
    public static final String DEVICE_VIEW_KEY = "deviceView";
    public static final String ETNET_URL_KEY = "etnet_url_key";
    public static final String ETNET_NAME = "ETNet";
    public static final String ETNET_CODE = "ETNET";
    public static final String ETNET_FUNCTION_TYPE = "ETNET";
    public static final String COMMENTARY_TYPE = "COMMENTARY";
    public static final String TYPE_T = "T";
    public static final String TYPE_M = "M";
    public static final String TYPE_FIRST_LEVEL_KEY = "type_first_level";
    public static final String NOT_FOUND_ID_TYPE = "NOTFOUNDID";
    public static final String CODE_001 = "001";
    public static final String ONE_VALUE = "1";

    public static final String LANG_ID_KEY = "langId";
    public static final String BANK_ID_KEY = "bankId";
    public static final String BUNDLE_ID_KEY = "bundleId";
    public static final String BUNDLE_ID_PARAM = "bundleid";
    public static final String UUID_KEY = "uuid";
    public static final String FCM_TOKEN_KEY = "fcmToken";
    public static final String HOME_CODE = "HOME";
    public static final String SAVE_DEVICE_TOKEN_BOC_PATH = "/content/bochkmob/save_device_token.php";
    public static final String SAVE_DEVICE_TOKEN_CYB_PATH = "/content/cybmob/save_device_token.php";
    /**
     * PREVIOUS_URL and BANK_ID start as empty strings rather than null, so string methods on them
     * do not throw before the first assignment.
     */
    public static String PREVIOUS_URL = "";
    public static String BANK_ID = "";
    public static final String GOOGLE_URL = "https://www.google.com";
    /**
     * Both prefixes already include "://", so a host is appended with no separator.
     */
    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";
    /**
     * BASE_DOMAIN and FALLBACK_DOMAIN have no initializer. They are null only until the static
     * block at the end of the class sets them during initialization.
     */
    public static String BASE_DOMAIN;
    public static String FALLBACK_DOMAIN;
    /**
     * Host (and port, if any) that ApiClient puts after its scheme prefix: the bank server this
     * build talks to, here the stand-in server on this machine.
     */
    public static String HOST = "127.0.0.1";
    /**
     * The qualified name allows a reference to a constant declared further down. Because
     * DISPLAY_INTERVAL_JSON_PATH and CYB_PREFIX are compile-time constants, their values are
     * already fixed at this point. If either lost its literal initializer, these fields would read
     * null here.
     */
    public static String CONFIG_PATH = AppConstants.DISPLAY_INTERVAL_JSON_PATH;
    /**
     * APP_CODE and APP_VARIANT both start with the CYB_PREFIX value, and BOC_PREFIX is the other
     * prefix defined here. Both fields are non-final, so a reassignment is seen by every reader.
     */
    public static String APP_CODE = AppConstants.CYB_PREFIX;
    public static String APP_VARIANT = AppConstants.CYB_PREFIX;
    /**
     * Nothing in this class assigns DEFAULT_NAME, so it stays null until some caller sets it.
     */
    public static String DEFAULT_NAME;
    /**
     * These booleans are mutable process-wide switches with the defaults shown, not constants, and
     * their values persist for the life of the class loader.
     */
    public static boolean UPDATE_CHECK_ENABLED = true;
    public static boolean USE_CACHED_RESOURCES = true;
    public static boolean IS_SCREEN_LOCKED = false;
    public static boolean IS_DRAWER_OPEN = false;
    public static boolean IS_SHOWN_BANNER = true;
    public static boolean NEED_REFRESH = false;
    public static boolean fioErrorFlag = false;
    public static final String FUND_DB_FILE = "fund.db";
    public static final String FUND_DB_NAME = "FundDb";
    public static final String GET_TOKEN1_PATH = "/main17/api/getToken1.do";
    /**
     * Durations are in milliseconds: 5000 is 5 s and 420000 is 7 × 60 × 1000, or 7 minutes. Both
     * 15000 fields are 15 s, and 4000 is 4 s.
     */
    public static final long FIVE_SECOND_MILLIS = 5000;
    public static final long SEVEN_MINUTE_MILLIS = 420000;
    public static final long FIFTEEN_SECOND_MILLIS = 15000;
    public static final long FIFTEEN_SECOND_TIMEOUT_MILLIS = 15000;
    public static final long FOUR_SECOND_MILLIS = 4000;
    /**
     * TIMEOUT_MILLIS is 10 s and non-final, so code that reassigns it changes the timeout for
     * every reader.
     */
    public static long TIMEOUT_MILLIS = 10000;
    public static final String LANG_KEY = "lang";
    public static final String STATUS_KEY = "status";
    public static final String FUND_DB_VERSION_KEY = "fund_db_version";
    /**
     * The ".key" names here and below are plain file or entry names with no directory part, so the
     * caller decides where they are stored.
     */
    public static final String FUND_TNC_FLAG_FILE = "fundTNCflag.key";
    public static final String BRANCH_DISTRICT_ID_FILE = "branch_district_id.key";
    public static final String BRANCH_BRANCH_FILE = "branch_branch.key";
    public static final String BRANCH_BRANCH_CODE_FILE = "branch_branch_code.key";
    public static final String BRANCH_BRANCH_ID_FILE = "branch_branch_id.key";
    public static final String BRANCH_SERVICE_TYPE_FILE = "branch_service_type.key";
    public static final String BRANCH_FEATURE_FILE = "branch_feature.key";
    public static final String BRANCH_REGION_ID_FILE = "branch_region_id.key";
    public static final String BRANCH_SELECTED_FILE = "branch_selected.key";
    public static final String BRANCH_IS_MAIN_PAGE_FILE = "branch_is_main_page.key";
    public static final String BRANCH_BACK_ID_FILE = "branch_back_id.key";
    public static final String FILE_BYTE_ARRAY_KEY = "FILE_BYTE_ARRAY";
    public static final String FILE_FROM_INTENT_KEY = "KEY_FILE_FROM_INTENT";
    public static final String IFLY_RESULT_FILE = "ifly_result.key";
    public static final String APP_VERSION_KEY = "appVersion";
    public static final String DEVICE_ID_KEY = "deviceId";
    public static final String QRCODE_ORDER_TYPE = "QRCODE_ORDER";
    public static final String BRANCH_DB_FILE = "boc_branch.db";
    public static final String BRANCH_DB_NAME = "BranchDB";
    public static final String DEVICE_KEY = "device";
    public static final String MBK_APP_TYPE = "MBK";
    public static final String ACTION_KEY = "actionKey";
    public static final String ACTION_DATA_KEY = "actionData";
    /**
     * ACTION_KEY_PARAM begins with "&" so it extends an existing query string.
     * FPS_REGISTER_ACTION_PARAM is this same text followed by "abkFPSRegister".
     */
    public static final String ACTION_KEY_PARAM = "&actionKey=";
    /**
     * Meant for String.format with two arguments. For example, format(ACTION_PARAMS_FORMAT,
     * "checkQueue", "x") gives "&actionKey=checkQueue&actionData=x". Format does no URL encoding,
     * so the arguments go in exactly as passed.
     */
    public static final String ACTION_PARAMS_FORMAT = "&actionKey=%s&actionData=%s";
    public static final String CHECK_QUEUE_KEY = "checkQueue";
    public static final String GO_TO_AUTH_PAGE_KEY = "goToAuthenticationPage";
    public static final String GO_TO_AUTH_V2_KEY = "goToAuthenticationV2";
    public static final String POST_AUTH_V2_KEY = "postAuthenticationV2";
    public static final String CHECK_IS_REGISTERED_KEY = "checkIsRegistered";
    public static final String CHECK_IS_SUPPORT_FINGERPRINT_KEY = "checkIsSupportFingerprint";
    public static final String CHECK_IS_SUPPORT_FACE_ID_KEY = "checkIsSupportFaceID";
    public static final String CHECK_DEVICE_MODEL_KEY = "checkDeviceModel";
    public static final String CHECK_SOFT_TOKEN_INFO_KEY = "checkSoftTokenInfo";
    public static final String CHECK_SOFT_TOKEN_INFO_OFFLINE_KEY = "checkSoftTokenInfoOffline";
    public static final String REQUEST_INIT_REGISTRATION_PROCESS_KEY = "requestInitRegistrationProcess";
    public static final String REQUEST_OTP_RESULT_KEY = "requestOTPResult";
    public static final String REQUEST_FINISH_REGISTRATION_KEY = "requestFinishRegistration";
    public static final String REQUEST_SET_FINGERPRINT_FLAG_KEY = "requestSetFingerprintFlag";
    public static final String REQUEST_DEREGISTRATION_SOFT_TOKEN_KEY = "requestDeRegistrationSoftToken";
    public static final String POST_REGISTRATION_KEY = "postRegistration";
    public static final String REQUEST_INIT_REGISTRATION_CIN_KEY = "requestInitRegistrationCIN";
    public static final String POST_DEREGISTRATION_KEY = "postDeregistration";
    public static final String CALL_ABK_TO_OPEN_VRU_KEY = "callABKToOpenVRU";
    public static final String SHOW_EXIT_MSG_KEY = "showExitMsg";
    public static final String RETURN_CHALLENGE_KEY = "returnChallenge";
    public static final String PUSH_NOTIF_STATUS_KEY = "pushNotifStatus";
    /**
     * A complete JavaScript call expression. Prefixing JAVASCRIPT_PREFIX gives
     * "javascript:pushMsgSetUnread()".
     */
    public static final String PUSH_MSG_SET_UNREAD_SCRIPT = "pushMsgSetUnread()";
    public static final String MOBILE_TOKEN_TERMS_EN_PATH = "/mobiletoken_terms_en.html";
    public static final String MOBILE_TOKEN_TERMS_TC_PATH = "/mobiletoken_terms_tc.html";
    public static final String MOBILE_TOKEN_TERMS_SC_PATH = "/mobiletoken_terms_sc.html";
    public static final String LOAD_INIT_DATA_KEY = "loadInitData";
    public static final String CHECK_DEVICE_MODEL_ACTION = "checkDeviceModel";
    public static final String CURRENT_DATE_FILE = "cur_date.key";
    public static final String JAVASCRIPT_PREFIX = "javascript:";
    /**
     * Each %s lands inside single quotes, so both arguments become JavaScript string literals. For
     * example, JAVASCRIPT_PREFIX + format(CALL_ABK_ACTION_FORMAT, "a", "b") gives
     * "javascript:callAbkAction('a','b')".
     */
    public static final String CALL_ABK_ACTION_FORMAT = "callAbkAction('%s','%s')";
    /**
     * The three action prefixes end in a colon. A startsWith check followed by substring at the
     * prefix length yields the text after the colon, so "abkAction:x" gives "x".
     */
    public static final String ABK_ACTION_PREFIX = "abkAction:";
    public static final String APP_ACTION_PREFIX = "appAction:";
    public static final String MBA_ACTION_PREFIX = "mbaAction:";
    /**
     * Takes one argument, which is placed inside single quotes like the arguments of
     * CALL_ABK_ACTION_FORMAT.
     */
    public static final String DECRYPT_TSP_DATA_FORMAT = "decryptTspData('%s')";
    /**
     * A charset name for APIs that take a name string, such as String.getBytes(String) or
     * URLEncoder.encode.
     */
    public static final String UTF8_CHARSET = "UTF-8";
    public static final String PUSH_PAGE_PATH = "/main17Push.html";
    public static final String PRE_SETTING_MENU_TYPE = "PreSettingMenu";
    public static final String PRE_MAIN_MENU_JSON_FILE = "PreMainMenu.json";
    public static final String LOGIN_STATUS_FILE = "login_status.key";
    public static final String FUNCTION_FILE = "function.key";
    public static final String OTHER_CALL_APP_TYPE = "other call app";
    public static final String UPDATE_LANGUAGE_AND_PUSH_LANG_KEY = "update_languageAndPush_lang";
    public static final String PROMOTION_ACTION_LOG = "promotion action";
    public static final String SHOW_LAST_FRAGMENT_LOG = "show last fragment and finish";
    public static final String EBANNER_FROM_LEFTMENU_KEY = "ebanner_from_leftmenu";
    public static final String CHANNEL_FILE = "channel.key";
    public static final String APP_CONFIG_JSON_FILE = "AppConfig.json";
    public static final String LAUNCH_FLOW_CONFIG_JSON_FILE = "HKLFConfig.json";
    public static final String ACTION_WHITE_LIST_JSON_FILE = "actionWhiteList.json";
    /**
     * CONFIG_PATH near the top takes this value as its default.
     */
    public static final String DISPLAY_INTERVAL_JSON_PATH = "/brilalix_main/CQ/json/DisplayInterval.json";
    public static final String APP_TOKEN_PATH = "/main17/api/app/appToken";
    public static final String EQRTRA01_JSON_PATH = "/brilalix_main/CQ/json/EQRTRA01.json";
    public static final String LINE_SHARE_TYPE = "line";
    public static final String FACEBOOK_SHARE_TYPE = "facebook";
    public static final String MESSENGER_SHARE_TYPE = "messenger";
    public static final String EMAIL_SHARE_TYPE = "email";
    public static final String WHATSAPP_SHARE_TYPE = "whatsapp";
    public static final String WEIXIN_SHARE_TYPE = "weixin";
    public static final String OTHER_SHARE_TYPE = "other";
    public static final String PDF_VIEWER_TYPE = "PDFVIEWER";
    public static final String PDF_TYPE = "pdf";
    public static final String EBANNER_FILE = "ebanner.key";
    public static final String TOP_SEARCH_KEYWORDS_JSON_FILE = "TopSearchKeywords.json";
    public static final String URL_PARAMS_FILE = "urlparams.key";
    public static final String GO_BACK_PARAMS_FILE = "gobackparams.key";
    public static final String ABK_PAGE_FILE = "abkpage.key";
    /**
     * This path already carries a query string, so further parameters join with "&", as
     * ACTION_KEY_PARAM does. For example, ABK_PORTAL_PATH + ACTION_KEY_PARAM + "checkQueue".
     */
    public static final String ABK_PORTAL_PATH = "/abk.portal.doabk?isMbaApp=Y&deviceView=M";
    /**
     * AOS_PLATFORM and OS_TYPE_VALUE are lowercase "aos" while AOS_CODE is "AOS". String.equals is
     * case-sensitive, so the lowercase and uppercase forms do not match each other.
     */
    public static final String AOS_PLATFORM = "aos";
    public static final String OS_TYPE_VALUE = "aos";
    public static final String IS_PREVIEW_KEY = "isPreview";
    public static final String APP_CONFIG_NAME_FILE = "app_config.name";
    public static final String CAN_SHOW_COMMON_FUNCTION_KEY = "can_show_commonfunction_sp_key";
    public static final String SP_FUNCTION_HIDE_REDPOINT_KEY = "sp_function_hide_redpoint_key";
    public static final String SP_FUNCTION_COUNT_KEY = "sp_function_count_key";
    public static final String TYPE_SECOND_LEVEL_KEY = "type_second_level";
    public static final String TYPE_THIRD_LEVEL_KEY = "type_thrid_level";
    public static final String COMMON_FUNCTION_ID_KEY = "common_function_id";
    public static final String LANDSCAPE = "landscape";
    public static final String PORTRAIT_ORIENTATION = "portrait";
    public static final String PHOTO_TYPE = "photo";
    public static final String CAMERA_TYPE = "camera";
    public static final String CAMERA_MODE = "camera";
    public static final String MICROPHONE_PERMISSION = "microphone";
    public static final String READ_STORAGE_PERMISSION = "read_storage";
    public static final String WRITE_STORAGE_PERMISSION = "write_storage";
    public static final String QUEUING_MODE = "QUEUING";
    public static final String BANKNOTES_RESERVATION_TYPE = "BANKNOTESRESERVATION";
    public static final String BANKNOTES_RESERVATION_MODE = "BANKNOTESRESERVATION";
    public static final String CYB_PREFIX = "cyb";
    /**
     * Both scales start at 0.0f and stay there until assigned, so multiplying a size by one of
     * them before then yields zero.
     */
    public static float SYSTEM_FONT_SCALE = 0.0f;
    public static float FONT_SCALE_LEVEL = 0.0f;
    public static final String SHARE_PIC_KEY_FILE = "share_pic_key.key";
    public static final String FLAG_AUTO_IN_MBK_KEY = "flag_audo_in_mbk";
    public static final String FLAG_AUTO_IN_BRANCH_KEY = "flag_audo_in_branch";
    public static final String FLAG_AUTO_IN_BRANCHLIST_KEY = "flag_audo_in_branchlist";
    public static final String FLAG_AUTO_IN_LEFTMENU_KEY = "flag_audo_in_leftmenu";
    /**
     * Each suffix begins with an underscore so that prefix + suffix forms one name. For example,
     * "x" + NOTICE_KEYNAME_EN_SUFFIX gives "x_notice_keyname_en".
     */
    public static final String NOTICE_KEYNAME_EN_SUFFIX = "_notice_keyname_en";
    public static final String NOTICE_KEYNAME_CN_SUFFIX = "_notice_keyname_cn";
    public static final String NOTICE_KEYNAME_TW_SUFFIX = "_notice_keyname_tw";
    public static final String ZERO_CODE = "000000";
    /**
     * The language codes are uppercase two-letter strings and need an exact-case match.
     */
    public static final String CN_LANG = "CN";
    public static final String EN_LANG = "EN";
    public static final String TW_LANG = "TW";
    public static final String MARKET_REVIEW_LIST_TYPE = "MARKET_REVIEW_LIST";
    public static final String MARKET_VIDEO_REVIEW_TYPE = "MARKET_VIDEO_REVIEW";
    public static final String MARKET_FOREIGN_EXCHANGE = "MARKET__FOREIGN_EXCHANGE";
    public static final String MARKET_REVIEW_ARTICLE_TYPE = "MARKET_REVIEW_ARTICLE";
    public static final String ELECTRONIC_WALLET_TYPE = "ELECTRONICWALLET";
    public static final String NEW_PERSONAL_LOAN_TYPE = "NEWPERSONALLOAN";
    public static final String NEW_MORTGAGE_TYPE = "NEWMORTGAGE";
    public static final String PERSONAL_LOAN_BOC_URL = "com.example.ploan://callback/launch?source=example%26callback_url=example%3a%2f%2fcallback%2flaunch";
    public static final String PERSONAL_LOAN_CYB_URL = "com.example.ploan://callback/launch?source=sample%26callback_url=sample%3a%2f%2fcallback%2flaunch";
    public static final String MORTGAGE_BOC_URL = "examplemortgage://callback/launch?source=example%26callback_url=example%3a%2f%2fcallback%2flaunch";
    public static final String MORTGAGE_CYB_URL = "samplehkmortgage://callback/launch?source=sample%26callback_url=sample%3a%2f%2fcallback%2flaunch";
    public static final String SEND_FEEDBACK_TYPE = "SENDFEEDBACK";
    public static final String ONLINE_CHAT_LANG_FILE = "onlinechat_lang.key";
    public static final String ONLINE_CHAT_FILE = "onlinechat.key";
    public static final String ONLINE_CHAT_FROM_FILE = "onlinechat_from.key";
    public static final String ONLINE_CHAT_TYPE = "ONLINECHAT";
    /**
     * Two-digit codes kept as strings, so "00" keeps both digits.
     */
    public static final String NINETY_SEVEN_VALUE = "97";
    public static final String NINETY_EIGHT_VALUE = "98";
    public static final String NINETY_NINE_VALUE = "99";
    public static final String ZERO_ZERO_VALUE = "00";
    public static final int FILE_FLAG_ONE = 1;
    public static final int FILE_FLAG_TWO = 2;
    public static final String SHOW_PROM_IMAGE_TYPE = "SHOWPROMIMAGE";
    public static final String SHOW_TEACH_IMAGE_TYPE = "SHOWTEACHIMAGE";
    public static final String SHOW_PROMOTION_TIME_FILE = "show_promotion_time.key";
    public static final String IS_OPEN_EXOSYSTEM_METHOD_FILE = "is_openexosystem_method.key";
    public static final String IS_SUPPORTED_FILE = "is_supported.key";
    public static final String BRANCH_DB_VERSION_KEY = "branch_db_version";
    public static final String NEARBY_BRANCH_TYPE = "NEARBYBRANCH";
    public static final String PLATFORM_KEY = "platform";
    public static final String PLATFORM_PARAM = "platform";
    public static final String REGISTRATION_REQUEST_KEY = "registrationRequest";
    public static final String PROMOTION_DETAIL_TYPE = "promotionDetail";
    public static final String ACTIVITY_DETAIL_TYPE = "activityDetail";
    /**
     * One image path per language, following the en, tc and sc pattern of the MOBILE_TOKEN_TERMS
     * paths.
     */
    public static final String SAVE_DETAILS_EN_IMAGE_PATH = "/savedetails_en.jpg";
    public static final String SAVE_DETAILS_TC_IMAGE_PATH = "/savedetails_tc.jpg";
    public static final String SAVE_DETAILS_SC_IMAGE_PATH = "/savedetails_sc.jpg";
    public static final String DOABK_SUFFIX = ".doabk";
    public static final String FPS_QRCODE_TYPE = "FPSQRCODE";
    public static final String SCAN_QRCODE_TYPE = "SCANQRCODE";
    public static final String ATM_QRCODE_TYPE = "ATMQRCODE";
    public static final String MY_TICKET_PATH = "/main17/counterService/getMyTicket.do";
    /**
     * The path ends with "?bankId=", so the value is concatenated directly. For example, appending
     * "012" gives "/main17/instantTicket/getBranchesTicketInfo.do?bankId=012".
     */
    public static final String BRANCHES_TICKET_INFO_PATH = "/main17/instantTicket/getBranchesTicketInfo.do?bankId=";
    public static final String ECHEQUE_RECEIVE_PATH = "'echeque/receive";
    public static final String ECHEQUE_BILL_PAYMENT_PATH = "'echeque/billpayment";
    public static final String FPS_REGISTER_ACTION_PARAM = "&actionKey=abkFPSRegister";
    public static final String FILE_CACHE_TYPE = "FILE_CACHE";
    public static final String OVERLAY_TYPE = "OVERLAY";
    public static final String ZYZBJ_TYPE = "ZYZBJ";
    public static final String IS_FINGERPRINT_CHANGED_KEY = "isFingerPrintChanged";
    public static final String DATA_POLICY_TYPE = "DATAPOLICY";
    public static final String HKD_CURRENCY = "HKD";
    public static final String SCAN_QRCODE_PAGE_TYPE = "ScanQRCodePage";
    public static final String FPS_SHOW_REGISTER_FILE = "fps_showregister.key";
    public static final String FPS_ACTION_KEY_FILE = "fps_action.key";
    public static final String FPS_PROMOTION_TYPE = "FPSPROMOTION";
    public static final String FPS_INTRO_PAGE_TYPE = "FPSINTROPAGE";
    public static final String CHIYU_PATH = "/chiyu";
    public static final String BRANCH_TYPE = "BRANCH";
    /**
     * QUERY_VALUE is set only by the static block below, from a 24-slot character array.
     */
    public static String QUERY_VALUE;
    public static final String SHOWREGISTERATION_VALUE = "1";
    public static final String ERROR_NO_RECEIVED_PAGE_PATH = "file:///android_asset/html/error_noreceived";
    public static final String ERROR_NO_RECEIVED_EN_PAGE_PATH = "file:///android_asset/html/error_noreceived_en.html";
    public static final String ERROR_NO_RECEIVED_ZHS_PAGE_PATH = "file:///android_asset/html/error_noreceived_zhs.html";
    public static final String ERROR_NO_RECEIVED_ZHT_PAGE_PATH = "file:///android_asset/html/error_noreceived_zht.html";
    public static final String DAM_DOCUMENT_MBS_PATH = "/dam/document/mbs";
    public static final String FIRST_TNC_EN_KEY = "fristTNC_EN";
    public static final String FIRST_TNC_TC_KEY = "fristTNC_TC";
    public static final String FIRST_TNC_SC_KEY = "fristTNC_SC";
    public static final int TWO_VALUE_INT = 2;
    public static final int FOUR_VALUE_INT = 4;
    public static final int SIX_VALUE_INT = 6;
    /**
     * 32768 is 32 × 1024. BUFFER_SIZE_1MB is 1000 × 1024 = 1024000, which is 24576 bytes less than
     * 1024 × 1024.
     */
    public static final int BUFFER_SIZE_LARGE = 32768;
    public static final int BUFFER_SIZE_1MB = 1024000;
    public static final String NOMEDIA_FILE = ".nomedia";
    /**
     * Environment names are lowercase and need an exact match against the ENV_KEY value.
     */
    public static final String PROD_ENV = "prod";
    public static final String UAT_ENV = "uat";
    public static final String SIT_ENV = "sit";
    public static final String DEV_ENV = "dev";
    public static final String ENV_KEY = "env";
    public static final String SCREEN_SHOT_ON_KEY = "screenShotOn";
    public static final String SCREEN_SHOT_OFF_KEY = "screenShotOff";
    public static final String CODE_012 = "012";
    public static final String CODE_039 = "039";
    public static boolean IS_READY = true;
    public static final String ENABLED_VALUE = "1";
    public static final String CODE_ZERO = "0";
    public static final String CODE_ONE = "1";
    public static final String CODE_TWO = "2";
    public static final String CODE_THREE = "3";
    public static final String CODE_FOUR = "4";
    public static final String RETRY_TYPE_SCRIPT = "/aos', {retryType:'N'}";
    /**
     * Each name ends with "=", so concatenating a value after it forms one name=value pair.
     */
    public static final String WATCHLIST_PARAM = "watchlist=";
    public static final String WATCHLIST_AS_PARAM = "boci_watchlist_AS=";
    public static final String WATCHLIST_HK_TMP_PARAM = "boci_watchlist_HK_TMP=";
    public static final String WATCHLIST_AS_TMP_PARAM = "boci_watchlist_AS_TMP=";
    public static final String RECENT_SEARCH_PARAM = "boci_recentSearch=";
    /**
     * The values within and across these two int groups are all distinct, so they can share a
     * switch. They still clash with nothing else here only as long as no other int constant takes
     * the same value.
     */
    public static final int FLAG_4608 = 4608;
    public static final int FLAG_4609 = 4609;
    public static final int FLAG_4610 = 4610;
    public static final int FLAG_4864 = 4864;
    public static final String NOTIFICATION_ID_KEY = "NOTIFICATION_ID";
    public static final int FLAG_272 = 272;
    public static final int FLAG_273 = 273;
    public static final int FLAG_274 = 274;
    public static final int FLAG_275 = 275;
    public static final int FLAG_276 = 276;
    public static final int FLAG_278 = 278;
    public static final int FLAG_279 = 279;
    public static final int FLAG_280 = 280;
    public static final int FLAG_281 = 281;
    public static final int FLAG_288 = 288;
    public static final String FORM_ID_KEY = "formID";
    /**
     * DEFAULT_TEXT is set only by the static block, from a 13-slot character array.
     */
    public static String DEFAULT_TEXT;

    /**
     * IS_RUNNING and IS_SCREEN_ENABLED are declared false, but static initializers run in text
     * order, so the block at the end sets both to true before initialization finishes. The
     * effective starting value is therefore true.
     */
    public static boolean IS_RUNNING = false;

    public static boolean IS_STARTED = false;

    public static boolean IS_SCREEN_ENABLED = false;

    public static boolean IS_LOCATION_ENABLED = true;

    public static boolean IS_LOADING = false;

    public static boolean IS_CHECKED = false;

    public static boolean IS_PAUSED = false;

    /**
     * A shared, non-final ArrayList of Bitmap references. It is not synchronized, so callers on
     * different threads must coordinate access. The bitmaps it holds stay reachable as long as
     * they remain in the list.
     */
    public static List<Bitmap> BITMAPS = new ArrayList<>();

    public static boolean IS_UPLOADING = false;

    public static boolean ORIENTATION_CHANGED = false;

    public static boolean IS_REFRESHING = false;

    public static float APPLIED_FONT_SCALE = 0.0f;

    public static boolean IS_VISIBLE = true;

    /**
     * SEPARATOR is set by the static block to a one-character string.
     */
    public static String SEPARATOR;

    // Values below are assembled from encoded character arrays at class load.
    static {
        char[] urlChars = new char[19];
        urlChars[3] = (char) (0x5c2 ^ 0x5b2);
        urlChars[16] = (char) (urlChars[3] ^ 0x13);
        urlChars[10] = (char) (urlChars[3] ^ 0x12);
        urlChars[18] = (char) (urlChars[10] ^ 0xf);
        urlChars[0] = (char) (urlChars[3] ^ 0x18);
        urlChars[9] = (char) (urlChars[18] ^ 0x43);
        urlChars[6] = (char) (urlChars[16] ^ 0x4c);
        urlChars[4] = (char) (urlChars[6] ^ 0x5c);
        urlChars[8] = (char) (urlChars[10] ^ 0xf);
        urlChars[11] = (char) (urlChars[10] ^ 0xd);
        urlChars[17] = (char) (urlChars[0] ^ 7);
        urlChars[5] = (char) (urlChars[0] ^ 0x52);
        urlChars[7] = (char) (urlChars[0] ^ 0x47);
        urlChars[13] = (char) (urlChars[18] ^ 5);
        urlChars[15] = (char) (urlChars[7] ^ 1);
        urlChars[12] = (char) (urlChars[9] ^ 0x4d);
        urlChars[14] = (char) (urlChars[9] ^ 0x45);
        urlChars[2] = (char) (urlChars[17] ^ 0x1b);
        urlChars[1] = (char) (urlChars[17] ^ 0x1b);
        // intern returns the canonical pooled instance, so the string compares with == to any
        // equal literal.
        String candidateUrl = new String(urlChars).intern();
        // TextUtils.isEmpty is true for both null and "", so either result sends BASE_DOMAIN to
        // the empty string.
        boolean domainEmpty = TextUtils.isEmpty(BOCLFUtils.getDomainFromValidUrl(candidateUrl));
        char[] emptyChars = new char[0];
        String emptyText = new String(emptyChars).intern();
        // When the first lookup is non-empty, getDomainFromValidUrl runs a second time, and that
        // second result is the one stored.
        BASE_DOMAIN = domainEmpty ? emptyText : BOCLFUtils.getDomainFromValidUrl(candidateUrl);
        // FALLBACK_DOMAIN ends initialization as the empty string whatever BASE_DOMAIN became.
        FALLBACK_DOMAIN = emptyText;

        // All 24 slots are written once, following the same rule as urlChars: each slot comes from
        // one filled earlier, so line order matters. In the first line, the equal upper bits of
        // the two negative ints cancel under XOR, so the char cast receives a small value.
        char[] queryChars = new char[24];
        queryChars[19] = (char) (0xffffdb1c ^ 0xffffdb32);
        queryChars[21] = (char) (queryChars[19] ^ 0x5d);
        queryChars[5] = (char) (queryChars[19] ^ 0x45);
        queryChars[23] = (char) (queryChars[21] ^ 0x1d);
        queryChars[2] = (char) (queryChars[23] ^ 1);
        queryChars[22] = (char) (queryChars[21] ^ 0x1c);
        queryChars[0] = (char) (queryChars[5] ^ 0x44);
        queryChars[8] = (char) (queryChars[5] ^ 0xa);
        queryChars[13] = (char) (queryChars[8] ^ 4);
        queryChars[14] = (char) (queryChars[0] ^ 0x41);
        queryChars[11] = (char) (queryChars[21] ^ 0x5c);
        queryChars[3] = (char) (queryChars[8] ^ 2);
        queryChars[9] = (char) (queryChars[3] ^ 0xa);
        queryChars[1] = (char) (queryChars[22] ^ 0xd);
        queryChars[18] = (char) (queryChars[14] ^ 2);
        queryChars[6] = (char) (queryChars[23] ^ 0x31);
        queryChars[12] = (char) (queryChars[6] ^ 0x12);
        queryChars[15] = (char) (queryChars[6] ^ 0x2a);
        queryChars[17] = (char) (queryChars[9] ^ 0x1b);
        queryChars[16] = (char) (queryChars[15] ^ 0x20);
        queryChars[10] = (char) (queryChars[6] ^ 0x31);
        queryChars[20] = (char) (queryChars[18] ^ 6);
        queryChars[7] = (char) (queryChars[3] ^ 0xe);
        queryChars[4] = (char) (queryChars[5] ^ 3);
        QUERY_VALUE = new String(queryChars).intern();

        // All 13 slots are filled once, each from the first slot or from a slot set earlier. Slot
        // 0 comes from two constants.
        char[] textChars = new char[13];
        textChars[0] = (char) (0x261c ^ 0x265e);
        textChars[1] = (char) (textChars[0] ^ 0xd);
        textChars[3] = (char) (textChars[1] ^ 7);
        textChars[9] = (char) (textChars[3] ^ 0x3c);
        textChars[4] = (char) (textChars[1] ^ 4);
        textChars[2] = (char) (textChars[1] ^ 0xc);
        textChars[11] = (char) (textChars[0] ^ 0x30);
        textChars[6] = (char) (textChars[9] ^ 0x24);
        textChars[5] = (char) (textChars[11] ^ 0x5d);
        textChars[8] = (char) (textChars[3] ^ 0x2b);
        textChars[7] = (char) (textChars[5] ^ 0x46);
        textChars[12] = (char) (textChars[11] ^ 0x17);
        textChars[10] = (char) (textChars[12] ^ 0x10);
        DEFAULT_TEXT = new String(textChars).intern();

        // These two lines run after the field initializers above, so they override the false
        // defaults.
        IS_SCREEN_ENABLED = true;
        IS_RUNNING = true;

        // A one-element array, so SEPARATOR is always exactly one character long.
        char[] extraChars = {(char) (0xe35 ^ 0xe7b)};
        SEPARATOR = new String(extraChars).intern();
    }

}
