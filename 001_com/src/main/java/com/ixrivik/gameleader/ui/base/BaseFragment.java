package com.ixrivik.gameleader.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基础Fragment
 */

public abstract class BaseFragment extends Fragment {
    /**
     * 上下文
     */
    protected Activity activity;
    /**
     * 根view
     */
    protected View rootView;

    protected Unbinder unbinder;

    /**
     * The root view is cached, so inflation, initUI and initActivity run once per fragment
     * instance. Later calls return the same view, bound again since onDestroyView unbound it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        if (rootView == null) {
            rootView = onCreateContentView(inflater, container, savedInstanceState);
            unbinder = ButterKnife.bind(this, rootView);
            initUI(rootView);
            initActivity(savedInstanceState);
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view can have only one parent. A reused root must be detached from its old container
        // before it is returned.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 使用当前LayoutInflater加载根视图
     *
     * @param inflater           当前fragment的inflater
     * @param container          调用inflate时传入container,参照如下写法
     *                           return inflater.inflate(layoutResId, container, false);
     * @return 调用inflate方法使用inflater加载好的根视图
     */
    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 根视图加载并绑定后初始化界面
     */
    public abstract void initUI(View rootView);

    /**
     * 处理业务请求和业务数据，在initUI之后调用
     */
    protected abstract void initActivity(Bundle savedInstanceState);


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView. Any later use of them must wait for the next
        // binding.
        unbinder.unbind();
    }

    public void setRefresh(boolean isRefresh) {
    }
}
