package com.nortato.okhttp.builder;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * POST request; params go as a form body.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    protected Request buildRequest(Request.Builder builder) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getKey() != null && param.getValue() != null) {
                    form.add(param.getKey(), param.getValue());
                }
            }
        }
        return builder.url(url).post(form.build()).build();
    }
}
