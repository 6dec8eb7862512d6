/*
 * Parses the keyword-list response into a SearchKeyWordBean and, only when all three language
 * lists are present and non-empty, saves the raw JSON body with FileStorage and hands the bean to
 * MainMenuManager. The file key is rebuilt by buildStorageKey from XOR'd characters on each save.
 * The parsed bean is returned whether or not it was saved.
 */
package com.brilalix.com.widget.search.request.callback;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.utils.FileStorage;
import com.brilalix.com.widget.leftmenu.bean.SearchKeyWordBean;
import com.brilalix.com.widget.screen.MainMenuManager;
import com.nortato.http.callback.BOCExternalCallback;

import okhttp3.Response;

public class SearchKeyWordCallback extends BOCExternalCallback<SearchKeyWordBean> {

    private Context context;

    public SearchKeyWordCallback(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Every character comes from chars[4] through a chain of XORs, and chars[4] depends on seed,
     * so a given seed always yields the same 22-char key.
     */
    private char[] buildStorageKey(int seed) {
        char[] chars = new char[22];
        chars[4] = (char) (0x7c84 ^ seed);
        chars[5] = (char) (chars[4] ^ 4);
        chars[15] = (char) (chars[5] ^ 5);
        chars[7] = (char) (chars[5] ^ 2);
        chars[2] = (char) (chars[15] ^ 20);
        chars[16] = (char) (chars[2] ^ 3);
        chars[12] = (char) (chars[5] ^ 22);
        chars[21] = (char) (chars[2] ^ 30);
        chars[3] = (char) (chars[21] ^ 61);
        chars[14] = (char) (chars[5] ^ 19);
        chars[10] = (char) (chars[12] ^ 18);
        chars[19] = (char) (chars[3] ^ 32);
        chars[0] = (char) (chars[16] ^ 39);
        chars[13] = (char) (chars[7] ^ 12);
        chars[8] = (char) (chars[14] ^ 26);
        chars[20] = (char) (chars[5] ^ 14);
        chars[18] = (char) (chars[10] ^ 15);
        chars[11] = (char) (chars[16] ^ 10);
        chars[6] = (char) (chars[18] ^ 24);
        chars[1] = (char) (chars[15] ^ 11);
        chars[17] = (char) (chars[3] ^ 125);
        chars[9] = (char) (chars[6] ^ 57);
        return chars;
    }

    @Override
    public SearchKeyWordBean parseNetworkResponse(Response response) throws Exception {
        // An OkHttp body can be read only once, so this one string is both parsed and written to
        // storage.
        String key = response.body().string();
        SearchKeyWordBean entity = JSON.parseObject(key, SearchKeyWordBean.class);
        // The null checks run left to right so no getter is called on a null, and the nested size
        // check then requires every list to be non-empty before anything is stored.
        if (entity != null && entity.getResult() != null && entity.getResult().getEn_US() != null && entity.getResult().getZh_CN() != null && entity.getResult().getZh_HK() != null) {
            if (entity.getResult().getZh_HK().size() > 0 && entity.getResult().getZh_CN().size() > 0
                    && entity.getResult().getEn_US().size() > 0) {
                // The seed is a fixed constant expression, so the key is the same on every save.
                char[] chars = buildStorageKey((0x4250253b ^ 0x2a9a59e7) + 5);

                FileStorage.writeFile(context, key, new String(chars).intern());
                MainMenuManager.getInstance().setSearchKeyWordBean(entity);
            }
        }

        // A bean that fails the checks is still returned; only the storing and the hand-off to
        // MainMenuManager are skipped.
        return entity;
    }
}
