/*
 * Footer for SwipeToLoadLayout's pull-up load-more. The library calls the overridden hooks, which
 * swap the prompt text and start or stop a frame animation on the anim image. onFinishInflate has
 * to run first, because it binds the views and the initial animation that the other callbacks use.
 */
package com.ixrivik.gameleader.ui.custom;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.ixrivik.gameleader.R;

/**
 * 加载更多时显示的组件
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class LoadMoreFooterView extends SwipeLoadMoreFooterLayout {
	private TextView loadMoreText;
	private ImageView animImage;
	private int loadMoreHeight;
	private AnimationDrawable loadMoreAnimation;
	private Animation spinAnimation;

	public LoadMoreFooterView(Context context) {
		this(context, null);
	}

	public LoadMoreFooterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		loadMoreHeight = getResources().getDimensionPixelOffset(R.dimen.load_more_height);
	}

	/**
	 * 加载完成
	 */
	@Override
	public void onComplete() {
		loadMoreAnimation.stop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		loadMoreText = (TextView) findViewById(R.id.tvLoadMore);
		animImage = (ImageView) findViewById(R.id.anim);
		// The cast needs the anim view's XML background to be an AnimationDrawable. onComplete,
		// onRelease and onReset use this reference until onLoadMore replaces it.
		loadMoreAnimation = (AnimationDrawable) animImage.getBackground();
	}

	@Override
	public void onLoadMore() {
		// Replaces the background with a fresh drawable and re-reads it, so later stop and start
		// calls act on the drawable now shown.
		animImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.animation_list_swipe_loadmore));
		loadMoreAnimation = (AnimationDrawable) animImage.getBackground();
		if (!loadMoreAnimation.isRunning()) {
			loadMoreAnimation.start();
		}
		loadMoreText.setText(getResources().getString(R.string.loading));
	}

	/**
	 * 移动主体视图时触发
	 * @param y loadMore 高度
	 * @param isComplete 是否加载完成
	 * @param automatic 是否自动刷新
	 */
	@Override
	public void onMove(int y, boolean isComplete, boolean automatic) {
		// Each drag step resets the prompt to the pull text, except once loading is complete.
		if (!isComplete) {
			loadMoreText.setText(getResources().getString(R.string.swipe_load_more));
		}
	}

	/**
	 * 加载刷新前，可以重置状态或设置动画
	 */
	@Override
	public void onPrepare() {
		// clearAnimation cancels only a view Animation. The frame animation in the background
		// keeps its current running state.
		animImage.clearAnimation();
	}
	/**
	 * 当松开时触发
	 */
	@Override
	public void onRelease() {
		if (!loadMoreAnimation.isRunning()){
			loadMoreAnimation.start();
		}
	}
	/**
	 * 重置状态
	 */
	@Override
	public void onReset() {
		loadMoreAnimation.stop();
	}
}
