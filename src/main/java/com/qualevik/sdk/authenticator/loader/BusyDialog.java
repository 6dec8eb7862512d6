package com.qualevik.sdk.authenticator.loader;

import com.qualevik.sdk.authenticator.R;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;


public class BusyDialog {
	
	private static BusyDialogView busyDialog;
	
	/**
	 * Show the dialog with no option to cancel it
	 * @param activity the activity showing the dialog
	 * @param message the message to show
	 */
	public static void show(Activity activity, String message) {
		setBusy(activity, true, message, true, false);
	}
	
	/**
	 * Show the dialog based on the parameters
	 * @param activity the activity
	 * @param busy whether to show the dialog or not
	 * @param message the message to show
	 * @param showProgress whether to show the progress bar
	 * @param cancellable whether the dialog can be cancelled
	 */
	public static void setBusy(final Activity activity, boolean busy, String message, boolean showProgress,
                               boolean cancellable) {
		try {
			if (busy) {
				if (busyDialog != null) {
					busyDialog.dismiss();
				}
				busyDialog = new BusyDialogView(activity);
				if (!showProgress) {
					busyDialog.hideProgress();
				}
				if (message != null)
					busyDialog.setMessage(message);
				busyDialog.setCancelable(cancellable);
				busyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						if(busyDialog != null) {
							busyDialog.dismiss();
							busyDialog = null;
						}
					}
				});
				final BusyDialogView shown = busyDialog;
				activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
					@Override
					public void onActivityDestroyed(Activity destroyed) {
						if (destroyed != activity) {
							return;
						}
						destroyed.getApplication().unregisterActivityLifecycleCallbacks(this);
						if (busyDialog == shown) {
							busyDialog.dismiss();
							busyDialog = null;
						}
					}
					@Override
					public void onActivityCreated(Activity a, Bundle savedInstanceState) { }
					@Override
					public void onActivityStarted(Activity a) { }
					@Override
					public void onActivityResumed(Activity a) { }
					@Override
					public void onActivityPaused(Activity a) { }
					@Override
					public void onActivityStopped(Activity a) { }
					@Override
					public void onActivitySaveInstanceState(Activity a, Bundle outState) { }
				});
				busyDialog.show();
			} else {
				if (busyDialog != null) {
					busyDialog.dismiss();
					busyDialog = null;
				}
			}
		} catch (Exception e) {
			busyDialog = null;
		}
	}
	
	/**
	 * Dismiss the dialog if showing
	 */
	public static void dismiss(final Activity activity) {
		setBusy(activity, false, null, true, false);
	}

	/**
	 * Whether the dialog is showing or not
	 * @return whether the dialog is showing or not
	 */
	public static boolean isShowing() {
		return busyDialog != null;
	}
	
	private static class BusyDialogView extends Dialog  {
		ProgressBar progressBar;
		TextView messageView = null;
		public BusyDialogView(Context context) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.busy);
			this.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
			messageView = (TextView) findViewById(R.id.message);
			progressBar = (ProgressBar) findViewById(R.id.progress);
		}
		public void hideProgress() {
			progressBar.setVisibility(View.GONE);
		}
		public void setMessage(CharSequence message) {
			messageView.setText(message);
		}
	}

}
