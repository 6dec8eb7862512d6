package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brilalix.com.activity.LoadingActivity;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.activity.ProvisionActivity;
import com.cyb.com.R;
import com.nortato.BankDevice;
import com.nortato.DeviceAssets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import bankserver.BankServer;
import keystore.AndroidKeyStoreProvider;

/**
 * The app's start command, {@code mvn test -Dtest=StartApp}: the stand-in bank server, then the app as Android
 * starts it from the manifest (BaseApplication, then the launcher LoadingActivity with MAIN/LAUNCHER). A first
 * start reaches ProvisionActivity, whose Start button opens MainActivity; the next start goes to MainActivity.
 * Each screen that opens is printed and saved as target/start/N-Activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAssets.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final List<ActivityController<Activity>> open = new ArrayList<>();
    private int screens;

    @Test
    public void start() throws Exception {
        Security.addProvider(new AndroidKeyStoreProvider());
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys");
        BankServer server = new BankServer(true);
        server.start(443);
        try {
            BankDevice.trust(server.getCertificate());
            BankDevice.packAssets(new File("target/device-assets"), server, null, server.getCertificate());
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), LoadingActivity.class);
            System.out.println("first start");
            Activity provision = open(follow(open(launcher), ProvisionActivity.class));
            provision.findViewById(R.id.btnStart).performClick();
            open(follow(provision, MainActivity.class));
            for (ActivityController<Activity> controller : open) {
                controller.pause().stop().destroy();
            }
            System.out.println("next start");
            open(follow(open(launcher), MainActivity.class));
        } finally {
            server.stop();
            DeviceAssets.clear();
        }
    }

    /** Runs the main looper (background tasks run on their own threads) until the app starts the expected activity. */
    private Intent follow(Activity from, Class<? extends Activity> expected) throws Exception {
        for (int i = 0; i < 1500; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean dialogShown = dialog != null && dialog.isShowing();
            if (next != null && expected.getName().equals(next.getComponent().getClassName())) {
                return next;
            } else if (next != null || dialogShown || i == 1499) {
                System.out.println(next != null ? "  started " + next : "  stuck on " + from.getClass().getName());
                if (dialogShown) {
                    texts(dialog.getWindow().getDecorView());
                }
                break;
            }
        }
        throw new AssertionError(expected.getSimpleName() + " did not open");
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<Activity> controller = Robolectric.buildActivity(type, intent).setup();
        open.add(controller);
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        Activity activity = controller.get();
        System.out.println("screen " + (++screens) + ": " + type.getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("  fragment " + fragment.getClass().getName() + (fragment.isVisible() ? "" : " (hidden)"));
            }
        }
        View decor = activity.getWindow().getDecorView();
        texts(decor);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start", screens + "-" + type.getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png);
        return activity;
    }

    private static void texts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i));
        }
    }
}
