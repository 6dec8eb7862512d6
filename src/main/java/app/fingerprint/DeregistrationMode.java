/*
 * Runs key-store signing behind a fingerprint check and reports the outcome to a
 * FingerprintResultCallback. signAsync installs a shared Handler, and startAuthentication then
 * takes one of two paths. On the direct path the authenticator's own callbacks are turned into
 * Handler messages. Otherwise a FingerprintDialogFragment is shown, either as a dialog or embedded
 * in a container, depending on mStyle. An error message with code 0 is treated as success and
 * hands the callback to the superclass signAsync, while any other code goes to onResult. Argument
 * keys and the fragment tag are built at runtime from XOR chains over a char array.
 */
package app.fingerprint;

import com.cyb.com.R;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import app.biometric.AuthCallback;
import app.biometric.AuthenticatorFactory;
import app.biometric.BiometricAuthenticator;
import app.util.device.DeviceRegistry;

public class DeregistrationMode extends KeyStoreSigner
{
    private static final String SUBTITLE_KEY = "subtitle";
    private static final String DESCRIPTION_KEY = "description";
    private static final String TITLE_KEY = "title";
    private static final String DIALOG_TAG = "ixa.dialog.fingerprint";
    /**
     * The three "what" codes that the send methods post and that MessageCallback switches on.
     */
    private static final int MSG_ERROR = 1;
    private static final int MSG_STATUS = 2;
    private static final int MSG_HELP = 3;
    /**
     * Static, so all instances share it: each signAsync call replaces it, and messages from any
     * instance go to the callback of the most recent call. While it is null, every send method
     * does nothing.
     */
    private static Handler sCallbackHandler;
    private FingerprintDialogFragment mDialogFragment;
    /**
     * Zero selects dialog display; any other value is used as the container view id passed to
     * replace().
     */
    private int mStyle = 0;
    /**
     * Holds the title, subtitle and description values under keys built in their setters.
     */
    private Bundle mExtras = new Bundle();

    public DeregistrationMode(Activity activity, String alias, String purpose) throws Exception
    {
        // Picks the base flags. For example, a default provider gives 0, and any other provider
        // gives 4, to which the next constructor also adds FLAG_AUTH_REQUIRED.
        this(activity, alias, purpose, isProviderDefault(activity)? 0 : 4);
    }

    public DeregistrationMode(Activity activity, String alias, String purpose, int flags) throws Exception
    {
        // isProviderDefault runs again here, so authentication becomes required whenever the
        // provider is not the default one, whatever flags the caller passed.
        super(activity, alias, purpose, !isProviderDefault(activity)? (flags | FLAG_AUTH_REQUIRED) : flags);
        // mStyle is still 0 at this point, so the new fragment keeps its default dialog mode until
        // setStyle is called.
        setDialogFragment(new FingerprintDialogFragment());
    }

    public DeregistrationMode(Activity activity, String alias, String purpose, int flags, Bundle extras) throws Exception
    {
        super(activity, alias, purpose, !isProviderDefault(activity)? (flags | FLAG_AUTH_REQUIRED) : flags, extras);
        setDialogFragment(new FingerprintDialogFragment());
    }

    /**
     * Returns the provider id from the type-0 authenticator. When there is none, it falls back to
     * a fixed two-character string.
     */
    public static String getProviderName(Context context)
    {
        BiometricAuthenticator authenticator;
        if ((authenticator = AuthenticatorFactory.getAuthenticator(context, 0)) != null)
        {
            return authenticator.getProviderId();
        }

        // The fallback has two characters and the name it is compared with in isProviderDefault
        // has seven, so with no authenticator the provider never counts as the default one.
        char[] chars = new char[2];
        chars[0] = (char) (0x4c8a ^ 0x4cc4);
        chars[1] = (char) (chars[0] ^ 0xf);
        return new String(chars).intern();
    }

    /**
     * Also false when no type-0 authenticator exists.
     */
    public static boolean hasEnrolledFingerprints(Context context)
    {
        BiometricAuthenticator authenticator;
        return (authenticator = AuthenticatorFactory.getAuthenticator(context, 0)) != null && authenticator.hasEnrolledBiometrics();
    }

