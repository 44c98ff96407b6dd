// Stand-in for the Maps SDK utility library clustering, which cannot be had or run here (the map renderer is a host).
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
