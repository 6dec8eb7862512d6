/*
 * Shows branch and ATM locations as markers on a Google map above a draggable bottom-sheet list,
 * and keeps the map and the list in step. Lists arrive through setBranches, setBranchesCollapsed,
 * setBranchesSelected, showBranches or showSingleBranch. Each copies into the shared branches
 * list, refreshes the adapter and rebuilds markers, recording each Marker's BranchData in
 * markerBranches. When the camera stops, the list is narrowed to markers inside the area not
 * covered by the sheet, and tapping a row or a marker selects its counterpart. Location comes from
 * a GoogleApiClient connected in initView, feeds distance sorting and camera placement, and
 * adjustForSheet shifts camera targets by half the sheet's height change; initContentView must run
 * before initView, and initView before initData.
 */
package app.webview;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalix.com.adapter.layoutmanager.CustomLinearLayoutManager;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.db.model.BranchData;
import com.brilalix.com.constants.PermissionConstants;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.DimenUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.LocationHelper;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.utils.PhoneUtils;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.Observable;
import com.brilalix.com.widget.map.MapWrapperLayout;
import com.brilalix.com.widget.map.MarkerTouchListener;
import com.cyb.com.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.branch.list.BranchListAdapter;
import app.branch.list.SpacingDecoration;
import app.branch.state.BranchSelectListener;
import app.branch.state.MapLoadedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the map-ready callback, the fused-location listener and the click handler for the locate
 * and expand controls, so all three kinds of event land on this one instance and share its fields.
 */
public class BranchMapFragment extends BaseFragment implements OnMapReadyCallback, LocationListener, View.OnClickListener {

    //region Constants
    private static final String TAG = BranchMapFragment.class.getName();

    /**
     * Zoom used for the initial camera, in onMapLoaded and whenever moveToCurrentLocation falls
     * back to DEFAULT_LOCATION; moves to the user's own location keep the current zoom.
     */
    public static final float DEFAULT_ZOOM = 15.0f;
    /**
     * Branch id chosen by selectDefaultMarker when nothing is selected and the distance-based pick
     * cannot be used.
     */
    protected static final int DEFAULT_BRANCH_ID = 349;

    /**
     * Fallback camera target when no user location is known; every use passes through
     * adjustForSheet except moveToCurrentLocation while the sheet is not expanded.
     */
    protected static final LatLng DEFAULT_LOCATION = new LatLng(22.280424, 114.160137);
    //endregion

    //region UI Elements
    private MapView mapView;
    private ImageButton locateButton;
    private RecyclerView branchList;
    private ImageView expandIcon;
    private FrameLayout expandButton;
    private TextView errorText;
    /**
     * Receives the map in onMapReady and the current info-window view in getInfoContents; its
     * bottom margin is set in initContentView.
     */
    private MapWrapperLayout mapWrapper;

    private LinearLayout bottomSheet;
    /**
     * Its state drives the adjustForSheet offsets, the list padding and the expand icon through
     * the callback registered in initData.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * One inflated view reused as the info window for every marker; getInfoContents overwrites its
     * texts each time a window is drawn.
     */
    private ViewGroup infoWindowView;
    private TextView infoNameText, infoAddressText;
    private FrameLayout directionButton;
    private ImageView directionIcon;

    /**
     * Touch listener on directionButton, created in onMapReady; getInfoContents points it at
     * whichever marker's window is being drawn.
     */
    private MarkerTouchListener markerClickHandler;
    /**
     * Only one dialog is kept; every dismiss callback reads this field, so each one acts on
     * whichever dialog was assigned last.
     */
    private androidx.appcompat.app.AlertDialog dialog;
    //endregion

    //region Data Elements
    //Adapter
    private BranchListAdapter adapter;
    /**
     * Created in setupBranchList; updateMarkers, onMarkerClick and onCameraIdle use it to bring
     * the selected branch's row to the top.
     */
    private CustomLinearLayoutManager layoutManager;

    //Branches, Markers, Selected Branch / Marker
    private List<BranchData> branches = new ArrayList<>();
    /**
     * Links each Marker on the map to its BranchData. updateMarkers, showSingleBranch and
     * showBranches clear this map right after map.clear removes the markers, before new ones are
     * added.
     */
    private Map<Marker, BranchData> markerBranches = new HashMap<>();
    /**
     * Branch to focus on the next marker rebuild; updateMarkers matches it by exact latitude and
     * longitude, selectDefaultMarker by id.
     */
    private BranchData selectedBranch = null;
    /**
     * Marker currently raised and showing its info window, or null. A map click or a tap on the
     * user's own position clears it, and marker rebuilds reset it before choosing again.
     */
    private Marker selectedMarker;

    //Listeners
    private BranchSelectListener branchFilter;
    /**
     * Notified from onMapLoaded after any pending marker rebuild.
     */
    private MapLoadedListener mapLoadedListener;

    /**
     * Sheet heights in pixels, set in initContentView: expanded is three fifths and collapsed one
     * third of the screen height. On a 1920-pixel screen they are 1152 and 640. Their difference,
     * 512, is the list padding, and half of it, 256, is the camera offset.
     */
    private float expandedHeight = 0, collapsedHeight = 0;
    /**
     * Mirrors the last sheet state the callback acted on. It starts true to match the
     * STATE_EXPANDED set in initContentView, and lets repeated events for the same state be
     * ignored.
     */
    private boolean sheetExpanded = true;
    /**
     * Centre of the visible map region, saved on each camera idle and used to recentre when the
     * sheet changes and no marker is selected. It is null before the first idle, and
     * adjustForSheet then uses the current visible centre instead.
     */
    private LatLng cameraCenter;

    //User Location
    private Location currentLocation = null;

    //Google Client and Map
    private GoogleApiClient googleApiClient = null;
    /**
     * Null until onMapReady; most methods here check it, but showSingleBranch needs it already
     * set.
     */
    private GoogleMap map;
    private boolean firstFixPending = true;
    private boolean sheetStateChanged = false;

    private String phoneNumber; // Store the user number when requesting permission
    /**
     * One-shot flag set through setSuppressCallback. The next collapse event clears it and skips
     * the padding and camera move, while an expand event only clears it.
     */
    private boolean suppressCallback = false;
    //endregion

    private LatLngBounds getVisibleBounds() {
        // onCameraIdle, the only caller, is registered in onMapReady, so the map exists whenever
        // it runs.
        if (map == null)
            return null;

        map.getCameraPosition();

        // Screen positions of the map view and the list are compared so the bounds end at the
        // list's top edge, not at the map's bottom.
        int[] coordinates = new int[2];
        int[] coordinates2 = new int[2];
        // extra is 6 dp in pixels. The rectangle reaches extra beyond the left and right screen
        // edges, starts extra/2 below the top, and ends 3*extra below the list's top relative to
        // the map. With extra 18, width 1080, map top 200 and list top 1200, it spans x from -18
        // to 1098 and y from 9 to 1054.
        int extra = DimenUtils.dpToPx(getMainActivity(), 6);
        mapView.getLocationOnScreen(coordinates);
        branchList.getLocationOnScreen(coordinates2);

        int top = 0, right = 0, bottom = 0, left = 0;
        right += DimenUtils.getScreenWidth(getMainActivity()) + extra;
        top += extra / 2;
        bottom += coordinates2[1] - coordinates[1] + extra * 3;
        left -= extra;

        // br holds the top-right and tl the bottom-left corner of that rectangle. With rotate
        // gestures turned off in onMapReady, they project to the north-east and south-west
        // corners, passed in the south-west, north-east order LatLngBounds takes.
        Point br = new Point(right, top);
        Point tl = new Point(left, bottom);
        LatLng brCoordinate = map.getProjection().fromScreenLocation(br);
        LatLng tlCoordinate = map.getProjection().fromScreenLocation(tl);

        return new LatLngBounds(tlCoordinate, brCoordinate);
    }

    /**
     * Returns the LatLng to centre the camera on so that coordinate ends up half the sheet's
     * height change from screen centre: above it when expanded, below it when collapsed, 256
     * pixels in the 1920 example. Without a map it returns null, and without a projection it
     * returns the input unchanged. A null coordinate stands for the current visible centre, and
     * dragging or settling states get no offset.
     */
    private LatLng adjustForSheet(LatLng coordinate) {
        if (map == null)
            return null;

        map.getCameraPosition();

        if (map.getProjection() == null)
            return coordinate;

        Point point;
        if (coordinate == null)
            point = map.getProjection().toScreenLocation(map.getProjection().getVisibleRegion().latLngBounds.getCenter());
        else
            point = map.getProjection().toScreenLocation(coordinate);

        // Operator order gives -(int)(expandedHeight-collapsedHeight)/2: the difference is
        // truncated to int, negated, then halved, so 512 becomes -256.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED)
            point.offset(0, -(int) (expandedHeight-collapsedHeight)/2);
        else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
            point.offset(0, (int) (expandedHeight-collapsedHeight)/2);

        return map.getProjection().fromScreenLocation(point);
    }

