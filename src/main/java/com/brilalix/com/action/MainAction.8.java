package com.brilalix.com.action;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.bean.CalendarEventBean;
import com.brilalix.com.bean.FPSQRCodeBean;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.db.model.FavoritePromotionData;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.FileUtils;
import com.brilalix.com.utils.LogUtil;
import com.brilalix.com.utils.jsbridge.JsBridge;
import com.brilalix.com.utils.qrcode.encoder.QRCodeEncoder;
import com.brilalix.com.widget.leftmenu.bean.FunctionInfoBean;
import com.cyb.com.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import app.activity.db.FavoritePromotionDao;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridge actions called from the web page. Each method takes its arguments from a JSON string or
 * plain value and works through getFragment() and its host activity.
 */
public class MainAction extends BaseAction {

    private static final String TAG;

    /**
     * create qr code
     */
    public void createQRCode(String param) {
        LogUtil.debug(TAG, param);
        // Gson returns null for a null or "null" string, which makes the getter calls below throw
        // NullPointerException. Malformed JSON throws JsonSyntaxException, which this method does
        // not catch.
        FPSQRCodeBean bioQRCodeBean = new Gson().fromJson(param, new TypeToken<FPSQRCodeBean>() {
        }.getType());
        bioQRCodeBean.getLanguage();
        String content = bioQRCodeBean.getQrcode();
        String token = bioQRCodeBean.getToken();
        // Size must be a decimal integer string; null or non-numeric text throws
        // NumberFormatException. The same value is used for width and height, so the code is
        // always square.
        int size = Integer.parseInt(bioQRCodeBean.getSize());
        // The logo is decoded from resources on every call and is drawn into the code image by the
        // encoder.
        Bitmap logoBitmap = BitmapFactory.decodeResource(getFragment().getResources(),
                R.mipmap.fps_logo);
        Bitmap mBitmap = QRCodeEncoder.createQRCodeBitmap(content, size, size, logoBitmap);
        String mBitmapString = FileUtils.bitmapToBase64(mBitmap);
        Map<String, String> map = new HashMap<>();
        // Each key and value below is built one character at a time, and every character is
        // derived from one assigned earlier. Keep the assignment order: moving a line would XOR
        // with an unset '\0' and change the text.
        char[] firstKeyChars = new char[5];
        firstKeyChars[0] = (char) (0xffffcd61 ^ 0xffffcd12);
        firstKeyChars[1] = (char) (firstKeyChars[0] ^ 7);
        firstKeyChars[3] = (char) (firstKeyChars[1] ^ 0);
        firstKeyChars[2] = (char) (firstKeyChars[3] ^ 0x15);
        firstKeyChars[4] = (char) (firstKeyChars[2] ^ 4);
        String firstKey = new String(firstKeyChars).intern();
        char[] firstValueChars = new char[2];
        firstValueChars[1] = (char) (0xffff9cf5 ^ 0xffff9cc5);
        firstValueChars[0] = (char) (firstValueChars[1] ^ 0);
        map.put(firstKey, new String(firstValueChars).intern());
        char[] secondKeyChars = new char[12];
        secondKeyChars[7] = (char) (0xffffa632 ^ 0xffffa641);
        secondKeyChars[9] = (char) (secondKeyChars[7] ^ 0x12);
        secondKeyChars[11] = (char) (secondKeyChars[7] ^ 0x16);
        secondKeyChars[1] = (char) (secondKeyChars[11] ^ 0x17);
        secondKeyChars[3] = (char) (secondKeyChars[7] ^ 0x1c);
        secondKeyChars[2] = (char) (secondKeyChars[3] ^ 0x1d);
        secondKeyChars[4] = (char) (secondKeyChars[9] ^ 0x13);
        secondKeyChars[8] = (char) (secondKeyChars[11] ^ 0x16);
        secondKeyChars[5] = (char) (secondKeyChars[8] ^ 0x3e);
        secondKeyChars[6] = (char) (secondKeyChars[4] ^ 0x17);
        secondKeyChars[10] = (char) (secondKeyChars[4] ^ 0x15);
        secondKeyChars[0] = (char) (secondKeyChars[7] ^ 0x16);
        String secondKey = new String(secondKeyChars).intern();
        // The second key is always sent with an empty string value.
        map.put(secondKey, "");
        char[] thirdKeyChars = new char[5];
        thirdKeyChars[0] = (char) (0xffffae7c ^ 0xffffae08);
        thirdKeyChars[1] = (char) (thirdKeyChars[0] ^ 0x1b);
        thirdKeyChars[4] = (char) (thirdKeyChars[0] ^ 0x1a);
        thirdKeyChars[2] = (char) (thirdKeyChars[1] ^ 4);
        thirdKeyChars[3] = (char) (thirdKeyChars[2] ^ 0xe);
        // The caller's token is echoed back unchanged, so the page can match the reply to its
        // request.
        map.put(new String(thirdKeyChars).intern(), token);
        char[] fourthKeyChars = new char[5];
        fourthKeyChars[3] = (char) (0x53fa ^ 0x539d);
        fourthKeyChars[0] = (char) (fourthKeyChars[3] ^ 0xe);
        fourthKeyChars[4] = (char) (fourthKeyChars[0] ^ 0xc);
        fourthKeyChars[2] = (char) (fourthKeyChars[4] ^ 4);
        fourthKeyChars[1] = (char) (fourthKeyChars[3] ^ 0xa);
        // The Base64 text of the generated bitmap is the payload of the reply.
        map.put(new String(fourthKeyChars).intern(), mBitmapString);
        // The map is a HashMap, so the order of keys in the JSON text is not fixed.
        String json = JSON.toJSON(map).toString();
        JsBridge jsBridge = JsBridge.getInstance();
        char[] functionNameChars = new char[18];
        functionNameChars[13] = (char) (0xffffd970 ^ 0xffffd915);
        functionNameChars[6] = (char) (functionNameChars[13] ^ 0x34);
        functionNameChars[14] = (char) (functionNameChars[6] ^ 0x22);
        functionNameChars[1] = (char) (functionNameChars[6] ^ 0x23);
        functionNameChars[10] = (char) (functionNameChars[13] ^ 1);
        functionNameChars[16] = (char) (functionNameChars[13] ^ 9);
        functionNameChars[7] = (char) (functionNameChars[16] ^ 0x3e);
        functionNameChars[17] = (char) (functionNameChars[16] ^ 0x18);
        functionNameChars[4] = (char) (functionNameChars[7] ^ 0x26);
        functionNameChars[3] = (char) (functionNameChars[1] ^ 0x13);
        functionNameChars[5] = (char) (functionNameChars[17] ^ 0x11);
        functionNameChars[0] = (char) (functionNameChars[7] ^ 0x31);
        functionNameChars[9] = (char) (functionNameChars[1] ^ 0x1d);
        functionNameChars[15] = (char) (functionNameChars[7] ^ 0x27);
        functionNameChars[11] = (char) (functionNameChars[15] ^ 0x10);
        functionNameChars[2] = (char) (functionNameChars[6] ^ 0x34);
        functionNameChars[12] = (char) (functionNameChars[0] ^ 0x31);
        functionNameChars[8] = (char) (functionNameChars[12] ^ 0x11);
        // The result goes back to the page by calling a named script function in the fragment's
        // WebView with the shared callBack.
        jsBridge.callJs(getFragment().getWebView(), new String(functionNameChars).intern(), json, callBack);
    }

