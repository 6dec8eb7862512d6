package com.nortato;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stands in for the files a release build packs into the APK's assets that this project does not
 * keep (the launch config and the bank's certificates, whose names the code hides): an overlay
 * directory that AssetManager.list/open read before the packaged assets. Each lookup is reported
 * with the app class that made it, so a launcher can put a file where the app's own code looks.
 * Use with {@code @Config(shadows = DeviceAssets.class)}.
 */
@Implements(AssetManager.class)
public class DeviceAssets extends ShadowArscAssetManager14 {

    /** Hears every list/open the app makes, before the overlay is read. */
    public interface Lookup {
        /** appStack: the app's frames ("class.method"), innermost first. */
        void onLookup(String method, String path, List<String> appStack) throws IOException;
    }

    private static volatile File overlay;
    private static volatile Lookup lookup;

    @RealObject
    private AssetManager realAssets;

    public static void use(File dir, Lookup listener) {
        overlay = dir;
        lookup = listener;
    }

    public static void clear() {
        overlay = null;
        lookup = null;
    }

    @Implementation
    protected String[] list(String path) throws IOException {
        notifyLookup("list", path);
        String[] packaged = reflector(AssetManagerReflector.class, realAssets).list(path);
        File dir = overlayFile(path);
        if (dir == null || !dir.isDirectory()) {
            return packaged;
        }
        Set<String> names = new LinkedHashSet<>(Arrays.asList(dir.list()));
        if (packaged != null) {
            names.addAll(Arrays.asList(packaged));
        }
        return names.toArray(new String[0]);
    }

    @Implementation
    protected InputStream open(String fileName, int accessMode) throws IOException {
        notifyLookup("open", fileName);
        File file = overlayFile(fileName);
        if (file != null && file.isFile()) {
            return new FileInputStream(file);
        }
        return reflector(AssetManagerReflector.class, realAssets).open(fileName, accessMode);
    }

    private static File overlayFile(String path) {
        File dir = overlay;
        return dir == null ? null : new File(dir, path);
    }

    private static void notifyLookup(String method, String path) throws IOException {
        Lookup listener = lookup;
        if (listener != null) {
            listener.onLookup(method, path, appStack());
        }
    }

    /** The stack's frames outside the platform, Robolectric, JUnit and this shadow. */
    private static List<String> appStack() {
        List<String> frames = new ArrayList<>();
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            String name = frame.getClassName();
            if (!name.equals(DeviceAssets.class.getName()) && !name.startsWith("android.") && !name.startsWith("java.")
                    && !name.startsWith("jdk.") && !name.startsWith("sun.") && !name.startsWith("org.robolectric.")
                    && !name.startsWith("com.android.") && !name.startsWith("libcore.") && !name.startsWith("dalvik.")
                    && !name.startsWith("org.junit.")) {
                frames.add(name + "." + frame.getMethodName());
            }
        }
        return frames;
    }

    @ForType(AssetManager.class)
    interface AssetManagerReflector {
        @Direct
        String[] list(String path);

        @Direct
        InputStream open(String fileName, int accessMode);
    }
}