    /**
     * Builds the adapter over this.branches and wires row taps to markers. It needs branchList
     * from initContentView and must run before initData, which registers the icon listener on this
     * adapter.
     */
    private void setupBranchList() {
        adapter = new BranchListAdapter(getMainActivity(), getParentFragment(), R.layout.item_branch_list, branches);
        layoutManager = new CustomLinearLayoutManager(getMainActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        branchList.setLayoutManager(layoutManager);

        // Hands over a location already known at this point; later fixes in requestLocation do not
        // call setLocation.
        if (currentLocation != null)
            adapter.setLocation(currentLocation);
        adapter.setSelectListener(new BranchListAdapter.BranchSelectListener() {
            @Override
            public void onBranchSelected(BranchData branch) {
                // A row maps back to its marker by exact double equality of latitude and
                // longitude. If two branches share a position, whichever one HashMap iteration
                // reaches first is chosen.
                Marker marker = null;

                for (Marker eachMarker : markerBranches.keySet()) {
                    if (markerBranches.get(eachMarker).getLatitude() == branch.getLatitude() && markerBranches.get(eachMarker).getLongtitude() == branch.getLongtitude()) {
                        marker = eachMarker;
                        break;
                    }
                }

                //Clear the previous selected marker
                if (selectedMarker != null && selectedMarker != marker)
                    selectedMarker.setZIndex(0);

                // The chosen marker is raised to z-index 1 so it draws above overlapping pins, and
                // its window opens; the previous selection was lowered to 0 just before.
                if (marker != null) {
                    selectedMarker = marker;
                    selectedMarker.showInfoWindow();
                    selectedMarker.setZIndex(1.0f);
                }
            }
        });
        branchList.setAdapter(adapter);
        branchList.addItemDecoration(new SpacingDecoration(getMainActivity(), DimenUtils.dpToPx(getMainActivity(), 16)));

        // Also registers the adapter with the application object as its config listener.
        getMainActivity().getApp().setConfigListener(adapter);
    }

    /**
     * Inflates the info-window layout once, without a parent, and keeps references that
     * getInfoContents fills later. It runs in onMapReady before markerClickHandler is attached to
     * directionButton.
     */
    private void setupInfoWindow() {
        infoWindowView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.layout_info_window, null);
        infoNameText = infoWindowView.findViewById(R.id.tvName);
        infoAddressText = infoWindowView.findViewById(R.id.tvAddress);
        directionButton = infoWindowView.findViewById(R.id.flDirection);
        directionIcon = infoWindowView.findViewById(R.id.ivDirection);

        // onClick has no case for this button's id; taps on it are handled by markerClickHandler,
        // set in onMapReady.
        directionButton.setOnClickListener(this);
    }

