// Stand-in for Google Play services' LocationRequest (see FusedLocationProviderClient): the priority
// and the update interval.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * Defaults to high accuracy here, while Play services defaults to balanced power accuracy.
     */
    private int priority = PRIORITY_HIGH_ACCURACY;
    private long interval = 3600000;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public long getInterval() {
        return interval;
    }
}
