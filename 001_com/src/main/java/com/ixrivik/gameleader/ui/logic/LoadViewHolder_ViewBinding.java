/*
 * Wires LoadViewHolder's loadLayout field to its view for ButterKnife and clears it on unbind.
 */
package com.ixrivik.gameleader.ui.logic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.custom.LoadLayout;

public class LoadViewHolder_ViewBinding implements Unbinder
{
    private LoadViewHolder target;

    @UiThread
    public LoadViewHolder_ViewBinding(LoadViewHolder target, View source) {
        this.target = target;

        // Throws if source has no view with id load, or if that view is not a LoadLayout.
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load, "field 'loadLayout'", LoadLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoadViewHolder target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadLayout = null;
    }
}
