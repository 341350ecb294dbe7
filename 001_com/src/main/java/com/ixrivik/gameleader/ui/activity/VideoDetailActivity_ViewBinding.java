/*
 * Connects VideoDetailActivity to its layout. The constructor looks up each view by id under the
 * given root, stores it in the matching field, and attaches debouncing click listeners on
 * all_comment and want_comment that call allComments and comment. unbind reverses this by clearing
 * every field and both listeners. It may run only once per binding.
 */
package com.ixrivik.gameleader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.custom.ExpandableTextView;
import com.ixrivik.gameleader.ui.custom.LoadLayout;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  /**
   * Kept so unbind can remove the click listeners, which capture the activity.
   */
  private View allCommentView;

  private View wantCommentView;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type. The quoted name is
    // used only in that error message.
    target.contentRlyt = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentRlyt'", RelativeLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
    target.videoDetailSurfaceview = Utils.findRequiredViewAsType(source, R.id.video_detail_surfaceview, "field 'videoDetailSurfaceview'", SurfaceView.class);
    target.videoDetailPlay = Utils.findRequiredViewAsType(source, R.id.video_detail_play, "field 'videoDetailPlay'", ImageView.class);
    target.videoDetailProgress = Utils.findRequiredViewAsType(source, R.id.video_detail_progress, "field 'videoDetailProgress'", ProgressBar.class);
    target.videoDetailVideolayout = Utils.findRequiredViewAsType(source, R.id.video_detail_videolayout, "field 'videoDetailVideolayout'", RelativeLayout.class);
    target.videoDetailTitle = Utils.findRequiredViewAsType(source, R.id.video_detail_title, "field 'videoDetailTitle'", TextView.class);
    target.videoDetailWatchCount = Utils.findRequiredViewAsType(source, R.id.video_detail_watch_count, "field 'videoDetailWatchCount'", TextView.class);
    target.videoDetailTime = Utils.findRequiredViewAsType(source, R.id.video_detail_time, "field 'videoDetailTime'", TextView.class);
    target.videoDetailResource = Utils.findRequiredViewAsType(source, R.id.video_detail_resource, "field 'videoDetailResource'", TextView.class);
    target.introductionTitle = Utils.findRequiredViewAsType(source, R.id.introduction_title, "field 'introductionTitle'", TextView.class);
    target.introductionContent = Utils.findRequiredViewAsType(source, R.id.introduction_content, "field 'introductionContent'", ExpandableTextView.class);
    target.commentTitle = Utils.findRequiredViewAsType(source, R.id.comment_title, "field 'commentTitle'", TextView.class);
    target.screenShotIv = Utils.findRequiredViewAsType(source, R.id.video_detail_screenshot, "field 'screenShotIv'", ImageView.class);
    target.mCommentRv = Utils.findRequiredViewAsType(source, R.id.comment_rv, "field 'mCommentRv'", RecyclerView.class);
    target.noCommentIv = Utils.findRequiredViewAsType(source, R.id.no_comment_iv, "field 'noCommentIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.all_comment, "method 'allComments'");
    allCommentView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another has been handled,
    // so a quick double tap opens the comment list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allComments();
      }
    });
    view = Utils.findRequiredView(source, R.id.want_comment, "method 'comment'");
    wantCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.comment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    // target is cleared first, so a second call throws IllegalStateException instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentRlyt = null;
    target.loadLayout = null;
    target.videoDetailSurfaceview = null;
    target.videoDetailPlay = null;
    target.videoDetailProgress = null;
    target.videoDetailVideolayout = null;
    target.videoDetailTitle = null;
    target.videoDetailWatchCount = null;
    target.videoDetailTime = null;
    target.videoDetailResource = null;
    target.introductionTitle = null;
    target.introductionContent = null;
    target.commentTitle = null;
    target.screenShotIv = null;
    target.mCommentRv = null;
    target.noCommentIv = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    allCommentView.setOnClickListener(null);
    allCommentView = null;
    wantCommentView.setOnClickListener(null);
    wantCommentView = null;
  }
}
