/*
 * Stand-in for the FragmentNavigator library's adapter interface (com.aspsine:fragmentnavigator),
 * which no public Maven repository serves. Written from this app's callers: it supplies the
 * fragment, the tag and the count of the positions a FragmentNavigator switches between.
 */
package com.aspsine.fragmentnavigator;

import android.support.v4.app.Fragment;

public interface FragmentNavigatorAdapter {

    /** Creates the fragment shown at this position; called once per position and tag. */
    Fragment onCreateFragment(int position);

    /** The tag under which the fragment of this position is added; the same on every call. */
    String getTag(int position);

    /** Number of positions. */
    int getCount();
}
