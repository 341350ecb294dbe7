/*
 * Loading indicator shown as a dialog fragment. onCreateView removes the dialog title, makes the
 * window background transparent, and starts a frame animation from animation_list_load as the
 * image background. newInstance only creates the fragment and passes no arguments.
 */
package com.ixrivik.gameleader.ui.custom;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrivik.gameleader.R;

/**
 * 正在加载对话框
 */

public class LoadingDialog extends DialogFragment {
	AnimationDrawable loadAnimation;
	TextView loadText;

	public static LoadingDialog newInstance(){
		return new LoadingDialog();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A window feature has to be requested before the dialog's content is set, which is why
		// this call comes first.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		View v = inflater.inflate(R.layout.dialog_load, container);
		ImageView loadImage = (ImageView) v.findViewById(R.id.load_img);
		loadText = (TextView) v.findViewById(R.id.load_tv);
		loadImage.setBackgroundResource(R.drawable.animation_list_load);
		// The cast requires animation_list_load to be an animation list. The isRunning check
		// avoids restarting an animation that is already playing.
		loadAnimation = (AnimationDrawable) loadImage.getBackground();
		if (!loadAnimation.isRunning()) {
			loadAnimation.start();
		}
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
