/*
 * Bare Fragment subclass: nothing is overridden and it holds no state.
 */
package com.lansalia.farmoonplus.fragment;

import androidx.fragment.app.Fragment;

public class HamrahmechanicFragment extends Fragment {
}
