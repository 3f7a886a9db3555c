/*
 * An empty Fragment subclass that adds nothing to the support Fragment.
 */
package com.ralroza.android.youdu.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
