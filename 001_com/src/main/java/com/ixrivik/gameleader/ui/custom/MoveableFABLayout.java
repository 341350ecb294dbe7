/*
 * Draggable floating icon that unfolds a button strip beside it when tapped and snaps to the
 * nearer side edge when released. onTouch on the main icon does the work: moves shift the icon and
 * the hidden container together, release snaps both to the left or right edge and clamps the
 * vertical position, and a tap toggles expand and collapse. Expand and collapse are scale
 * animations whose end handler moves state from EXPANDING to EXPANDED or from COLLAPSING to IDLE.
 * Dragging works only in IDLE. An optional OnMoveableFABListener hears state changes and clicks on
 * the container.
 */
package com.ixrivik.gameleader.ui.custom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valronor.android.util.L;

import com.ixrivik.gameleader.R;

/**
 * 可移动浮动按钮布局
 */
public class MoveableFABLayout extends RelativeLayout implements View.OnTouchListener {
	private ImageView mainImage;
	private RelativeLayout buttonContainer;
	private TextView backText;
	private ImageView backImage;

	/**
	 * Raw screen coordinates of the previous touch event. Deltas from them move the icon, and
	 * comparing them with downRawX/Y tells a drag from a tap.
	 */
	private float lastRawX;
	private float lastRawY;
	private float downRawX;
	private float downRawY;

	private int collapsedIconRes;
	private int expandedIconRes;
	/**
	 * System touch slop in pixels. Movement beyond it on either axis counts as a drag.
	 */
	private int touchSlop;

	/**
	 * Size of this layout, refreshed on first layout and on each size change. Snapping uses it as
	 * the bounds.
	 */
	private int viewWidth;
	private int viewHeight;

	/**
	 * Edge the icon last snapped to. On the right side the container is mirrored so it unfolds
	 * toward the left.
	 */
	private boolean isLeftSide = true;

	/**
	 * Only IDLE and EXPANDED last. EXPANDING and COLLAPSING hold until the scale animation ends,
	 * and DRAGGING and DRAG_END are only reported to the listener before IDLE is restored.
	 */
	private int state = STATE_IDLE;
	public static final int STATE_IDLE = 0;
	public static final int STATE_EXPANDED = 1;
	public static final int STATE_COLLAPSING = 2;
	public static final int STATE_EXPANDING = 3;
	/**
	 * Container is dragging
	 */
	public static final int STATE_DRAGGING = 4;
	public static final int STATE_DRAG_END = 5;
	private OnMoveableFABListener listener = null;

	/**
	 * Starting position. On first layout it is overwritten with the right edge and one sixth of
	 * the height.
	 */
	private float defaultX = 100f;
	private float defaultY = 100f;

	public MoveableFABLayout(Context context) {
		this(context, null);
	}

