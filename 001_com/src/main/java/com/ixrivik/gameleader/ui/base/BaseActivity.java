/*
 * Common base for the app's screens. onCreate removes the title, locks portrait, makes the status
 * bar transparent, inflates the subclass layout and binds views, then calls initView and initData
 * in that order and registers the activity in a shared stack that onDestroy leaves. Resume and
 * pause report page start and end to the analytics SDK under the class's simple name.
 * onFullscreenToggled drives entering and leaving an immersive full-screen window, and
 * mIsFullscreen and wasFullscreenFlagSet keep state between the two steps. A single loading dialog
 * fragment is reused across show and dismiss calls.
 */
package com.ixrivik.gameleader.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import cn.valronor.android.util.manager.ActivityStackManager;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.custom.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity {

    protected Activity activity;
    /**
     * True from entering full screen until leaving it; the delayed re-apply and the exit path both
     * read it.
     */
    public boolean mIsFullscreen = false;

    private LoadingDialog loadingDialog;

    public FragmentManager manager = null;
    /**
     * Used only below KitKat. Records whether FLAG_FULLSCREEN was already on before entering full
     * screen, so leaving does not clear a flag this class did not add.
     */
    private boolean wasFullscreenFlagSet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTransparentStatusBar();

        activity = this;
        manager = this.getSupportFragmentManager();
        // Views must exist before binding, and binding must finish before initView so that
        // subclasses see filled fields.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);

        initView(savedInstanceState);
        initData(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
    }

    /**
     * 设定软键盘模式为adjustPan并始终隐藏
     */
    private void setSoftInputAdjustPan() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(Bundle savedInstanceState);

    protected void launchActivity(Class<?> target) {
        this.startActivity(new Intent(this, target));
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected void startPageStatistics() {
        // Keyed by the runtime class's simple name, so each subclass reports under its own name;
        // onResume starts the page and onPause ends it.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    protected void endPageStatistics() {
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPageStatistics();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        endPageStatistics();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The activity leaves the shared stack before the framework teardown runs.
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void finishActivity() {
    }

    protected void setTransparentStatusBar() {
        View decorView = getWindow().getDecorView();

        // From Lollipop, content is laid out under a transparent status bar. On KitKat the
        // fullscreen flag hides the bar instead, and below KitKat nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @SuppressLint("InlinedApi")
    public void onFullscreenToggled(boolean on) {
        // The subclass hooks run before the window changes, in both directions.
        if (on) {
            hideViewWithFullScreen();
            enterFullscreenWindow();
        } else {
            // Turning off when not in full screen skips the hooks and window restore, and only
            // resets the flag.
            if (mIsFullscreen) {
                showViewWithExitFullScreen();
                restoreNormalWindow();
            }
            mIsFullscreen = false;
        }
    }

    /**
     * 进入全屏时，隐藏相关布局
     */
    public void hideViewWithFullScreen() {

    }

    /***退出全屏模式时，显示之前隐藏的视图***/
    public void showViewWithExitFullScreen() {

    }


    /**
     * 恢复窗口设置
     */
    private void restoreNormalWindow() {
        // From KitKat the window is put back to the same system UI flags as
        // setTransparentStatusBar and the decor background is set to color_ffffff. Below KitKat
        // only the window flag is touched.
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // 设置全透明状态栏
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(BaseActivity.this, R.color.color_ffffff));
        } else {
            // Clears FLAG_FULLSCREEN only if entering added it, leaving a flag that was already on
            // before entering.
            if (!wasFullscreenFlagSet) {
                getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * 进入全屏模式时要进行的设定
     */
    private void enterFullscreenWindow() {
        // Keep-screen-on is added on every call, but the system UI change and the state flip run
        // only when not already in full screen.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!mIsFullscreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);

                // Applies the same flags again one second later, so they hold if something cleared
                // them in between; not if full screen was left meanwhile.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mIsFullscreen) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
                        }

                    }
                }, 1000);

            } else {
                // Remembers whether the window already had FLAG_FULLSCREEN, so restoreNormalWindow
                // knows whether to remove it later.
                if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                    wasFullscreenFlagSet = true;
                } else {
                    wasFullscreenFlagSet = false;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }

            }
            // Set after the window change on every API level, so a repeat call while in full
            // screen skips the block above.
            mIsFullscreen = true;
        }
    }

    /**
     * 显示进度条
     */
    public void showWaitingBar(boolean show) {

    }



    /**
     * Reuses one dialog instance across calls, shown under a fixed tag; one already added is not
     * shown again.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "LoadingDialogFragment");
        }
    }

    public void dismissLoadingDialog(){
        // Dismisses only a dialog that exists and is added (even if its window is not laid out
        // yet), so a call with nothing showing does nothing.
        if (loadingDialog!=null&&loadingDialog.isAdded()){
            loadingDialog.dismiss();
        }
    }

}
