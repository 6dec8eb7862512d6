/*
 * Runs a biometric prompt inside a dialog fragment. onCreate reads the arguments and gets a
 * controller from AuthenticatorFactory. onCreateView builds its own UI only when that controller
 * needs no fallback. onStart checks the keyguard and enrollment, then asks the controller to
 * authenticate. The controller answers through the AuthCallback methods. These post icon and text
 * changes to a main-looper handler and then call finishWithResult, either at once or after a short
 * delay. The authenticating and cancelled flags are shared by the start, stop and pause paths and
 * decide what onPause and controller.cancel receive.
 */
package app.fingerprint;

import com.cyb.com.R;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.biometric.AuthCallback;
import app.biometric.AuthenticatorFactory;
import app.biometric.BiometricAuthenticator;

import java.security.Signature;

/**
 * Hosts biometric authentication. It turns authenticator reports into icon and text updates, and
 * then into one result sent through DeregistrationMode.
 */
public class FingerprintDialogFragment extends DialogFragment implements AuthCallback {

	/**
	 * The three delays below set how long error, success and help feedback stays on screen before
	 * a result is sent or the view resets.
	 */
	private static final long ERROR_DELAY_MS = 1600L;
	private static final long SUCCESS_DELAY_MS = 1300L;
	private static final long HELP_DELAY_MS = 1000L;
	private static final int DEFAULT_FLAGS = 522;

	public static final String OPTIONS_ARG_KEY = "ixa.options";

	/**
	 * Stays null when AuthenticatorFactory returns none; every use checks for null first.
	 */
	private BiometricAuthenticator controller = null;

	public static final String DIALOG_TAG = "ixa.dialog.fragment";

	/**
	 * Passed to setMaxAttempts in attachController, which runs during onCreate, so setMode has to
	 * be called before onCreate for the value to take effect.
	 */
	private int mode = 0;

	private boolean authenticating = false;
	/**
	 * All view updates go through this main-looper handler, so they run on the main thread
	 * whatever thread calls the report methods.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
    private boolean useDialogLayout = false;
	/**
	 * Handed to controller.authenticate as is; null when setSignature was never called.
	 */
	private Signature signature = null;

	/**
	 * Set by onCancel and by the cancel button, then passed to controller.cancel. Nothing in this
	 * class sets it back to false.
	 */
	private boolean cancelled = false;

	private ImageView iconView;
	private TextView infoTextView;

	/**
	 * A single shared instance, so setInfoText can remove a pending reset that showTextThenReset
	 * scheduled.
	 */
	private Runnable clearTextRunnable = new Runnable() {
		@Override
		public void run() {
			infoTextView.setText(R.string.fingerprint_info);
		}
	};

