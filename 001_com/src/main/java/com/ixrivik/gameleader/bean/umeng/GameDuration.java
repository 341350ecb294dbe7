/*
 * Holds one game id and one play time as plain fields; as an int of milliseconds the time tops out
 * at 2147483647, about 24.8 days.
 */
package com.ixrivik.gameleader.bean.umeng;

/**
 * 游戏时长统计：游戏ID及本次游戏时长（毫秒）
 */
public class GameDuration {

    private String id;
    private int duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
