/*
 * Connects NewsAllCommentActivity's view fields and its go-comment click handler to the views of
 * an inflated layout, and releases them again. The constructor looks up each required view by id,
 * stores it in the activity and wires goToPublishComment to the go_comment view. unbind clears
 * those fields and that listener and may run only once.
 */
package com.ixrivik.gameleader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;
import com.ixrivik.gameleader.ui.custom.LoadLayout;

public class NewsAllCommentActivity_ViewBinding implements Unbinder {
    private NewsAllCommentActivity target;

    private View goCommentView;

    @UiThread
    public NewsAllCommentActivity_ViewBinding(NewsAllCommentActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set and
        // contain every id used below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsAllCommentActivity_ViewBinding(final NewsAllCommentActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.mCustomToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mCustomToolBar'", CustomToolBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        target.noCommentIv = Utils.findRequiredViewAsType(source, R.id.no_comment_iv, "field 'noCommentIv'", ImageView.class);
        target.beginPlayRl = Utils.findRequiredViewAsType(source, R.id.begin_play, "field 'beginPlayRl'", RelativeLayout.class);
        // go_comment is looked up once and serves both the goComment field and the click handler.
        // It is kept in goCommentView so unbind can still remove the listener after the activity's
        // field is cleared.
        View view = Utils.findRequiredView(source, R.id.go_comment, "field 'goComment' and method 'goToPublishComment'");
        target.goComment = Utils.castView(view, R.id.go_comment, "field 'goComment'", LinearLayout.class);
        goCommentView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap opens the
        // login or publish screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToPublishComment();
            }
        });
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", RelativeLayout.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.comment_cv, "field 'cardView'", CardView.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.layout_load, "field 'loadLayout'", LoadLayout.class);
        target.commentTitleTv = Utils.findRequiredViewAsType(source, R.id.comment_title, "field 'commentTitleTv'", TextView.class);
    }

    /**
     * After this the activity's bound fields are null, so code that runs later must check them
     * first, as showEmptyState does.
     */
    @Override
    @CallSuper
    public void unbind() {
        NewsAllCommentActivity target = this.target;
        // target is cleared before any field, so a second call throws here instead of clearing the
        // fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCustomToolBar = null;
        target.mRecyclerView = null;
        target.mSwipeToLoadLayout = null;
        target.noCommentIv = null;
        target.beginPlayRl = null;
        target.goComment = null;
        target.rootView = null;
        target.cardView = null;
        target.loadLayout = null;
        target.commentTitleTv = null;

        // Detaches the click listener so the view no longer calls into the activity.
        goCommentView.setOnClickListener(null);
        goCommentView = null;
    }
}
