// Stands in for androidx.core (core library): JobIntentService, started as a plain service whose queued work runs off the main thread.
package androidx.core.app;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import java.util.ArrayList;

public abstract class JobIntentService extends Service {

    private final ArrayList<Integer> mStartIds = new ArrayList<>();
    private final ArrayList<Intent> mQueue = new ArrayList<>();
    private CommandProcessor mProcessor;

    public JobIntentService() {
    }

    /** Work is delivered by starting the service with the work intent (the pre-Oreo path of the library). */
    public static void enqueueWork(Context context, Class<?> cls, int jobId, Intent work) {
        enqueueWork(context, new ComponentName(context, cls), jobId, work);
    }

    public static void enqueueWork(Context context, ComponentName component, int jobId, Intent work) {
        if (work == null) throw new IllegalArgumentException("work must not be null");
        Intent intent = new Intent(work);
        intent.setComponent(component);
        context.startService(intent);
    }

    protected abstract void onHandleWork(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (mQueue) {
            mQueue.add(intent != null ? intent : new Intent());
            mStartIds.add(startId);
            if (mProcessor == null) {
                mProcessor = new CommandProcessor();
                mProcessor.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        return START_REDELIVER_INTENT;
    }

    private final class CommandProcessor extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            while (true) {
                Intent work;
                synchronized (mQueue) {
                    if (mQueue.isEmpty()) {
                        mProcessor = null;
                        return null;
                    }
                    work = mQueue.remove(0);
                }
                onHandleWork(work);
                int startId;
                synchronized (mQueue) {
                    startId = mStartIds.remove(0);
                }
                stopSelf(startId);
            }
        }
    }
}
