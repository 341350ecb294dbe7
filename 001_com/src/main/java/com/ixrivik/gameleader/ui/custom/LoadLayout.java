/*
 * Shows one of five placeholder looks over the area it covers, chosen by the state passed to
 * setStatus: a loading animation, a no-network or error image with a retry prompt, an empty image,
 * or nothing at all. setStatus records the state and posts it as a Handler message. handleMessage
 * then sets the text, color, image, visibility and clickability of the inflated children, and
 * tells the optional LoadCallbackInterface whether the layout is now visible. The retry listener
 * and the empty-click flag are read only when a state message is handled, so set them before
 * calling setStatus.
 */
package com.ixrivik.gameleader.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrivik.gameleader.R;

/**
 * LoadLayout
 * <p>根据设置的状态，改变布局中部显示的View
 *
 */
public class LoadLayout extends RelativeLayout {

	/**
	 * 加载中
	 */
	public static final int STATE_LOADING = 1;

	/**
	 * 断网
	 */
	public static final int STATE_NO_NETWORK = 2;


	/**
	 * 加载错误
	 */
	public static final int STATE_ERROR = 3;

	/**
	 * 隐藏
	 */
	public static final int STATE_HIDDEN = 4;

	/**
	 * 空状态
	 */
	public static final int STATE_EMPTY = 5;

	/**
	 * 布局当前的状态
	 */
	private int status = STATE_LOADING;

	/**
	 * 外观添加了 OnClickListener 才进行处理
	 */
	private View.OnClickListener retryClickListener;

