/*
 * Shows a splash screen with an optional advertising image and a skip button, then opens
 * MainActivity. initData loads the image and posts the first delayed message to handler. Each
 * message lowers countdown, updates the skip button text, and either posts the next message or
 * calls goToMain. Skipping and onDestroy both remove pending messages, so the countdown cannot
 * reach goToMain again. goToMain also starts an update-check service before starting the main
 * screen and finishing.
 */
package com.ixrivik.gameleader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import cn.valronor.android.util.FileUtil;
import cn.valronor.android.util.manager.ActivityStackManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.app.MyApplication;
import com.ixrivik.gameleader.ui.base.BaseActivity;
import com.ixrivik.gameleader.util.ShareProferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 功能描述：闪屏页面
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.jump_btn)
    Button mJumpBtn;
    @BindView(R.id.ad_iv)
    ImageView mADIv;

    private static final long SPLASH_DELAY_MS = 1000;
    /**
     * Ticks left. With 3 and a one-second delay, the button reads 2s, 1s and 0s, and the main
     * screen opens about three seconds after initData.
     */
    private int countdown = 3;
    private String jumpText;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            countdown--;
            if (mJumpBtn != null) {
                mJumpBtn.setText(jumpText + countdown +"s");
            }
            if (countdown > 0) {
                Message message = handler.obtainMessage(0);
                handler.sendMessageDelayed(message, SPLASH_DELAY_MS);
            } else {
                goToMain();
            }
        }
    };

    private void startUpdateService(Context context) {
        //如果sd卡挂载在Android系统上
        if (FileUtil.isExternalStorageMounted()) {
            // setPackage makes the service intent explicit to that package, which newer platform
            // versions require for startService.
            Intent intent = new Intent();
            intent.setAction("com.ixrivik.gamecenter.service.CheckUpdateService");
            intent.setPackage("com.ixrivik.gamecenter");
            context.startService(intent);
        }
    }

    /**
     * 加载广告图片
     */
    private void loadAdImage() {
        if (mADIv != null) {
            String path = ShareProferencesUtil.getSplashImagePath();
            // An empty path, or a file that no longer exists, falls back to the bundled welcome
            // image.
            boolean isFileExists = !TextUtils.isEmpty(path) && new File(path).exists();
            if (isFileExists) {
                // Loads through the application context and skips both Glide caches, so a new file
                // saved at the same path is always read fresh.
                Glide.with(MyApplication.getInstance())
                        .load("file://" + path)
                        .placeholder(R.mipmap.welcome)
                        .error(R.mipmap.welcome)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(mADIv);
            } else {
                mADIv.setImageResource(R.mipmap.welcome);
            }
        }
    }

    /**
     * 跳到主页面
     */
    private void goToMain() {
        // Runs on both paths to the main screen: the finished countdown and the skip button.
        startUpdateService(this);

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        jumpText = getResources().getString(R.string.jump_out);
        mJumpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消掉倒计时
                if (handler != null) {
                    // Removing the what-0 messages stops the pending tick, so the countdown cannot
                    // call goToMain a second time.
                    handler.removeMessages(0);
                }
                //跳到主页面
                goToMain();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        MobclickAgent.openActivityDurationTrack(false);
        //加载广告页图片
        loadAdImage();
        //开始倒计时
        Message message = handler.obtainMessage(0);
        handler.sendMessageDelayed(message, SPLASH_DELAY_MS);
    }

    @Override
    protected void setTransparentStatusBar() {
        //4.4执行沉浸式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final View decorView = getWindow().getDecorView();
            // Sets the immersive fullscreen flags only when the decor view does not already carry
            // exactly this combination.
            if (decorView.getSystemUiVisibility() != (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops any pending tick so that handler does not open MainActivity after this screen
            // is gone.
            handler.removeMessages(0);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits the whole app through ActivityStackManager rather than closing only this
        // screen. Because true is returned for every key, no key reaches the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            ActivityStackManager.getInstance().exitApp(this);
        }
        return true;
    }

}
