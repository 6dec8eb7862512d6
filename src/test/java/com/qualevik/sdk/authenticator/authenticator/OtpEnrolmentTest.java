package com.qualevik.sdk.authenticator.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Base64;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.KeyAgreement;
import javax.crypto.spec.SecretKeySpec;

import app.security.otp.TotpGenerator;
import com.qualevik.fido.FidoTestSupport;
import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.NullAuthenticatorResolver;
import com.qualevik.sdk.authenticator.R;
import com.qualevik.sdk.authenticator.capture.BarcodeScanFragment;
import com.qualevik.sdk.authenticator.capture.CaptureActivity;
import com.qualevik.sdk.authenticator.capture.CaptureFragment;
import com.qualevik.sdk.authenticator.certificate.AlgorithmResolver;
import com.qualevik.sdk.authenticator.certificate.KeyRegistrar;
import com.qualevik.sdk.authenticator.certificate.PublicKeyLoader;
import okhttp3.tls.HeldCertificate;

/**
 * OTP enrolment as the FIDO layer drives the OTP authenticator: authenticate carries the server's certificate and
 * returns the device's key-agreement key; enrollWithValues then gives a TOTP the server computes from the same
 * shared secret, or, on the capture path, opens the QR scan screen whose scanned text the OTP is bound to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OtpEnrolmentTest {

    private final List<String> events = new ArrayList<>();
    private final Authenticator.AuthCallback callback = new Authenticator.AuthCallback() {
        @Override public void onProgress(Authenticator a, String message) { events.add("done"); }
        @Override public void onComplete(Authenticator a, Bundle extras) { events.add("complete"); }
        @Override public void onFailure(Authenticator a, int code, String message) { events.add("failure " + code); }
        @Override public void onPermissionsRequired(Authenticator a, String[] names) { events.add("done"); }
    };
    private final HeldCertificate server = new HeldCertificate.Builder().commonName("otp.bank").build();
    private Application app;
    private OtpAuthenticator otp;

    @Before
    public void setUp() throws Exception {
        app = FidoTestSupport.deviceKeystore();
        otp = new OtpAuthenticator(app, new NullAuthenticatorResolver());
    }

    private void await() throws InterruptedException {
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("[done]", events.toString());
        events.clear();
    }

    /** Enrols with the server's certificate and returns the shared secret the server derives. */
    private byte[] enrol() throws Exception {
        Bundle options = new Bundle();
        options.putString(PublicKeyLoader.certificateChainKey(), new Gson().toJson(new String[]{
                Base64.encodeToString(server.certificate().getEncoded(), Base64.URL_SAFE | Base64.NO_WRAP)}));
        otp.authenticate("user1", options, callback);
        await();
        byte[] device = Base64.decode(otp.getResultBundle().getString(KeyRegistrar.devicePublicKeyName()), Base64.DEFAULT);
        PublicKey devicePublic = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(device));
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(server.keyPair().getPrivate());
        agreement.doPhase(devicePublic, true);
        return agreement.generateSecret();
    }

    private int generateOtp() throws Exception {
        otp.enrollWithValues(new Authenticator.NamedValue[]{new Authenticator.NamedValue("user1")}, new Bundle(), callback);
        await();
        return Integer.parseInt(otp.getResultBundle().getString(KeyRegistrar.tokenKey()));
    }

    @Test
    public void scannedQrCodeBindsTheOtpToIt() throws Exception {
        byte[] secret = enrol();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Bundle options = new Bundle();
        options.putString(SilentAuthenticator.captureFlagKey(), "true");
        options.putString(BarcodeScanFragment.scanFlagKey(), "true");
        otp.enrollWithValues(new Authenticator.NamedValue[]{new Authenticator.NamedValue("user1")}, options, callback);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment scan = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(String.valueOf(scan), scan instanceof BarcodeScanFragment);
        SurfaceView camera = scan.getView().findViewById(R.id.camera_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(camera)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) {
            c.surfaceCreated(holder);
        }
        SparseArray<Barcode> codes = new SparseArray<>();
        codes.put(0, new Barcode(Barcode.QR_CODE, "TX-42", "TX-42"));
        long before = System.currentTimeMillis();
        CameraSource.deliverDetections(codes);
        long after = System.currentTimeMillis();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        java.lang.reflect.Method result = CaptureFragment.class.getDeclaredMethod("getResultBundle");
        result.setAccessible(true);
        int token = Integer.parseInt(((Bundle) result.invoke(scan)).getString(KeyRegistrar.tokenKey()));
        // The server binds the OTP to the scanned text the same way: the secret XORed with the text's digest.
        byte[] digest = MessageDigest.getInstance(AlgorithmResolver.normalizeMacAlgorithm(KeyRegistrar.defaultLabel()))
                .digest("TX-42".getBytes());
        for (int i = 0; i < secret.length && i < digest.length; i++) {
            secret[i] ^= digest[i];
        }
        assertTrue(token == serverOtp(secret, before) || token == serverOtp(secret, after));
    }

    private static int serverOtp(byte[] secret, long time) throws Exception {
        String algorithm = AlgorithmResolver.normalizeCipherAlgorithm(KeyRegistrar.defaultLabel());
        return new TotpGenerator(30, TimeUnit.SECONDS, 8, algorithm).generateAt(new SecretKeySpec(secret, algorithm), new Date(time));
    }

    @Test
    public void enrolledDeviceAndServerAgreeOnTheOtp() throws Exception {
        byte[] secret = enrol();
        long before = System.currentTimeMillis();
        int token = generateOtp();
        long after = System.currentTimeMillis();
        assertTrue(token == serverOtp(secret, before) || token == serverOtp(secret, after));
    }

    @Test
    public void debuggableAppChangesTheOtp() throws Exception {
        byte[] secret = enrol();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        long before = System.currentTimeMillis();
        int token = generateOtp();
        long after = System.currentTimeMillis();
        assertNotEquals(serverOtp(secret, before), token);
        secret[secret.length - 1] ^= 2;
        assertTrue(token == serverOtp(secret, before) || token == serverOtp(secret, after));
    }
}
