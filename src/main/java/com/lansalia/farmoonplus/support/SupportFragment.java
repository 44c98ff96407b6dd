/*
 * A Fragment subclass that adds nothing to androidx Fragment's behaviour.
 */
package com.lansalia.farmoonplus.support;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {
}
