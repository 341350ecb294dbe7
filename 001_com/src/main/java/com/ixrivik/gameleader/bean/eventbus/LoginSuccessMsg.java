/*
 * An empty object with no fields, so only its type carries the event.
 */
package com.ixrivik.gameleader.bean.eventbus;

/**
 * 登录成功消息
 * 
 */
public class LoginSuccessMsg
{
    /**
     * Nothing to initialise, since the class has no state.
     */
    public LoginSuccessMsg()
    {
    }
}
