package com.qualevik.sdk.authenticator;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.qualevik.sdk.authenticator.capture.CaptureFragment;

/**
 * Provides base functionality for Authenticators.
 * <p>
 * An Authenticator provides features like enrollment, authentication and key
 * management.
 */
public interface Authenticator {

    /**
     * Specifies the authenticator type.
     */
    enum Type {
        /**
         * A standard authenticator.
         */
        STANDARD,
        /**
         * An ADOS authenticator.
         */
        ADOS
    }

    /**
     * Specifies how a key or its storage is protected.
     */
    enum Protection {
        /**
         * Protected by hardware.
         */
        HARDWARE,
        /**
         * Protected by software.
         */
        SOFTWARE,
        /**
         * Protected by a TEE.
         */
        TEE
    }

    /**
     * Specifies the factor that the user will use in capture, like the face, the voice or the passcode.
     */
    enum Factor {
        /**
         * Declaration order matters, because next() returns the constant declared after this one.
         * Inserting or moving constants changes what next() returns. For example, FACE.next() is
         * VOICE and HAND.next() is OTP.
         */
        FACE,
        VOICE,
        PASSCODE,
        FINGERPRINT,
        PATTERN,
        SILENT,
        LOCATION,
        EYE,
        HAND,
        /**
         * One-time password factor; has no next factor.
         */
        OTP {
            // Without this override, OTP.next() would return UNSUPPORTED.
            @Override
            public Factor next() {
                return null;
            }
        },
        /**
         * Unsupported factor; has no next factor.
         */
        UNSUPPORTED {
            // UNSUPPORTED is the last constant, so the base next() would index past the end of
            // values() and throw ArrayIndexOutOfBoundsException. Any constant added after it needs
            // the same override.
            @Override
            public Factor next() {
                return null;
            }
        };

        /**
         * Returns next factor in Factor enum.
         * @return next factor
         */
        public Factor next() {
            // Only OTP and UNSUPPORTED override this method. Every other constant gets its
            // successor in declaration order.
            return values()[ordinal() + 1];
        }
    }

    /**
     * These are the lock states reported by getLockState(). No ordering between them is relied on
     * here.
     */
    enum Lock {
        TEMPORARY,
        PERMANENT,
        UNLOCKED
    }

    /**
     * Callback interface for an authenticator reporting progress or completion.
     */
    interface AuthCallback {
        /**
         * Called to indicate progress of the Authenticator action.
         *
         * @param authenticator {@link Authenticator} that is performing the action.
         * @param message       message describing the progress
         */
        void onProgress(Authenticator authenticator, String message);

        /**
         * Called on completion indicating that the Authenticator action is complete.
         *
         * @param authenticator {@link Authenticator} that has performed the action.
         * @param extras        {@link Bundle} of extra values from the completion
         */
        void onComplete(Authenticator authenticator, Bundle extras);

        /**
         * Called with a fail code and message if the Authenticator failed to complete.
         *
         * @param authenticator {@link Authenticator} that was attempting to perform the action
         * @param failCode      code denoting the reason for failing
         * @param failMessage   message describing the reason for failing
         */
        void onFailure(Authenticator authenticator, int failCode, String failMessage);

        /**
         * Called when an authenticator operation requires permissions that are not granted yet.
         * @param authenticator  {@link Authenticator} that was attempting to perform the action
         * @param permissions required permissions
         */
        void onPermissionsRequired(Authenticator authenticator, String[] permissions);

    }

    /**
     * In this interface it is used only by authorize(). It reports cancellation and carries no
     * result.
     */
    interface CancelCallback {
        void onCancel();
    }

    /**
     * A name with an optional value.
     */
    class NamedValue {
        /**
         * Both fields are mutable, and value may be null.
         */
        private String name;
        private String value;

        /**
         * value stays null until setValue is called.
         */
        public NamedValue(String name) {
            this.name = name;
        }