	public MoveableFABLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MoveableFABLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.moveable_floating_action_button, this);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		L.logDebug("--00--", "moveThreshold:" + touchSlop);

		// Both icons use the same resource, so swapping them leaves the picture unchanged, though
		// the size-centering step still runs.
		expandedIconRes = R.mipmap.float_icon_main;
		collapsedIconRes = R.mipmap.float_icon_main;

		mainImage = (ImageView) findViewById(R.id.main_iv);
		buttonContainer = (RelativeLayout) findViewById(R.id.btn_container_ll);
		backText = (TextView) findViewById(R.id.back_tv);
		backImage = (ImageView) findViewById(R.id.back_iv);

		// Only the main icon receives touches, and onTouch consumes every event, so the icon
		// itself gets no click.
		mainImage.setOnTouchListener(this);
		buttonContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick();
				}
			}
		});

		// Runs once, on the first layout when sizes are known, then removes itself. For example, a
		// 1080x1920 layout with a 150x150 icon and a 100-high container puts the icon at (930,
		// 320). The container lands at (1005, 345): its left edge at the icon's center, centered
		// on it vertically. The container is then scaled to 0.1 width at once and hidden.
		mainImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				getMaxWidthAndHeight();
				animateTranslation(mainImage, 0, 0, defaultX, defaultY, 0);
				float imageWidth = mainImage.getWidth();
				float imageHeight = mainImage.getHeight();
				float h = buttonContainer.getHeight();
				animateTranslation(buttonContainer, 0, 0, defaultX + (imageWidth / 2), defaultY + ((imageHeight - h) / 2), 0);
				animateScale(buttonContainer, buttonContainer.getScaleX(), 1f, 0.1f, 1f, 0);
				mainImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				state = STATE_IDLE;
				buttonContainer.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 缩放视图
	 */
	private void animateScale(final View target, float fromX, float fromY, float toX, float toY, long duration) {
		// Arguments are fromX, fromY, toX, toY, so (0.1f, 1f, 1f, 1f) grows the width from 0.1 to
		// 1 at full height. A pivot of 0 makes the width change from the left edge.
		ObjectAnimator rlAnimX = ObjectAnimator.ofFloat(target, "scaleX", fromX, toX);
		ObjectAnimator rlAnimy = ObjectAnimator.ofFloat(target, "scaleY", fromY, toY);
		target.setPivotX(0);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(rlAnimX, rlAnimy);
		animatorSet.setDuration(duration);
		animatorSet.start();
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Completes the transition: COLLAPSING becomes IDLE and hides the container, and
				// EXPANDING becomes EXPANDED. The listener hears the final state. In IDLE the
				// container just stays hidden, and other states are left alone.
				switch (state) {
					case STATE_IDLE:
						buttonContainer.setVisibility(GONE);
						break;
					case STATE_COLLAPSING:
						state = STATE_IDLE;
						if (listener != null) {
							listener.onStateChanged(state);
						}
						buttonContainer.setVisibility(GONE);
						break;
					case STATE_EXPANDING:
						state = STATE_EXPANDED;
						if (listener != null) {
							listener.onStateChanged(state);
						}
						break;
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationStart(Animator animation) {

			}
		});
	}

	/**
	 * 移动视图
	 * @param target
	 * @param byX 偏移量
	 * @param byY 偏移量
	 * @param duration
	 */
	private void moveViewBy (final View target, float byX, float byY, long duration) {
		// Reads the current position so the target moves by a relative offset. This lets the
		// container follow the icon by the same delta.
		float currentX = target.getX();
		float currentY = target.getY();

		animateTranslation(target, currentX, currentY, currentX + byX, currentY + byY, duration);
	}

	/**
	 * 动态改变布局的位置
	 * @param target
	 * @param fromX
	 * @param fromY
	 * @param toX
	 * @param toY
	 * @param duration
	 */
	private void animateTranslation(final View target, float fromX, float fromY, float toX, float toY, long duration) {
		// Every call in this class passes duration 0, so the views jump to the end values.
		ObjectAnimator rlAnimX = ObjectAnimator.ofFloat(target, "translationX", fromX, toX);
		ObjectAnimator rlAnimy = ObjectAnimator.ofFloat(target, "translationY", fromY, toY);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(rlAnimX, rlAnimy);
		animatorSet.setDuration(duration);
		animatorSet.start();
	}

	/**
	 * Same computation as getMaxWidthAndHeight. defaultY uses integer division, so a height of
	 * 1000 gives 166.
	 */
	private void updateBounds() {
		viewWidth = getWidth();
		viewHeight = getHeight();

		defaultX = viewWidth - mainImage.getWidth();
		defaultY = viewHeight / 6;
	}

	/**
	 * 主图标自动归边
	 */
	private void snapToEdge() {
		if (mainImage == null) return;

		float endX;
		float endY;
		float currentX = mainImage.getX();
		float currentY = mainImage.getY();

		// Picks the edge by the icon's center. In a 1080-wide layout, a 150-wide icon at x 400 has
		// its center at 475, under 540, so it snaps to x 0 on the left side.
		if ((mainImage.getWidth()/ 2) + currentX < viewWidth / 2) {
			endX = 0;
			isLeftSide = true;
		} else {
			endX = viewWidth - mainImage.getWidth();
			isLeftSide = false;
		}

		// The vertical position is only clamped into the layout, never snapped.
		if (currentY < 0) {
			endY = 0;
		} else if (mainImage.getHeight() + currentY > viewHeight) {
			endY = viewHeight - mainImage.getHeight();
		} else {
			endY = currentY;
		}

		// In IDLE both views just move. In any other state expandButtons does nothing because it
		// needs IDLE, and collapseButtons folds the strip only if the state is EXPANDED, before
		// the move.
		if (this.state == STATE_IDLE) {
			animateTranslation(this.mainImage, currentX, currentY, endX, endY, 0);
			moveViewBy(this.buttonContainer, endX - currentX, endY - currentY, 0);
		} else {
			this.expandButtons();
			this.collapseButtons();
			animateTranslation(this.mainImage, currentX, currentY, endX, endY, 0);
			moveViewBy(this.buttonContainer, endX - currentX, endY - currentY, 0);
		}
	}


	/**
	 * 主图标展开时的变动
	 */
	private void expandContainer() {
		buttonContainer.setVisibility(View.VISIBLE);

		if (isLeftSide) {
			backText.setScaleX(1f);
			backImage.setScaleX(1f);
			this.animateScale(this.buttonContainer, 0.1f, 1f, 1f, 1f, 300);
		} else {
			backText.setScaleX(-1f);
			backImage.setScaleX(-1f);
			buttonContainer.setPivotX(0.5f);
			this.animateScale(this.buttonContainer, 0.1f, 1f, -1f, 1f, 300);
		}

		// Records the size before the icon changes. After the next layout the icon shifts by half
		// the difference to stay centered; going from 150 to 120 wide moves it 15 px right.
		final float widthBeforeContentChange = mainImage.getWidth();
		final float heightBeforeContentChange = this.mainImage.getHeight();

		mainImage.setImageResource(expandedIconRes);
		mainImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				float imageWidth = mainImage.getWidth();
				float imageHeight = mainImage.getHeight();
				float currentX = mainImage.getX();
				float currentY = mainImage.getY();

				float newX = currentX + (widthBeforeContentChange - imageWidth) / 2;
				float newY = currentY + (heightBeforeContentChange - imageHeight) / 2;

				animateTranslation(mainImage, currentX, currentY, newX, newY, 0);
				mainImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	/**
	 * 主图标收缩时的变动
	 */
	private void collapseContainer() {
		if (isLeftSide) {
			backText.setScaleX(1f);
			backImage.setScaleX(1f);
			this.animateScale(this.buttonContainer, 1f, 1f, 0.1f, 1f, 300);
		} else {
			backText.setScaleX(-1f);
			backImage.setScaleX(-1f);
			// Collapse scales from the current width (1, or -1 when mirrored) down to 0.1. The
			// animation end handler then hides the container.
			this.animateScale(this.buttonContainer, -1f, 1f, 0.1f, 1f, 300);
		}

		final float widthBeforeContentChange = mainImage.getWidth();
		final float heightBeforeContentChange = mainImage.getHeight();

		mainImage.setImageResource(collapsedIconRes);
		mainImage.setPadding(0, 0, 0, 0);
		mainImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				float imageWidth = mainImage.getWidth();
				float imageHeight = mainImage.getHeight();
				float currentX = mainImage.getX();
				float currentY = mainImage.getY();

				float newX = currentX + (widthBeforeContentChange - imageWidth) / 2;
				float newY = currentY + (heightBeforeContentChange - imageHeight) / 2;

				animateTranslation(mainImage, currentX, currentY, newX, newY, 0);
				mainImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	private void getMaxWidthAndHeight() {
		viewWidth = getWidth();
		viewHeight = getHeight();
		defaultX = viewWidth - mainImage.getWidth();
		defaultY = viewHeight / 6;
	}

	public interface OnMoveableFABListener {

		/**
		 * 按钮容器被点击时
		 */
		void onItemClick();

		/**
		 * 状态发生变化
		 * @param state
		 */
		void onStateChanged(int state);
	}

	/**
	 * 展开
	 */
	public void expandButtons() {
		// Expansion starts only from IDLE with a visible icon. The listener hears EXPANDING before
		// the animation begins.
		if (this.state == STATE_IDLE && this.mainImage.getVisibility() == View.VISIBLE) {
			this.state = STATE_EXPANDING;
			if (this.listener != null) {
				this.listener.onStateChanged(this.state);
			}

			this.expandContainer();
		}
	}

	/**
	 * 收缩
	 */
	public void collapseButtons() {
		// Collapse needs EXPANDED, so a strip that is still expanding cannot collapse until its
		// animation ends.
		if (this.state == STATE_EXPANDED && this.mainImage.getVisibility() == View.VISIBLE) {
			this.state = STATE_COLLAPSING;
			if (this.listener != null) {
				this.listener.onStateChanged(this.state);
			}

			this.collapseContainer();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		// Re-reads the bounds and snaps again, so the icon stays on an edge inside the new size.
		this.updateBounds();
		this.snapToEdge();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Raw coordinates are screen-based, so the deltas stay correct even though the icon moves
		// under the finger.
		float currentX = view.getX();
		float currentY = view.getY();

		float touchX = event.getRawX();
		float touchY = event.getRawY();
		float endX;
		float endY;
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastRawX = touchX;
				lastRawY = touchY;
				downRawX = touchX;
				downRawY = touchY;
				break;
			case MotionEvent.ACTION_MOVE:
				// The new position is the current one plus the finger's shift since the previous
				// event.
				float newX = currentX + (touchX - lastRawX);
				float newY = currentY + (touchY - lastRawY);

				// Moves are ignored unless the state is IDLE, so an expanded or animating icon
				// stays put.
				if (state == STATE_IDLE) {
					animateTranslation(mainImage, currentX, currentY, newX, newY, 0);
					moveViewBy(buttonContainer, newX - currentX, newY - currentY, 0);
					// A drag is reported once either axis passes touchSlop.
					if (Math.abs(lastRawX - downRawX) > touchSlop || Math.abs(lastRawY - downRawY) > touchSlop) {
						// The check uses lastRawX/Y from the previous event, before the update
						// below. IDLE is restored right away, so dragging continues and the
						// listener hears DRAGGING on every later move.
						this.state = STATE_DRAGGING;
						if (this.listener != null) {
							this.listener.onStateChanged(this.state);
						}

						this.state = STATE_IDLE;
					}
				}
				lastRawX = touchX;
				lastRawY = touchY;
				break;
			case MotionEvent.ACTION_UP:
				// Release snaps the same way as snapToEdge, using the touched view's size and its
				// position after the last move.
				if ((view.getWidth() / 2) + currentX < viewWidth / 2) {
					endX = 0;
					isLeftSide = true;
				} else {
					endX = viewWidth - view.getWidth();
					isLeftSide = false;
				}

				if (currentY < 0) {
					endY = 0;
				} else if (view.getHeight() + currentY > viewHeight) {
					endY = viewHeight - view.getHeight();
				} else {
					endY = currentY;
				}

				if (state == STATE_IDLE) {
					animateTranslation(mainImage, currentX, currentY, endX, endY, 0);
					moveViewBy(buttonContainer, endX - currentX, endY - currentY, 0);
					// DRAG_END is reported only when the gesture passed touchSlop. The state then
					// returns to IDLE.
					if (Math.abs(lastRawX - downRawX) > touchSlop || Math.abs(lastRawY - downRawY) > touchSlop) {
						this.state = STATE_DRAG_END;
						if (this.listener != null) {
							this.listener.onStateChanged(this.state);
						}

						this.state = STATE_IDLE;
					}
				}

				// Under touchSlop on both axes it is a tap, which toggles: IDLE expands and
				// EXPANDED collapses.
				if (Math.abs(lastRawX - downRawX) < touchSlop && Math.abs(lastRawY - downRawY) < touchSlop) {
					// Calling both in a row works because their guards exclude each other: after
					// expandButtons the state is EXPANDING, which collapseButtons ignores.
					this.expandButtons();
					this.collapseButtons();
				}
				break;
		}
		// Returns true for every action. Actions other than down, move and up change nothing.
		return true;
	}

	/**
	 * Holds a single listener. A new call replaces it, and null turns callbacks off.
	 */
	public void setOnMoveableFABListener(OnMoveableFABListener listener) {
		this.listener = listener;
	}
}
