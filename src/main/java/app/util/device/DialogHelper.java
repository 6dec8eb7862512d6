package app.util.device;

import com.cyb.com.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;


/**
 * Static helpers for dialogs and toasts built from string resources.
 */
public class DialogHelper
{
	//////////////////////
	// Dialog helpers

	public static void showConfirmDialog(final Activity activity, int resId, DialogInterface.OnClickListener clickListener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(resId);
		builder.setPositiveButton(R.string.yes, clickListener);
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	public static void showMessage(final Activity activity, int resId)
	{
		showDialogOnUiThread(activity, 0, resId, null);
	}

	public static void showTitledMessage(final Activity activity, int titleResId, int msgResId)
	{
		showDialogOnUiThread(activity, titleResId, msgResId, null);
	}

	/**
	 * Posted to the UI thread, so it can be called from any thread. A titleResId of 0 means no
	 * title.
	 */
	public static void showDialogOnUiThread(final Activity activity, final int titleResId, final int msgResId, final DialogInterface.OnCancelListener cancelListener)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				if (titleResId != 0)
				{
					builder.setTitle(titleResId);
				}
				builder.setMessage(msgResId);
				if (cancelListener != null)
				{
					builder.setOnCancelListener(cancelListener);
				}
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						// cancel rather than dismiss, so cancelListener also runs when OK is
						// pressed.
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.setCanceledOnTouchOutside(true);
				try
				{
					// A failure to show is logged only when debug is on, and no dialog appears.
					alert.show();

				}
				catch (Exception e)
				{
					DeviceRegistry.logDebug(e.getMessage());
				}
			}
		});
	}

	public static void showLongToast(final Activity activity, final int resId)
	{
		DialogHelper.showToast(activity, resId, Toast.LENGTH_LONG);
	}

	public static void showToast(final Activity activity, final int resId, final int duration)
	{
		// Posted to the UI thread, so it can be called from any thread.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(activity, resId, duration).show();
			}
		});
	}

}
