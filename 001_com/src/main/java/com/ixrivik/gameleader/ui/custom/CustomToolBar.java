/*
 * A toolbar view that inflates its own layout, reads optional XML attributes for the title, the
 * bar height, the title colour and size, and which of the logo, title, back and right icons show,
 * then applies each value through the public setters while it is being built. The child views are
 * looked up once in init, and every setter checks its view for null first. The mode decides
 * whether a placeholder strip sized to the status bar sits above the bar. After each measure,
 * checkHeight adds the status bar height to this view's height in transparent mode. Clicks on the
 * back and right icons go to a listener that can be attached at any time.
 */
package com.ixrivik.gameleader.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valronor.android.util.DeviceUtil;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.util.CommonUtil;

public class CustomToolBar extends LinearLayoutCompat {
    /**
     * Mode in which the placeholder is hidden and the view is exactly as tall as the bar.
     */
    public static int MODE_NORMAL_STATUS_BAR = 0;

    /**
     * Mode that, on Lollipop and later, shows the placeholder and makes checkHeight add the status
     * bar height.
     */
    public static int MODE_TRANSPARENT_STATUS_BAR = 1;

    private ImageView backActionItem;

    private ImageView logoIv;

    private OnCustomToolBarListener mOnCustomToolBarListener;

    /**
     * Comes from XML at construction, is changed by setMode, and is read by checkHeight on every
     * measure.
     */
    private int mode;

    /**
     * Strip above the bar whose height setStatusBarHeight sets to the status bar height.
     */
    private LinearLayout placeholderLl;

    private ImageView rightActionItem;

    private LinearLayoutCompat rootView;

    /**
     * The show flags are read only during init; the setters do not write back to them.
     */
    private boolean showBack;

    private boolean showLogo;

    private boolean showRightActionItem;

    private boolean showTitle;

    private RelativeLayout toolBar;

    /**
     * Height of the bar alone in pixels, not counting the placeholder.
     */
    private int toolBarHeight;

    private TextView titleTv;

    private int titleTextColor;

    /**
     * Held in pixels, which is why setTitleTextSize passes COMPLEX_UNIT_PX.
     */
    private float titleTextSize;

    private String title;

    public CustomToolBar(Context context) {
        this(context, null);
    }

