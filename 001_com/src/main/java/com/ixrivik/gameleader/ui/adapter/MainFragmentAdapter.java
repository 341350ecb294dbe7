/*
 * Supplies the three tab fragments of the main screen to a fragment navigator: position 0 is the
 * game page, 1 the discover page and 2 the me page.
 */
package com.ixrivik.gameleader.ui.adapter;

import android.support.v4.app.Fragment;

import com.aspsine.fragmentnavigator.FragmentNavigatorAdapter;
import com.ixrivik.gameleader.ui.fragment.DiscoverFragment;
import com.ixrivik.gameleader.ui.fragment.GameFragment;
import com.ixrivik.gameleader.ui.fragment.MeFragment;

public class MainFragmentAdapter implements FragmentNavigatorAdapter {

    @Override
    public Fragment onCreateFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new GameFragment();
                break;
            case 1:
                fragment = new DiscoverFragment();
                break;
            case 2:
                fragment = new MeFragment();
                break;
        }
        // Positions outside 0 to 2 return null; getCount keeps the navigator within that range.
        return fragment;
    }

    @Override
    public String getTag(int position) {
        // The tag is the position as text, for example "1" for the discover tab, so each tab's
        // fragment has a distinct tag.
        return String.valueOf(position);
    }

    @Override
    public int getCount() {
        return 3;
    }


}
