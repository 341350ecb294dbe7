/*
 * Connects NewsDetailActivity's fields and click handlers to its layout. The constructor looks up
 * each view by id, assigns it to the matching activity field and attaches debounced listeners that
 * call comment(), collection() or share(). unbind reverses all of this. The share views are kept
 * only here, not on the activity, so that unbind can detach their listeners. Once unbind has run
 * the target is null, and a second unbind throws.
 */
package com.ixrivik.gameleader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;
import com.ixrivik.gameleader.ui.custom.LoadLayout;

public class NewsDetailActivity_ViewBinding implements Unbinder {
    private NewsDetailActivity target;

    private View viewIconComment;
    private View viewTvComment;
    private View viewIconStar;
    private View viewTvStar;
    private View viewIconShare;
    private View viewTvShare;

    @UiThread
    public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
        // The one-argument form searches the activity's decor view, so any id in the inflated
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
        this.target = target;

        View view;
        // The required-view lookups throw IllegalStateException when an id is missing from the
        // layout. The error names the field or method given in the quoted description.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.top, "field 'toolBar'", CustomToolBar.class);
        view = Utils.findRequiredView(source, R.id.icon_comment, "field 'iconComment' and method 'comment'");
        target.iconComment = Utils.castView(view, R.id.icon_comment, "field 'iconComment'", ImageView.class);
        viewIconComment = view;
        // ButterKnife's DebouncingOnClickListener suppresses quick repeat clicks before handing
        // off to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.comment();
            }
        });
        // The comment icon and its label both route to comment(). The star pair and the share pair
        // below follow the same pattern.
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'comment'");
        target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
        viewTvComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.comment();
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_star, "field 'iconStar' and method 'collection'");
        target.iconStar = Utils.castView(view, R.id.icon_star, "field 'iconStar'", ImageView.class);
        viewIconStar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.collection();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_star, "field 'tvStar' and method 'collection'");
        target.tvStar = Utils.castView(view, R.id.tv_star, "field 'tvStar'", TextView.class);
        viewTvStar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.collection();
            }
        });
        // These three views have no click handler and are only assigned to their activity fields.
        target.newsDetailWv = Utils.findRequiredViewAsType(source, R.id.news_detail_wv, "field 'newsDetailWv'", WebView.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
        target.bottomRlyt = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottomRlyt'", RelativeLayout.class);
        // The share views have no activity field. They are looked up only to attach the listener,
        // and are kept in viewIconShare and viewTvShare for unbind.
        view = Utils.findRequiredView(source, R.id.icon_share, "method 'share'");
        viewIconShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'share'");
        viewTvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsDetailActivity target = this.target;
        // A null target means the bindings were already cleared, so this exception stops a double
        // unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Activity fields are nulled first. Each stored view then loses its click listener, so no
        // handler can call back into the released activity.
        target.toolBar = null;
        target.iconComment = null;
        target.tvComment = null;
        target.iconStar = null;
        target.tvStar = null;
        target.newsDetailWv = null;
        target.loadLayout = null;
        target.bottomRlyt = null;

        viewIconComment.setOnClickListener(null);
        viewIconComment = null;
        viewTvComment.setOnClickListener(null);
        viewTvComment = null;
        viewIconStar.setOnClickListener(null);
        viewIconStar = null;
        viewTvStar.setOnClickListener(null);
        viewTvStar = null;
        viewIconShare.setOnClickListener(null);
        viewIconShare = null;
        viewTvShare.setOnClickListener(null);
        viewTvShare = null;
    }
}
