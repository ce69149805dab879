// Stand-in for Google Play services' LocationCallback (see FusedLocationProviderClient).
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
