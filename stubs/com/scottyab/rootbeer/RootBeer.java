// Stand-in for RootBeer (com.scottyab:rootbeer-lib): RootBeer, root detection. The checks look at what the
// device shows: Build.TAGS, installed packages (PackageManager), su/busybox binaries in the device's
// system paths, rw mounts of system paths in /proc/mounts, and the ro.debuggable/ro.secure properties.
// Shell commands (which su, mount, getprop) are not run; their answers are read from the same sources.
package com.scottyab.rootbeer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class RootBeer {

    private static final String TAG = "RootBeer";

    static final String[] ROOT_MANAGEMENT_APPS = {
            "com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su",
            "com.topjohnwu.magisk", "com.kingroot.kinguser", "com.kingo.root", "com.smedialink.oneclickroot",
            "com.zhiqupk.root.global", "com.alephzain.framaroot"};

    static final String[] DANGEROUS_APPS = {
            "com.koushikdutta.rommanager", "com.koushikdutta.rommanager.license", "com.dimonvideo.luckypatcher",
            "com.chelpus.lackypatch", "com.ramdroid.appquarantine", "com.ramdroid.appquarantinepro",
            "com.android.vending.billing.InAppBillingService.COIN", "com.chelpus.luckypatcher"};

    static final String[] ROOT_CLOAKING_APPS = {
            "com.devadvance.rootcloak", "com.devadvance.rootcloakplus", "de.robv.android.xposed.installer",
            "com.saurik.substrate", "com.zachspong.temprootremovejb", "com.amphoras.hidemyroot",
            "com.amphoras.hidemyrootadfree", "com.formyhm.hiderootPremium", "com.formyhm.hideroot"};

    static final String[] SU_PATHS = {
            "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/", "/system/bin/",
            "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/", "/system/usr/we-need-root/",
            "/system/xbin/", "/cache/", "/data/", "/dev/"};

    /** The directories of the device's PATH, where "which su" looks. */
    static final String[] DEVICE_PATH = {
            "/sbin/", "/system/sbin/", "/system/bin/", "/system/xbin/", "/odm/bin/", "/vendor/bin/", "/vendor/xbin/"};

    static final String[] NOT_WRITABLE_PATHS = {
            "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc"};

    private final Context context;
    private boolean loggingEnabled = true;

    public RootBeer(Context context) {
        this.context = context;
    }

    public void setLogging(boolean logging) {
        loggingEnabled = logging;
    }

    public boolean isRooted() {
        return detectRootManagementApps() || detectPotentiallyDangerousApps() || checkForSuBinary()
                || checkForDangerousProps() || checkForRWPaths() || detectTestKeys() || checkSuExists()
                || checkForRootNative();
    }

    public boolean detectTestKeys() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    public boolean detectRootManagementApps() {
        return isAnyPackageInstalled(ROOT_MANAGEMENT_APPS);
    }

    public boolean detectPotentiallyDangerousApps() {
        return isAnyPackageInstalled(DANGEROUS_APPS);
    }

    public boolean detectRootCloakingApps() {
        return isAnyPackageInstalled(ROOT_CLOAKING_APPS);
    }

    public boolean checkForSuBinary() {
        return checkForBinary("su");
    }

    public boolean checkForBusyBoxBinary() {
        return checkForBinary("busybox");
    }

    public boolean checkForBinary(String filename) {
        return findIn(SU_PATHS, filename);
    }

    /** Answers what "which su" would on the device: whether su is on the device's PATH. */
    public boolean checkSuExists() {
        return findIn(DEVICE_PATH, "su");
    }

    /** The native check of the real library looks for su in the same paths. */
    public boolean checkForRootNative() {
        return checkForSuBinary();
    }

    public boolean checkForDangerousProps() {
        return "1".equals(systemProperty("ro.debuggable")) || "0".equals(systemProperty("ro.secure"));
    }

    /** Whether a system path is mounted read-write, from the mount table. */
    public boolean checkForRWPaths() {
        List<String> paths = Arrays.asList(NOT_WRITABLE_PATHS);
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(" ");
                if (fields.length < 4 || !paths.contains(fields[1])) {
                    continue;
                }
                if (Arrays.asList(fields[3].split(",")).contains("rw")) {
                    log(fields[1] + " is mounted with rw permission");
                    return true;
                }
            }
        } catch (IOException e) {
            log("mount table unreadable: " + e);
        }
        return false;
    }

    private boolean findIn(String[] directories, String filename) {
        for (String directory : directories) {
            if (new File(directory, filename).exists()) {
                log(directory + filename + " binary detected");
                return true;
            }
        }
        return false;
    }

    private boolean isAnyPackageInstalled(String[] packages) {
        PackageManager pm = context.getPackageManager();
        for (String packageName : packages) {
            try {
                pm.getPackageInfo(packageName, 0);
                log(packageName + " ROOT management app detected");
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }

    private static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private void log(String message) {
        if (loggingEnabled) {
            Log.d(TAG, message);
        }
    }
}