    /**
     * delete calendar event
     */
    public void delCalendarEvent(String param) {
        char[] logPrefixChars = new char[25];
        logPrefixChars[18] = (char) (0xfffff52f ^ 0xfffff55b);
        logPrefixChars[10] = (char) (logPrefixChars[18] ^ 0x1a);
        logPrefixChars[1] = (char) (logPrefixChars[18] ^ 4);
        logPrefixChars[3] = (char) (logPrefixChars[18] ^ 0x15);
        logPrefixChars[6] = (char) (logPrefixChars[1] ^ 0x33);
        logPrefixChars[5] = (char) (logPrefixChars[10] ^ 0xb);
        logPrefixChars[7] = (char) (logPrefixChars[3] ^ 0);
        logPrefixChars[2] = (char) (logPrefixChars[6] ^ 0x27);
        logPrefixChars[24] = (char) (logPrefixChars[2] ^ 0x5e);
        logPrefixChars[15] = (char) (logPrefixChars[3] ^ 0x17);
        logPrefixChars[0] = (char) (logPrefixChars[2] ^ 0x11);
        logPrefixChars[20] = (char) (logPrefixChars[3] ^ 5);
        logPrefixChars[19] = (char) (logPrefixChars[1] ^ 0x5c);
        logPrefixChars[11] = (char) (logPrefixChars[20] ^ 0);
        logPrefixChars[23] = (char) (logPrefixChars[20] ^ 5);
        logPrefixChars[17] = (char) (logPrefixChars[7] ^ 0xf);
        logPrefixChars[4] = (char) (logPrefixChars[10] ^ 0x1a);
        logPrefixChars[21] = (char) (logPrefixChars[1] ^ 0x11);
        logPrefixChars[16] = (char) (logPrefixChars[5] ^ 0);
        logPrefixChars[8] = (char) (logPrefixChars[17] ^ 2);
        logPrefixChars[13] = (char) (logPrefixChars[15] ^ 4);
        logPrefixChars[14] = (char) (logPrefixChars[11] ^ 0x21);
        logPrefixChars[9] = (char) (logPrefixChars[13] ^ 0x17);
        logPrefixChars[22] = (char) (logPrefixChars[15] ^ 2);
        logPrefixChars[12] = (char) (logPrefixChars[22] ^ 0x15);
        // The full request is logged at error level before it is parsed.
        LogUtil.error(TAG, new String(logPrefixChars).intern() + param);
        Gson gson = new Gson();
        // This stays null when parsing fails, and then nothing is deleted and no result is
        // returned to the page.
        CalendarEventBean calendarEventBean = null;
        try {
            // Gson also yields null for a null or "null" param, which takes the same silent path.
            calendarEventBean = gson.fromJson(param, CalendarEventBean.class);
        } catch (JsonSyntaxException e) {
            char[] parseErrorChars = new char[33];
            parseErrorChars[22] = (char) (0xffff8245 ^ 0xffff8220);
            parseErrorChars[25] = (char) (parseErrorChars[22] ^ 0x1d);
            parseErrorChars[26] = (char) (parseErrorChars[25] ^ 0x1b);
            parseErrorChars[16] = (char) (parseErrorChars[22] ^ 0xb);
            parseErrorChars[5] = (char) (parseErrorChars[22] ^ 1);
            parseErrorChars[19] = (char) (parseErrorChars[26] ^ 2);
            parseErrorChars[3] = (char) (parseErrorChars[19] ^ 4);
            parseErrorChars[9] = (char) (parseErrorChars[19] ^ 0x17);
            parseErrorChars[17] = (char) (parseErrorChars[16] ^ 0x4e);
            parseErrorChars[31] = (char) (parseErrorChars[16] ^ 1);
            parseErrorChars[29] = (char) (parseErrorChars[17] ^ 0x54);
            parseErrorChars[24] = (char) (parseErrorChars[16] ^ 0xb);
            parseErrorChars[27] = (char) (parseErrorChars[22] ^ 0);
            parseErrorChars[15] = (char) (parseErrorChars[3] ^ 4);
            parseErrorChars[1] = (char) (parseErrorChars[24] ^ 4);
            parseErrorChars[13] = (char) (parseErrorChars[24] ^ 0x27);
            parseErrorChars[6] = (char) (parseErrorChars[22] ^ 4);
            parseErrorChars[8] = (char) (parseErrorChars[16] ^ 0x2b);
            parseErrorChars[30] = (char) (parseErrorChars[6] ^ 8);
            parseErrorChars[23] = (char) (parseErrorChars[25] ^ 0x58);
            parseErrorChars[0] = (char) (parseErrorChars[24] ^ 6);
            parseErrorChars[12] = (char) (parseErrorChars[29] ^ 0);
            parseErrorChars[14] = (char) (parseErrorChars[6] ^ 4);
            parseErrorChars[2] = (char) (parseErrorChars[1] ^ 0xd);
            parseErrorChars[18] = (char) (parseErrorChars[29] ^ 4);
            parseErrorChars[32] = (char) (parseErrorChars[13] ^ 0x2c);
            parseErrorChars[20] = (char) (parseErrorChars[3] ^ 0x17);
            parseErrorChars[28] = (char) (parseErrorChars[18] ^ 0);
            parseErrorChars[10] = (char) (parseErrorChars[18] ^ 0x15);
            parseErrorChars[11] = (char) (parseErrorChars[20] ^ 0x1c);
            parseErrorChars[7] = (char) (parseErrorChars[9] ^ 4);
            parseErrorChars[4] = (char) (parseErrorChars[5] ^ 0xa);
            parseErrorChars[21] = (char) (parseErrorChars[15] ^ 0x12);
            // A parse failure is only logged at debug level and the page gets no reply from here.
            LogUtil.debug(TAG, new String(parseErrorChars).intern());
        }
        if (calendarEventBean != null) {
            try {
                // Only a thrown exception makes this method report back. On success any reply is
                // left to deleteCalendarEvent.
                getFragment().deleteCalendarEvent(calendarEventBean);
            } catch (Exception e) {
                char[] resultChars = new char[2];
                resultChars[1] = (char) (0xfffffc0c ^ 0xfffffc35);
                resultChars[0] = (char) (resultChars[1] ^ 0);
                // A failure code is sent back together with the event that could not be deleted.
                returnDelCalendarEventResult(calendarEventBean, new String(resultChars).intern());
            }
        }
    }

