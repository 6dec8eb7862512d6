/*
 * Holds the string keys for attempt data: global and per-attempt counters, remaining attempts,
 * error code, score, lock status, temporary lock seconds, user account and user auth key id.
 * Interface fields are implicitly public static final.
 */
package com.qualevik.sdk.authenticator;

public interface AttemptKeys {

    String globalAttemptKey          = "globalAttempt";
    String attemptKey                = "attempt";
    String attemptsRemainingKey      = "attemptsRemaining";
    String errorCodeKey              = "errorCode";
    String scoreKey                  = "score";
    String lockStatusKey             = "lockStatus";
    String tempLockSecondsKey        = "tempLockSeconds";
    String userAccountKey            = "userAccount";
    String userAuthKeyIdKey          = "userAuthKeyId";

}