        public NamedValue(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Indicates if the Authenticator is supported on the device.
     *
     * @return true if supported on the device, false if not
     */
    boolean isSupported();

    /**
     * Indicates if the Authenticator has been enrolled.
     *
     * @return true if enrolled, false if not
     */
    boolean isEnrolled();

    /**
     * Gets the id of the authenticator.
     *
     * @return id
     */
    String getId();

    /**
     * Gets the vendor name of the authenticator.
     *
     * @return vendor name
     */
    String getVendor();

    /**
     * Gets the version name of the authenticator.
     *
     * @return version name
     */
    String getVersionName();

    /**
     * Gets the version code of the authenticator.
     *
     * @return version code
     */
    int getVersionCode();

    /**
     * Gets the icon of the authenticator.
     *
     * @return bitmap of the icon of the authenticator
     */
    Bitmap getIcon();

    /**
     * Gets the display name of the authenticator.
     *
     * @return displayName.
     */
    String getDisplayName();

    /**
     * Gets the name of the authenticator.
     *
     * @return authenticator name
     */
    String getName();

    /**
     * Gets the model name of the authenticator.
     *
     * @return model name
     */
    String getModel();

    /**
     * Gets the model id of the authenticator.
     *
     * @return model id
     */
    String getModelId();

    /**
     * Gets the authenticator type.
     *
     * @return authenticator type.
     */
    Type getType();

    /**
     * Gets the authenticator's lock state.
     * There are 3 possible values:
     * <ul>
     *     <li> UNLOCKED - not locked.
     *     <li> TEMPORARY - temporarily locked.
     *     <li> PERMANENT - permanently locked.
     * </ul>
     *
     * @return authenticator's lock state.
     */
    Lock getLockState();

    /**
     * Gets the time stamp.
     *
     * @return time stamp
     */
    long getTimestamp();


    /**
     * Gets the unique id of the user who enrolled the authenticator.
     *
     * @return uid
     */
    String getUid();

    /**
     * Gets the attestation of the authenticator.
     *
     * @return attestation
     */
    String getAttestation();

    /**
     * Gets the factor of the authenticator implementation.
     *
     * @return the factor of the authenticator implementation
     */
    Factor getFactor();


    /**
     * Gets the options of the authenticator.
     *
     * @return options
     */
    Bundle getOptions();

    /**
     * Gets how the key used by the Authenticator is protected.
     *
     * @return keyProtection
     */
    Protection getKeyProtection();

    /**
     * Gets how the storage used by the Authenticator is protected.
     *
     * @return storageProtection
     */
    Protection getStorageProtection();
    /**
     * Gets if the authenticator has a key with the passed in keyId.
     *
     * @param keyId
     * @return true if the key exists
     */
    boolean hasKey(String keyId);

    /**
     * Removes the key.
     *
     * @param keyId
     * @return true if key removed. false if key is not found.
     * @throws Exception
     */
    boolean removeKey(String keyId) throws Exception;
    /**
     * Disables or enables further usage of this key.
     *
     * @param keyId
     * @param enabled
     * @return true if enable operation is performed successfully.
     * @throws Exception
     */
    boolean setKeyEnabled(String keyId, boolean enabled) throws Exception;
    /**
     * Exports the key.
     *
     * @param keyId
     * @return exported key
     * @throws Exception
     */
    byte[] exportKey(String keyId) throws Exception;
    /**
     * Encrypts the data by the key pointed by keyId.
     *
     * @param keyId
     * @param clearData
     * @return encrypted data
     * @throws Exception
     */
    byte[] encryptData(String keyId, String clearData) throws Exception;

    /**
     * Signs the challenge by the key pointed by keyId.
     *
     * @param keyId
     * @param challenge
     * @return signed challenge
     * @throws Exception
     */
    byte[] signChallenge(String keyId, byte[] challenge) throws Exception;

    /**
     * Signs corresponding data by the key.
     *
     * @param keyId
     * @param operation
     * @param data
     * @return signature
     * @throws Exception
     */
    byte[] signData(String keyId, String operation, byte[] data) throws Exception;

    /**
     * Enrolls with the given {@link NamedValue} inputs.
     *
     * @param inputs
     * @param params
     * @param callback
     * @throws Exception
     */
    void enrollWithValues(NamedValue[] inputs, @Nullable Bundle params, AuthCallback callback) throws Exception;

    /**
     * Gets the capture fragment for the key. The {@link AuthCallback} must be used to handle the result.
     *
     * @param keyId
     * @param params
     * @param callback
     */
    CaptureFragment capture(String keyId, @Nullable Bundle params, AuthCallback callback) throws Exception;

    /**
     * Gets the capture fragment for the given {@link NamedValue} inputs.
     * @param inputs
     * @param params
     * @param callback
     * @return capture fragment
     * @throws Exception
     */
    CaptureFragment captureWithValues(NamedValue[] inputs, @Nullable Bundle params, AuthCallback callback) throws Exception;
    /**
     * Authenticates with the passed keyId.
     *
     * @param keyId
     * @param params
     * @param callback
     */
    void authenticate(String keyId, @Nullable Bundle params, AuthCallback callback) throws Exception;

    /**
     * Verifies a signature.
     *
     * @param keyId
     * @param signature
     * @return true if verified. false if not.
     */
    boolean verify(String keyId, String signature);

    /**
     * Unlocks the key.
     *
     * @param encryptionKeyId
     * @return true if it is unlocked
     * @throws Exception
     */
    boolean unlockKey(String encryptionKeyId) throws Exception;

    /**
     * Resets the authenticator.
     *
     * @throws Exception
     */
    void reset() throws Exception;

    /**
     * Requests user authorization.
     * @param isFirstCall true if not called before
     * @param params
     * @param callback
     */
    void authorize(boolean isFirstCall, @Nullable Bundle params, CancelCallback callback);


    /**
     * Cancels the current action.
     */
    void cancel();

    /**
     * Updates the keyId.
     * @param oldKeyId
     * @param newKeyId
     * @return true if update operation is performed successfully
     * @throws Exception
     */
    boolean updateKey(String oldKeyId, String newKeyId, boolean newProtection) throws Exception;
}
