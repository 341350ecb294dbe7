package com.ixrivik.gameleader.interfaces;

/**
 * 视频播放器接口回调
 */
public interface MediaInterface {

   /**
    * 当视频播放中有更改当前状态出现
    * 
    * @param isPlaying 正在播放
    */
   void setPlayingStatus(boolean isPlaying);

   /**
    * 切换横竖屏幕
    */
   void toggleOrientation();

   /**
    * 是否显示空白旋转框
    * 
    * @param isShow true为显示出、false为隐藏
    */
   void showLoading(boolean isShow);

   /**
    * 退出全屏状态
    */
   void exitFullScreen();

   /**
    * 视频大小有改变时被调用
    * 
    * @param width 视频宽度
    * @param height 视频的高度
    */
   void onVideoSizeChanged(int width, int height);

   /***
    * 缓冲控制
    * 
    * @param percent 缓冲的百分百
    */
   void onBufferingUpdate(int percent);

   /**
    * 释放资源
    */
   void release();

   /**
    * 显示视频控制按钮
    */
   void showControls();

   /**
    * 播放器准备完成，即将开始播放
    */
   void onPlayerPrepared();

   /**
    * 播放出错
    */
   void onErrorOccurred();
}