    /**
     * Same as hasEnrolledFingerprints; hardware availability is not checked separately here.
     */
    public static boolean isFingerprintReady(Context context)
    {
        return hasEnrolledFingerprints(context);
    }

    /**
     * Compares the provider name with a fixed seven-character string built below. Each character
     * is derived by XOR from one already filled, so the assignments must stay in this order.
     */
    private static boolean isProviderDefault(Context context)
    {
        String providerName = getProviderName(context);
        char[] chars = new char[7];
        chars[3] = (char) (0xffffb7bc ^ 0xffffb7cf);
        chars[6] = (char) (chars[3] ^ 0x14);
        chars[0] = (char) (chars[3] ^ 0);
        chars[1] = (char) (chars[0] ^ 0x12);
        chars[5] = (char) (chars[0] ^ 0x1d);
        chars[4] = (char) (chars[5] ^ 0x1b);
        chars[2] = (char) (chars[6] ^ 0xa);
        // The call is made on the built string, so a null provider name simply yields false.
        return new String(chars).intern().equals(providerName);
    }

    /**
     * Unlike the other static helpers, this one takes the authenticator type from the caller.
     */
    public static boolean isHardwareAvailable(Context context, int type)
    {
        BiometricAuthenticator authenticator;
        return (authenticator = AuthenticatorFactory.getAuthenticator(context, type)) != null && authenticator.isHardwareAvailable();
    }

    /**
     * Checks whether the current fingerprint authenticator can be used for autnentication
     */
    private boolean canUseFingerprint(BiometricAuthenticator authenticator)
    {
        // True selects the direct path, where the authenticator runs itself; false selects the
        // dialog-fragment path.
        return authenticator.matchesProviderId() || DeviceRegistry.needsWorkaround();
    }

    /**
     * The count is boxed to an Integer in the message obj, and MessageCallback casts it back
     * before calling onCode.
     */
    public static void sendStatusMessage(int code)
    {
        if (sCallbackHandler != null)
        {
            Message message = sCallbackHandler.obtainMessage(MSG_STATUS, code);

            if (message != null)
            {
                message.sendToTarget();
            }
        }
    }

    /**
     * Code 0 is the success signal, which MessageCallback turns into signing instead of an error
     * report.
     */
    public static void sendErrorMessage(int errorNo, CharSequence errString)
    {
        if (sCallbackHandler != null)
        {
            Message message;
            // The code goes in arg2, with arg1 fixed at 0, and the text goes in obj. The handler
            // reads only arg2 and obj.
            if ((message = sCallbackHandler.obtainMessage(MSG_ERROR, 0, errorNo, errString)) != null)
            {
                message.sendToTarget();
            }
        }
    }

    /**
     * Posted like an error, but the handler consumes it without forwarding it anywhere.
     */
    public static void sendHelpMessage(int errorNo, CharSequence helpString)
    {
        if (sCallbackHandler != null)
        {
            Message message;
            if ((message = sCallbackHandler.obtainMessage(MSG_HELP, 0, errorNo, helpString)) != null)
            {
                message.sendToTarget();
            }
        }
    }

    /**
     * Runs on the looper of the thread that called signAsync and turns posted messages into calls
     * on the stored callback.
     */
    class MessageCallback implements Handler.Callback
    {
        FingerprintResultCallback mCallback;

        public MessageCallback(FingerprintResultCallback callback)
        {
            mCallback = callback;
        }

        @Override
        public boolean handleMessage(Message message)
        {
            switch (message.what)
            {
                case MSG_ERROR:
                {
                    // Error messages carry success as code 0, so dispatchResult decides between
                    // signing and reporting.
                    dispatchResult(mCallback, message.arg2, (CharSequence)message.obj);
                    return true;
                }

                case MSG_STATUS:
                {
                    mCallback.onCode((Integer)message.obj);
                    return true;
                }

                // Help messages are acknowledged and dropped, so the callback never sees them.
                case MSG_HELP:
                {
                    return true;
                }
            }

            // An unknown code returns false, which leaves the message to the Handler's own
            // handleMessage.
            return false;
        }
    }

