package app.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;

import android.view.View;
import android.widget.ListView;

import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.db.model.BranchData;
import com.brilalix.com.widget.filterview.model.FilterData;
import com.brilalix.com.widget.filterview.model.FilterEntity;
import com.brilalix.com.widget.filterview.model.FilterTwoEntity;
import com.cyb.com.R;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.branch.list.BranchListAdapter;
import app.webview.BranchFragment;
import app.webview.BranchListFragment;
import app.webview.BranchMapFragment;

/**
 * A branch picked on the search page opens the map page on it, with the branches the branch page
 * loaded (here put in the app as the branch database's rows would be).
 */
@RunWith(RobolectricTestRunner.class)
public class BranchMapTest {

    private static Object field(Object target, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static BranchData branch(int id, String name, double lat, double lng) {
        BranchData branch = new BranchData();
        branch.setId(id);
        branch.setDistrictId(id * 10);
        branch.setNameEn(name);
        branch.setLatitude(lat);
        branch.setLongtitude(lng);
        branch.setPhone("22301234");
        return branch;
    }

    @Test
    public void pickedBranchShowsOnTheMapWithTheOthers() throws Exception {
        Location here = new Location("fused");
        here.setLatitude(22.3000);
        here.setLongitude(114.1700);
        LocationServices.setLocation(here);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = BranchLocatorTest.openBranchPage();
        List<BranchData> branches = new ArrayList<>();
        branches.add(branch(1, "Central", 22.2819, 114.1580));
        branches.add(branch(2, "Mong Kok", 22.3193, 114.1694));
        activity.getApp().setBranchDataList(branches);
        FilterData filters = new FilterData();
        filters.setCategory(Collections.singletonList(new FilterTwoEntity("1", "Hong Kong",
                Arrays.asList(new FilterEntity("10", "Central"), new FilterEntity("20", "Mong Kok")))));
        filters.setFeatureList(new ArrayList<>());
        activity.getApp().setFilterData(filters);
        ((BranchFragment) activity.getCurrentFragment()).getView().findViewById(R.id.tvInput).performClick();
        ShadowLooper.idleMainLooper();
        BranchListFragment search = (BranchListFragment) activity.getCurrentFragment();
        BranchListAdapter adapter = (BranchListAdapter) field(search, BranchListFragment.class, "branchAdapter");
        adapter.getSelectListener().onBranchSelected(branches.get(1));
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();

        BranchFragment page = (BranchFragment) activity.getCurrentFragment();
        BranchMapFragment mapPage = page.branchListFragment;
        GoogleMap map = (GoogleMap) field(mapPage, BranchMapFragment.class, "map");
        assertEquals(2, map.getMarkers().size());
        assertTrue(map.getInfoWindowMarker() != null);
        // my location comes from the fused location provider
        assertEquals(22.3000, mapPage.getCurrentLocation().getLatitude(), 1e-9);

        // the district filter leaves the branches of the picked district
        View header = page.getView().findViewById(R.id.fvHeader);
        header.findViewById(R.id.ll_category).performClick();
        ListView districts = header.findViewById(R.id.lv_right);
        districts.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1, mapPage.getBranches().size());
        assertEquals("Central", mapPage.getBranches().get(0).getNameEn());
    }
}
