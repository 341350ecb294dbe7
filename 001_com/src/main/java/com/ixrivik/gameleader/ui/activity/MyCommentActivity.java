/*
 * Shows a screen under a toolbar titled from mycomment_title, with a back arrow and no logo or
 * right action; the activity is its own toolbar listener, and back closes it.
 */
package com.ixrivik.gameleader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.base.BaseActivity;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;

/**我的评论
 */

public class MyCommentActivity extends BaseActivity implements CustomToolBar.OnCustomToolBarListener {


    @BindView(R.id.tool_bar)
    CustomToolBar toolBar;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mycomment;
    }

    /**
     * Starts the screen from any Context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyCommentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolBar.setTitle(getString(R.string.mycomment_title));
        toolBar.setShowLogo(false);
        toolBar.setShowBack(true);
        toolBar.setShowTitle(true);
        toolBar.setShowRightActionItem(false);//没有右侧标志
        toolBar.setOnCustomToolBarListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Has no body; initView hides the right action item.
     */
    @Override
    public void onRightActionItemClick() {

    }

    @Override
    public void onBackClick() {
        finish();
    }
}