    /**
     * With errorNo 0, this starts the superclass signing with the same callback. Any other code is
     * passed to onResult as it is, for example 1001 when no prints are enrolled.
     */
    private void dispatchResult(FingerprintResultCallback callback, int errorNo, CharSequence result)
    {
        if (errorNo == 0)
        {
            super.signAsync(callback);
        }
        else
        {
            callback.onResult(errorNo);
        }
    }


    @Override
    public boolean isSupported()
    {
        // Always checks authenticator type 0, whatever flags this instance holds.
        return isHardwareAvailable(context, 0);
    }

    /**
     * Stops the fingerprint authentication sequence
     */
    public synchronized void stopAuthentication(boolean showError)
    {
        // Looks up the authenticator with this instance's flags, while isAuthenticating uses type
        // 0. showError has an effect only on the dialog path.
        BiometricAuthenticator authenticator = AuthenticatorFactory.getAuthenticator(context, getFlags());

        if (authenticator != null)
        {
            if (canUseFingerprint(authenticator))
            {
                // On the direct path the authenticator is cancelled with false, no matter what
                // showError was.
                authenticator.cancel(false);
            }
            else if (mDialogFragment != null)
            {
                mDialogFragment.stopAuthentication(showError);
            }
        }
    }

    /**
     * Indicates whether fingerprint authenication is in progress
     */
    public boolean isAuthenticating()
    {
        // The direct-path state comes from the authenticator; otherwise the dialog fragment is
        // asked, and a null fragment counts as not authenticating.
        BiometricAuthenticator authenticator = AuthenticatorFactory.getAuthenticator(context, 0);

        if (authenticator != null &&
            canUseFingerprint(authenticator))
        {
            return authenticator.isAuthenticating();
        }

        return mDialogFragment != null && mDialogFragment.isAuthenticating();
    }

    /**
     * Every outcome is reported through the send methods, never by return value. That includes a
     * null authenticator (code 1), missing prints (1001), a non-Activity context (1011) and any
     * exception (1007).
     */
    protected void startAuthentication(BiometricAuthenticator authenticator)
    {
        if (authenticator == null)
        {
            sendErrorMessage(1, getResourceString(R.string.error_hw_unavailable));
            return;
        }

        try
        {
            // The signature is initialized before the path is chosen, so a key failure on either
            // path lands in the catch below.
            signature = keyManager.initSignature(getAlias());

            if (canUseFingerprint(authenticator))
            {
                // Each authenticator event is posted as a message, so the result callback runs on
                // the Handler's thread and not on the authenticator's.
                authenticator.setCallback(new AuthCallback()
                {
                    @Override
                    public void reportFailedAttempts(int count)
                    {
                        sendStatusMessage(count);
                    }

                    @Override
                    public void reportSuccess()
                    {
                        // Success is sent as error code 0, which dispatchResult turns into
                        // signing.
                        sendErrorMessage(0, String.valueOf(new char[]{}).intern());
                    }

                    @Override
                    public void reportHelp(int id, CharSequence help)
                    {
                    }

                    @Override
                    public void reportError(int errorNo, CharSequence errString)
                    {
                        sendErrorMessage(errorNo, errString);
                    }
                });

                // Only this path hands mExtras to the authenticator.
                authenticator.authenticate(signature, mExtras);
            }
            else
            {
                // The dialog is shown only when prints are enrolled; otherwise the flags below
                // decide what happens to the key before the error is sent.
                if (authenticator.hasEnrolledBiometrics())
                {
                    if ((getFlags() & 8) != 0x00)
                    {
                        // With flag 8 set, the signature is initialized a second time before it is
                        // handed to the fragment.
                        signature = keyManager.initSignature(getAlias());
                    }

                    // Style 0 shows a dialog; any other style embeds the fragment in the container
                    // whose id is mStyle.
                    if (mStyle == 0)
                    {
                        showDialogFragment();
                    }
                    else
                    {
                        replaceDialogFragment();
                    }
                }
                else
                {
                    // With flag 0x40 set and no prints enrolled, a key that is still valid is
                    // deleted before error 1001 is reported.
                    if ((getFlags() & 0x40) != 0x00)
                    {
                        if (keyManager.isValid(getAlias()))
                        {
                            keyManager.deleteKey(getAlias());
                        }
                    }

                    sendErrorMessage(1001, getResourceString(R.string.error_no_prints));
                }
            }
        }
        catch (Exception exception)
        {
            // Any exception, including one from showing the fragment, is reported as 1007.
            sendErrorMessage(1007, getResourceString(R.string.error_keys_invalidated));
        }
    }

