package com.unicom.push.shell.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The content of a push message: its id, its text (desc) and its ext values.
 */
public class UnipushInfo {
    private long pushId;
    private String desc;
    private Map<String, String> ext = new HashMap<String, String>();

    public long getPushId() {
        return pushId;
    }

    public void setPushId(long pushId) {
        this.pushId = pushId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }
}
