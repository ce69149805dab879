// Stand-in for Google Play services' GoogleMap (see SupportMapFragment): keeps the markers and the
// camera target and shows them in the fragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private final TextView view;
    private final List<Marker> markers = new ArrayList<>();
    private CameraUpdate camera;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        show();
        return marker;
    }

    public void clear() {
        markers.clear();
        show();
    }

    /**
     * Only stores the target and zoom and redraws the text, whereas Play services animates the
     * camera.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update;
        show();
    }

    /**
     * Play services' GoogleMap has no such getter.
     */
    public List<Marker> getMarkers() {
        return markers;
    }

    private void show() {
        StringBuilder text = new StringBuilder();
        for (Marker marker : markers) {
            text.append(marker.getTitle()).append(": ").append(marker.getPosition().latitude).append(", ")
                    .append(marker.getPosition().longitude).append('\n');
        }
        if (camera != null) {
            text.append("Centre: ").append(camera.target.latitude).append(", ").append(camera.target.longitude)
                    .append(" (zoom ").append(camera.zoom).append(')');
        }
        view.setText(text.toString().trim());
    }
}
