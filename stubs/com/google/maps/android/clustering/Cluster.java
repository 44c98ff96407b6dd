// Stand-in for the Maps SDK utility library clustering, which cannot be had or run here (the map renderer is a host).
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

/**
 * Items grouped together; the position is their mean.
 */
public interface Cluster<T extends ClusterItem> {
    LatLng getPosition();

    Collection<T> getItems();
}
