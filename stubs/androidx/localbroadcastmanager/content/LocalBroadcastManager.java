// Stands in for androidx.localbroadcastmanager: LocalBroadcastManager, in-process broadcasts delivered on the main looper.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class LocalBroadcastManager {

    private static LocalBroadcastManager sInstance;
    private static final Object sLock = new Object();

    private final Context mAppContext;
    private final Handler mHandler;
    private final ArrayList<BroadcastReceiver> mReceivers = new ArrayList<>();
    private final ArrayList<IntentFilter> mFilters = new ArrayList<>();

    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (sLock) {
            if (sInstance == null) sInstance = new LocalBroadcastManager(context.getApplicationContext());
            return sInstance;
        }
    }

    private LocalBroadcastManager(Context context) {
        mAppContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (mReceivers) {
            mReceivers.add(receiver);
            mFilters.add(filter);
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (mReceivers) {
            for (int i = mReceivers.size() - 1; i >= 0; i--) {
                if (mReceivers.get(i) == receiver) {
                    mReceivers.remove(i);
                    mFilters.remove(i);
                }
            }
        }
    }

    /** Matching receivers are collected now and called later on the main looper; false when none match. */
    public boolean sendBroadcast(final Intent intent) {
        final ArrayList<BroadcastReceiver> targets = new ArrayList<>();
        synchronized (mReceivers) {
            for (int i = 0; i < mReceivers.size(); i++) {
                IntentFilter f = mFilters.get(i);
                int match = f.match(intent.getAction(), intent.resolveTypeIfNeeded(mAppContext.getContentResolver()),
                        intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcastManager");
                if (match >= 0 && !targets.contains(mReceivers.get(i))) targets.add(mReceivers.get(i));
            }
        }
        if (targets.isEmpty()) return false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BroadcastReceiver r : targets) {
                    synchronized (mReceivers) {
                        if (!mReceivers.contains(r)) continue;
                    }
                    r.onReceive(mAppContext, intent);
                }
            }
        });
        return true;
    }
}
