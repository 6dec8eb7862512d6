package com.nortato;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.nortato.http.callback.BOCLFBaseCallback;
import com.nortato.http.callback.JsonToObject;
import com.nortato.http.response.VersionResp;
import com.nortato.string.LangString;
import com.nortato.utils.BOCLFDialogUtils;

import okhttp3.Request;

/* Handles the version check response of the launch flow: the upgrade dialog, or on to the
 * blacklist check (BlackListRequestCallback), which leads on to downloadCerts. */
class VersionCheckRequestCallback extends BOCLFBaseCallback<VersionResp> {

    VersionCheckRequestCallback(NortaTo flow, Context context, JsonToObject parser, Activity activity) {
        super(context, parser);
        this.flow = flow;
        this.activity = activity;
    }

    /**
     * A missing response or result makes isUpdate null. That never equals the fixed
     * five-character update flag, so the flow goes straight on to the blacklist check.
     */
    @Override
    public void onResponse(VersionResp response) {
        String isUpdate = response == null || response.getResult() == null
                ? null : response.getResult().getIsUpdate();
        final String url = response == null || response.getResult() == null ? null : response.getResult().getUpdateUrl();
        if (NortaTo.updateFlag().equals(isUpdate)) {

            // In the update dialog, the later button continues with downloadCerts, and the
            // other button opens the returned URL and finishes the activity. In the custom and
            // web view dialogs, the left listener is the later action.
            if(!flow.useWebViewDialog){
                if(!BOCLFDialogUtils.getInstance().isCustomDialog()){
                    // openUrl falls back to LaunchConfig.storeLink when the response
                    // gives no URL.
                    BOCLFDialogUtils.getInstance().showUpgradeDialog(activity, url, new OpenUpdateUrlListener(this, url), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            flow.checkBlackListOnStart(activity);
                        }
                    });
                }else{
                    BOCLFDialogUtils.getInstance().showMainDialogWithTwo(activity, null, LangString.upgrade_installapp,
                            LangString.common_llater, LangString.common_yesna, new BOCLFDialogUtils.OnClickListener() {
                                @Override
                                public void onClick() {//left
                                    flow.checkBlackListOnStart(activity);
                                }
                            }, new BOCLFDialogUtils.OnClickListener() {
                                @Override
                                public void onClick() {//right
                                    flow.openUrl(activity, url);
                                }
                            });
                }

            }else{
                BOCLFDialogUtils.getInstance().showDialogTwoBtnWithWebView(activity, LangString.upgrade_installapp,
                        LangString.common_llater, LangString.common_yesna,
                        new BOCLFDialogUtils.OnClickListener() {
                            @Override
                            public void onClick() {//left
                                flow.checkBlackListOnStart(activity);
                            }
                        }, new BOCLFDialogUtils.OnClickListener() {
                            @Override
                            public void onClick() {//right
                                flow.openUrl(activity, url);
                            }
                        });
            }

        }else{
            flow.checkBlackListOnStart(activity);
        }
    }

    @Override
    public void onError(Request request, Exception ex) {
        super.onError(request, ex);
        // The flow continues only for errors that the base class marks as other errors. For
        // other failure kinds, this callback does not move the flow on.
        if (isOtherError) {
            flow.checkBlackListOnStart(activity);
        }
    }

    final NortaTo flow;

    final Activity activity;
}