	/**
	 * Sets the flag before stopping, so controller.cancel receives true.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		
		cancelled = true;
		stopListening();
	}

	/**
	 * setCancelable(false) stops back presses and outside touches from cancelling the dialog. Keys
	 * missing from the arguments read as false and 0. The controller is created here so that it
	 * exists before onCreateView checks it.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int requestedMode = 0;
		setRetainInstance(false);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Dialog);
		setCancelable(false);
		if(getArguments()!=null) {
			useDialogLayout = getArguments().getBoolean(new String(useDialogKeyChars(1950276491 - 1011103685 + 65)).intern());
			requestedMode = getArguments().getInt(new String(modeKeyChars(900134003 + 498683528 + 7)).intern());
		}
		// requestedMode picks the authenticator, while the field mode, not this value, sets the
		// attempt limit inside attachController.
		initController(requestedMode);
	}

	/**
	 * Returns null when the controller is null or requires fallback. In the fallback case
	 * attachController has already switched to a frameless transparent style.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = null;

		if (controller != null && !controller.requiresFallback()) {
			if (getDialog() != null) {
				getDialog().setTitle(getString(R.string.fingerprint_title));
			}

			int resource = useDialogLayout ? R.layout.daon_fingerprint_dialog_container : R.layout.daon_fingerprint_container;

			result = inflater.inflate(resource, container, false);

			infoTextView = (TextView) result.findViewById(R.id.fingerprint_info);
			iconView = (ImageView) result.findViewById(R.id.fingerprint_icon);

			Button cancel = (Button) result.findViewById(R.id.cancel_button);
			if (cancel != null) {
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						cancelled = true;
						stopListening();
					}
				});
			}
			// The password button sends result 1010 through finishWithResult, which also dismisses
			// a shown, added dialog.
			Button password = (Button) result.findViewById(R.id.password_button);
			if (password != null) {
				password.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						finishWithResult(1010);
					}
				});
				// The button is visible only when bit 0x80 of the argument is set: 0x82 shows it,
				// 0x02 or a missing key (0) hides it. Without arguments the layout's own
				// visibility stays.
				if (getArguments()!=null) {
					if ((getArguments().getInt(new String(passwordKeyChars((0x13c4b285 ^ 0x52771614) - 108)).intern()) & 0x80) != 0) {
						password.setVisibility(View.VISIBLE);
					} else {
						password.setVisibility(View.GONE);
					}
				}
			}
		}

		return result;
	}

	/**
	 * The flag passed as finish is useDialogLayout, so the dialog-layout variant is dismissed on
	 * pause. The other layout stays and restarts listening in the next onStart.
	 */
	@Override
	public void onPause() {
		super.onPause();

		if (authenticating) {
			stopAuthentication(useDialogLayout);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

        startAuthentication();
	}

	public boolean isAuthenticating() {
		return authenticating;
	}

	/**
	 * A null controller ends the flow at once with STATE_IDLE.
	 */
	protected void attachController(BiometricAuthenticator controller) {
		if (controller == null) {
			finishWithResult(FingerprintErrorCodes.STATE_IDLE);
		} else {
			if (controller.requiresFallback()) {
				setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Transparent);
			}

			controller.setMaxAttempts(mode);
			controller.setCallback(this);
		}
	}

	protected void initController(int mode) {
		this.controller = AuthenticatorFactory.getAuthenticator(getActivity(), mode);

		attachController(controller);
	}

	/**
	 * Yes dismisses this fragment when it is shown as a dialog, then tries startAuthentication
	 * again. No reports RESULT_DISMISSED.
	 */
	protected void showNoServiceDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setMessage(R.string.fingerprint_no_service);

		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (getShowsDialog()) {
					dismiss();
				}
				dialog.dismiss();
				
