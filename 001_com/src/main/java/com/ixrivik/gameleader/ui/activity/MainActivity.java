/*
 * Hosts the main screen, where three bottom tabs switch fragments in R.id.container through a
 * FragmentNavigator fed by MainFragmentAdapter. TAB_ID_LIST turns a tab view id into a fragment
 * position, and selectTab shows that fragment and marks the matching tab as selected. initView
 * builds the navigator and picks the default tab, then initData shows that tab and asks
 * SplashInfoManager for the splash ad. A second Back press within two seconds exits the app.
 */
package com.ixrivik.gameleader.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.valronor.android.util.manager.ActivityStackManager;

import com.aspsine.fragmentnavigator.FragmentNavigator;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.manager.SplashInfoManager;
import com.ixrivik.gameleader.ui.adapter.MainFragmentAdapter;
import com.ixrivik.gameleader.ui.base.BaseActivity;
import com.ixrivik.gameleader.util.UmengAnalyticsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final int DEFAULT_POSITION = 0;
    private static final Integer[] TAB_IDS = new Integer[] {
            R.id.main_bottom_nv_game,
            R.id.main_bottom_nv_discover,
            R.id.main_bottom_nv_me };
    /**
     * A tab's position in this list is its fragment position: game 0, discover 1, me 2; indexOf
     * maps a clicked id back to it.
     */
    private static final List<Integer> TAB_ID_LIST = Arrays.asList(TAB_IDS);
    @BindView(R.id.bottom_layout)
    LinearLayoutCompat bottomLayout;
    private FragmentNavigator navigator;
    /**
     * Set by the first Back press and cleared 2000 ms later by a posted Runnable.
     */
    private boolean exitArmed;//是否关闭标志

    /**
     * Id of the tab view now shown; onClick compares against it so the current tab is not selected
     * again.
     */
    private int selectedTabId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 获取切换用的管理器
        navigator = new FragmentNavigator(getSupportFragmentManager(), new MainFragmentAdapter(), R.id.container);
        // 默认显示第一个Page
        navigator.setDefaultPosition(DEFAULT_POSITION);
        // 获取选中的TabId
        selectedTabId = TAB_ID_LIST.get(DEFAULT_POSITION);
        // Given the saved state so the navigator can restore its fragments after recreation;
        // onSaveInstanceState writes that state.
        navigator.onCreate(savedInstanceState);
        setTabClickListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //显示第一个下面导航栏内容
        View selectedView = findViewById(selectedTabId);
        // Reads selectedTabId, which initView sets, so initView must have run first.
        selectTab(selectedView);
        // 请求获取开机广告
        SplashInfoManager.getInstance().requestSplashAd();
    }

    @Override
    protected void startPageStatistics() {
        // 不用统计
    }

    @Override
    protected void endPageStatistics() {
        // 不用统计
    }

    /**
     * 显示底部选中内容
     * @param view 被选中的底部导航项
     */
    private void selectTab(View view) {
        //fragment显示隐藏
        navigator.showFragment(TAB_ID_LIST.indexOf(view.getId()),false,true);
        // Each tab must be a RelativeLayout whose first child carries the selected state; only the
        // tab whose id matches the chosen view is marked selected.
        for (int resId : TAB_ID_LIST) {
            //选中
            ((RelativeLayout) findViewById(resId)).getChildAt(0).setSelected(view.getId() == resId);
        }
        selectedTabId = view.getId();
    }
    /**
     * Attaches the activity as click listener to every child of the bottom bar.
     */
    private void setTabClickListeners(){
        for(int i=0;i<bottomLayout.getChildCount();i++){
            bottomLayout.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A click on the tab already shown does nothing: no fragment switch and no analytics
        // event.
        if (selectedTabId != v.getId()) {

            int tabIndex = TAB_ID_LIST.indexOf(v.getId());
            // An id missing from TAB_ID_LIST gives index -1 and falls to default, so no event is
            // reported.
            switch (tabIndex) {
                case 0:
                    UmengAnalyticsUtil.reportEvent(activity, "click_main_game");
                    break;
                case 1:
                    UmengAnalyticsUtil.reportEvent(activity, "click_main_discover");
                    break;
                case 2:
                    UmengAnalyticsUtil.reportEvent(activity, "click_main_me");
                    break;
                default:
                    break;
            }

            //渲染
            selectTab(v);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        navigator.onSaveInstanceState(outState);
    }

    // 退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: Back at 0 ms shows the toast and arms the flag; Back again at 1500 ms
            // exits, while Back at 2500 ms finds the flag cleared and shows the toast again.
            if (!exitArmed) {
                Toast.makeText(MainActivity.this, getString(R.string.app_quit_toast),
                        Toast.LENGTH_SHORT).show();
                exitArmed = true;
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        exitArmed = false;
                    }
                }, 2000);
            } else {
                //退出所有的界面
                MobclickAgent.onKillProcess(activity);
                // The analytics kill notice is sent before the stack manager exits the app.
                ActivityStackManager.getInstance().exitApp(activity);
            }
            // Back is consumed in both branches, so the default finish never runs.
            return true;
        }
        // Only Back is consumed; other keys (volume...) get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalyticsUtil.uploadDurationEvent(this);
    }

}
