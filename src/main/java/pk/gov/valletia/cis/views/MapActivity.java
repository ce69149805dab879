/*
 * Shows a map that follows the device location and hands the latest fix back to the caller as the
 * result. onResume checks for fine or coarse location permission and, once either is held, starts
 * high-accuracy updates every 5000 ms; onPause removes them, so updates run only while the screen
 * is in front. Each fix is stored in selectedLatitude and selectedLongitude and, once onMapReady
 * has supplied the map, drawn as the only marker with the camera zoomed onto it. The done button
 * puts both values into the result intent and finishes.
 */
package pk.gov.valletia.cis.views;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.prefs.AppUtils;

import pk.gov.valletia.cis.R;

public class MapActivity extends AppCompatActivity implements OnMapReadyCallback{

    private GoogleMap map;
    private FusedLocationProviderClient locationClient;
    private LocationRequest locationRequest;
    /**
     * Limits the permission dialog to one showing per instance: closing the dialog resumes the
     * activity, and without the flag a denial would start a new request on every resume.
     */
    private boolean permissionRequested;
    /**
     * Both stay 0 until the first fix arrives, and the done button treats that as no selection.
     */
    double selectedLatitude;
    double selectedLongitude;
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            Log.e(getClass().getName(),"locationAvailability.isLocationAvailable() = "+locationAvailability.isLocationAvailable());
            Log.e(getClass().getName(),"locationAvailability.toString() = "+locationAvailability.toString());
            if (!locationAvailability.isLocationAvailable()) {
                AppUtils.showLocationSettingsPrompt(MapActivity.this);
            }
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            Log.e(getClass().getName(),"onLocationResult = ");
            if (locationResult != null) {

                android.location.Location location = locationResult.getLastLocation();

                if (location != null) {
                    double latitude, longitude;
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();

                    String locationText = latitude + ", " + longitude;
                    Log.e(getClass().getName(),"locationText = "+locationText);

                    // Stored before the map check, so a fix that arrives before onMapReady can
                    // still be returned.
                    MapActivity.this.selectedLatitude = latitude;
                    MapActivity.this.selectedLongitude = longitude;

                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    if (MapActivity.this.map != null) {
                        // Clearing first keeps a single marker for the newest fix instead of a
                        // trail of old ones.
                        MapActivity.this.map.clear();
                        MapActivity.this.map.addMarker(new MarkerOptions()
                                .position(latLng).title("Current Location"));

                        MapActivity.this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,15));
                    }
                }
        }

        }
    };

    private void startLocationUpdates() {
        Log.e(getClass().getName(),"startLocationUpdates = ");
        // Builds a new client on each start, replacing the one from onCreate; onPause and
        // onDestroy remove the callback from whichever client was stored last.
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5000);
        // Either permission is enough; the method returns without requesting updates only when
        // both are missing.
        if ( ContextCompat.checkSelfPermission(MapActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION )
                != PackageManager.PERMISSION_GRANTED
                     && ContextCompat.checkSelfPermission(MapActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION )
                  != PackageManager.PERMISSION_GRANTED ) {
            Log.e(getClass().getName(),"checkSelfPermission = ");
            return;
        }
        // With a null looper the callbacks arrive on the calling thread's looper, here the main
        // thread, so the callback may update the map directly.
        locationClient.requestLocationUpdates(locationRequest,
                locationCallback,
                null /* Looper */);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Until this runs, fixes are stored but not drawn.
        this.map = googleMap;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        SupportMapFragment supportMapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(this);

        Button btn_location_selection_done = findViewById(R.id.btn_location_selection_done);
        btn_location_selection_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both coordinates must be above 0: before any fix, or for a fix with a negative
                // latitude or longitude, the tap does nothing and the activity stays open.
                if(MapActivity.this.selectedLatitude > 0 && MapActivity.this.selectedLongitude>0){
                    Intent intent = new Intent();
                    intent.putExtra("selected_latitude",MapActivity.this.selectedLatitude);
                    intent.putExtra("selected_longitude", MapActivity.this.selectedLongitude);
                    MapActivity.this.setResult(RESULT_OK, intent);
                    MapActivity.this.finish();
                }

            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.removeLocationUpdates(locationCallback);
    }
    @Override
    public void onPause() {
        super.onPause();
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so updates restart after returning from the permission dialog or
        // from location settings.
        checkLocationPermissions();
    }

    void checkLocationPermissions() {
        if (ContextCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (!permissionRequested) {
                permissionRequested = true;
                // No result callback handles this request here; the following onResume checks
                // again and starts updates if either permission was granted.
                ActivityCompat.requestPermissions(MapActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 123);
            }
        } else {
            startLocationUpdates();
        }
    }
}
