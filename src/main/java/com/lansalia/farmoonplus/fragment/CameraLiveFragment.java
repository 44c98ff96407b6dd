/*
 * Shows road cameras as clustered pins on a Google map and opens a camera's latest image when its
 * pin is tapped. onCreateView asks for the map asynchronously and POSTs for the camera list. On a
 * 200 answer it waits for the map again, then builds a cluster manager, adds one item per camera
 * and attaches click handlers. Tapping an item POSTs once more with that camera's IPInfo and shows
 * a dialog with the image and a Persian-calendar timestamp. googleMap is set in onMapReady and
 * cleared in onDestroyView, and context holds the host activity for the map helpers, the dialog
 * and Glide.
 */
package com.lansalia.farmoonplus.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.lansalia.farmoonplus.R;
import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.application.App;
import com.lansalia.farmoonplus.connection.LeaderBoardOkHttpConnection;
import com.lansalia.farmoonplus.model.CameraLiveLocationDetails;
import com.lansalia.farmoonplus.model.CameraLiveLocations;
import com.lansalia.farmoonplus.util.CustomToast;
import com.lansalia.farmoonplus.util.FireBaseUtility;
import com.lansalia.farmoonplus.util.JSONParser;
import com.lansalia.farmoonplus.util.Utility;
import com.lansalia.farmoonplus.util.Views.CustomDialog;

import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

/**
 * Registers itself as the map-ready callback in initMap.
 */
