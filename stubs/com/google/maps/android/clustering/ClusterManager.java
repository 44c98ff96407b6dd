// Stand-in for the Maps SDK utility library clustering, which cannot be had or run here (the map renderer is a host).
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Groups items greedily: an item joins the first group whose first item lies within 100 / 2^zoom
 * degrees, else starts a new one. Re-clusters on camera idle, on a new renderer and when asked.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterItemClickListener<T> onClusterItemClickListener;
    private OnClusterClickListener<T> onClusterClickListener;

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer.onClustersChanged(Collections.emptySet());
        this.renderer = renderer;
        cluster();
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        onClusterItemClickListener = listener;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        onClusterClickListener = listener;
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster == null) {
            return false;
        }
        if (cluster.getItems().size() == 1) {
            return onClusterItemClickListener != null
                    && onClusterItemClickListener.onClusterItemClick(cluster.getItems().iterator().next());
        }
        return onClusterClickListener != null && onClusterClickListener.onClusterClick(cluster);
    }

    /**
     * Groups and draws at once, on the calling thread, and only returns when the new markers are
     * on the map; the library's ClusterManager instead clusters in a background task and draws
     * later.
     */
    public void cluster() {
        double threshold = 100 / Math.pow(2, map.getCameraPosition().zoom);
        List<List<T>> groups = new ArrayList<>();
        for (T item : items) {
            List<T> home = null;
            for (List<T> group : groups) {
                LatLng first = group.get(0).getPosition();
                if (Math.hypot(first.latitude - item.getPosition().latitude,
                        first.longitude - item.getPosition().longitude) <= threshold) {
                    home = group;
                    break;
                }
            }
            if (home == null) {
                home = new ArrayList<>();
                groups.add(home);
            }
            home.add(item);
        }
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        for (List<T> group : groups) {
            clusters.add(new Group<>(group));
        }
        renderer.onClustersChanged(clusters);
    }

    private static class Group<T extends ClusterItem> implements Cluster<T> {
        private final List<T> items;

        Group(List<T> items) {
            this.items = items;
        }

        /**
         * A group's position here is the mean of its items' positions, whereas the library's
         * default algorithm places a cluster at the position of the item that started it.
         */
        @Override
        public LatLng getPosition() {
            double latitude = 0;
            double longitude = 0;
            for (T item : items) {
                latitude += item.getPosition().latitude;
                longitude += item.getPosition().longitude;
            }
            return new LatLng(latitude / items.size(), longitude / items.size());
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }
    }
}
