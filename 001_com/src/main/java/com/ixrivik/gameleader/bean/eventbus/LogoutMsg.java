/*
 * A field-less object like the login message, so receivers can react only to its type.
 */
package com.ixrivik.gameleader.bean.eventbus;

/**
 * 登出消息
 * 
 */
public class LogoutMsg
{
    /**
     * Nothing to initialise, since the class has no state.
     */
    public LogoutMsg()
    {
    }
}