    /**
     * Needs an Activity context for the FragmentManager, and reports 1011 otherwise.
     */
    private void showDialogFragment()
    {
        if (context instanceof Activity)
        {
            Activity activity = (Activity)context;
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();

            FragmentManager fragmentManager = activity.getFragmentManager();

            // Java evaluates the seed's subtraction before the XOR, because ^ binds more loosely
            // than -.
            String tag = new String(buildDialogTag(95 - 703414662 ^ 0xe22b3cf5)).intern();

            Fragment previousFragment;
            if ((previousFragment = fragmentManager.findFragmentByTag(tag)) != null)
            {
                transaction.remove(previousFragment);
            }

            // The removal is committed separately so that a fragment with the same tag is not
            // added twice. The transaction is committed even when nothing was removed.
            transaction.commit();

            if (mDialogFragment != null)
            {
                Bundle bundle = new Bundle();
                bundle.putInt(new String(buildDialogFlagsKey(-120 - 355530359 ^ 0xf2bd30bb)).intern(), getFlags());
                // The dialog gets both the flags and a boolean set to true. The embedded path
                // passes only the flags.
                bundle.putBoolean(new String(buildDialogOptionKey(440047486 + 112081295 - 107)).intern(), true);

                mDialogFragment.setSignature(signature);
                mDialogFragment.setArguments(bundle);
                // show() uses its own transaction under the same tag.
                mDialogFragment.show(activity.getFragmentManager(), tag);
            }
        }
        else
        {
            sendErrorMessage(1011, getResourceString(R.string.error_activity_required));
        }
    }

    /**
     * Replaces whatever is in container mStyle with the fragment. It passes only the flags, under
     * a key built separately from the dialog one.
     */
    private void replaceDialogFragment()
    {
        if (context instanceof Activity)
        {
            Activity activity = (Activity)context;

            if (mDialogFragment != null)
            {
                mDialogFragment.setSignature(signature);

                FragmentManager fragmentManager = activity.getFragmentManager();

                Bundle bundle = new Bundle();
                bundle.putInt(new String(buildReplaceFlagsKey(81 - 2138087458 ^ 0xa04a1c02)).intern(), getFlags());
                mDialogFragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(mStyle, mDialogFragment).commit();
            }
        }
        else
        {
            sendErrorMessage(1011, getResourceString(R.string.error_activity_required));
        }
    }

    // Builds the flags argument key used when the fragment is embedded in a container
    private char[] buildReplaceFlagsKey(int seed)
    {
        // Fills eleven characters from one seed-derived character. Every later slot XORs a slot
        // already set, so reordering the lines, or changing the seed, changes the whole key. The
        // char cast keeps only the low 16 bits.
        char[] chars = new char[11];
        chars[1] = (char) (0x7c55 ^ seed);
        chars[4] = (char) (chars[1] ^ 0x17);
        chars[8] = (char) (chars[4] ^ 0);
        chars[3] = (char) (chars[1] ^ 0x56);
        chars[10] = (char) (chars[3] ^ 0x5d);
        chars[2] = (char) (chars[4] ^ 0xe);
        chars[5] = (char) (chars[2] ^ 0x11);
        chars[9] = (char) (chars[10] ^ 0x1d);
        chars[7] = (char) (chars[9] ^ 7);
        chars[6] = (char) (chars[7] ^ 0x1d);
        chars[0] = (char) (chars[10] ^ 0x1a);
        return chars;
    }

