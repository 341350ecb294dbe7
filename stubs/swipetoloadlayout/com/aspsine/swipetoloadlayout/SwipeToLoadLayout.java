/*
 * Stand-in for the SwipeToLoadLayout library (com.aspsine:swipetoloadlayout), which no public
 * Maven repository serves. Written from this app's callers: a ViewGroup holding a scrolling
 * target (child id "swipe_target") that fills it and a load-more footer (child id
 * "swipe_load_more_footer") kept just below it. A pull down at the top of the target refreshes; a
 * pull up at its end loads more, moving the target up so the footer shows until loading ends.
 * Both states can also be switched from code, and switching one on calls its listener.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {

    private static final String TARGET_ID_NAME = "swipe_target";
    private static final String LOAD_MORE_FOOTER_ID_NAME = "swipe_load_more_footer";

    private static final int DRAG_NONE = 0;
    private static final int DRAG_REFRESH = 1;
    private static final int DRAG_LOAD_MORE = 2;

    private View mTargetView;
    private View mLoadMoreFooterView;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;

    private final int mTouchSlop;
    private float mDownY;
    private int mDrag = DRAG_NONE;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Resources resources = getResources();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() == View.NO_ID) {
                continue;
            }
            String name;
            try {
                name = resources.getResourceEntryName(child.getId());
            } catch (Resources.NotFoundException e) {
                continue;
            }
            // Only the target and the load-more footer are picked up here; a child with the
            // library's refresh-header id is ignored, so nothing shows during a refresh, which
            // only sets the flag and calls the listener, unlike the library, which moves its
            // header into view.
            if (TARGET_ID_NAME.equals(name)) {
                mTargetView = child;
            } else if (LOAD_MORE_FOOTER_ID_NAME.equals(name)) {
                mLoadMoreFooterView = child;
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.mLoadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /**
     * Switching on calls {@link OnRefreshListener#onRefresh()}; switching off ends the refresh.
     */
    public void setRefreshing(boolean refreshing) {
        if (mRefreshing == refreshing) {
            return;
        }
        mRefreshing = refreshing;
        if (refreshing && mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * Switching on shows the footer and calls {@link OnLoadMoreListener#onLoadMore()}; switching
     * off hides the footer again.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (mLoadingMore == loadingMore) {
            return;
        }
        SwipeLoadMoreFooterLayout footer = getFooter();
        if (loadingMore) {
            if (footer != null && mDrag != DRAG_LOAD_MORE) {
                footer.onPrepare();
            }
            mLoadingMore = true;
            // The target and footer jump into place at the next layout here, where the library
            // scrolls them there with an animation.
            requestLayout();
            if (footer != null) {
                footer.onLoadMore();
            }
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        } else {
            mLoadingMore = false;
            requestLayout();
            if (footer != null) {
                footer.onComplete();
                footer.onReset();
            }
        }
    }

    private SwipeLoadMoreFooterLayout getFooter() {
        return mLoadMoreFooterView instanceof SwipeLoadMoreFooterLayout
                ? (SwipeLoadMoreFooterLayout) mLoadMoreFooterView : null;
    }

    private int getFooterHeight() {
        return mLoadMoreFooterView == null ? 0 : mLoadMoreFooterView.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (mTargetView != null) {
            mTargetView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (mLoadMoreFooterView != null) {
            measureChild(mLoadMoreFooterView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int footerHeight = getFooterHeight();
        // While loading more, the target moves up by the footer's height and the footer shows
        // below it; otherwise the footer sits just outside the bottom edge.
        int offset = mLoadingMore ? footerHeight : 0;
        if (mTargetView != null) {
            mTargetView.layout(0, -offset, width, height - offset);
        }
        if (mLoadMoreFooterView != null) {
            mLoadMoreFooterView.layout(0, height - offset, width, height - offset + footerHeight);
        }
    }

    private int dragFor(float dy) {
        if (mTargetView == null || mRefreshing || mLoadingMore) {
            return DRAG_NONE;
        }
        if (dy > mTouchSlop && mRefreshEnabled && !mTargetView.canScrollVertically(-1)) {
            return DRAG_REFRESH;
        }
        if (dy < -mTouchSlop && mLoadMoreEnabled && !mTargetView.canScrollVertically(1)) {
            return DRAG_LOAD_MORE;
        }
        return DRAG_NONE;
    }

    private boolean startDrag(float dy) {
        mDrag = dragFor(dy);
        if (mDrag == DRAG_LOAD_MORE && getFooter() != null) {
            getFooter().onPrepare();
        }
        return mDrag != DRAG_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == DRAG_NONE) {
                    return startDrag(ev.getY() - mDownY);
                }
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == DRAG_NONE) {
                    startDrag(dy);
                }
                if (mDrag == DRAG_LOAD_MORE && getFooter() != null) {
                    // Only the footer hears of the pull here; the target does not follow the
                    // finger as it does in the library.
                    getFooter().onMove((int) Math.min(-dy, getFooterHeight()), false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDrag == DRAG_REFRESH) {
                    setRefreshing(true);
                } else if (mDrag == DRAG_LOAD_MORE) {
                    if (getFooter() != null) {
                        getFooter().onRelease();
                    }
                    // Any release once the pull has passed the touch slop starts loading here,
                    // while the library loads only after a pull past its load-more trigger offset.
                    setLoadingMore(true);
                }
                mDrag = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDrag == DRAG_LOAD_MORE && getFooter() != null) {
                    getFooter().onReset();
                }
                mDrag = DRAG_NONE;
                return true;
            default:
                return true;
        }
    }
}
