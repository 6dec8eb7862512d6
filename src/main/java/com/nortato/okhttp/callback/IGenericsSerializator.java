package com.nortato.okhttp.callback;

/**
 * Turns a response body into a bean of the given class.
 */
public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
