package com.qualevik.fido.client.sdk.uaf.intent;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import app.logging.Logger;
import com.google.gson.Gson;
import java.util.List;

/**
 * Debug logging of the intents exchanged with external FIDO clients and ASMs (through Logger, so only when logging is on).
 */
public class IntentDiagnostics {

    public static void logBanner() {
        Logger.logDebug("==============================");
    }

    public static void logSeparator() {
        Logger.logDebug("------------------------------");
    }

    public static void logOperationCode(int index) {
        Logger.logDebug("index " + index);
    }

    public static void logResolveInfo(ResolveInfo resolveInfo) {
        Logger.logDebug(resolveInfo.activityInfo.packageName + "/" + resolveInfo.activityInfo.name);
    }

    public static void logResolveInfoList(List<ResolveInfo> resolveInfos) {
        for (ResolveInfo resolveInfo : resolveInfos) {
            logResolveInfo(resolveInfo);
        }
    }

    public static void logAuthenticators(int index, Object[] authenticators) {
        Logger.logDebug("index " + index + ": " + (authenticators == null ? null : new Gson().toJson(authenticators)));
    }

    public static void logIntentExtras(Intent intent) {
        logIntentExtras(intent, intent.getAction());
    }

    public static void logIntentExtras(Intent intent, Object action) {
        Logger.logDebug(String.valueOf(action));
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Logger.logDebug(key + "=" + extras.get(key));
            }
        }
    }

    public static void logByAction(Intent intent, Object action) {
        Logger.logDebug(intent + " " + action);
        logIntentExtras(intent, action);
    }
}