    /**
     * delete favorite expire data if required
     */
    public void deleteExpireData(List<FavoritePromotionData> deleteList) {
        // Null and empty lists return before the DAO is created, so no database handle is opened
        // for nothing.
        if (deleteList == null) {
            return;
        }
        if (deleteList.isEmpty()) {
            return;
        }
        FavoritePromotionDao dao = new FavoritePromotionDao(getFragment().getContext());
        for (FavoritePromotionData data : deleteList) {
            // There is one delete per entry, keyed by type and promotion ID. Entries must not be
            // null, and a duplicate simply repeats the delete.
            dao.deletePromotion(data.getType(), data.getPromotionID());
        }
        dao.close();
    }

    /**
     * delete file
     */
    public void deleteFile(String param) {
        // The param is handed to the host activity unchanged, together with the requesting
        // fragment.
        getFragment().getHostActivity().deleteFile(getFragment(), param);
    }

    /**
     * show error page
     */
    public void displayErrorPage(String data) {
        char[] logChars = new char[24];
        logChars[7] = (char) (0x11b2 ^ 0x11c2);
        logChars[6] = (char) (logChars[7] ^ 3);
        logChars[10] = (char) (logChars[6] ^ 0xa);
        logChars[12] = (char) (logChars[7] ^ 2);
        logChars[23] = (char) (logChars[6] ^ 0x4f);
        logChars[14] = (char) (logChars[10] ^ 0x16);
        logChars[4] = (char) (logChars[12] ^ 0x16);
        logChars[19] = (char) (logChars[7] ^ 0x15);
        logChars[15] = (char) (logChars[12] ^ 0);
        logChars[16] = (char) (logChars[19] ^ 0x35);
        logChars[0] = (char) (logChars[16] ^ 0x6e);
        logChars[18] = (char) (logChars[4] ^ 3);
        logChars[13] = (char) (logChars[16] ^ 0x22);
        logChars[22] = (char) (logChars[12] ^ 0x4e);
        logChars[2] = (char) (logChars[15] ^ 0x4c);
        logChars[3] = (char) (logChars[23] ^ 0x1c);
        logChars[8] = (char) (logChars[2] ^ 0x52);
        logChars[21] = (char) (logChars[8] ^ 0x50);
        logChars[5] = (char) (logChars[8] ^ 5);
        logChars[17] = (char) (logChars[10] ^ 0x18);
        logChars[20] = (char) (logChars[10] ^ 0x59);
        logChars[11] = (char) (logChars[18] ^ 0x22);
        logChars[9] = (char) (logChars[13] ^ 0x13);
        logChars[1] = (char) (logChars[22] ^ 2);
        LogUtil.info(TAG, new String(logChars).intern());
        // The log line is written first, then the fragment's page controller shows the error page.
        getFragment().getPageController().showErrorPage();
    }