    // Builds the flags argument key used when the fragment is shown as a dialog
    private char[] buildDialogFlagsKey(int seed)
    {
        // Same chain scheme as the other builders, with its own seed and masks, giving eleven
        // characters. Slot 3 must be set first because every other slot derives from it.
        char[] chars = new char[11];
        chars[3] = (char) (0x3984 ^ seed);
        chars[0] = (char) (chars[3] ^ 0x47);
        chars[10] = (char) (chars[0] ^ 0x1a);
        chars[2] = (char) (chars[0] ^ 8);
        chars[8] = (char) (chars[0] ^ 6);
        chars[4] = (char) (chars[10] ^ 0x1c);
        chars[6] = (char) (chars[2] ^ 0x15);
        chars[5] = (char) (chars[8] ^ 0x1f);
        chars[1] = (char) (chars[2] ^ 0x19);
        chars[7] = (char) (chars[0] ^ 0);
        chars[9] = (char) (chars[1] ^ 0x16);
        return chars;
    }

    // Builds the fragment tag of the dialog
    private char[] buildDialogTag(int seed)
    {
        // Builds the 22-character tag used to find, remove and show the dialog. Slot 8 comes from
        // the seed, and every other slot is derived from slots filled earlier.
        char[] chars = new char[22];
        chars[8] = (char) (0xffff8243 ^ seed);
        chars[2] = (char) (chars[8] ^ 0xe);
        chars[21] = (char) (chars[2] ^ 0x15);
        chars[1] = (char) (chars[8] ^ 0x17);
        chars[12] = (char) (chars[8] ^ 6);
        chars[7] = (char) (chars[21] ^ 0x18);
        chars[14] = (char) (chars[7] ^ 0xb);
        chars[15] = (char) (chars[2] ^ 4);
        chars[17] = (char) (chars[1] ^ 8);
        chars[4] = (char) (chars[2] ^ 5);
        chars[18] = (char) (chars[7] ^ 0x1e);
        chars[19] = (char) (chars[2] ^ 8);
        chars[0] = (char) (chars[4] ^ 0xd);
        chars[11] = (char) (chars[0] ^ 0xf);
        chars[13] = (char) (chars[12] ^ 7);
        chars[5] = (char) (chars[17] ^ 0x19);
        chars[16] = (char) (chars[8] ^ 0x1d);
        chars[3] = (char) (chars[0] ^ 0x47);
        chars[9] = (char) (chars[5] ^ 0xe);
        chars[20] = (char) (chars[0] ^ 7);
        chars[10] = (char) (chars[20] ^ 0x40);
        chars[6] = (char) (chars[10] ^ 0x4f);
        return chars;
    }

    // Builds the key of the boolean argument passed to the dialog
    private char[] buildDialogOptionKey(int seed)
    {
        // Builds the 19-character key for the boolean dialog argument. Slot 8 anchors the chain,
        // so all nineteen characters depend on the seed.
        char[] chars = new char[19];
        chars[8] = (char) (0xffffd0cd ^ seed);
        chars[4] = (char) (chars[8] ^ 0xb);
        chars[2] = (char) (chars[8] ^ 0xe);
        chars[9] = (char) (chars[2] ^ 6);
        chars[18] = (char) (chars[8] ^ 0x1b);
        chars[12] = (char) (chars[8] ^ 0x1d);
        chars[14] = (char) (chars[18] ^ 0x13);
        chars[16] = (char) (chars[4] ^ 1);
        chars[1] = (char) (chars[4] ^ 0x1c);
        chars[3] = (char) (chars[2] ^ 0x4f);
        chars[11] = (char) (chars[8] ^ 9);
        chars[17] = (char) (chars[18] ^ 0x1a);
        chars[10] = (char) (chars[3] ^ 0);
        chars[7] = (char) (chars[10] ^ 0x42);
        chars[13] = (char) (chars[14] ^ 6);
        chars[5] = (char) (chars[14] ^ 0xe);
        chars[0] = (char) (chars[5] ^ 0);
        chars[6] = (char) (chars[17] ^ 0xf);
        chars[15] = (char) (chars[18] ^ 0x19);
        return chars;
    }

