/*
 * Image upload callback. parseNetworkResponse maps a successful response body to a VSSTokenBean
 * and returns its result list. onResponse and onError only write log entries through AppLog under
 * a fixed tag. Both log messages are built at runtime from seeded char arrays instead of literals.
 * A non-successful response, or a body that fastjson maps to null, yields a null list instead of
 * an exception.
 */
package app.network.callback;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.bean.upload.UpLoadImgFid;
import com.brilalix.com.bean.upload.VSSTokenBean;
import com.brilalix.com.utils.AppLog;
import com.nortato.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class UploadImgCallback extends Callback<List<UpLoadImgFid>> {
    /**
     * Single-letter tag shared by both log calls.
     */
    private static final String TAG = "h";

    /**
     * Builds the success log message. The seed fixes chars[21], and each other char is XORed from
     * one set earlier, so reordering these lines changes the text.
     */
    private char[] responseLogChars(int seed) {
        char[] chars = new char[27];
        chars[21] = (char) (0xffffc20f ^ seed);
        chars[24] = (char) (chars[21] ^ 0x1d);
        chars[13] = (char) (chars[24] ^ 0xf);
        chars[4] = (char) (chars[13] ^ 0xe);
        chars[18] = (char) (chars[21] ^ 0x1d);
        chars[12] = (char) (chars[24] ^ 0xc);
        chars[9] = (char) (chars[12] ^ 3);
        chars[16] = (char) (chars[18] ^ 0x40);
        chars[11] = (char) (chars[9] ^ 0xd);
        chars[19] = (char) (chars[18] ^ 0x3c);
        chars[8] = (char) (chars[16] ^ 0x6d);
        chars[15] = (char) (chars[8] ^ 0x28);
        chars[22] = (char) (chars[18] ^ 0x1e);
        chars[7] = (char) (chars[18] ^ 0);
        chars[14] = (char) (chars[19] ^ 0x31);
        chars[5] = (char) (chars[15] ^ 0);
        chars[2] = (char) (chars[5] ^ 0x38);
        chars[23] = (char) (chars[4] ^ 0);
        chars[26] = (char) (chars[14] ^ 6);
        chars[6] = (char) (chars[13] ^ 4);
        chars[20] = (char) (chars[16] ^ 0x4b);
        chars[17] = (char) (chars[13] ^ 0xe);
        chars[3] = (char) (chars[24] ^ 0x3a);
        chars[10] = (char) (chars[14] ^ 0xf);
        chars[1] = (char) (chars[5] ^ 0x38);
        chars[25] = (char) (chars[8] ^ 0x30);
        chars[0] = (char) (chars[26] ^ 0x33);
        return chars;
    }

    /**
     * Builds the prefix of the error log message. The seed fixes chars[13], and every other char
     * is derived by XOR from an earlier one, so the order of assignments matters.
     */
    private char[] errorLogChars(int seed) {
        char[] chars = new char[29];
        chars[13] = (char) (0xffffbb38 ^ seed);
        chars[9] = (char) (chars[13] ^ 0);
        chars[7] = (char) (chars[9] ^ 0xf);
        chars[28] = (char) (chars[9] ^ 0x4c);
        chars[19] = (char) (chars[9] ^ 0x24);
        chars[15] = (char) (chars[13] ^ 0xa);
        chars[17] = (char) (chars[9] ^ 0xe);
        chars[14] = (char) (chars[7] ^ 0xd);
        chars[22] = (char) (chars[19] ^ 0x2a);
        chars[5] = (char) (chars[15] ^ 0);
        chars[21] = (char) (chars[22] ^ 0x1d);
        chars[4] = (char) (chars[5] ^ 4);
        chars[16] = (char) (chars[14] ^ 0x4d);
        chars[12] = (char) (chars[13] ^ 3);
        chars[8] = (char) (chars[5] ^ 0x28);
        chars[27] = (char) (chars[9] ^ 0x4c);
        chars[25] = (char) (chars[5] ^ 0x46);
        chars[0] = (char) (chars[12] ^ 0x34);
        chars[23] = (char) (chars[17] ^ 0x1d);
        chars[18] = (char) (chars[14] ^ 0xd);
        chars[2] = (char) (chars[28] ^ 0x7e);
        chars[26] = (char) (chars[19] ^ 0x68);
        chars[24] = (char) (chars[23] ^ 0x5f);
        chars[3] = (char) (chars[26] ^ 0x79);
        chars[10] = (char) (chars[25] ^ 0x41);
        chars[1] = (char) (chars[2] ^ 0);
        chars[6] = (char) (chars[13] ^ 4);
        chars[20] = (char) (chars[8] ^ 0x31);
        chars[11] = (char) (chars[6] ^ 9);
        return chars;
    }

    @Override
    public void onResponse(List<UpLoadImgFid> response) {
        // The parsed list is not inspected. Only a fixed message is logged, and at error level.
        char[] messageChars = responseLogChars(360014944 - -717446750 - 66);
        AppLog.error(TAG, new String(messageChars).intern());
    }

    @Override
    public List<UpLoadImgFid> parseNetworkResponse(Response response) throws Exception {
        VSSTokenBean vssTokenBean = null;
        // The emptiness test is on the ResponseBody object's toString, not its content, so it does
        // not consume the body. The body is read once, by string() on the next line.
        if (response.isSuccessful() && !TextUtils.isEmpty(response.body().toString())) {
            vssTokenBean = JSON.parseObject(response.body().string(), VSSTokenBean.class);
        }
        if (vssTokenBean != null) {
            // getResult may itself be null, and that null is returned as is.
            return vssTokenBean.getResult();
        }
        return null;
    }

    @Override
    public void onError(Request request, Exception e) {
        char[] messageChars = errorLogChars(1791185765 - 702650403 + 23);
        // The stack trace text is appended right after the built prefix, so the message and trace
        // land in one log entry.
        AppLog.error(TAG, new String(messageChars).intern() + Log.getStackTraceString(e));
    }
}
