/*
 * Stand-in for the FragmentNavigator library (com.aspsine:fragmentnavigator), which no public
 * Maven repository serves. Written from this app's callers (MainActivity): it shows the fragment
 * of one position in a container, adding it once under its adapter tag and showing/hiding it
 * afterwards, hides the fragments of the other positions, and keeps the current position across
 * a saved instance state.
 */
package com.aspsine.fragmentnavigator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentNavigator {

    private static final String EXTRA_CURRENT_POSITION = "extra_current_position";

    private final FragmentManager mFragmentManager;

    private final FragmentNavigatorAdapter mAdapter;

    private final int mContainerViewId;

    private int mCurrentPosition;

    private int mDefaultPosition;

    public FragmentNavigator(FragmentManager fragmentManager, FragmentNavigatorAdapter adapter, int containerViewId) {
        this.mFragmentManager = fragmentManager;
        this.mAdapter = adapter;
        this.mContainerViewId = containerViewId;
    }

    public void setDefaultPosition(int defaultPosition) {
        this.mDefaultPosition = defaultPosition;
    }

    /**
     * Restores the current position saved by {@link #onSaveInstanceState(Bundle)}; without saved
     * state the default position is current. The fragments themselves are restored by the
     * FragmentManager and found again by their tags.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mCurrentPosition = savedInstanceState.getInt(EXTRA_CURRENT_POSITION, mDefaultPosition);
        } else {
            mCurrentPosition = mDefaultPosition;
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(EXTRA_CURRENT_POSITION, mCurrentPosition);
    }

    /**
     * Shows the fragment of this position and hides the others.
     *
     * @param allowingStateLoss commit even after the state was saved
     * @param commitNow         run the transaction at once instead of posting it
     */
    public void showFragment(int position, boolean allowingStateLoss, boolean commitNow) {
        mCurrentPosition = position;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            String tag = mAdapter.getTag(i);
            Fragment fragment = mFragmentManager.findFragmentByTag(tag);
            if (i == position) {
                if (fragment == null) {
                    fragment = mAdapter.onCreateFragment(i);
                    transaction.add(mContainerViewId, fragment, tag);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        if (commitNow) {
            if (allowingStateLoss) {
                transaction.commitNowAllowingStateLoss();
            } else {
                transaction.commitNow();
            }
        } else {
            if (allowingStateLoss) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
        }
    }
}