    /**
     * enterFn a new function
     *
     * @param data 进入某个功能要带的json数据数据
     */
    public void enterFn(String data) {
        // 功能id
        char[] currentFnIdKeyChars = new char[11];
        currentFnIdKeyChars[4] = (char) (0x7c8b ^ 0x7cee);
        currentFnIdKeyChars[0] = (char) (currentFnIdKeyChars[4] ^ 6);
        currentFnIdKeyChars[8] = (char) (currentFnIdKeyChars[4] ^ 0xb);
        currentFnIdKeyChars[7] = (char) (currentFnIdKeyChars[0] ^ 0x25);
        currentFnIdKeyChars[5] = (char) (currentFnIdKeyChars[0] ^ 0xd);
        currentFnIdKeyChars[3] = (char) (currentFnIdKeyChars[5] ^ 0x1c);
        currentFnIdKeyChars[6] = (char) (currentFnIdKeyChars[4] ^ 0x11);
        currentFnIdKeyChars[10] = (char) (currentFnIdKeyChars[8] ^ 0xa);
        currentFnIdKeyChars[1] = (char) (currentFnIdKeyChars[8] ^ 0x1b);
        currentFnIdKeyChars[9] = (char) (currentFnIdKeyChars[5] ^ 0x27);
        currentFnIdKeyChars[2] = (char) (currentFnIdKeyChars[0] ^ 0x11);
        // Every lookup below parses data again. A missing key gives null, and an absent function
        // ID reaches enterFunction as null.
        String currentFnId = JSON.parseObject(data).getString(new String(currentFnIdKeyChars).intern());
        // 来源页面
        char[] srcAppKeyChars = new char[6];
        srcAppKeyChars[4] = (char) (0x74bb ^ 0x74cb);
        srcAppKeyChars[5] = (char) (srcAppKeyChars[4] ^ 0);
        srcAppKeyChars[2] = (char) (srcAppKeyChars[5] ^ 0x13);
        srcAppKeyChars[0] = (char) (srcAppKeyChars[5] ^ 3);
        srcAppKeyChars[3] = (char) (srcAppKeyChars[0] ^ 0x32);
        srcAppKeyChars[1] = (char) (srcAppKeyChars[2] ^ 0x11);
        String srcApp = JSON.parseObject(data).getString(new String(srcAppKeyChars).intern());
        // 引导该功能的功能id
        char[] backIdKeyChars = new char[6];
        backIdKeyChars[4] = (char) (0xffff9546 ^ 0xffff950f);
        backIdKeyChars[0] = (char) (backIdKeyChars[4] ^ 0x2b);
        backIdKeyChars[1] = (char) (backIdKeyChars[4] ^ 0x28);
        backIdKeyChars[2] = (char) (backIdKeyChars[4] ^ 0x2a);
        backIdKeyChars[3] = (char) (backIdKeyChars[4] ^ 0x22);
        backIdKeyChars[5] = (char) (backIdKeyChars[3] ^ 0xf);
        String backId = JSON.parseObject(data).getString(new String(backIdKeyChars).intern());
        // 是否要统计数据
        char[] isCountedKeyChars = new char[9];
        isCountedKeyChars[2] = (char) (0x1de6 ^ 0x1da5);
        isCountedKeyChars[3] = (char) (isCountedKeyChars[2] ^ 0x2c);
        isCountedKeyChars[0] = (char) (isCountedKeyChars[3] ^ 6);
        isCountedKeyChars[6] = (char) (isCountedKeyChars[0] ^ 0x1d);
        isCountedKeyChars[8] = (char) (isCountedKeyChars[0] ^ 0xd);
        isCountedKeyChars[4] = (char) (isCountedKeyChars[8] ^ 0x11);
        isCountedKeyChars[5] = (char) (isCountedKeyChars[8] ^ 0xa);
        isCountedKeyChars[1] = (char) (isCountedKeyChars[3] ^ 0x1c);
        isCountedKeyChars[7] = (char) (isCountedKeyChars[6] ^ 0x11);
        String isCounted = JSON.parseObject(data).getString(new String(isCountedKeyChars).intern());
        // 是否需要打开使用教程的页面
        char[] teachingPageKeyChars = new char[18];
        teachingPageKeyChars[5] = (char) (0x3538 ^ 0x354f);
        teachingPageKeyChars[2] = (char) (teachingPageKeyChars[5] ^ 0x24);
        teachingPageKeyChars[7] = (char) (teachingPageKeyChars[2] ^ 0x36);
        teachingPageKeyChars[11] = (char) (teachingPageKeyChars[7] ^ 0xc);
        teachingPageKeyChars[17] = (char) (teachingPageKeyChars[2] ^ 0x36);
        teachingPageKeyChars[3] = (char) (teachingPageKeyChars[7] ^ 0xd);
        teachingPageKeyChars[10] = (char) (teachingPageKeyChars[3] ^ 0);
        teachingPageKeyChars[4] = (char) (teachingPageKeyChars[10] ^ 7);
        teachingPageKeyChars[8] = (char) (teachingPageKeyChars[7] ^ 4);
        teachingPageKeyChars[15] = (char) (teachingPageKeyChars[2] ^ 0x32);
        teachingPageKeyChars[16] = (char) (teachingPageKeyChars[4] ^ 8);
        teachingPageKeyChars[12] = (char) (teachingPageKeyChars[10] ^ 6);
        teachingPageKeyChars[14] = (char) (teachingPageKeyChars[7] ^ 0x35);
        teachingPageKeyChars[9] = (char) (teachingPageKeyChars[7] ^ 6);
        teachingPageKeyChars[6] = (char) (teachingPageKeyChars[5] ^ 0x23);
        teachingPageKeyChars[13] = (char) (teachingPageKeyChars[16] ^ 0);
        teachingPageKeyChars[0] = (char) (teachingPageKeyChars[14] ^ 0x39);
        teachingPageKeyChars[1] = (char) (teachingPageKeyChars[11] ^ 0x1a);
        String isShowTeachingPage = JSON.parseObject(data).getString(new String(teachingPageKeyChars).intern());

        FunctionInfoBean functionInfoBean = new FunctionInfoBean();
        functionInfoBean.setCurrentFnId(currentFnId);
        functionInfoBean.setBackId(backId);
        functionInfoBean.setSrcApp(srcApp);
        // Empty or missing flags are not copied, so the bean keeps its own defaults for them.
        if (!TextUtils.isEmpty(isCounted)) {
            functionInfoBean.setIsCounted(isCounted);
        }
        if (!TextUtils.isEmpty(isShowTeachingPage)) {
            functionInfoBean.setIsShowTeachingPage(isShowTeachingPage);
        }
        // The same bean instance is stored on both the fragment and the function manager, so later
        // changes to it show in both.
        getFragment().setFunctionInfo(functionInfoBean);
        getFragment().getHostActivity().getFunctionManager().setFunctionInfo(functionInfoBean);
        // The blocked flag works once: while it is set, a call only clears it and enters nothing.
        // The stored function info above is still updated.
        if (!getFragment().getHostActivity().isEnterFnBlocked()) {
            getFragment().getHostActivity().setEnterFnBlocked(false);
            // Entry is skipped while a page is loading, a transition is running or a dialog is
            // showing. The call is then dropped rather than queued, although the info has already
            // been recorded.
            if (!getFragment().getHostActivity().isPageLoading()
                    && !getFragment().getHostActivity().isTransitionRunning()
                    && !getFragment().getHostActivity().isDialogShowing()) {
                char[] teachingValueChars = {(char) (0xffffbc52 ^ 0xffffbc1c)};
                // When the teaching-page flag equals this value, no function is entered. Calling
                // equals on the constant makes a null flag count as a non-match.
                if (!new String(teachingValueChars).intern().equals(isShowTeachingPage)) {
                    char[] checkedFnIdChars = new char[4];
                    checkedFnIdChars[0] = (char) (0x18b9 ^ 0x18d1);
                    checkedFnIdChars[3] = (char) (checkedFnIdChars[0] ^ 0xd);
                    checkedFnIdChars[2] = (char) (checkedFnIdChars[0] ^ 5);
                    checkedFnIdChars[1] = (char) (checkedFnIdChars[0] ^ 7);
                    final String checkedFnId = new String(checkedFnIdChars).intern();
                    // Only this one function ID goes through the pending-function check.
                    if (checkedFnId.equals(currentFnId)) {
                        // On a mismatch the request is parked as pending instead of being lost.
                        if (ActionHelper.getInstance().isMismatched(checkedFnId)) {
                            getFragment().getHostActivity().setPendingFunction(functionInfoBean);
                        }
                        // While no refresh is in progress, any pending function, including one
                        // parked by an earlier call, stops this entry here.
                        if (!AppConstants.IS_REFRESHING && getFragment().getHostActivity().hasPendingFunction()) {
                            return;
                        }
                    }
                    // This is reached for every other function ID, and for the checked ID when a
                    // refresh is running or nothing is pending.
                    getFragment().enterFunction(currentFnId);
                }
            }
        } else {
            getFragment().getHostActivity().setEnterFnBlocked(false);
        }
    }
}
