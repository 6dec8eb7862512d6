package app.branch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilalix.com.activity.LoadingActivity;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.db.model.BranchData;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.ActivityStack;
import com.brilalix.com.utils.LocationHelper;
import com.brilalix.com.utils.SharedPrefsStore;
import com.cyb.com.R;
import com.nortato.BankDevice;
import com.nortato.DeviceAssets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import bankserver.BankServer;

/**
 * The branch search page over the branch database (BranchDatabase: one branch per value, with
 * the feature, district, coordinates and name of that value): hits sorted by distance from the
 * saved location, then narrowed by the feature filter; a row's phone dials that branch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BranchDatabase.ColumnLog.class, DeviceAssets.class})
public class BranchDatabaseTest {

    @Test
    public void launchDownloadsTheBranchDatabaseTheAppConfigNames() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BranchDatabase.build(app, 21);
        File file = new File(ActionHelper.getInstance().getInternalFilePath(app));
        byte[] database = Files.readAllBytes(file.toPath());
        file.delete();
        BankServer server = new BankServer(true);
        server.start(443);
        try {
            BankDevice.trust(server.getCertificate());
            BankDevice.packAssets(Files.createTempDirectory("device-assets").toFile(), server, null, server.getCertificate());
            BankDevice.freshProcess();
            server.branchDb = database;
            Robolectric.buildActivity(LoadingActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
            BankDevice.waitFor(() -> file.exists() && SharedPrefsStore.getValue(AppConstants.BRANCH_DB_VERSION_KEY, String.class) != null);
            assertArrayEquals(database, Files.readAllBytes(file.toPath()));
        } finally {
            ActivityStack.getInstance().getActivities().clear();
            server.stop();
            DeviceAssets.clear();
        }
    }

    private static List<String> names(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            names.add(((android.widget.TextView) row.itemView.findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    @Test
    public void searchHitsComeByDistanceAndTheFeatureFilterNarrowsThem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BranchDatabase.build(app, 11, 12, 13);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(13.1);
        here.setLongitude(13.1);
        for (String provider : locations.getAllProviders()) {
            shadowOf(locations).setProviderEnabled(provider, true);
            shadowOf(locations).setLastKnownLocation(provider, here);
        }
        LocationHelper.getLastLocation(app);

        MainActivity activity = BranchLocatorTest.openBranchPage();
        BankDevice.waitFor(() -> activity.getApp().getFilterData() != null);
        View page = BranchLocatorTest.searchBranches(activity, "1");
        RecyclerView list = page.findViewById(R.id.rvBranch);
        assertEquals("[13, 12, 11]", names(list).toString());

        // feature filter (all ticked at first): untick the second feature (12) and confirm
        View header = page.findViewById(R.id.fvHeader);
        header.findViewById(R.id.ll_filter).performClick();
        ShadowLooper.idleMainLooper();
        ListView features = header.findViewById(R.id.lvFeature);
        features.performItemClick(null, 1, 1);
        header.findViewById(R.id.btnSearch).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[13, 11]", names(list).toString());

        // dial the nearest branch from its row
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivPhone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(dial.getDataString().endsWith("13"));
    }

    /** Without distances branches go by district, then id; the same branch twice compares equal either way round. */
    @Test
    public void sameBranchTwiceComparesEqual() {
        BranchData a = new BranchData();
        BranchData b = new BranchData();
        a.setDistrictId(2);
        a.setId(7);
        b.setDistrictId(2);
        b.setId(7);
        assertEquals(0, a.compareTo(b));
        assertEquals(0, b.compareTo(a));
    }
}
