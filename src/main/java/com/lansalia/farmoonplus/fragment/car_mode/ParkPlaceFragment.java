/*
 * An empty Fragment subclass; all behavior comes from Fragment itself.
 */
package com.lansalia.farmoonplus.fragment.car_mode;

import androidx.fragment.app.Fragment;

public class ParkPlaceFragment extends Fragment {
}
