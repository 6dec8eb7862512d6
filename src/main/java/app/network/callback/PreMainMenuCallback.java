/*
 * Parses the pre-main-menu JSON. Only when all three locale lists (en_US, zh_CN, zh_HK) are
 * present and non-empty does it write the raw JSON to local storage and pass the parsed menu to
 * the MainMenuManager singleton. A null or partial result is returned unchanged and is neither
 * stored nor handed to the manager.
 */
package app.network.callback;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.bean.PreMainMenu;
import com.brilalix.com.utils.FileStorage;
import com.brilalix.com.widget.screen.MainMenuManager;
import com.nortato.http.callback.BOCExternalCallback;

import okhttp3.Response;

public class PreMainMenuCallback extends BOCExternalCallback<PreMainMenu> {

    /**
     * Kept for FileStorage.writeFile, which takes a context.
     */
    private Context context;

    public PreMainMenuCallback(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Builds the storage file name. The seed sets chars[0], and every other char is XORed from one
     * set earlier. The assignment order therefore matters, and a different seed changes the whole
     * name.
     */
    private char[] fileNameChars(int seed) {
        char[] chars = new char[16];
        chars[0] = (char) (0xffff90de ^ seed);
        chars[9] = (char) (chars[0] ^ 0x3e);
        chars[4] = (char) (chars[9] ^ 0xf);
        chars[7] = (char) (chars[9] ^ 0x23);
        chars[14] = (char) (chars[9] ^ 1);
        chars[1] = (char) (chars[9] ^ 0x1c);
        chars[13] = (char) (chars[7] ^ 0x3e);
        chars[3] = (char) (chars[1] ^ 0x3f);
        chars[15] = (char) (chars[0] ^ 0x3e);
        chars[11] = (char) (chars[4] ^ 0x4f);
        chars[8] = (char) (chars[0] ^ 0x35);
        chars[2] = (char) (chars[8] ^ 0);
        chars[12] = (char) (chars[3] ^ 0x27);
        chars[5] = (char) (chars[11] ^ 0x47);
        chars[6] = (char) (chars[3] ^ 0x23);
        chars[10] = (char) (chars[8] ^ 0x10);
        return chars;
    }

    @Override
    public PreMainMenu parseNetworkResponse(Response response) throws Exception {
        String json = response.body().string();
        PreMainMenu preMainMenu = JSON.parseObject(json, PreMainMenu.class);
        // Any null or empty locale list returns early. This skips both the file write and the
        // manager update.
        if (preMainMenu == null || preMainMenu.getResult() == null
                || preMainMenu.getResult().getEn_US() == null || preMainMenu.getResult().getZh_CN() == null
                || preMainMenu.getResult().getZh_HK() == null || preMainMenu.getResult().getZh_HK().size() <= 0
                || preMainMenu.getResult().getZh_CN().size() <= 0 || preMainMenu.getResult().getEn_US().size() <= 0) {
            return preMainMenu;
        }

        char[] nameChars = fileNameChars(894620948 - -990100292 + 54);
        // The raw string is written, not a re-serialized bean, so fields that PreMainMenu does not
        // model are kept in the file.
        FileStorage.writeFile(context, json, new String(nameChars).intern());
        // The write comes first. If writeFile throws, setPreMainMenu is not reached.
        MainMenuManager.getInstance().setPreMainMenu(preMainMenu);
        return preMainMenu;
    }
}
