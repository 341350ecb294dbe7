/*
 * Holds a RecyclerView row whose layout contains a LoadLayout with id load.
 */
package com.ixrivik.gameleader.ui.logic;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.custom.LoadLayout;

public class LoadViewHolder extends RecyclerView.ViewHolder
{
    @BindView(R.id.load)
    public LoadLayout loadLayout;
    public LoadViewHolder(View itemView)
    {
        super(itemView);
        // Binding in the constructor fills loadLayout before any adapter code touches it.
        ButterKnife.bind(this,itemView);
    }
}
