package com.brilalix.com.utils.fps;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class TimerUtil {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TimerUtil() {
    }

    public static TimerUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        static final TimerUtil INSTANCE = new TimerUtil();
    }


    public void postDelayedWithLifecycle(Lifecycle lifecycle, long delayMillis, Runnable runnable) {
        lifecycle.addObserver(new MyObserver() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                mainHandler.removeCallbacks(runnable);
            }
        });

        mainHandler.postDelayed(runnable, delayMillis);
    }

    public void postWithLifecycle(Lifecycle lifecycle, Runnable runnable) {
        postDelayedWithLifecycle(lifecycle, 1000L, runnable);
    }

    private static class MyObserver implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {

        }
    }

}