public class CameraLiveFragment extends Fragment implements OnMapReadyCallback {
    /**
     * Built anew on each successful list response and null before the first one; the listeners and
     * renderer attach to this instance.
     */
    private ClusterManager<MyItem> mClusterManager;
    private GoogleMap googleMap;
    /**
     * Captured in onCreateView and used for the permission checks, the cluster manager and
     * renderer, the image dialog and Glide.
     */
    private Activity context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.camera_live_activity, container, false);

        // Set before initMap so that onMapReady's permission check has a context.
        context = getActivity();
        initMap();

        ((MainActivity) getActivity()).setToolbarText("دوربین زنده جاده ها");

        App.getInstance().sendEvent("دوربین زنده جاده ها", "دوربین زنده جاده ها", "دوربین زنده جاده ها");
        showToolbar();

        FireBaseUtility.sendEvent("دوربین زنده جاده ها");

        // An exception thrown while starting the request is only logged, and the map is still
        // shown.
        try {
            getCameraLiveLocation();
        } catch (Exception exception) {
            exception.printStackTrace();
        }


        return view;
    }


    /**
     * googleMap is cleared in onDestroyView, so a recreated view asks for the map again.
     */
    private void initMap() {
        if (googleMap == null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }
    }

    private void showToolbar() {
        Utility.showView(((MainActivity) getActivity()).toolbar);

    }

    /**
     * An empty JSON body, because both endpoints are called with POST.
     */
    private RequestBody formBody() {
        return RequestBody.create(
                MediaType.parse("application/json"), "");
    }

    private void getCameraLiveLocation() {
        // The shared progress dialog stays up until the callback dismisses it, which happens
        // whether or not the fragment is still attached.
        CustomDialog.getInstance().show();
        LeaderBoardOkHttpConnection connection = new LeaderBoardOkHttpConnection();
        connection.getJson(getResources().getString(R.string.ws_live_camera_location), (resultArray, responseCode) -> {
            ArrayList<CameraLiveLocations> results = JSONParser.getCameraLiveLocations(resultArray);
            // A screen left before the answer came has nothing to draw on.
            if (isAdded()) {
                handleResponseCode(responseCode, results);
            }
            CustomDialog.getInstance().dismiss();

        }, "POST", formBody(), getActivity());
    }

    private void handleResponseCode(int responseCode, ArrayList<CameraLiveLocations> results) {
        // 200 draws the cameras, 500 shows a network error and any other code shows an unknown
        // error.
        switch (responseCode) {
            // Order matters: addItems needs mClusterManager from setUpClusterer, and the listeners
            // attach to that same manager. The map may not be ready yet, so this waits for it, and
            // the added items are clustered at once, as the camera may already be idle.
            case 200:
                ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(map -> {
                    setUpClusterer(results);
                    addMarkers(results);
                    setClusterItemListeners(results);
                    mClusterManager.cluster();
                });

                break;
            case 500:
                CustomToast.getInstance(getActivity()).showToast(getResources().getString(R.string.network_error));
                break;
            default:
                CustomToast.getInstance(getActivity()).showToast(getResources().getString(R.string.unknown_error));

        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept so that setUpClusterer, the cluster click zoom and initMap's null check can reach
        // the map.
        this.googleMap = googleMap;

        // The camera starts at a fixed point at zoom level 10.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(35.705097, 51.383454)).zoom(10).build();
        this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        // Without either location permission, the method returns before enabling the my-location
        // layer, zoom controls, compass and rotation, so the map keeps its default UI.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        googleMap.setMyLocationEnabled(true);
        this.googleMap.setMyLocationEnabled(true);
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
        this.googleMap.getUiSettings().setCompassEnabled(true);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        this.googleMap.getUiSettings().setRotateGesturesEnabled(true);
    }

    /**
     * The manager listens for camera idle so that panning or zooming reclusters, and for marker
     * clicks so that taps reach the cluster and item listeners. OwnIconRenderer keeps each item's
     * own icon.
     */
    private void setUpClusterer(ArrayList<CameraLiveLocations> results) {
        mClusterManager = new ClusterManager<>(context, googleMap);
        googleMap.setOnCameraIdleListener(mClusterManager);
        googleMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setRenderer(new OwnIconRenderer(context, googleMap, mClusterManager));
    }


    /**
     * The index ties the item back to its entry in results, which the item click handler uses.
     */
    private void addItems(MarkerOptions markerOptions, int position) {
        MyItem myItem = new MyItem(markerOptions, position);
        mClusterManager.addItem(myItem);

    }

    /**
     * Adds one item per result, with index i. Lat and lng arrive as strings, and a value that is
     * not a number makes Double.parseDouble throw NumberFormatException.
     */
    public void addMarkers(ArrayList<CameraLiveLocations> results) {
        for (int i = 0; i < results.size(); i++) {
            // The pin drawable is decoded and scaled to 48 by 48 pixels on each pass.
            Bitmap mMarkerIcon = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.tarhpin)).getBitmap(), 48, 48, false);
            addItems(new MarkerOptions().position(new LatLng(Double.parseDouble(results.get(i).getLat()), Double.parseDouble(results.get(i).getLng())))
                    .icon(BitmapDescriptorFactory.fromBitmap(mMarkerIcon)).title(results.get(i).getTitle()), i);

        }
    }

    private void setClusterItemListeners(ArrayList<CameraLiveLocations> results) {
        // The item's index selects the camera whose IPInfo is requested. Returning true consumes
        // the tap, so the default marker handling does not run.
        mClusterManager.setOnClusterItemClickListener(item -> {
            try {
                getCameraLiveLocationImage(results.get(item.getItemPosition()).getIPInfo());
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            return true;
        });

        mClusterManager.setOnClusterClickListener(cluster -> {
            // Zooms one whole level past the current zoom, rounded down. Zoom 10.4 becomes
            // floor(11.4) = 11, so every tap lands on an integer level, animated over 300 ms.
            float zoom = (float) Math.floor(googleMap.getCameraPosition().zoom + 1);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), zoom), 300, null);
            return true;
        });
    }
    /**
     * Requests the detail record at the list URL plus "/" and the IPInfo, then shows its image
     * link and time in a dialog before dismissing the progress dialog.
     */
    private void getCameraLiveLocationImage(String ipInfo) {
        CustomDialog.getInstance().show();
        LeaderBoardOkHttpConnection connection = new LeaderBoardOkHttpConnection();
        connection.getJson(getResources().getString(R.string.ws_live_camera_location) + "/" + ipInfo, (resultJson, responseCode) -> {
            CameraLiveLocationDetails camera = JSONParser.getCameraLiveLocationDetails(resultJson);
            showDialog(camera.getDown_link(), camera.getMtime());
            CustomDialog.getInstance().dismiss();

        }, "POST", formBody(), getActivity());
    }
    /**
     * The window background is made transparent, so only the layout's own drawing shows.
     * Cancelable lets back or an outside tap close it, as well as the close button.
     */
    private void showDialog(String urlImage, Long mTime) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialog_live_cameras);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        // Glide loads the image asynchronously, scales it to fit the view and caches the decoded
        // resource on disk.
        Glide.with(context).load(urlImage).diskCacheStrategy(DiskCacheStrategy.RESOURCE).fitCenter().into((ImageView) dialog.findViewById(R.id.imageLiveCamera));

        // mTime is in seconds and Date takes milliseconds: 90 becomes 90,000 ms. The long literal
        // keeps the product from overflowing int.
        Date timestamp = new Date(mTime * 1000L);
        PersianDate pdate = new PersianDate(timestamp);
        // PersianDate converts to the Persian calendar, formatted as year/month/day
        // hour:minute:second.
        String currentDate = new PersianDateFormat("Y/m/j H:i:s").format(pdate);
        ((TextView) dialog.findViewById(R.id.liveCameraTime)).setText(currentDate);

        Button btnClose = dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * A cluster item copied from MarkerOptions: position, icon and title, plus the item's index in
     * the results list.
     */
    public class MyItem implements ClusterItem {
        private final LatLng mPosition;
        private final int itemPosition;
        private final BitmapDescriptor icon;
        private final String title;

        public MyItem(MarkerOptions item, int itemPosition
        ) {
            this.mPosition = item.getPosition();
            this.itemPosition = itemPosition;
            this.icon = item.getIcon();
            this.title = item.getTitle();
        }

        public int getItemPosition() {
            return itemPosition;
        }


        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getSnippet() {
            // Items carry no snippet, so the renderer sets a null snippet.
            return null;
        }

        public BitmapDescriptor getIcon() {
            return icon;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map belongs to the destroyed view's child fragment, so it must not be reused.
        googleMap = null;
    }

    /**
     * Renders single items with the icon, title and snippet stored in MyItem.
     */
    class OwnIconRenderer extends DefaultClusterRenderer<MyItem> {

        public OwnIconRenderer(Context context, GoogleMap map,
                        ClusterManager<MyItem> clusterManager) {
            super(context, map, clusterManager);
        }

        @Override
        protected void onBeforeClusterItemRendered(MyItem item, MarkerOptions markerOptions) {
            super.onBeforeClusterItemRendered(item, markerOptions);
            // Runs after super, so the item's own icon and text replace whatever the default
            // renderer set.
            markerOptions.icon(item.getIcon());
            markerOptions.snippet(item.getSnippet());
            markerOptions.title(item.getTitle());
        }
    }
}