	/**
	 * XML组件
	 */
	private TextView loadText;
	private ImageView loadImage;
	private ImageView finalImage;
	/**
	 * Click target for retry. Each state handled by the Handler turns its clickability on or off.
	 */
	private LinearLayout contentLayout;
	/**
	 * 用于为加载组件添加加载回调
	 */
	private LoadCallbackInterface loadCallback;
	/**
	 * Frame animation taken from loadImage's background in the loading state. Every other state
	 * stops it and sets it back to null, so it is non-null only while loading is shown.
	 */
	private AnimationDrawable loadAnimation;
	/**
	 * Built with no Looper argument, so it uses the Looper of the thread that creates the view,
	 * and the view changes run there whatever thread calls setStatus. msg.what is a STATE_
	 * constant; any other value matches no case and changes nothing.
	 */
	private Handler stateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case STATE_HIDDEN:
					if (loadAnimation != null) {
						loadAnimation.stop();
						loadAnimation = null;
					}
					if (loadCallback != null) {
						loadCallback.onStateChanged(View.GONE);
					}
					loadText.setVisibility(View.GONE);
					loadImage.setVisibility(View.GONE);
					finalImage.setVisibility(View.GONE);
					contentLayout.setClickable(false);
					LoadLayout.this.setVisibility(View.GONE);
					break;
				case STATE_LOADING:
					if (loadCallback != null) {
						loadCallback.onStateChanged(View.VISIBLE);
					}
					contentLayout.setClickable(false);
					// The background is set fresh each time so that getBackground below returns an
					// AnimationDrawable built from animation_list_load. The cast fails if that
					// resource is not an animation list.
					loadImage.setBackgroundResource(R.drawable.animation_list_load);
					loadText.setText(getResources().getString(R.string.layout_loading));
					loadText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_545454));
					loadText.setVisibility(View.VISIBLE);
					loadImage.setVisibility(View.VISIBLE);
					finalImage.setVisibility(View.GONE);
					loadAnimation = (AnimationDrawable) loadImage.getBackground();
					if (!loadAnimation.isRunning()) {
						loadAnimation.start();
					}
					LoadLayout.this.setVisibility(View.VISIBLE);
					break;
				case STATE_NO_NETWORK:
					if (loadAnimation != null) {
						loadAnimation.stop();
						loadAnimation = null;
					}
					if (loadCallback != null) {
						loadCallback.onStateChanged(View.VISIBLE);
					}
					finalImage.setImageResource(R.mipmap.load_no_network);
					loadText.setText(getResources().getString(R.string.click_retry));
					loadText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f1717b));
					loadText.setVisibility(View.VISIBLE);
					loadImage.setVisibility(View.GONE);
					finalImage.setVisibility(View.VISIBLE);
					// A null retry listener leaves any listener set earlier in place, yet the area
					// is still made clickable.
					if (retryClickListener != null) {
						contentLayout.setOnClickListener(retryClickListener);
					}
					contentLayout.setClickable(true);
					LoadLayout.this.setVisibility(View.VISIBLE);
					break;
				case STATE_ERROR:
					if (loadAnimation != null) {
						loadAnimation.stop();
						loadAnimation = null;
					}
					if (loadCallback != null) {
						loadCallback.onStateChanged(View.VISIBLE);
					}
					finalImage.setImageResource(R.mipmap.load_error);
					loadText.setText(getResources().getString(R.string.click_retry));
					loadText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f1717b));
					loadText.setVisibility(View.VISIBLE);
					loadImage.setVisibility(View.GONE);
					finalImage.setVisibility(View.VISIBLE);
					if (retryClickListener != null) {
						contentLayout.setOnClickListener(retryClickListener);
					}
					contentLayout.setClickable(true);
					LoadLayout.this.setVisibility(View.VISIBLE);
					break;
				case STATE_EMPTY:
					if (loadAnimation != null) {
						loadAnimation.stop();
						loadAnimation = null;
					}
					if (loadCallback != null) {
						loadCallback.onStateChanged(View.VISIBLE);
					}
					// The retry listener is attached here as well. Whether a tap reaches it
					// depends on emptyClickEnabled, which is false unless setEmptyClickEnabled was
					// called.
					if (retryClickListener != null) {
						contentLayout.setOnClickListener(retryClickListener);
					}
					contentLayout.setClickable(emptyClickEnabled);
					loadText.setVisibility(View.GONE);
					finalImage.setImageResource(R.mipmap.load_empty);
					loadImage.setVisibility(View.GONE);
					finalImage.setVisibility(View.VISIBLE);
					LoadLayout.this.setVisibility(View.VISIBLE);
					break;
			}
		}
	};

	private boolean emptyClickEnabled;

	public LoadLayout(Context context) {
		this(context, null);
	}

	public LoadLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadLayout(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.LoadLayout);
		// Reads the initial state from the status XML attribute, defaulting to loading. The
		// constructor sends no message, so the children show layout_load's own defaults until
		// setStatus is called.
		status = arr.getInteger(R.styleable.LoadLayout_status, STATE_LOADING);
		arr.recycle();
		initViews(context);
	}

	private void initViews(Context context){
		// Inflates with this as parent so the children attach directly, which lets findViewById
		// below find them.
		LayoutInflater.from(context).inflate(R.layout.layout_load, this);
		contentLayout = (LinearLayout) findViewById(R.id.load_content);
		loadImage = (ImageView) findViewById(R.id.load_img);
		finalImage = (ImageView) findViewById(R.id.final_img);
		loadText = (TextView) findViewById(R.id.load_tv);
	}

	/**
	 * 清除状态回调
	 */
	public void clearLoadCallbackInterface() {
		this.loadCallback = null;
	}

	/**
	 * @return 重试按钮单击监听器
	 */
	public OnClickListener getOnRetryClickListener() {
		return retryClickListener;
	}

	/**
	 * 获取当前布局状态
	 *
	 * @return 布局状态
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Read only when an empty-state message is handled. Changing it while the empty look is
	 * already shown has no effect until the next setStatus(STATE_EMPTY).
	 */
	public void setEmptyClickEnabled(boolean emptyClickEnabled) {
		this.emptyClickEnabled = emptyClickEnabled;
	}

	/**
	 * 布局显示的组件改变回调接口
	 *
	 */
	public interface LoadCallbackInterface {

		/**
		 * 布局可见性改变时回调
		 *
		 * @param visibility 是否显示
		 */
		void onStateChanged(int visibility);

	}

	/**
	 * 设置布局加载回调接口
	 *
	 * @param callbackInterface
	 */
	public void setLoadCallbackInterface(LoadCallbackInterface callbackInterface) {
		this.loadCallback = callbackInterface;
	}

	/**
	 * 设置重试单击监听器
	 *
	 * @param onRetryClickListener 重试按钮单击监听器
	 */
	public void setOnRetryClickListener(View.OnClickListener onRetryClickListener) {
		this.retryClickListener = onRetryClickListener;
	}

	/**
	 * status changes at once, but the views change only when the Handler processes the message, so
	 * getStatus can report a state that is not yet visible. Quick calls in a row queue up and are
	 * applied in call order, leaving the last one shown.
	 */
	public void setStatus(int status){
		this.status = status;
		stateHandler.sendEmptyMessage(status);
	}

}
