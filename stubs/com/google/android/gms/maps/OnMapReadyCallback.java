// Stand-in for the Google Maps SDK, which cannot be had or run here (the map renderer is a host).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
