package com.nortato.okhttp.builder;

/**
 * Returned by OkHttpUtils.postFile(); with only url, params and headers it posts like
 * PostFormBuilder.
 */
public class PostFileBuilder extends PostFormBuilder {
}