    /**
     * With a non-zero style already set, the new fragment is switched out of dialog mode at once.
     * Passing null is accepted only while mStyle is 0.
     */
    public void setDialogFragment(FingerprintDialogFragment fragment)
    {
        mDialogFragment = fragment;

        if (mStyle != 0)
        {
            fragment.setShowsDialog(false);
        }
    }

    /**
     * A null title is ignored and any earlier value stays in mExtras. mExtras is passed only to
     * authenticate on the direct path.
     */
    public void setTitle(String title)
    {
        if (title != null)
        {
            // The key is built in place of a literal, and a later non-null title overwrites the
            // stored value.
            char[] chars = new char[11];
            chars[4] = (char) (0xfffff651 ^ 0xfffff623);
            chars[9] = (char) (chars[4] ^ 0x1d);
            chars[8] = (char) (chars[4] ^ 0x1b);
            chars[7] = (char) (chars[9] ^ 0x1b);
            chars[10] = (char) (chars[7] ^ 0x1a);
            chars[2] = (char) (chars[4] ^ 1);
            chars[3] = (char) (chars[9] ^ 0xc);
            chars[6] = (char) (chars[7] ^ 4);
            chars[5] = (char) (chars[7] ^ 0x1d);
            chars[1] = (char) (chars[5] ^ 0xc);
            chars[0] = (char) (chars[4] ^ 0x16);
            mExtras.putString(new String(chars).intern(), title);
        }
    }

    /**
     * The whole call is skipped, and the callback is never called, while the dialog fragment is
     * already authenticating.
     */
    @Override
    public synchronized void signAsync(FingerprintResultCallback callback)
    {
        if (mDialogFragment == null ||
            !mDialogFragment.isAuthenticating())
        {
            // Handler(Callback) binds to the calling thread's Looper, so this thread must have
            // one. The new Handler also replaces the one used by any earlier call.
            sCallbackHandler = new Handler(new MessageCallback(callback));

            // A missing key is reported as 1005 through the new Handler, and authentication is not
            // started.
            if (!isKeyPresent())
            {
                sendErrorMessage(1005, getResourceString(R.string.error_no_keys));
            }
            else
            {
                this.startAuthentication(AuthenticatorFactory.getAuthenticator(context, getFlags()));
            }
        }
    }

    /**
     * Requires a non-null dialog fragment; the constructors always set one. Dialog mode is turned
     * off even when style is 0, although startAuthentication then still takes the dialog branch.
     */
    public void setStyle(int style)
    {
        mStyle = style;
        mDialogFragment.setShowsDialog(false);
    }

    /**
     * Forwarded only when a fragment is present; otherwise the mode is silently ignored.
     */
    public void setTextColor(int mode)
    {
        if (mDialogFragment != null)
        {
            mDialogFragment.setMode(mode);
        }
    }

    public void setSubtitle(String subtitle)
    {
        if (subtitle != null)
        {
            // Builds the eight-character key under which the subtitle is stored. A null subtitle
            // leaves any earlier value in place, and the dialog path does not read it.
            char[] chars = new char[8];
            chars[2] = (char) (0xffffefc7 ^ 0xffffefa5);
            chars[0] = (char) (chars[2] ^ 0x11);
            chars[1] = (char) (chars[0] ^ 6);
            chars[4] = (char) (chars[0] ^ 0x1a);
            chars[3] = (char) (chars[4] ^ 0x1d);
            chars[6] = (char) (chars[1] ^ 0x19);
            chars[7] = (char) (chars[6] ^ 9);
            chars[5] = (char) (chars[7] ^ 0x11);
            mExtras.putString(new String(chars).intern(), subtitle);
        }
    }

    public void setDescription(String description)
    {
        if (description != null)
        {
            // Builds the five-character key for the description, with the same null handling as
            // the title and subtitle.
            char[] chars = new char[5];
            chars[2] = (char) (0xffffd152 ^ 0xffffd126);
            chars[3] = (char) (chars[2] ^ 0x18);
            chars[1] = (char) (chars[2] ^ 0x1d);
            chars[0] = (char) (chars[2] ^ 0);
            chars[4] = (char) (chars[3] ^ 9);
            mExtras.putString(new String(chars).intern(), description);
        }
    }
}
