package com.brilalix.com.action;
import android.webkit.WebView;
import com.brilalix.com.utils.jsbridge.JsBridge;
import java.util.HashMap;

/**
 * Actions that page scripts reach through the bridge. Each one packs its arguments into a string
 * map and hands it to JsBridge, or passes them to the fragment.
 */
public class MainAction extends  BaseAction{

    /**
     * 大图上传接口
     * @param webView：网页
     * @param pcode：pcode
     * @param dataType：类型
     * @param filePath：文件路径
     * @param fileMd5：文件MD5
     * @param isCompress：是否进行压缩
    */

    public void uploadBigPic(WebView webView, String pcode, String dataType,String filePath,String fileMd5, String isCompress) {

        // HashMap accepts null values, so null arguments are stored as null entries rather than
        // being rejected here.
        HashMap<String, String> map = new HashMap<>();
        char[] presetKeyChars = new char[5];
        // Both constants share their high bits, so the XOR cancels them and the result fits in a
        // char without truncation.
        presetKeyChars[3] = (char) (0xffffad06 ^ 0xffffad72);
        presetKeyChars[0] = (char) (presetKeyChars[3] ^ 7);
        presetKeyChars[2] = (char) (presetKeyChars[0] ^ 0x12);
        presetKeyChars[1] = (char) (presetKeyChars[0] ^ 7);
        presetKeyChars[4] = (char) (presetKeyChars[3] ^ 0x11);
        // Interning does not affect map lookup, because HashMap compares keys with equals.
        String presetKey = new String(presetKeyChars).intern();
        char[] presetValueChars = new char[2];
        presetValueChars[0] = (char) (0xfffff410 ^ 0xfffff420);
        // XOR with 0 copies slot 0, so this value is two identical characters.
        presetValueChars[1] = (char) (presetValueChars[0] ^ 0);
        map.put(presetKey, new String(presetValueChars).intern());
        char[] emptyValueKeyChars = new char[12];
        emptyValueKeyChars[7] = (char) (0xc17 ^ 0xc64);
        emptyValueKeyChars[11] = (char) (emptyValueKeyChars[7] ^ 0x16);
        emptyValueKeyChars[2] = (char) (emptyValueKeyChars[7] ^ 1);
        emptyValueKeyChars[1] = (char) (emptyValueKeyChars[7] ^ 1);
        emptyValueKeyChars[0] = (char) (emptyValueKeyChars[7] ^ 0x16);
        emptyValueKeyChars[9] = (char) (emptyValueKeyChars[0] ^ 4);
        emptyValueKeyChars[6] = (char) (emptyValueKeyChars[9] ^ 4);
        emptyValueKeyChars[10] = (char) (emptyValueKeyChars[11] ^ 2);
        emptyValueKeyChars[4] = (char) (emptyValueKeyChars[11] ^ 0x17);
        emptyValueKeyChars[3] = (char) (emptyValueKeyChars[11] ^ 0xa);
        emptyValueKeyChars[5] = (char) (emptyValueKeyChars[7] ^ 0x3e);
        emptyValueKeyChars[8] = (char) (emptyValueKeyChars[3] ^ 0x1c);
        String emptyValueKey = new String(emptyValueKeyChars).intern();
        // The array has length zero, so this entry's value never depends on the method's
        // arguments.
        char[] emptyValueChars = new char[0];
        map.put(emptyValueKey, new String(emptyValueChars).intern());
        char[] pcodeKeyChars = new char[9];
        pcodeKeyChars[2] = (char) (0xffffba62 ^ 0xffffba03);
        pcodeKeyChars[7] = (char) (pcodeKeyChars[2] ^ 0x15);
        pcodeKeyChars[1] = (char) (pcodeKeyChars[7] ^ 0x19);
        pcodeKeyChars[8] = (char) (pcodeKeyChars[7] ^ 0x15);
        pcodeKeyChars[5] = (char) (pcodeKeyChars[2] ^ 0x25);
        pcodeKeyChars[3] = (char) (pcodeKeyChars[5] ^ 0x23);
        pcodeKeyChars[4] = (char) (pcodeKeyChars[3] ^ 2);
        pcodeKeyChars[6] = (char) (pcodeKeyChars[7] ^ 0x15);
        pcodeKeyChars[0] = (char) (pcodeKeyChars[8] ^ 8);
        // The caller's pcode is stored unchanged, with no trimming or validation.
        map.put(new String(pcodeKeyChars).intern(), pcode);
        char[] dataTypeKeyChars = new char[9];
        dataTypeKeyChars[5] = (char) (0x18f4 ^ 0x1898);
        dataTypeKeyChars[6] = (char) (dataTypeKeyChars[5] ^ 9);
        dataTypeKeyChars[8] = (char) (dataTypeKeyChars[6] ^ 1);
        dataTypeKeyChars[0] = (char) (dataTypeKeyChars[8] ^ 5);
        dataTypeKeyChars[4] = (char) (dataTypeKeyChars[0] ^ 8);
        dataTypeKeyChars[1] = (char) (dataTypeKeyChars[4] ^ 0x19);
        dataTypeKeyChars[2] = (char) (dataTypeKeyChars[6] ^ 0x15);
        dataTypeKeyChars[7] = (char) (dataTypeKeyChars[1] ^ 0x39);
        dataTypeKeyChars[3] = (char) (dataTypeKeyChars[5] ^ 0x2a);
        map.put(new String(dataTypeKeyChars).intern(), dataType);
        char[] filePathKeyChars = new char[15];
        filePathKeyChars[5] = (char) (0x7460 ^ 0x7401);
        filePathKeyChars[10] = (char) (filePathKeyChars[5] ^ 0x28);
        filePathKeyChars[11] = (char) (filePathKeyChars[5] ^ 0xf);
        filePathKeyChars[14] = (char) (filePathKeyChars[10] ^ 0x31);
        filePathKeyChars[7] = (char) (filePathKeyChars[11] ^ 0xb);
        filePathKeyChars[6] = (char) (filePathKeyChars[11] ^ 0x1c);
        filePathKeyChars[12] = (char) (filePathKeyChars[10] ^ 0x2d);
        filePathKeyChars[13] = (char) (filePathKeyChars[12] ^ 1);
        filePathKeyChars[1] = (char) (filePathKeyChars[7] ^ 0xc);
        filePathKeyChars[4] = (char) (filePathKeyChars[14] ^ 0x28);
        filePathKeyChars[8] = (char) (filePathKeyChars[6] ^ 0x1c);
        filePathKeyChars[3] = (char) (filePathKeyChars[4] ^ 0x35);
        filePathKeyChars[0] = (char) (filePathKeyChars[4] ^ 0x36);
        filePathKeyChars[9] = (char) (filePathKeyChars[7] ^ 0x11);
        filePathKeyChars[2] = (char) (filePathKeyChars[8] ^ 2);
        // The path goes to the page as given. Nothing here checks whether the file exists.
        map.put(new String(filePathKeyChars).intern(), filePath);
        char[] fileMd5KeyChars = new char[13];
        fileMd5KeyChars[9] = (char) (0xa22 ^ 0xa6c);
        fileMd5KeyChars[1] = (char) (fileMd5KeyChars[9] ^ 0x23);
        fileMd5KeyChars[7] = (char) (fileMd5KeyChars[9] ^ 0x22);
        fileMd5KeyChars[3] = (char) (fileMd5KeyChars[1] ^ 0xa);
        fileMd5KeyChars[11] = (char) (fileMd5KeyChars[3] ^ 0xa);
        fileMd5KeyChars[4] = (char) (fileMd5KeyChars[3] ^ 2);
        fileMd5KeyChars[6] = (char) (fileMd5KeyChars[11] ^ 4);
        fileMd5KeyChars[10] = (char) (fileMd5KeyChars[11] ^ 0xc);
        fileMd5KeyChars[8] = (char) (fileMd5KeyChars[1] ^ 8);
        fileMd5KeyChars[2] = (char) (fileMd5KeyChars[11] ^ 0xc);
        fileMd5KeyChars[0] = (char) (fileMd5KeyChars[8] ^ 0xc);
        fileMd5KeyChars[12] = (char) (fileMd5KeyChars[2] ^ 4);
        fileMd5KeyChars[5] = (char) (fileMd5KeyChars[0] ^ 0x2f);
        // The MD5 string is forwarded as given and is not compared against the file's contents.
        map.put(new String(fileMd5KeyChars).intern(),fileMd5);
        char[] compressKeyChars = new char[5];
        compressKeyChars[4] = (char) (0xfffffd36 ^ 0xfffffd58);
        compressKeyChars[0] = (char) (compressKeyChars[4] ^ 0x1a);
        compressKeyChars[1] = (char) (compressKeyChars[0] ^ 0x1b);
        compressKeyChars[3] = (char) (compressKeyChars[4] ^ 0xb);
        compressKeyChars[2] = (char) (compressKeyChars[4] ^ 5);
        map.put(new String(compressKeyChars).intern(), isCompress);
        // The same bridge instance serves every call to this method.
        JsBridge jsBridge = JsBridge.getInstance();
        // The action name is rebuilt on every call in the same way as the keys above. Changing any
        // slot changes which script handler receives the map.
        char[] actionNameChars = new char[23];
        actionNameChars[22] = (char) (0x137 ^ 0x143);
        actionNameChars[9] = (char) (actionNameChars[22] ^ 0x36);
        actionNameChars[17] = (char) (actionNameChars[9] ^ 0x10);
        actionNameChars[5] = (char) (actionNameChars[17] ^ 0x3c);
        actionNameChars[19] = (char) (actionNameChars[17] ^ 0x21);
        actionNameChars[11] = (char) (actionNameChars[5] ^ 9);
        actionNameChars[13] = (char) (actionNameChars[9] ^ 0x2f);
        actionNameChars[2] = (char) (actionNameChars[13] ^ 0x19);
        actionNameChars[3] = (char) (actionNameChars[2] ^ 1);
        actionNameChars[8] = (char) (actionNameChars[17] ^ 0x26);
        actionNameChars[7] = (char) (actionNameChars[22] ^ 0x11);
        actionNameChars[0] = (char) (actionNameChars[7] ^ 0x17);
        actionNameChars[16] = (char) (actionNameChars[9] ^ 0x27);
        actionNameChars[20] = (char) (actionNameChars[17] ^ 0x27);
        actionNameChars[15] = (char) (actionNameChars[0] ^ 0x15);
        actionNameChars[6] = (char) (actionNameChars[0] ^ 0x35);
        actionNameChars[1] = (char) (actionNameChars[8] ^ 0x11);
        actionNameChars[18] = (char) (actionNameChars[2] ^ 0x11);
        actionNameChars[10] = (char) (actionNameChars[19] ^ 0x1a);
        actionNameChars[14] = (char) (actionNameChars[2] ^ 0x15);
        actionNameChars[21] = (char) (actionNameChars[18] ^ 9);
        actionNameChars[4] = (char) (actionNameChars[7] ^ 0x17);
        actionNameChars[12] = (char) (actionNameChars[19] ^ 0x3a);
        jsBridge.callJs(webView, new String(actionNameChars).intern(), map, callBack);

    }

    /**
     * 上传文件接口
     * @param isCompress：是否进行压缩
     *
     * */
    public void uploadFiles(String isCompress){
        // The flag is passed through unchanged. This path builds no map and makes no bridge call.
        getFragment().uploadFiles(isCompress);
    }

}