    /**
     * Rebuilds every marker from branches, then places the camera on the selected branch if there
     * is one, else on the user's location, else on DEFAULT_LOCATION. Without a map it only
     * notifies the parent, which must be a BranchFragment or the cast throws.
     */
    private void updateMarkers() {
        if (map != null) {
            map.clear();
            markerBranches.clear();
            selectedMarker = null;

            for (BranchData branch : branches) {
                LatLng latLng = new LatLng(branch.getLatitude(), branch.getLongtitude());
                Marker marker = map.addMarker(new MarkerOptions()
                        .position(latLng)
                        .title(branch.getName())
                        .snippet(branch.getAddress())
                        .icon(BitmapDescriptorFactory.fromResource(branch.isBranch() ? R.mipmap.map_pin_bank_selected : R.mipmap.map_pin_atm_selected)));

                // The selected branch is matched by coordinates and replaced by the list's own
                // instance, so branches.indexOf finds its row later.
                if (selectedBranch != null && selectedBranch.getLatitude() == branch.getLatitude() && selectedBranch.getLongtitude() == branch.getLongtitude()) {
                    selectedMarker = marker;
                    selectedBranch = branch;
                }
                markerBranches.put(marker, branch);
            }

            if (selectedBranch == null) {
                if (currentLocation != null)
                    map.moveCamera(CameraUpdateFactory.newLatLng(adjustForSheet(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()))));
                else
                    map.moveCamera(CameraUpdateFactory.newLatLng(adjustForSheet(DEFAULT_LOCATION)));
            } else {
                // A selected branch whose coordinates match no list entry still gets its own
                // marker and markerBranches entry, so it shows on the map without a row.
                if (selectedMarker == null) {
                    LatLng latLng = new LatLng(selectedBranch.getLatitude(), selectedBranch.getLongtitude());
                    selectedMarker = map.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title(selectedBranch.getName())
                            .snippet(selectedBranch.getAddress())
                            .icon(BitmapDescriptorFactory.fromResource(selectedBranch.isBranch() ? R.mipmap.map_pin_bank_selected : R.mipmap.map_pin_atm_selected)));
                    markerBranches.put(selectedMarker, selectedBranch);
                }
                // The camera target goes through adjustForSheet, placing the marker above or below
                // centre according to the sheet state.
                selectedMarker.showInfoWindow();
                //Adjust map centered to visible region (above the bottom sheet viewgroup)
                map.moveCamera(CameraUpdateFactory.newLatLng(adjustForSheet(selectedMarker.getPosition())));

                // Offset 0 puts the selected branch's row at the very top of the list.
                layoutManager.scrollToPositionWithOffset(branches.indexOf(selectedBranch), 0);
            }
        }

        ((BranchFragment) getParentFragment()).onMarkersUpdated();
    }

    /**
     * Returns a 41-character array used as a permission name in requestLocation. Entry 10 is
     * seeded from key XOR a constant, and every other entry is XORed from one set earlier. The
     * result depends only on key and on this statement order.
     */
    private char[] secondaryPermissionChars(int key) {
        char[] chars = new char[41];
        chars[10] = (char) (0xffff923a ^ key);
        chars[7] = (char) (chars[10] ^ 0x5c);
        chars[38] = (char) (chars[7] ^ 0x67);
        chars[36] = (char) (chars[7] ^ 0x6f);
        chars[21] = (char) (chars[7] ^ 0x6d);
        chars[30] = (char) (chars[38] ^ 0x1a);
        chars[32] = (char) (chars[30] ^ 0xc);
        chars[27] = (char) (chars[38] ^ 6);
        chars[33] = (char) (chars[27] ^ 3);
        chars[2] = (char) (chars[7] ^ 0x4a);
        chars[0] = (char) (chars[27] ^ 0x2e);
        chars[5] = (char) (chars[10] ^ 0x1b);
        chars[29] = (char) (chars[33] ^ 0x1e);
        chars[15] = (char) (chars[21] ^ 0x2a);
        chars[18] = (char) (chars[0] ^ 0x4f);
        chars[34] = (char) (chars[27] ^ 0);
        chars[16] = (char) (chars[5] ^ 6);
        chars[39] = (char) (chars[5] ^ 0x26);
        chars[4] = (char) (chars[29] ^ 0x3d);
        chars[8] = (char) (chars[16] ^ 0x1f);
        chars[13] = (char) (chars[4] ^ 0x1c);
        chars[25] = (char) (chars[0] ^ 0x3e);
        chars[20] = (char) (chars[18] ^ 0x6d);
        chars[11] = (char) (chars[10] ^ 0x1f);
        chars[40] = (char) (chars[21] ^ 0xd);
        chars[28] = (char) (chars[4] ^ 0x2e);
        chars[12] = (char) (chars[20] ^ 0x2a);
        chars[3] = (char) (chars[10] ^ 0);
        chars[17] = (char) (chars[2] ^ 0xa);
        chars[6] = (char) (chars[13] ^ 0x17);
        chars[22] = (char) (chars[18] ^ 0x6b);
        chars[23] = (char) (chars[40] ^ 0x1d);
        chars[26] = (char) (chars[34] ^ 0xc);
        chars[19] = (char) (chars[0] ^ 0x20);
        chars[24] = (char) (chars[32] ^ 0xc);
        chars[14] = (char) (chars[21] ^ 0x30);
        chars[37] = (char) (chars[25] ^ 0xb);
        chars[31] = (char) (chars[8] ^ 0x35);
        chars[1] = (char) (chars[24] ^ 0x3d);
        chars[35] = (char) (chars[21] ^ 0);
        chars[9] = (char) (chars[29] ^ 0x37);
        return chars;
    }

    /**
     * Same scheme with 39 entries seeded at index 28; requestLocation checks the resulting
     * permission name first.
     */
    private char[] primaryPermissionChars(int key) {
        char[] chars = new char[39];
        chars[28] = (char) (0xffffc317 ^ key);
        chars[30] = (char) (chars[28] ^ 0x11);
        chars[14] = (char) (chars[28] ^ 0x3d);
        chars[19] = (char) (chars[30] ^ 0x1e);
        chars[6] = (char) (chars[28] ^ 0x2a);
        chars[13] = (char) (chars[28] ^ 0x3d);
        chars[29] = (char) (chars[13] ^ 0x36);
        chars[32] = (char) (chars[19] ^ 0xe);
        chars[11] = (char) (chars[28] ^ 0x23);
        chars[0] = (char) (chars[19] ^ 0x20);
        chars[15] = (char) (chars[29] ^ 0x2c);
        chars[21] = (char) (chars[30] ^ 0x1c);
        chars[17] = (char) (chars[11] ^ 3);
        chars[1] = (char) (chars[19] ^ 0x2f);
        chars[35] = (char) (chars[1] ^ 0x3a);
        chars[5] = (char) (chars[1] ^ 7);
        chars[20] = (char) (chars[5] ^ 0x2a);
        chars[2] = (char) (chars[20] ^ 0x27);
        chars[24] = (char) (chars[35] ^ 7);
        chars[27] = (char) (chars[30] ^ 0x16);
        chars[8] = (char) (chars[29] ^ 0x35);
        chars[26] = (char) (chars[27] ^ 0xf);
        chars[37] = (char) (chars[24] ^ 0x1c);
        chars[25] = (char) (chars[13] ^ 0x2c);
        chars[7] = (char) (chars[24] ^ 0x7d);
        chars[22] = (char) (chars[37] ^ 0xa);
        chars[18] = (char) (chars[28] ^ 0x60);
        chars[33] = (char) (chars[26] ^ 5);
        chars[16] = (char) (chars[5] ^ 6);
        chars[31] = (char) (chars[24] ^ 0x1f);
        chars[36] = (char) (chars[28] ^ 7);
        chars[4] = (char) (chars[15] ^ 6);
        chars[10] = (char) (chars[22] ^ 0x37);
        chars[9] = (char) (chars[7] ^ 0x4b);
        chars[23] = (char) (chars[22] ^ 0x16);
        chars[12] = (char) (chars[16] ^ 6);
        chars[3] = (char) (chars[9] ^ 0x17);
        chars[34] = (char) (chars[6] ^ 0x25);
        chars[38] = (char) (chars[2] ^ 0x2a);
        return chars;
    }

    /**
     * Same scheme with 26 entries seeded at index 8; openDirections uses the result as the Intent
     * action.
     */
    private char[] directionsActionChars(int key) {
        char[] chars = new char[26];
        chars[8] = (char) (0xfffffa43 ^ key);
        chars[17] = (char) (chars[8] ^ 0x1d);
        chars[4] = (char) (chars[8] ^ 6);
        chars[6] = (char) (chars[17] ^ 0x10);
        chars[12] = (char) (chars[8] ^ 7);
        chars[11] = (char) (chars[8] ^ 0xc);
        chars[22] = (char) (chars[12] ^ 0x38);
        chars[14] = (char) (chars[6] ^ 0x4a);
        chars[18] = (char) (chars[22] ^ 0x3f);
        chars[23] = (char) (chars[12] ^ 0x27);
        chars[3] = (char) (chars[18] ^ 0x1b);
        chars[15] = (char) (chars[3] ^ 0x13);
        chars[24] = (char) (chars[17] ^ 0x31);
        chars[20] = (char) (chars[15] ^ 0xf);
        chars[2] = (char) (chars[15] ^ 5);
        chars[7] = (char) (chars[23] ^ 0x67);
        chars[0] = (char) (chars[11] ^ 4);
        chars[9] = (char) (chars[20] ^ 0);
        chars[21] = (char) (chars[9] ^ 0x40);
        chars[1] = (char) (chars[3] ^ 0x1c);
        chars[5] = (char) (chars[20] ^ 7);
        chars[13] = (char) (chars[3] ^ 6);
        chars[25] = (char) (chars[12] ^ 0x39);
        chars[19] = (char) (chars[1] ^ 1);
        chars[16] = (char) (chars[22] ^ 0x35);
        chars[10] = (char) (chars[2] ^ 0x10);
        return chars;
    }

    /**
     * Same scheme with 39 entries seeded at index 11; enableMyLocation checks the resulting
     * permission name before turning on the map's location layer.
     */
    private char[] myLocationPermissionChars(int key) {
        char[] chars = new char[39];
        chars[11] = (char) (0x22e5 ^ key);
        chars[7] = (char) (chars[11] ^ 0x43);
        chars[26] = (char) (chars[7] ^ 0x68);
        chars[38] = (char) (chars[11] ^ 0x23);
        chars[22] = (char) (chars[7] ^ 0x6b);
        chars[15] = (char) (chars[7] ^ 0x47);
        chars[9] = (char) (chars[38] ^ 0x2b);
        chars[8] = (char) (chars[26] ^ 0x36);
        chars[23] = (char) (chars[8] ^ 0x23);
        chars[17] = (char) (chars[23] ^ 0x3d);
        chars[21] = (char) (chars[22] ^ 6);
        chars[3] = (char) (chars[26] ^ 0x34);
        chars[36] = (char) (chars[17] ^ 0x27);
        chars[20] = (char) (chars[8] ^ 0x33);
        chars[25] = (char) (chars[8] ^ 0x2f);
        chars[19] = (char) (chars[25] ^ 0x1e);
        chars[5] = (char) (chars[7] ^ 0x47);
        chars[10] = (char) (chars[19] ^ 0x33);
        chars[12] = (char) (chars[10] ^ 0x1b);
        chars[27] = (char) (chars[11] ^ 0x24);
        chars[0] = (char) (chars[23] ^ 0x32);
        chars[14] = (char) (chars[19] ^ 0x32);
        chars[37] = (char) (chars[23] ^ 0x1c);
        chars[16] = (char) (chars[10] ^ 0x1d);
        chars[30] = (char) (chars[27] ^ 0x16);
        chars[24] = (char) (chars[21] ^ 0x10);
        chars[28] = (char) (chars[27] ^ 7);
        chars[2] = (char) (chars[20] ^ 0x27);
        chars[34] = (char) (chars[38] ^ 0xf);
        chars[32] = (char) (chars[3] ^ 0x3d);
        chars[18] = (char) (chars[24] ^ 0x7d);
        chars[31] = (char) (chars[9] ^ 0x29);
        chars[35] = (char) (chars[36] ^ 0x1d);
        chars[29] = (char) (chars[3] ^ 0x37);
        chars[1] = (char) (chars[20] ^ 0x2d);
        chars[33] = (char) (chars[8] ^ 0x33);
        chars[13] = (char) (chars[2] ^ 0x17);
        chars[6] = (char) (chars[13] ^ 0x17);
        chars[4] = (char) (chars[0] ^ 0xe);
        return chars;
    }

    //region Override Functions
    @Override
    public int getLayoutId() {
        return R.layout.fragment_branch_google_map;
    }

    /**
     * Starts two asynchronous paths: getMapAsync leads to onMapReady, and connecting the client
     * leads to onConnected, which runs requestLocation. Neither order is fixed, so code on both
     * paths checks whether map or adapter exists yet.
     */
    @Override
    public void initView() {
        mapView.getMapAsync(this);
        setupBranchList();

        //Setup the location callback to retrieve user location
        googleApiClient = new GoogleApiClient.Builder(getMainActivity())
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        // Builds the log text at runtime. Index 2 is seeded from two constants,
                        // and every other index is XORed from one already set, so moving an
                        // assignment above its source changes the text. The text goes to
                        // AppLog.error.
                        char[] messageChars = new char[35];
                        messageChars[2] = (char) (0x4f32 ^ 0x4f5d);
                        messageChars[9] = (char) (messageChars[2] ^ 0x2c);
                        messageChars[15] = (char) (messageChars[9] ^ 0x6d);
                        messageChars[14] = (char) (messageChars[9] ^ 0x37);
                        messageChars[25] = (char) (messageChars[14] ^ 0x1a);
                        messageChars[27] = (char) (messageChars[25] ^ 1);
                        messageChars[0] = (char) (messageChars[14] ^ 0x33);
                        messageChars[32] = (char) (messageChars[15] ^ 0x5a);
                        messageChars[6] = (char) (messageChars[25] ^ 0x2f);
                        messageChars[17] = (char) (messageChars[0] ^ 0x32);
                        messageChars[21] = (char) (messageChars[17] ^ 0x10);
                        messageChars[16] = (char) (messageChars[14] ^ 0x36);
                        messageChars[24] = (char) (messageChars[17] ^ 0x1a);
                        messageChars[28] = (char) (messageChars[21] ^ 0xb);
                        messageChars[13] = (char) (messageChars[21] ^ 0xb);
                        messageChars[4] = (char) (messageChars[13] ^ 2);
                        messageChars[34] = (char) (messageChars[17] ^ 0x11);
                        messageChars[19] = (char) (messageChars[32] ^ 0x18);
                        messageChars[10] = (char) (messageChars[19] ^ 0);
                        messageChars[33] = (char) (messageChars[6] ^ 0x24);
                        messageChars[8] = (char) (messageChars[19] ^ 5);
                        messageChars[20] = (char) (messageChars[4] ^ 8);
                        messageChars[11] = (char) (messageChars[9] ^ 0x2a);
                        messageChars[22] = (char) (messageChars[14] ^ 6);
                        messageChars[23] = (char) (messageChars[20] ^ 0x44);
                        messageChars[31] = (char) (messageChars[23] ^ 0x43);
                        messageChars[29] = (char) (messageChars[27] ^ 1);
                        messageChars[26] = (char) (messageChars[23] ^ 0x63);
                        messageChars[12] = (char) (messageChars[34] ^ 1);
                        messageChars[7] = (char) (messageChars[21] ^ 0x15);
                        messageChars[18] = (char) (messageChars[22] ^ 0x1b);
                        messageChars[30] = (char) (messageChars[29] ^ 0xb);
                        messageChars[3] = (char) (messageChars[29] ^ 9);
                        messageChars[5] = (char) (messageChars[10] ^ 9);
                        messageChars[1] = (char) (messageChars[0] ^ 0x28);
                        AppLog.error(TAG, new String(messageChars).intern());

                        //Provide the current location
                        requestLocation();
                    }

                    @Override
                    public void onConnectionSuspended(int errorCode) {
                        // Same runtime-built message scheme, 35 characters seeded at index 17. A
                        // suspended connection is only logged, and requestLocation reconnects on
                        // its next call.
                        char[] messageChars = new char[35];
                        messageChars[17] = (char) (0xffffbd22 ^ 0xffffbd57);
                        messageChars[16] = (char) (messageChars[17] ^ 0x37);
                        messageChars[28] = (char) (messageChars[17] ^ 0x1b);
                        messageChars[11] = (char) (messageChars[16] ^ 0x2b);
                        messageChars[4] = (char) (messageChars[16] ^ 0x2e);
                        messageChars[19] = (char) (messageChars[17] ^ 0x19);
                        messageChars[9] = (char) (messageChars[4] ^ 0x2f);
                        messageChars[18] = (char) (messageChars[9] ^ 0x2a);
                        messageChars[27] = (char) (messageChars[19] ^ 3);
                        messageChars[24] = (char) (messageChars[16] ^ 0x2d);
                        messageChars[34] = (char) (messageChars[18] ^ 0xd);
                        messageChars[0] = (char) (messageChars[27] ^ 0x28);
                        messageChars[32] = (char) (messageChars[4] ^ 0x18);
                        messageChars[25] = (char) (messageChars[32] ^ 0x1a);
                        messageChars[7] = (char) (messageChars[16] ^ 0x32);
                        messageChars[33] = (char) (messageChars[16] ^ 0x27);
                        messageChars[5] = (char) (messageChars[17] ^ 0x10);
                        messageChars[1] = (char) (messageChars[19] ^ 3);
                        messageChars[3] = (char) (messageChars[32] ^ 0x13);
                        messageChars[12] = (char) (messageChars[27] ^ 0xa);
                        messageChars[21] = (char) (messageChars[18] ^ 0xc);
                        messageChars[26] = (char) (messageChars[21] ^ 0x26);
                        messageChars[15] = (char) (messageChars[9] ^ 0x6d);
                        messageChars[13] = (char) (messageChars[1] ^ 1);
                        messageChars[22] = (char) (messageChars[11] ^ 0x1b);
                        messageChars[2] = (char) (messageChars[19] ^ 3);
                        messageChars[8] = (char) (messageChars[27] ^ 6);
                        messageChars[31] = (char) (messageChars[24] ^ 0xc);
                        messageChars[10] = (char) (messageChars[17] ^ 0x19);
                        messageChars[30] = (char) (messageChars[13] ^ 0xb);
                        messageChars[29] = (char) (messageChars[27] ^ 1);
                        messageChars[23] = (char) (messageChars[33] ^ 0x45);
                        messageChars[6] = (char) (messageChars[22] ^ 0x33);
                        messageChars[14] = (char) (messageChars[25] ^ 0x1a);
                        messageChars[20] = (char) (messageChars[17] ^ 0x11);
                        AppLog.error(TAG, new String(messageChars).intern());
                    }
                }).addApi(LocationServices.API).build();

        // connect is asynchronous. requestLocation also calls it and returns early while the
        // client is not yet connected.
        googleApiClient.connect();
    }

    @Override
    public void initData() {
        locateButton.setOnClickListener(this);
        expandIcon.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                // Layout and redraw are requested on every state change before the new state is
                // examined.
                view.requestLayout();
                view.invalidate();
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        // A collapse while the sheet is already recorded as collapsed is a repeat.
                        // It only clears a pending suppressCallback and changes nothing else.
                        if (!sheetExpanded) {
                            if (suppressCallback)
                                suppressCallback = false;
                            return;
                        }
                        sheetStateChanged = true;
                        sheetExpanded = false;
                        expandIcon.setImageResource(R.mipmap.arrow_double_up);

                        //Skip the camera adjustment once when suppressed
                        if (suppressCallback) {
                            suppressCallback = false;
                            return;
                        }
                        // When collapsed, only collapsedHeight of the expandedHeight-tall sheet
                        // shows. The list therefore gets bottom padding equal to the difference,
                        // 512 pixels in the 1920 example, so its last rows can scroll into the
                        // visible part.
                        branchList.setPadding(0, 0, 0, (int) (expandedHeight-collapsedHeight));
                        // After a collapse, a selected marker becomes the exact camera centre over
                        // a 200 ms animation; without one, the saved cameraCenter is shifted by
                        // adjustForSheet.
                        if (map == null)
                            return;
                        //Move to the selected marker, else re-center the visible region above the bottom sheet
                        if (selectedMarker != null)
                            map.animateCamera(CameraUpdateFactory.newLatLng(selectedMarker.getPosition()), 200, null);
                        else
                            map.animateCamera(CameraUpdateFactory.newLatLng(adjustForSheet(cameraCenter)), 200, null);
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        // An expansion already recorded is ignored. Otherwise it clears
                        // suppressCallback but, unlike collapse, still removes the padding and
                        // moves the camera.
                        if (sheetExpanded)
                            return;
                        sheetStateChanged = true;
                        sheetExpanded = true;
                        expandIcon.setImageResource(R.mipmap.arrow_double_down);

                        if (suppressCallback) {
                            suppressCallback = false;
                        }
                        // No padding is needed because the whole sheet height is visible when
                        // expanded.
                        branchList.setPadding(0, 0, 0, 0);
                        if (map == null)
                            return;

                        //Adjust map centered to visible region (above the bottom sheet viewgroup)
                        if (selectedMarker != null)
                            map.animateCamera(CameraUpdateFactory.newLatLng(adjustForSheet(selectedMarker.getPosition())), 200, null);
                        else
                            map.animateCamera(CameraUpdateFactory.newLatLng(adjustForSheet(cameraCenter)), 200, null);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {
            }
        });

        // Icon taps in a row open a dialog: ivPhone shows the branch phone with a call button on
        // devices with telephony, and ivFAX shows the fax number. Other ids return before
        // dialog.show.
        adapter.setIconListener(new BranchListAdapter.BranchIconListener() {
            @Override
            public void onIconClick(final BranchData branch, int id) {
                switch (id) {
                    case R.id.ivPhone:
                        final String dialogTitle = LocaleUtils.getString(getMainActivity(), R.string.branch_phone);
                        // Builds the five-character system service name at runtime by XOR chaining
                        // from index 0; the service returned is cast to TelephonyManager.
                        char[] serviceChars = new char[5];
                        serviceChars[0] = (char) (0xffffa2ae ^ 0xffffa2de);
                        serviceChars[3] = (char) (serviceChars[0] ^ 0x1e);
                        serviceChars[1] = (char) (serviceChars[3] ^ 6);
                        serviceChars[2] = (char) (serviceChars[1] ^ 7);
                        serviceChars[4] = (char) (serviceChars[1] ^ 0xd);
                        TelephonyManager manager = (TelephonyManager) getContext().getSystemService(new String(serviceChars).intern());
                        // PHONE_TYPE_NONE means the device has no telephony radio, so the number
                        // is only displayed, with a single confirm button.
                        if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                            //If device is not a phone
                            dialog = DialogUtils.createTitledDialog(getMainActivity(), dialogTitle, branch.getPhone(), LocaleUtils.getString(getMainActivity(), R.string.common_affirm), new DialogUtils.ClickCallback() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            dialog = DialogUtils.createTitledTwoButtonDialog(getMainActivity(), dialogTitle, branch.getPhone(), LocaleUtils.getString(getMainActivity(), R.string.branch_call), LocaleUtils.getString(getMainActivity(), R.string.common_cancel), new DialogUtils.ClickCallback() {
                                @Override
                                public void onClick() {
                                    // Choosing call goes through callPhone, which also stores the
                                    // number in phoneNumber.
                                    callPhone(branch.getPhone());
                                }
                            }, new DialogUtils.ClickCallback() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                }
                            });

                        }
                        break;
                    case R.id.ivFAX:
                        String faxTitle = LocaleUtils.getString(getMainActivity(), R.string.branch_fax);
                        dialog = DialogUtils.createTitledDialog(getMainActivity(), faxTitle, branch.getFax(), LocaleUtils.getString(getMainActivity(), R.string.common_affirm), new DialogUtils.ClickCallback() {
                            @Override
                            public void onClick() {
                                dialog.dismiss();
                            }
                        });
                        break;
                    default:
                        return;
                }
                // Reached only after one of the two cases assigned a fresh dialog.
                dialog.show();
            }
        });
    }

    /**
     * Without fine-location permission it calls setLocationReady(true) on the parent and requests
     * the permission, with the activity as the result callback. With permission it calls
     * setLocationReady(false), runs requestLocation and moves the camera.
     */
    public void moveToCurrentLocation() {
        if (!PermissionUtils.isPermissionGranted(getMainActivity(), Permissions.ACCESS_FINE_LOCATION.getPermission())) {
            ((BranchFragment) getParentFragment()).setLocationReady(true);
            PermissionHelper.requestPermission(getMainActivity(), Permissions.ACCESS_FINE_LOCATION, PermissionConstants.FINE_LOCATION, getMainActivity());
        }
        else {
            ((BranchFragment) getParentFragment()).setLocationReady(false);
            // requestLocation may only start a connection and return, so currentLocation just
            // below can still hold the previous value or null. A fix that arrives later is stored
            // without moving the camera.
            requestLocation();
            if (map == null) {
                return;
            }
            if (currentLocation != null) {
                // Only an expanded sheet triggers the adjustForSheet shift; a collapsed or moving
                // sheet centres exactly on the location.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
                    map.moveCamera(CameraUpdateFactory.newLatLng(adjustForSheet(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()))));
                else
                    map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())));
            }
            else {
                // The default location also resets zoom to DEFAULT_ZOOM, while the user-location
                // branch keeps the current zoom.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(adjustForSheet(DEFAULT_LOCATION), DEFAULT_ZOOM));
                else
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(DEFAULT_LOCATION, DEFAULT_ZOOM));
            }
        }
    }

    @Override
    public void initContentView(View parentView, Bundle savedInstanceState) {
        // MapView needs its host lifecycle forwarded, so onCreate gets the saved state here and
        // onResume is called at once. onResume and onPause below forward later changes.
        mapView = parentView.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        mapView.onResume();

        //Button
        locateButton = parentView.findViewById(R.id.btnLocation);

        //Branch & ATM List
        branchList = parentView.findViewById(R.id.rvBranch);

        //Collapse Icon
        expandIcon = parentView.findViewById(R.id.ivExpand);
        expandButton = parentView.findViewById(R.id.flExpand);

        //Map Error Text
        errorText = parentView.findViewById(R.id.tvError);

        mapWrapper = parentView.findViewById(R.id.mwlMap);

        //region Bottom Sheet Setup
        bottomSheet = parentView.findViewById(R.id.llBottom);
        // Heights come from the screen height, not the parent's size: 3/5 expanded and 1/3
        // collapsed, for example 1152 and 640 on a 1920-pixel screen.
        expandedHeight = 3 * DimenUtils.getScreenHeight(getMainActivity()) / 5;
        collapsedHeight = DimenUtils.getScreenHeight(getMainActivity()) / 3;

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The sheet's height is fixed to expandedHeight and its peek to collapsedHeight. New
        // CoordinatorLayout params replace the inflated ones, so the behavior is attached to them
        // before they are set.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, (int) expandedHeight);
        bottomSheetBehavior.setPeekHeight((int) collapsedHeight);
        // The sheet starts expanded, matching the initial true of sheetExpanded, so the callback's
        // repeat checks start in step.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        params.setBehavior(bottomSheetBehavior);
        bottomSheet.setLayoutParams(params);
        bottomSheet.setOrientation(LinearLayout.VERTICAL);
        //endregion

        //Setup recycler view for both branch list and ATM list
        branchList.setHasFixedSize(true);

        //Setup the height of mapWrapper
        CoordinatorLayout.LayoutParams mapParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        // The map fills the parent minus a bottom margin of collapsedHeight less 51 dp, so it
        // reaches a little under the collapsed sheet. If 51 dp is 153 pixels and collapsedHeight
        // is 640, the margin is 487 pixels.
        mapParams.setMargins(0, 0, 0, (int) collapsedHeight - DimenUtils.dpToPx(getMainActivity(), 51));
        mapWrapper.setLayoutParams(mapParams);
    }

    @Override
    public void update(Observable o, Object arg) {
    }
    //endregion

    /**
     * Perform the action of making a phone call
     */
    public void callPhone(String phoneNumber) {
        // Stores the number, then prefixes it with four characters built at runtime from a XOR
        // chain seeded at index 1, and hands the joined string to PhoneUtils.dialPhone.
        this.phoneNumber = phoneNumber;
        char[] schemeChars = new char[4];
        schemeChars[1] = (char) (0x1ad1 ^ 0x1ab4);
        schemeChars[0] = (char) (schemeChars[1] ^ 0x11);
        schemeChars[2] = (char) (schemeChars[1] ^ 9);
        schemeChars[3] = (char) (schemeChars[2] ^ 0x56);
        PhoneUtils.dialPhone(getMainActivity(), new String(schemeChars).intern() + phoneNumber);
    }

    /**
     * Replaces the list and markers with this one branch and selects it. It needs onMapReady to
     * have run because map is used directly, and the parent is not notified here.
     */
    public void showSingleBranch(BranchData branch) {
        branches.clear();
        selectedBranch = branch;
        branches.add(branch);
        adapter.notifyDataSetChanged();

        map.clear();
        markerBranches.clear();
        selectedMarker = map.addMarker(new MarkerOptions()
                .position(new LatLng(branch.getLatitude(), branch.getLongtitude()))
                .title(branch.getName())
                .snippet(branch.getAddress())
                .icon(BitmapDescriptorFactory.fromResource(branch.isBranch() ? R.mipmap.map_pin_bank_selected : R.mipmap.map_pin_atm_selected)));
        selectedMarker.showInfoWindow(); //Set focus to the marker's info window of the selected item
        markerBranches.put(selectedMarker, branch);
        //Adjust map centered to visible region (above the bottom sheet viewgroup)
        map.moveCamera(CameraUpdateFactory.newLatLng(adjustForSheet(selectedMarker.getPosition())));
    }

    /**
     * Copies the given branches and preselects the first, then rebuilds markers. A null or empty
     * list leaves nothing selected, and the camera goes to the user's location or
     * DEFAULT_LOCATION.
     */
    public void setBranches(List<BranchData> branches) {
        this.branches.clear();
        selectedBranch = null;
        if (branches != null && branches.size() > 0) {
            this.branches.addAll(branches);
            selectedBranch = branches.get(0);
        }
        adapter.notifyDataSetChanged();
        updateMarkers();
    }

    /**
     * Copies branches with the sheet set expanded and keeps any selectedBranch set earlier.
     * updateMarkers then focuses that earlier selection, adding a marker for it if no branch
     * shares its position.
     */
    public void setBranchesCollapsed(List<BranchData> branches) {
        this.branches.clear();
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        if (branches != null && branches.size() > 0)
            this.branches.addAll(branches);
        adapter.notifyDataSetChanged();
        updateMarkers();
    }

    /**
     * Collapses the sheet and selects the given branch, which updateMarkers matches by
     * coordinates; a null selected gives no focus.
     */
    public void setBranchesSelected(List<BranchData> branches, BranchData selected) {
        this.branches.clear();
        selectedBranch = selected;
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (branches != null && branches.size() > 0)
            this.branches.addAll(branches);
        adapter.notifyDataSetChanged();
        updateMarkers();
    }

    /**
     * Shows all given branches and fits the camera to them instead of focusing one. selectedBranch
     * becomes the first branch only for a non-empty list; otherwise the previous value stays.
     */
    public void showBranches(List<BranchData> branches) {
        this.branches.clear();

        if (branches != null && branches.size() > 0) {
            this.branches.addAll(branches);
            selectedBranch = branches.get(0);
        }

        adapter.notifyDataSetChanged();

        if (map != null) {
            // The sheet collapses and markers are rebuilt only when the map is ready; otherwise
            // only the list and adapter change before the parent is notified.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            map.clear();

            markerBranches.clear();
            selectedMarker = null;

            //Setup the bounds of the map when update markers
            LatLngBounds bounds = null;
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (BranchData eachBranch : this.branches) {
                LatLng coordinate = new LatLng(eachBranch.getLatitude(), eachBranch.getLongtitude());
                Marker marker = map.addMarker(new MarkerOptions()
                        .position(coordinate)
                        .title(eachBranch.getName())
                        .snippet(eachBranch.getAddress())
                        .icon(BitmapDescriptorFactory.fromResource(eachBranch.isBranch() ? R.mipmap.map_pin_bank_selected : R.mipmap.map_pin_atm_selected)));
                markerBranches.put(marker, eachBranch);
                // The builder is built again after each marker, so bounds is non-null as soon as
                // one marker exists. The else branch below therefore runs only for an empty list,
                // moving to the previous selectedBranch if one is set.
                bounds = builder.include(marker.getPosition()).build();
            }

            // Fits all markers with 30 pixels of padding; two branches give a box spanning both,
            // with 30 pixels to spare on each side. This form of camera update needs the map view
            // already laid out.
            if (bounds != null)
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 30));
            else if (selectedBranch != null)
                map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(selectedBranch.getLatitude(), selectedBranch.getLongtitude())));
        }

        ((BranchFragment) getParentFragment()).onMarkersUpdated();
    }

    public BranchListAdapter getAdapter() {
        return adapter;
    }

    public List<BranchData> getBranches() {
        // Returns the live list, which onCameraIdle replaces with just the branches visible above
        // the sheet.
        return branches;
    }

    /**
     * Showing the error also clears the map's markers, while hiding it only hides the text.
     */
    public void showError(boolean show) {
        if (show) {
            errorText.setVisibility(View.VISIBLE);
            if (map != null)
                map.clear();
        } else
            errorText.setVisibility(View.GONE);
    }

    public void setAdapter(BranchListAdapter adapter) {
        // Only replaces the field; the RecyclerView keeps the adapter attached in setupBranchList.
        this.adapter = adapter;
    }

    public boolean isSuppressCallback() {
        return suppressCallback;
    }

    public void setSuppressCallback(boolean suppressCallback) {
        // Arms the one-shot skip read by the bottom-sheet callback.
        this.suppressCallback = suppressCallback;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(Location currentLocation) {
        // Sets the location directly, without the sorting and saving that requestLocation does.
        this.currentLocation = currentLocation;
    }

    public BranchSelectListener getBranchFilter() {
        return branchFilter;
    }

    public void setBranchFilter(BranchSelectListener branchFilter) {
        this.branchFilter = branchFilter;
    }

    public MapLoadedListener getMapLoadedListener() {
        return mapLoadedListener;
    }

    public void setMapLoadedListener(MapLoadedListener mapLoadedListener) {
        this.mapLoadedListener = mapLoadedListener;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Chooses which marker to focus. It tries selectedBranch by id, else, with fine-location
     * permission, the first branch after a distance sort, else the branch with DEFAULT_BRANCH_ID,
     * else the first branch. It then centres the camera through adjustForSheet.
     */
    public void selectDefaultMarker() {
        if (branches == null || branches.size() <= 0)
            return;

        if (branches == null || branches.size() <= 0)
            return;

        if (map == null)
            return;

        //Sort the branch list based on distance to current location
        if (currentLocation != null) {
            // Sorts branches in place by distance from the user before picking; the permission
            // case below takes branches.get(0).
            ActionHelper.getInstance().sortBranchesByDistance(getMainActivity(), branches, currentLocation);
            adapter.notifyDataSetChanged();
        }

        // The three-way choice is made inside the loop, but its conditions do not depend on the
        // marker. Each run therefore follows one rule across all markers and stops at the first id
        // match.
        for (Marker marker : markerBranches.keySet()) {
            //If select branch exists, use the branch as the marker
            //Else if location permitted, use the branch closest to user location as the marker
            //Else use default marker
            if (selectedBranch != null) {
                if (selectedBranch.getId() == markerBranches.get(marker).getId()) {
                    selectedMarker = marker;
                    break;
                }
            }
            else if (PermissionUtils.isPermissionGranted(getMainActivity(), Permissions.ACCESS_FINE_LOCATION.getPermission()) && branches.get(branches.size()-1).getDistanceFloat() != 0) {
                // This rule applies only when fine-location permission is granted and the last
                // branch's distance is non-zero; a zero there falls through to DEFAULT_BRANCH_ID.
                if (branches.get(0).getId() == markerBranches.get(marker).getId()) {
                    selectedMarker = marker;
                    break;
                }
            } else {
                if (DEFAULT_BRANCH_ID == markerBranches.get(marker).getId()) {
                    selectedMarker = marker;
                    break;
                }
            }
        }

        // Falls back to the first branch's marker. selectedMarker is not reset on entry, so an
        // earlier selection stays when no rule matches, and this fallback is then skipped.
        if (selectedMarker == null) {
            for (Marker marker: markerBranches.keySet()) {
                if (branches.get(0).getId() == markerBranches.get(marker).getId()) {
                    selectedMarker = marker;
                    break;
                }
            }
        }

        //If marker exists, set the selected marker
        if (selectedMarker != null) {
            // Sets the same selected-style pin used at creation, bank or ATM chosen by isBranch.
            selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(markerBranches.get(selectedMarker).isBranch() ? R.mipmap.map_pin_bank_selected : R.mipmap.map_pin_atm_selected));
            //Adjust map centered to the marker position
            map.moveCamera(CameraUpdateFactory.newLatLng(adjustForSheet(selectedMarker.getPosition())));
        }
        else {
            //Default centered to the default location
            map.moveCamera(CameraUpdateFactory.newLatLng(adjustForSheet(DEFAULT_LOCATION)));
        }
    }

    /**
     * Receives the latest location update
     * @param location Current Location
     */
    @Override
    public void onLocationChanged(Location location) {
        // Only a non-null fix is used: it is logged, stored as currentLocation, and the client is
        // disconnected after it. Camera and list order are not touched here.
        if (location != null) {
            // Runtime-built 28-character log prefix seeded at index 24, followed by latitude, a
            // three-character separator and longitude.
            char[] messageChars = new char[28];
            messageChars[24] = (char) (0xffffddd1 ^ 0xffffddfc);
            messageChars[15] = (char) (messageChars[24] ^ 0x42);
            messageChars[11] = (char) (messageChars[15] ^ 0xc);
            messageChars[23] = (char) (messageChars[24] ^ 0x49);
            messageChars[3] = (char) (messageChars[23] ^ 3);
            messageChars[19] = (char) (messageChars[15] ^ 0xe);
            messageChars[1] = (char) (messageChars[11] ^ 0xc);
            messageChars[0] = (char) (messageChars[24] ^ 0x6a);
            messageChars[21] = (char) (messageChars[1] ^ 8);
            messageChars[4] = (char) (messageChars[15] ^ 3);
            messageChars[27] = (char) (messageChars[21] ^ 0x4a);
            messageChars[6] = (char) (messageChars[19] ^ 0x41);
            messageChars[20] = (char) (messageChars[15] ^ 1);
            messageChars[16] = (char) (messageChars[21] ^ 9);
            messageChars[5] = (char) (messageChars[20] ^ 0xb);
            messageChars[18] = (char) (messageChars[5] ^ 0xd);
            messageChars[7] = (char) (messageChars[20] ^ 1);
            messageChars[13] = (char) (messageChars[23] ^ 0x10);
            messageChars[14] = (char) (messageChars[20] ^ 7);
            messageChars[9] = (char) (messageChars[18] ^ 0x24);
            messageChars[10] = (char) (messageChars[19] ^ 0xe);
            messageChars[17] = (char) (messageChars[14] ^ 0x2a);
            messageChars[12] = (char) (messageChars[19] ^ 0);
            messageChars[8] = (char) (messageChars[1] ^ 1);
            messageChars[22] = (char) (messageChars[4] ^ 9);
            messageChars[26] = (char) (messageChars[9] ^ 0x61);
            messageChars[2] = (char) (messageChars[15] ^ 0);
            messageChars[25] = (char) (messageChars[17] ^ 0x6e);
            String message = new String(messageChars).intern();
            double latitude = location.getLatitude();
            // All three separator characters equal index 1, since the other two are XORed with
            // zero.
            char[] separatorChars = new char[3];
            separatorChars[1] = (char) (0xffffc2a4 ^ 0xffffc289);
            separatorChars[2] = (char) (separatorChars[1] ^ 0);
            separatorChars[0] = (char) (separatorChars[1] ^ 0);
            AppLog.error(TAG, message + latitude + new String(separatorChars).intern() + location.getLongitude());
            currentLocation = location;
            googleApiClient.disconnect();
        }
    }

    /**
     * Callback to handle map operation
     * @param googleMap
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stores the map, then wires the info-window, touch, click, camera-idle and load
        // listeners, and finally places the camera on DEFAULT_LOCATION at DEFAULT_ZOOM.
        map = googleMap;

        //Add self-defined info window for the marker, adapter for extra features
        setupInfoWindow();

        // Runtime-built 34-character log message seeded at index 22, logged when the map becomes
        // ready.
        char[] messageChars = new char[34];
        messageChars[22] = (char) (0xffff85b9 ^ 0xffff8599);
        messageChars[7] = (char) (messageChars[22] ^ 0x50);
        messageChars[1] = (char) (messageChars[7] ^ 0x15);
        messageChars[3] = (char) (messageChars[7] ^ 0x3f);
        messageChars[15] = (char) (messageChars[3] ^ 0x2e);
        messageChars[19] = (char) (messageChars[1] ^ 4);
        messageChars[18] = (char) (messageChars[19] ^ 3);
        messageChars[32] = (char) (messageChars[19] ^ 5);
        messageChars[10] = (char) (messageChars[15] ^ 0);
        messageChars[12] = (char) (messageChars[22] ^ 0x45);
        messageChars[0] = (char) (messageChars[12] ^ 0x16);
        messageChars[9] = (char) (messageChars[19] ^ 0xe);
        messageChars[23] = (char) (messageChars[7] ^ 0x50);
        messageChars[13] = (char) (messageChars[22] ^ 0x44);
        messageChars[31] = (char) (messageChars[0] ^ 0x12);
        messageChars[17] = (char) (messageChars[23] ^ 0x4c);
        messageChars[5] = (char) (messageChars[31] ^ 0x2c);
        messageChars[29] = (char) (messageChars[17] ^ 0x3e);
        messageChars[33] = (char) (messageChars[18] ^ 0x1b);
        messageChars[14] = (char) (messageChars[15] ^ 0x22);
        messageChars[2] = (char) (messageChars[32] ^ 0x10);
        messageChars[30] = (char) (messageChars[15] ^ 4);
        messageChars[11] = (char) (messageChars[2] ^ 0x10);
        messageChars[27] = (char) (messageChars[1] ^ 4);
        messageChars[25] = (char) (messageChars[17] ^ 2);
        messageChars[8] = (char) (messageChars[33] ^ 0x35);
        messageChars[21] = (char) (messageChars[15] ^ 0xa);
        messageChars[28] = (char) (messageChars[12] ^ 0x15);
        messageChars[6] = (char) (messageChars[18] ^ 3);
        messageChars[4] = (char) (messageChars[32] ^ 0xa);
        messageChars[24] = (char) (messageChars[11] ^ 0xb);
        messageChars[16] = (char) (messageChars[7] ^ 0x1c);
        messageChars[20] = (char) (messageChars[12] ^ 6);
        messageChars[26] = (char) (messageChars[6] ^ 0x2c);
        AppLog.error(TAG, new String(messageChars).intern());

        //Map padding offset for layout
        mapWrapper.setMap(map, DimenUtils.dpToPx(getMainActivity(), 39));

        // Touches on directionButton go to a MarkerTouchListener subclass. A confirmed tap opens a
        // two-button dialog, whose confirm calls openDirections with selectedMarker.
        markerClickHandler = new MarkerTouchListener(directionButton, null, null) {
            @Override
            protected void onTapConfirmed(View view, Marker marker) {
                dialog = DialogUtils.createTwoButtonDialog(getMainActivity(), LocaleUtils.getString(getMainActivity(), R.string.branch_open_map),
                        LocaleUtils.getString(getMainActivity(), R.string.confirm), LocaleUtils.getString(getMainActivity(), R.string.common_cancel),
                        new DialogUtils.ClickCallback() {
                            @Override
                            public void onClick() {
                                openDirections(selectedMarker);
                            }
                        },
                        new DialogUtils.ClickCallback() {
                            @Override
                            public void onClick() {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        };
        directionButton.setOnTouchListener(markerClickHandler);

        //Disable the rotate gestures of the map
        map.getUiSettings().setRotateGesturesEnabled(false);

        //Show the my-location layer if permitted
        enableMyLocation();

        //Click the empty space on map to unfocus the selected marker
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                //Clear the selected marker
                if (selectedMarker != null) {
                    selectedMarker.setZIndex(0);
                    selectedMarker = null;
                }
            }
        });

        //Handle the marker click event to display info window
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //Ignore the marker at the current location
                if (currentLocation != null && marker.getPosition().latitude == currentLocation.getLatitude() && marker.getPosition().longitude == currentLocation.getLongitude()) {
                    if (selectedMarker != null) {
                        selectedMarker.hideInfoWindow();
                        selectedMarker.setZIndex(0);
                    }
                    selectedMarker = null;
                    // Returning true consumes the tap, so a marker at exactly the user's position,
                    // compared by double equality, gets neither the map's default centring nor an
                    // info window.
                    return true;
                }

                // Selecting a marker scrolls its row to the top and raises it. Returning true
                // keeps the map from also centring on it, so the camera stays put.
                BranchData branch = markerBranches.get(marker);

                selectedMarker = marker;
                layoutManager.scrollToPositionWithOffset(branches.indexOf(branch), 0);

                selectedMarker.showInfoWindow();
                selectedMarker.setZIndex(1.0f);
                return true;
            }
        });

        //Handle the map event when the camera stops moving
        //Filter the branch visible on the map
        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            // After every camera stop, the list is narrowed to markers inside getVisibleBounds,
            // sorted by BranchData's own ordering, and the selected row is scrolled to the top.
            // branches is replaced while markerBranches keeps every marker, so rows come back when
            // their markers return to view.
            @Override
            public void onCameraIdle() {
                map.getCameraPosition();

                // Stored for the sheet callback, which recentres on it when no marker is selected.
                cameraCenter = map.getProjection().getVisibleRegion().latLngBounds.getCenter();
                LatLngBounds latLngBounds = getVisibleBounds();

                if (markerBranches.size() > 0) {
                    List<BranchData> tempBranches = new ArrayList<>();
                    for (Marker marker : markerBranches.keySet()) {
                        if (latLngBounds.contains(marker.getPosition()))
                            tempBranches.add(markerBranches.get(marker));
                    }
                    // Sorting uses BranchData's compareTo; the size check only skips sorting an
                    // empty list.
                    if (tempBranches.size() > 0) {
                        Collections.sort(tempBranches);
                    }

                    branches.clear();
                    branches.addAll(tempBranches);

                    // Runtime-built 28-character log prefix seeded at index 23, followed by the
                    // visible branch count.
                    char[] messageChars = new char[28];
                    messageChars[23] = (char) (0x974 ^ 0x95c);
                    messageChars[8] = (char) (messageChars[23] ^ 0x6a);
                    messageChars[20] = (char) (messageChars[23] ^ 0x41);
                    messageChars[6] = (char) (messageChars[23] ^ 0x4d);
                    messageChars[0] = (char) (messageChars[6] ^ 0x16);
                    messageChars[13] = (char) (messageChars[6] ^ 0xd);
                    messageChars[5] = (char) (messageChars[13] ^ 0x1c);
                    messageChars[22] = (char) (messageChars[20] ^ 0xc);
                    messageChars[2] = (char) (messageChars[20] ^ 5);
                    messageChars[27] = (char) (messageChars[20] ^ 0x44);
                    messageChars[9] = (char) (messageChars[6] ^ 0x17);
                    messageChars[21] = (char) (messageChars[5] ^ 0xe);
                    messageChars[12] = (char) (messageChars[21] ^ 0x19);
                    messageChars[11] = (char) (messageChars[27] ^ 0x43);
                    messageChars[24] = (char) (messageChars[20] ^ 0x40);
                    messageChars[7] = (char) (messageChars[23] ^ 0x4c);
                    messageChars[3] = (char) (messageChars[12] ^ 6);
                    messageChars[10] = (char) (messageChars[27] ^ 0x4c);
                    messageChars[17] = (char) (messageChars[2] ^ 0x18);
                    messageChars[15] = (char) (messageChars[6] ^ 0xc);
                    messageChars[1] = (char) (messageChars[21] ^ 0x1f);
                    messageChars[19] = (char) (messageChars[27] ^ 0x5e);
                    messageChars[26] = (char) (messageChars[23] ^ 5);
                    messageChars[14] = (char) (messageChars[6] ^ 0x29);
                    messageChars[16] = (char) (messageChars[10] ^ 0x12);
                    messageChars[18] = (char) (messageChars[13] ^ 0x46);
                    messageChars[4] = (char) (messageChars[17] ^ 0x17);
                    messageChars[25] = (char) (messageChars[20] ^ 0x44);
                    AppLog.error(TAG, new String(messageChars).intern() + branches.size());

                    adapter.notifyDataSetChanged();
                }

                // If the selected marker is still in view, its window is reopened and its row
                // moved to the top; otherwise the list scrolls back to its first row.
                if (selectedMarker != null && latLngBounds.contains(selectedMarker.getPosition())) {
                    if (!selectedMarker.isInfoWindowShown()) {
                        selectedMarker.showInfoWindow();
                    }
                    //Scroll the selected maker to the top of the list
                    if (branches != null && branches.size() > 0)
                        layoutManager.scrollToPositionWithOffset(branches.indexOf(markerBranches.get(selectedMarker)), 0);
                } else {
                    if (branches != null && branches.size() > 0)
                        layoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        });

        //Custom self-defined info window
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            // Returning null here makes the map draw its default frame and ask getInfoContents for
            // the inside.
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // The shared view is refilled from the marker's title and snippet, which hold the
                // branch name and address set when the marker was added.
                infoNameText.setText(marker.getTitle());
                infoAddressText.setText(marker.getSnippet());

                // The touch handler and the wrapper are both pointed at this marker and view every
                // time a window is drawn.
                markerClickHandler.setMarker(marker);
                mapWrapper.setMarkerInfo(marker, infoWindowView);

                return infoWindowView;
            }
        });

        // Runs once tiles have loaded. It zooms to DEFAULT_ZOOM and rebuilds markers if there are
        // fewer markers than branches, such as branches set while map was still null. It then
        // notifies mapLoadedListener.
        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Runtime-built 35-character log message seeded at index 16.
                char[] messageChars = new char[35];
                messageChars[16] = (char) (0xffffcd98 ^ 0xffffcdf4);
                messageChars[6] = (char) (messageChars[16] ^ 0xd);
                messageChars[10] = (char) (messageChars[6] ^ 0);
                messageChars[21] = (char) (messageChars[6] ^ 0xa);
                messageChars[1] = (char) (messageChars[6] ^ 4);
                messageChars[2] = (char) (messageChars[16] ^ 0x18);
                messageChars[24] = (char) (messageChars[21] ^ 4);
                messageChars[9] = (char) (messageChars[6] ^ 0xe);
                messageChars[11] = (char) (messageChars[16] ^ 8);
                messageChars[30] = (char) (messageChars[2] ^ 0x1b);
                messageChars[17] = (char) (messageChars[30] ^ 3);
                messageChars[32] = (char) (messageChars[2] ^ 0x10);
                messageChars[23] = (char) (messageChars[30] ^ 0x4f);
                messageChars[29] = (char) (messageChars[6] ^ 0x2d);
                messageChars[4] = (char) (messageChars[6] ^ 0xf);
                messageChars[5] = (char) (messageChars[21] ^ 0x26);
                messageChars[20] = (char) (messageChars[11] ^ 7);
                messageChars[0] = (char) (messageChars[11] ^ 0x17);
                messageChars[27] = (char) (messageChars[29] ^ 0x2d);
                messageChars[14] = (char) (messageChars[30] ^ 0x2c);
                messageChars[19] = (char) (messageChars[6] ^ 0);
                messageChars[13] = (char) (messageChars[2] ^ 0x10);
                messageChars[7] = (char) (messageChars[23] ^ 0x50);
                messageChars[28] = (char) (messageChars[27] ^ 0x11);
                messageChars[31] = (char) (messageChars[13] ^ 5);
                messageChars[34] = (char) (messageChars[17] ^ 8);
                messageChars[8] = (char) (messageChars[20] ^ 0x2f);
                messageChars[12] = (char) (messageChars[9] ^ 0xa);
                messageChars[22] = (char) (messageChars[1] ^ 0x45);
                messageChars[15] = (char) (messageChars[12] ^ 4);
                messageChars[26] = (char) (messageChars[8] ^ 1);
                messageChars[18] = (char) (messageChars[29] ^ 0x2e);
                messageChars[25] = (char) (messageChars[26] ^ 0x23);
                messageChars[3] = (char) (messageChars[31] ^ 0x2e);
                messageChars[33] = (char) (messageChars[26] ^ 0x28);
                AppLog.error(TAG, new String(messageChars).intern());
                map.animateCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM));
                if (markerBranches == null || markerBranches.size() < branches.size()) {
                    updateMarkers();
                }
                if (mapLoadedListener != null) {
                    mapLoadedListener.onMapLoaded();
                }
            }
        });
        // The animated zoom is followed at once by moveCamera, which sets position and zoom
        // directly on DEFAULT_LOCATION shifted by adjustForSheet.
        map.animateCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(adjustForSheet(DEFAULT_LOCATION), DEFAULT_ZOOM));
    }

    @Override
    public void onClick(View v) {
        // Locate moves to the user's position. Either expand control toggles the sheet, and any
        // non-collapsed state, dragging and settling included, goes to collapsed.
        switch (v.getId()) {
            case R.id.btnLocation: {
                moveToCurrentLocation();
                break;
            }
            case R.id.flExpand:
            case R.id.ivExpand: {
                bottomSheetBehavior.setState(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Request the location when permission is granted
     */
    public synchronized void requestLocation() {
        // Location work stops only when both permissions are denied; either one is enough to
        // continue. Their names are strings built by primaryPermissionChars and
        // secondaryPermissionChars from arithmetic keys.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getMainActivity(), new String(primaryPermissionChars(1944325118 - 1796229165 - 120)).intern()) != PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.ContextCompat.checkSelfPermission(getMainActivity(), new String(secondaryPermissionChars((0x7d73f3d2 ^ 0x6d1f61dd) + 57)).intern()) != PackageManager.PERMISSION_GRANTED)
            return;

        // An unconnected client is started and the method returns; onConnected calls
        // requestLocation again, which then passes this check. A null client skips this step and
        // goes on to the stored location.
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            googleApiClient.connect();
            return;
        }

        //Firstly request location from LocationHelper
        Location location = LocationHelper.getLastLocation(getMainActivity());
        // The saved location only fills an empty currentLocation and never replaces an existing
        // one.
        if (currentLocation == null) {
            if (location != null) {
                currentLocation = location;
            }
        }
        //If the Google client is connected
        if (googleApiClient != null && googleApiClient.isConnected()) {
            //Request for location data
            LocationRequest locationRequest = new LocationRequest();
            // Updates are requested every second at balanced power and delivered to
            // onLocationChanged, which disconnects the client after its first non-null fix.
            locationRequest.setInterval(1000);
            locationRequest.setFastestInterval(1000);
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);

            //Secondly, take the last location known to the Google Client
            Location locationClient = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            // The client's last known fix, when present, overrides any earlier value, including
            // one taken from LocationHelper.
            if (locationClient != null) {
                // Runtime-built 94-character log prefix seeded at index 66, followed by latitude,
                // a separator and longitude.
                char[] messageChars = new char[94];
                messageChars[66] = (char) (0x744d ^ 0x7422);
                messageChars[57] = (char) (messageChars[66] ^ 0);
                messageChars[62] = (char) (messageChars[57] ^ 0);
                messageChars[68] = (char) (messageChars[66] ^ 8);
                messageChars[16] = (char) (messageChars[62] ^ 0);
                messageChars[14] = (char) (messageChars[57] ^ 0x4f);
                messageChars[45] = (char) (messageChars[68] ^ 0x26);
                messageChars[78] = (char) (messageChars[62] ^ 1);
                messageChars[17] = (char) (messageChars[78] ^ 0xd);
                messageChars[77] = (char) (messageChars[68] ^ 2);
                messageChars[90] = (char) (messageChars[66] ^ 0xa);
                messageChars[51] = (char) (messageChars[66] ^ 0x1b);
                messageChars[27] = (char) (messageChars[68] ^ 0xe);
                messageChars[34] = (char) (messageChars[66] ^ 0x1c);
                messageChars[12] = (char) (messageChars[57] ^ 0);
                messageChars[65] = (char) (messageChars[14] ^ 0x47);
                messageChars[58] = (char) (messageChars[78] ^ 0xd);
                messageChars[23] = (char) (messageChars[68] ^ 0x34);
                messageChars[36] = (char) (messageChars[23] ^ 0x37);
                messageChars[50] = (char) (messageChars[66] ^ 0xa);
                messageChars[43] = (char) (messageChars[65] ^ 8);
                messageChars[21] = (char) (messageChars[23] ^ 0x3c);
                messageChars[49] = (char) (messageChars[14] ^ 0x47);
                messageChars[8] = (char) (messageChars[49] ^ 4);
                messageChars[5] = (char) (messageChars[68] ^ 0x1e);
                messageChars[60] = (char) (messageChars[43] ^ 0x1b);
                messageChars[41] = (char) (messageChars[14] ^ 0x54);
                messageChars[6] = (char) (messageChars[50] ^ 0x29);
                messageChars[7] = (char) (messageChars[65] ^ 8);
                messageChars[75] = (char) (messageChars[77] ^ 9);
                messageChars[61] = (char) (messageChars[58] ^ 0xa);
                messageChars[13] = (char) (messageChars[7] ^ 1);
                messageChars[79] = (char) (messageChars[36] ^ 0x10);
                messageChars[84] = (char) (messageChars[43] ^ 0);
                messageChars[67] = (char) (messageChars[34] ^ 0x1c);
                messageChars[29] = (char) (messageChars[58] ^ 6);
                messageChars[86] = (char) (messageChars[34] ^ 0x1d);
                messageChars[35] = (char) (messageChars[84] ^ 0xa);
                messageChars[73] = (char) (messageChars[36] ^ 0xd);
                messageChars[46] = (char) (messageChars[5] ^ 9);
                messageChars[70] = (char) (messageChars[60] ^ 0x11);
                messageChars[22] = (char) (messageChars[6] ^ 0x22);
                messageChars[4] = (char) (messageChars[77] ^ 3);
                messageChars[40] = (char) (messageChars[16] ^ 0xe);
                messageChars[20] = (char) (messageChars[51] ^ 0x1d);
                messageChars[81] = (char) (messageChars[29] ^ 0xc);
                messageChars[59] = (char) (messageChars[6] ^ 0x2d);
                messageChars[83] = (char) (messageChars[5] ^ 0x3a);
                messageChars[2] = (char) (messageChars[51] ^ 0);
                messageChars[18] = (char) (messageChars[77] ^ 4);
                messageChars[88] = (char) (messageChars[4] ^ 5);
                messageChars[9] = (char) (messageChars[83] ^ 0x22);
                messageChars[69] = (char) (messageChars[62] ^ 3);
                messageChars[53] = (char) (messageChars[8] ^ 2);
                messageChars[72] = (char) (messageChars[46] ^ 0);
                messageChars[74] = (char) (messageChars[51] ^ 0x37);
                messageChars[1] = (char) (messageChars[68] ^ 8);
                messageChars[15] = (char) (messageChars[60] ^ 0x38);
                messageChars[87] = (char) (messageChars[90] ^ 0);
                messageChars[48] = (char) (messageChars[81] ^ 0x47);
                messageChars[11] = (char) (messageChars[67] ^ 6);
                messageChars[82] = (char) (messageChars[59] ^ 0x12);
                messageChars[89] = (char) (messageChars[87] ^ 0x11);
                messageChars[24] = (char) (messageChars[40] ^ 4);
                messageChars[63] = (char) (messageChars[43] ^ 1);
                messageChars[39] = (char) (messageChars[73] ^ 0xa);
                messageChars[19] = (char) (messageChars[14] ^ 0x54);
                messageChars[76] = (char) (messageChars[46] ^ 0x19);
                messageChars[26] = (char) (messageChars[39] ^ 0x15);
                messageChars[38] = (char) (messageChars[48] ^ 0x41);
                messageChars[37] = (char) (messageChars[16] ^ 0x23);
                messageChars[31] = (char) (messageChars[18] ^ 0x4f);
                messageChars[93] = (char) (messageChars[7] ^ 0x46);
                messageChars[85] = (char) (messageChars[51] ^ 0x1a);
                messageChars[3] = (char) (messageChars[50] ^ 0xc);
                messageChars[28] = (char) (messageChars[22] ^ 0xd);
                messageChars[10] = (char) (messageChars[68] ^ 0x13);
                messageChars[42] = (char) (messageChars[13] ^ 7);
                messageChars[32] = (char) (messageChars[39] ^ 0x25);
                messageChars[52] = (char) (messageChars[31] ^ 0x62);
                messageChars[47] = (char) (messageChars[50] ^ 0xc);
                messageChars[54] = (char) (messageChars[15] ^ 0x3f);
                messageChars[33] = (char) (messageChars[13] ^ 0x1b);
                messageChars[25] = (char) (messageChars[68] ^ 0x15);
                messageChars[71] = (char) (messageChars[57] ^ 0x2e);
                messageChars[91] = (char) (messageChars[87] ^ 1);
                messageChars[80] = (char) (messageChars[71] ^ 0x6f);
                messageChars[92] = (char) (messageChars[20] ^ 0x41);
                messageChars[64] = (char) (messageChars[83] ^ 0x63);
                messageChars[0] = (char) (messageChars[2] ^ 0x1a);
                messageChars[44] = (char) (messageChars[85] ^ 0);
                messageChars[55] = (char) (messageChars[42] ^ 0x1d);
                messageChars[30] = (char) (messageChars[5] ^ 0xa);
                messageChars[56] = (char) (messageChars[28] ^ 0x2f);
                String message = new String(messageChars).intern();
                double latitude = locationClient.getLatitude();
                char[] separatorChars = new char[3];
                separatorChars[2] = (char) (0x62cb ^ 0x62e6);
                separatorChars[1] = (char) (separatorChars[2] ^ 0);
                separatorChars[0] = (char) (separatorChars[1] ^ 0);
                AppLog.error(TAG, message + latitude + new String(separatorChars).intern() + locationClient.getLongitude());
                currentLocation = locationClient;
            }
        }

        //Setup the sort of branch list
        if (currentLocation != null) {
            // Sorts both the application-wide branch list and this fragment's list by distance
            // from currentLocation, then refreshes the adapter if it already exists.
            ActionHelper.getInstance().sortBranchesByDistance(getMainActivity().getApplicationContext(), getMainActivity().getApp().getBranchDataList(), currentLocation);
            ActionHelper.getInstance().sortBranchesByDistance(getMainActivity().getApplicationContext(), branches, currentLocation);
            if (adapter != null)
                adapter.notifyDataSetChanged();

            double latitude = currentLocation.getLatitude();
            // Saved as latitude, a one-character separator built at runtime, then longitude;
            // onDestroy saves the same form.
            char[] separatorChars = {(char) (0x4340 ^ 0x436c)};
            LocationHelper.saveLocation(latitude + new String(separatorChars).intern() + currentLocation.getLongitude(), getMainActivity());
        }
    }

    /**
     * Builds a URI from the marker's position, title and snippet and starts an activity for it.
     * The URI is a four-character prefix, latitude, a separator and longitude, then an encoded
     * label; the action comes from directionsActionChars.
     */
    public void openDirections(Marker marker) {
        LatLng position = marker.getPosition();
        String empty = "";
        final String latitude = position.latitude + empty;
        final String longitude = position.longitude + empty;
        char[] titleSnippetJoinChars = new char[2];
        titleSnippetJoinChars[1] = (char) (0x1a13 ^ 0x1a33);
        titleSnippetJoinChars[0] = (char) (titleSnippetJoinChars[1] ^ 0xc);
        // tempName joins title and snippet with a two-character separator built at runtime.
        String tempName = marker.getTitle() + new String(titleSnippetJoinChars).intern() + marker.getSnippet();

        char[] uriPrefixChars = new char[4];
        uriPrefixChars[2] = (char) (0xffffce8a ^ 0xffffcee5);
        uriPrefixChars[3] = (char) (uriPrefixChars[2] ^ 0x55);
        uriPrefixChars[0] = (char) (uriPrefixChars[3] ^ 0x5d);
        uriPrefixChars[1] = (char) (uriPrefixChars[3] ^ 0x5f);
        String uriPrefix = new String(uriPrefixChars).intern();
        char[] coordinateJoinChars = {(char) (0xffffcdc8 ^ 0xffffcde4)};
        String coordinateJoin = new String(coordinateJoinChars).intern();
        String uriStart = uriPrefix + latitude + coordinateJoin + longitude + empty;
        char[] nameJoinChars = {(char) (0x4ad3 ^ 0x4afb)};
        String nameJoin = new String(nameJoinChars).intern();
        char[] suffixChars = {(char) (0xfffffa69 ^ 0xfffffa40)};

        // The label repeats the coordinates, then tempName, and ends with a one-character suffix.
        // Uri.encode escapes all of it as UTF-8, while uriStart is left as built.
        String name = Uri.encode(empty + latitude + coordinateJoin + longitude + nameJoin + tempName + new String(suffixChars).intern()); //Default encoding utf-8
        char[] encodedJoinChars = new char[3];
        encodedJoinChars[2] = (char) (0x5ac7 ^ 0x5afa);
        encodedJoinChars[1] = (char) (encodedJoinChars[2] ^ 0x4c);
        encodedJoinChars[0] = (char) (encodedJoinChars[1] ^ 0x4e);
        // A three-character separator built at runtime goes between uriStart and the encoded
        // label.
        Uri gmmIntentUri = Uri.parse(uriStart + new String(encodedJoinChars).intern() + name);
        String action = new String(directionsActionChars(40 - 432054375 ^ 0xdaf1a5eb)).intern();
        // Needs some installed app that accepts this action and URI.
        startActivity(new Intent(action, gmmIntentUri));
    }

    /**
     * Turns on the map's location layer once permission is granted but hides its built-in button;
     * locateButton gives the same action through moveToCurrentLocation. It does nothing before
     * onMapReady or without permission, and since it is called from onMapReady, permission granted
     * later needs another call.
     */
    public void enableMyLocation() {
        //Make location icon of map work when the permission is granted
        if (androidx.core.content.ContextCompat.checkSelfPermission(getMainActivity(), new String(myLocationPermissionChars(803953653 - 708393355 + 30)).intern())
                == PackageManager.PERMISSION_GRANTED) {
            if (map != null) {
                map.setMyLocationEnabled(true);
                map.getUiSettings().setMyLocationButtonEnabled(false);
            }
        }
    }

    //region Lifecycle Functions
    @Override
    public void onResume() {
        // Forwards the fragment's resume to the MapView, as it requires.
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroys and drops the MapView, disconnects and releases the client, and saves the last
        // location in the latitude-separator-longitude form used by requestLocation.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        if (googleApiClient != null) {
            googleApiClient.disconnect();
            googleApiClient = null;
        }

        if (currentLocation != null) {
            double latitude = currentLocation.getLatitude();
            char[] separatorChars = {(char) (0x6192 ^ 0x61be)};
            LocationHelper.saveLocation(latitude + new String(separatorChars).intern() + currentLocation.getLongitude(), getMainActivity());
        }

        super.onDestroy();
    }
    //endregion
}
