/*
 * Decides whether this device's Build.MODEL appears in a server-supplied list of build models.
 * process delegates to isDeviceWhitelisted, which fetches the list through HttpApiClient on an
 * AsyncTask and blocks on get() until it finishes. Any failure yields false.
 */
package com.telletro.boc.authapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.telletro.boc.authapp.exception.CommunicationsException;
import com.telletro.boc.authapp.exception.ServerError;
import com.telletro.boc.authapp.model.BuildModel;
import com.telletro.boc.authapp.model.DeviceModelList;

import app.context.HttpApiClient;

import java.util.concurrent.ExecutionException;

public class IsInDeviceListTask {
    private Context context;

    public IsInDeviceListTask(Context argContext) {
        context = argContext;
    }

    private boolean isDeviceWhitelisted() {
        boolean deviceIsWhitelisted = false;
        try {
            // execute().get() blocks the calling thread until doInBackground returns; server and
            // communication errors are printed and yield a null list.
            DeviceModelList deviceModelList = new AsyncTask<Void, Void, DeviceModelList>() {
                @Override
                protected DeviceModelList doInBackground(Void... params) {
                    DeviceModelList result = null;
                    try {
                        HttpApiClient httpApiClient = new HttpApiClient(context);
                        result = httpApiClient.getDeviceModelList();
                    } catch (ServerError | CommunicationsException e) {
                        e.printStackTrace();
                    }
                    return result;
                }
            }.execute().get();

            // A null list or null inner list leaves the result false.
            if (deviceModelList != null
                    && deviceModelList.getAosWhitelistDaonList() != null) {
                for (BuildModel buildModel : deviceModelList
                        .getAosWhitelistDaonList()) {
                    // Exact, case-sensitive comparison; the loop stops at the first matching
                    // entry.
                    if (Build.MODEL.equals(buildModel.getBuildModel())) {
                        deviceIsWhitelisted = true;
                        break;
                    }
                }
            }
        } catch (InterruptedException e) {
            // Interruption or execution failure of the task is printed and reported as not
            // whitelisted.
            e.printStackTrace();
            return false;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return false;
        }

        return deviceIsWhitelisted;
    }

    public boolean process() {
        return isDeviceWhitelisted();
    }
}
