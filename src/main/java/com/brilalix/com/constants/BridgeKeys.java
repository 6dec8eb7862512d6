/*
 * Groups shared String constants: map-style keys such as "actionName", "state" and "token", and
 * two call expressions written with trailing parentheses, for use as literal text elsewhere.
 */
package com.brilalix.com.constants;

/**
 * 键值常量定义
 */
public class BridgeKeys {
    // 动作相关键
    public static final String ACTION_NAME = "actionName";
    public static final String STATE = "state";
    public static final String DATA = "data";
    public static final String ERROR_MESSAGE = "errorMessage";

    // 应用信息相关键
    public static final String APPS = "apps";
    public static final String TOKEN = "token";
    public static final String LANGUAGE = "language";

    // 方法调用字符串
    public static final String REFRESH_SESSION_TIMEOUT_METHOD = "refreshSessionTimeOut()";
    public static final String INVOKE_LOGOUT_METHOD = "invokeLogout()";
}
