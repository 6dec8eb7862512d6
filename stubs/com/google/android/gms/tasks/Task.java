// Stand-in for Google Play services Tasks API (com.google.android.gms:play-services-tasks): Task.
// A Task is completed through TaskCompletionSource. Listeners run on the main looper, as with the
// real default executor, also when added after completion.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {

    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /** Throws IllegalStateException while incomplete, and wraps the failure cause like the real API. */
    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeExecutionException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        boolean done;
        synchronized (this) {
            done = complete;
            if (!done) {
                listeners.add(listener);
            }
        }
        if (done) {
            post(listener);
        }
        return this;
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        return addOnCompleteListener(new OnCompleteListener<TResult>() {
            @Override
            public void onComplete(Task<TResult> task) {
                if (task.isSuccessful()) {
                    listener.onSuccess(task.getResult());
                }
            }
        });
    }

    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        return addOnCompleteListener(new OnCompleteListener<TResult>() {
            @Override
            public void onComplete(Task<TResult> task) {
                if (!task.isSuccessful()) {
                    listener.onFailure(task.getException());
                }
            }
        });
    }

    boolean complete(TResult value, Exception error) {
        List<OnCompleteListener<TResult>> pending;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<TResult> listener : pending) {
            post(listener);
        }
        return true;
    }

    private void post(final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
    }
}
