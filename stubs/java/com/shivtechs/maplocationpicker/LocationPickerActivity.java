// Stand-in for the map location picker library (com.shivtechs.maplocationpicker), which no registry
// serves. The map is not rebuilt: the screen shows the location it was given (extras "lat"/"long")
// or the device's last known one, and "Select" returns it with the extras the callers read:
// "address", "lat", "long" and the bundle "fullAddress" (addressline1, addressline2).
package com.shivtechs.maplocationpicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

public class LocationPickerActivity extends Activity {

    private double latitude;
    private double longitude;
    private String addressLine1 = "";
    private String addressLine2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra("lat") && intent.hasExtra("long")) {
            latitude = intent.getDoubleExtra("lat", 0.0);
            longitude = intent.getDoubleExtra("long", 0.0);
        } else {
            Location location = lastKnownLocation();
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }
        lookUpAddress();

        TextView text = new TextView(this);
        text.setText("Lat: " + latitude + "  Long: " + longitude + "\n" + addressLine2);
        Button select = new Button(this);
        select.setText("Select");
        select.setOnClickListener(v -> {
            setResult(RESULT_OK, resultIntent());
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(select);
        setContentView(layout);
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // no location permission: the picked location stays 0, 0
        }
        return best;
    }

    private void lookUpAddress() {
        addressLine2 = latitude + ", " + longitude;
        try {
            List<Address> found = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (found != null && !found.isEmpty()) {
                Address address = found.get(0);
                addressLine1 = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
                String locality = address.getLocality();
                addressLine2 = locality != null ? locality : addressLine1;
            }
        } catch (Exception e) {
            // no geocoder on this device: the coordinates stand for the address
        }
    }

    private Intent resultIntent() {
        Bundle fullAddress = new Bundle();
        fullAddress.putString("addressline1", addressLine1);
        fullAddress.putString("addressline2", addressLine2);
        Intent data = new Intent();
        data.putExtra("address", addressLine1.isEmpty() ? addressLine2 : addressLine1);
        data.putExtra("lat", latitude);
        data.putExtra("long", longitude);
        data.putExtra("fullAddress", fullAddress);
        return data;
    }
}
