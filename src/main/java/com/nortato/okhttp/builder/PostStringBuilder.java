package com.nortato.okhttp.builder;

/**
 * Returned by OkHttpUtils.postString(); with only url, params and headers it posts like
 * PostFormBuilder.
 */
public class PostStringBuilder extends PostFormBuilder {
}
