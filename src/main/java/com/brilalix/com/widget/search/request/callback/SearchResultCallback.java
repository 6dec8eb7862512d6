/*
 * Parses the search response body as a JSON array of SearchResultBean objects, with no checks or
 * caching.
 */
package com.brilalix.com.widget.search.request.callback;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.widget.leftmenu.bean.SearchResultBean;
import com.nortato.http.callback.BOCExternalCallback;

import java.util.List;

import okhttp3.Response;

public class SearchResultCallback extends BOCExternalCallback<List<SearchResultBean>> {

    public SearchResultCallback(Context context) {
        super(context);
    }

    @Override
    public List<SearchResultBean> parseNetworkResponse(Response response) throws Exception {
        // Any exception from reading the body or from parseArray leaves this method, as its throws
        // clause allows.
        String searchResultJsonBean = response.body().string();
        return JSON.parseArray(searchResultJsonBean, SearchResultBean.class);
    }

}