				startAuthentication();
			}
		});

		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finishWithResult(FingerprintErrorCodes.RESULT_DISMISSED);
			}
		});

		AlertDialog dialog = builder.create();

		dialog.show();
	}

	/**
	 * Yes only dismisses, so no result is sent on that path. No reports RESULT_DISMISSED.
	 */
	protected void showNotRegisteredDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setMessage(R.string.fingerprint_not_registered);

		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (getShowsDialog()) {
					dismiss();
				}
				dialog.dismiss();
			}
		});

		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finishWithResult(FingerprintErrorCodes.RESULT_DISMISSED);
			}
		});

		AlertDialog dialog = builder.create();

		dialog.show();
	}

	protected void showIcon(final int resource) {
		if (iconView != null) {
			setIconResource(resource);
		}
	}

	/**
	 * Removes a pending reset first, so a reset queued by showTextThenReset cannot overwrite the
	 * text posted here.
	 */
	protected void setInfoText(int resource) {
		if (infoTextView != null) {
			// Cancel any pending callback to clear the info text
			if (infoTextView.getHandler() != null) {
				infoTextView.getHandler().removeCallbacks(clearTextRunnable);
			}

			showInfoTextAsync(resource);
		}
	}

	protected void showMessage(final CharSequence message) {
		if (infoTextView != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					infoTextView.setText(message);
				}
			});
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setSignature(Signature signature) {
		this.signature = signature;
	}

	/**
	 * For HELP_DELAY_MS (1000 ms) the error icon and failure text show, then both go back to the
	 * idle icon and info text. The attempt count goes to DeregistrationMode.
	 */
	@Override
	public void reportFailedAttempts(final int attempts) {
		flashIcon(R.drawable.ic_fingerprint_error, HELP_DELAY_MS);
		showTextThenReset(R.string.fingerprint_failed, HELP_DELAY_MS);
		DeregistrationMode.sendStatusMessage(attempts);
	}

	/**
	 * The message is posted before the activity check, so it is queued even when no result
	 * follows. STATE_FAILED, or having no view of its own, finishes at once; any other code waits
	 * 1600 ms so the message can be read.
	 */
	@Override
	public void reportError(final int code, CharSequence msg) {
		showIcon(R.drawable.ic_fingerprint_error);
		showMessage(msg);
		if (getActivity() == null) {
			return;
		}
		if (infoTextView == null || code == FingerprintErrorCodes.STATE_FAILED) {
			finishWithResult(code);
		} else {
			postDelayedResult(code, ERROR_DELAY_MS);
		}
	}

	/**
	 * Dereferencing controller here cannot hit null: infoTextView is only set when onCreateView
	 * inflated a layout, and that needs a non-null controller. Fallback finishes at once;
	 * otherwise the result follows after 1300 ms.
	 */
	@Override
	public void reportSuccess() {
		showIcon(R.drawable.ic_fingerprint_success);
		setInfoText(R.string.fingerprint_recognized);

		if (infoTextView == null || controller.requiresFallback()) {
			finishWithResult(0);
		} else {
			postDelayedResult(0, SUCCESS_DELAY_MS);
		}
	}

	/**
	 * A non-null message wins over the help resource id.
	 */
	@Override
	public void reportHelp(int help, CharSequence msg) {
		if (msg != null) {
			showMessage(msg);
		} else {
			setInfoText(help);
		}
	}

	public void stopAuthentication(boolean finish) {
		stopListening();

		if (finish) {
			dismiss();
		}
	}

	/**
	 * On API 23 and above: an insecure keyguard gives RESULT_RETRY, no enrollment gives
	 * RESULT_DISMISSED, and a null controller still reaches startListening. Below 23: a null
	 * controller does nothing, and an exception from the enrollment check opens the no-service
	 * dialog, whose Yes retries.
	 */
	private void startAuthentication() {
		if (Build.VERSION.SDK_INT >= 23) {
			if(!KeyStoreSigner.isKeyguardSecure(getActivity())) {
				finishWithResult(FingerprintErrorCodes.RESULT_RETRY);
			} else if (controller != null && !controller.hasEnrolledBiometrics()) {
				finishWithResult(FingerprintErrorCodes.RESULT_DISMISSED);
			} else {
				startListening();
			}
		} else {
			if (controller != null) {
				try {
					if (controller.hasEnrolledBiometrics()) {
						startListening();
					} else {
						showNotRegisteredDialog();
					}
				} catch (Exception e) {
					showNoServiceDialog();
				}
			}
		}
	}

	/**
	 * Resets the icon and text to the idle state before authentication begins.
	 */
	private void startListening() {
		showIcon(R.drawable.ic_fp_40px);
		setInfoText(R.string.fingerprint_info);

		if (controller != null) {
			controller.authenticate(signature, null);
			// Set only after authenticate returns. If it throws, the flag stays false and onPause
			// will not stop anything.
			authenticating = true;
		}
	}

	/**
	 * Clears the flag even without a controller, so onPause will not call stopAuthentication
	 * again.
	 */
	private void stopListening() {
		if (controller != null) {
			controller.cancel(cancelled);
		}
		authenticating = false;
	}

	protected void finishWithResult(int result) {
		DeregistrationMode.sendErrorMessage(result, getErrorMessage(result));

		// The result is always sent. Dismissal happens only when the fragment is shown as a
		// dialog and still added; a delayed report may come after the state was saved.
		if (getShowsDialog() && isAdded()) {
			dismissAllowingStateLoss();
		}
	}

	/**
	 * The posted result is not removed on pause or dismissal, so it can run later.
	 * finishWithResult's isAdded check then skips the dismissal.
	 */
	private void postDelayedResult(final int result, long delay) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finishWithResult(result);
			}
		}, delay);
	}

	private String getErrorMessage(int code) {
		return "";
	}

	/**
	 * The new icon goes through the handler, but the reset to the idle icon is posted on the view
	 * itself after delay.
	 */
	private void flashIcon(final int resource, long delay) {
		if (iconView != null) {
			setIconResource(resource);
			iconView.postDelayed(new Runnable() {
				@Override
				public void run() {
					iconView.setImageResource(R.drawable.ic_fp_40px);
				}
			}, delay);
		}
	}

	private void setIconResource(final int resource) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				iconView.setImageResource(resource);
			}
		});
	}

	/**
	 * Uses the shared clearTextRunnable, so a later setInfoText can cancel the reset.
	 */
	private void showTextThenReset(int resource, long delay) {
		if (infoTextView != null) {
			showInfoTextAsync(resource);
			infoTextView.postDelayed(clearTextRunnable, delay);
		}
	}

	private void showInfoTextAsync(final int resource) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				infoTextView.setText(resource);
			}
		});
	}

	// Argument key for the mode read in onCreate
	private char[] modeKeyChars(int seed) {
		// Builds the key at run time from the seed computed at the call site in onCreate.
		char[] stringChars = new char[11];
		stringChars[4] = (char)(0x436d ^ seed);
		stringChars[5] = (char)(stringChars[4] ^ 0x1f);
		stringChars[3] = (char)(stringChars[4] ^ 0x41);
		stringChars[2] = (char)(stringChars[4] ^ 0xe);
		stringChars[8] = (char)(stringChars[2] ^ 0xe);
		stringChars[0] = (char)(stringChars[5] ^ 0x19);
		stringChars[6] = (char)(stringChars[3] ^ 0x5a);
		stringChars[9] = (char)(stringChars[4] ^ 1);
		stringChars[7] = (char)(stringChars[9] ^ 7);
		stringChars[10] = (char)(stringChars[8] ^ 0x1c);
		stringChars[1] = (char)(stringChars[9] ^ 0x16);
		return stringChars;
	}

	// Argument key whose bits decide the password button's visibility
	private char[] passwordKeyChars(int seed) {
		char[] stringChars = new char[11];
		stringChars[3] = (char)(0xffffa40b ^ seed);
		stringChars[4] = (char)(stringChars[3] ^ 0x41);
		stringChars[1] = (char)(stringChars[4] ^ 0x17);
		stringChars[8] = (char)(stringChars[3] ^ 0x41);
		stringChars[6] = (char)(stringChars[4] ^ 0x1b);
		stringChars[2] = (char)(stringChars[8] ^ 0xe);
		stringChars[10] = (char)(stringChars[2] ^ 0x12);
		stringChars[5] = (char)(stringChars[8] ^ 0x1f);
		stringChars[7] = (char)(stringChars[10] ^ 0x1a);
		stringChars[9] = (char)(stringChars[3] ^ 0x40);
		stringChars[0] = (char)(stringChars[3] ^ 0x47);
		return stringChars;
	}

	// Argument key choosing the dialog layout
	private char[] useDialogKeyChars(int seed) {
		// Builds the key at run time from the seed computed at the call site in onCreate.
		char[] stringChars = new char[19];
		stringChars[4] = (char)(0xffffa463 ^ seed);
		stringChars[3] = (char)(stringChars[4] ^ 0x4a);
		stringChars[15] = (char)(stringChars[3] ^ 0x43);
		stringChars[13] = (char)(stringChars[15] ^ 0xc);
		stringChars[5] = (char)(stringChars[15] ^ 4);
		stringChars[6] = (char)(stringChars[13] ^ 0);
		stringChars[7] = (char)(stringChars[5] ^ 5);
		stringChars[1] = (char)(stringChars[15] ^ 0x15);
		stringChars[0] = (char)(stringChars[15] ^ 4);
		stringChars[16] = (char)(stringChars[6] ^ 4);
		stringChars[9] = (char)(stringChars[7] ^ 0xb);
		stringChars[8] = (char)(stringChars[15] ^ 2);
		stringChars[18] = (char)(stringChars[8] ^ 0x1b);
		stringChars[2] = (char)(stringChars[5] ^ 8);
		stringChars[11] = (char)(stringChars[2] ^ 7);
		stringChars[10] = (char)(stringChars[7] ^ 0x42);
		stringChars[14] = (char)(stringChars[0] ^ 0xe);
		stringChars[17] = (char)(stringChars[15] ^ 3);
		stringChars[12] = (char)(stringChars[5] ^ 0x1b);
		return stringChars;
	}
}
