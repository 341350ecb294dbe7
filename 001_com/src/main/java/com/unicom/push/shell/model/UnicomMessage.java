package com.unicom.push.shell.model;

/**
 * A push message as the core lib reads it from its JSON (MessageStorage.convert fills it through
 * the setters).
 */
public class UnicomMessage {
    private String appkey;
    /** Milliseconds until the message may be shown: 0 now, -1 never (invalid or expired). */
    private long delay;
    private UnipushInfo pushInfo;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public UnipushInfo getPushInfo() {
        return pushInfo;
    }

    public void setPushInfo(UnipushInfo pushInfo) {
        this.pushInfo = pushInfo;
    }
}