    public CustomToolBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CustomToolBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CustomToolBar);

        title = typedArray.getString(R.styleable.CustomToolBar_title);

        mode = typedArray.getInteger(R.styleable.CustomToolBar_mode, MODE_NORMAL_STATUS_BAR);

        // The default is 40dp converted to pixels, for example 120px at density 3.
        toolBarHeight = typedArray.getDimensionPixelSize(R.styleable.CustomToolBar_toolBarHeight
                , DeviceUtil.dip2px(context, 40.0f));

        titleTextColor = typedArray.getColor(R.styleable.CustomToolBar_titleTextColor, Color.WHITE);

        // getDimension returns pixels, so the 17sp default is converted with sp2px to match.
        titleTextSize = typedArray.getDimension(R.styleable.CustomToolBar_titleTextSize
                , DeviceUtil.sp2px(context, 17.0f));

        // The logo is shown by default, while the title, back and right icons are hidden unless
        // XML enables them.
        showLogo = typedArray.getBoolean(R.styleable.CustomToolBar_showLogo, true);

        showTitle = typedArray.getBoolean(R.styleable.CustomToolBar_showTitle, false);

        showBack = typedArray.getBoolean(R.styleable.CustomToolBar_showBack, false);

        showRightActionItem = typedArray.getBoolean(R.styleable.CustomToolBar_showRightActionItem, false);

        // Every attribute has been copied into fields by this point, so the array can be recycled
        // before init uses them.
        typedArray.recycle();

        init(context);
    }

    /**
     * Inflates the layout with this view as its parent and caches the children. It then sends each
     * attribute value through the same setters that callers use.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_tool_bar, this);

        rootView = ((LinearLayoutCompat) findViewById(R.id.root));

        toolBar = ((RelativeLayout) findViewById(R.id.tool_bar_rl));

        placeholderLl = ((LinearLayout) findViewById(R.id.placeholder_ll));

        titleTv = ((TextView) findViewById(R.id.title_tv));

        logoIv = (ImageView) findViewById(R.id.logo_iv);

        backActionItem = (ImageView) findViewById(R.id.back_iv);

        rightActionItem = ((ImageView) findViewById(R.id.right_action_item_iv));


        setToolBarHeight(toolBarHeight);

        // A negative value from CommonUtil leaves the placeholder at its inflated height, because
        // setStatusBarHeight ignores it.
        setStatusBarHeight(CommonUtil.getStatusBarHeight(this));

        setMode(mode);

        setShowLogo(showLogo);

        setShowTitle(showTitle);

        setTitle(title);

        setTitleTextColor(titleTextColor);

        setTitleTextSize(titleTextSize);


        setShowBack(showBack);

        // The listener is checked when the click happens, not when the click handler is attached,
        // so a listener set after construction still receives clicks.
        if (backActionItem != null) {
            backActionItem.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (mOnCustomToolBarListener != null) {
                        mOnCustomToolBarListener.onBackClick();
                    }
                }
            });
        }

        setShowRightActionItem(showRightActionItem);

        if (rightActionItem != null) {
            rightActionItem.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (mOnCustomToolBarListener != null) {
                        mOnCustomToolBarListener.onRightActionItemClick();
                    }
                }
            });
        }
    }

    /**
     * Does nothing while the view has no layout params, for example before it is added to a
     * parent. On Lollipop and later, it writes the height straight into the existing params. For
     * example, a 120px bar with a 72px status bar gets 192px in transparent mode and 120px
     * otherwise. Before Lollipop, the params are set again unchanged.
     */
    public void checkHeight() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (mode == MODE_NORMAL_STATUS_BAR) {
                    layoutParams.height = toolBarHeight;
                } else {
                    layoutParams.height = toolBarHeight + CommonUtil.getStatusBarHeight(this);
                }
            } else {
                setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // This runs after the superclass has set the measured size, so the height written into the
        // params is what the parent uses the next time it measures.
        checkHeight();
    }

    /**
     * On versions before Lollipop, the value is ignored.
     */
    public void setElevationValue(float value) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            setElevation(value);
        }
    }

    /**
     * The placeholder is visible only in transparent mode on Lollipop and later. Any other mode
     * value, and any older version, hides it with GONE.
     */
    public void setMode(int mode) {
        this.mode = mode;

        if (placeholderLl != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (mode == MODE_TRANSPARENT_STATUS_BAR) {
                    placeholderLl.setVisibility(View.VISIBLE);
                } else {
                    placeholderLl.setVisibility(View.GONE);
                }
            } else {
                placeholderLl.setVisibility(View.GONE);
            }
        }
    }

    public void setOnCustomToolBarListener(OnCustomToolBarListener onCustomToolBarListener) {
        this.mOnCustomToolBarListener = onCustomToolBarListener;
    }

    public void setRightActionItemResId(int resId) {
        if (rightActionItem != null) {
            rightActionItem.setImageResource(resId);
        }
    }

    /**
     * A hidden back icon uses INVISIBLE, so it keeps its space in the bar, whereas the logo and
     * title use GONE.
     */
    public void setShowBack(boolean showBack) {
        if (backActionItem != null) {
            if (showBack) {
                backActionItem.setVisibility(View.VISIBLE);
            } else {
                backActionItem.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setShowLogo(boolean showLogo) {
        if (logoIv != null) {
            if (showLogo) {
                logoIv.setVisibility(View.VISIBLE);
            } else {
                logoIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Like the back icon, this uses INVISIBLE, so hiding it does not shift the other children.
     */
    public void setShowRightActionItem(boolean showRightActionItem) {
        if (rightActionItem != null) {
            if (showRightActionItem) {
                rightActionItem.setVisibility(View.VISIBLE);
            } else {
                rightActionItem.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setShowTitle(boolean showTitle) {
        if (titleTv != null) {
            if (showTitle) {
                titleTv.setVisibility(View.VISIBLE);
            } else {
                titleTv.setVisibility(View.GONE);
            }
        }
    }

    public void setStatusBarHeight(int statusBarHeight) {
        // Negative heights are ignored, and zero collapses the strip. The placeholder must already
        // have layout params from inflation.
        if (placeholderLl != null && statusBarHeight >= 0) {
            ViewGroup.LayoutParams params = placeholderLl.getLayoutParams();
            params.height = statusBarHeight;
            placeholderLl.setLayoutParams(params);
        }
    }

    public void setTitle(String title) {
        // A null or empty title both end up shown as empty text.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    public void setTitleTextColor(int titleTextColor) {
        if (titleTv != null) {
            titleTv.setTextColor(titleTextColor);
        }
    }

    /**
     * The size is taken as raw pixels, so callers holding sp must convert first; for example, 17sp
     * at a scale of 2 is 34px.
     */
    public void setTitleTextSize(float titleTextSize) {
        if (titleTv != null) {
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
    }

    public void setToolBarHeight(int toolBarHeight) {
        // Zero and negative heights are ignored. Only the inner bar is resized here; the
        // toolBarHeight field that checkHeight reads stays as it was.
        if (toolBar != null && toolBarHeight > 0) {
            ViewGroup.LayoutParams params = toolBar.getLayoutParams();
            params.height = toolBarHeight;
            toolBar.setLayoutParams(params);
        }
    }

    /**
     * Receives clicks from the back icon and the right action icon.
     */
    public interface OnCustomToolBarListener {
        public abstract void onRightActionItemClick();

        public abstract void onBackClick();
    }
}
