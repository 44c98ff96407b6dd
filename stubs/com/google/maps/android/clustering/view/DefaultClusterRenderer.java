// Stand-in for the Maps SDK utility library clustering, which cannot be had or run here (the map renderer is a host).
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Draws a lone item as a marker at its position (after onBeforeClusterItemRendered) and a group as
 * one marker at its mean position titled with its size.
 */
public class DefaultClusterRenderer<T extends ClusterItem> {
    private final GoogleMap map;
    private final Map<Marker, Cluster<T>> markers = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    /**
     * Replaces the markers drawn before with those of the given clusters.
     */
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        for (Marker marker : markers.keySet()) {
            marker.remove();
        }
        markers.clear();
        for (Cluster<T> cluster : clusters) {
            MarkerOptions options = new MarkerOptions();
            if (cluster.getItems().size() == 1) {
                T item = cluster.getItems().iterator().next();
                options.position(item.getPosition());
                onBeforeClusterItemRendered(item, options);
            } else {
                options.position(cluster.getPosition()).title(String.valueOf(cluster.getItems().size()));
            }
            markers.put(map.addMarker(options), cluster);
        }
    }

    /**
     * The cluster drawn as the marker, or null if the marker is not this renderer's.
     */
    public Cluster<T> getCluster(Marker marker) {
        return markers.get(marker);
    }
}
