package com.nortato.http.callback;

import com.google.gson.Gson;
import com.nortato.okhttp.callback.IGenericsSerializator;

/**
 * Gson implementation of IGenericsSerializator.
 */
public class JsonToObject implements IGenericsSerializator {
    private final Gson gson = new Gson();

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return gson.fromJson(response, classOfT);
    }
}
