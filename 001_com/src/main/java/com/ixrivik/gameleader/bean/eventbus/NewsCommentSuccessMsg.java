/*
 * Holds either a comment count or an add-one flag for receivers of a comment event. Each
 * constructor fills just one of the two, and the setters let the other be set afterwards.
 */
package com.ixrivik.gameleader.bean.eventbus;

/**
 * 资讯评论成功消息
 * 
 */
public class NewsCommentSuccessMsg
{
    // 资讯评论数
    private int commentCount;

    private boolean commentAddOne;

    public NewsCommentSuccessMsg(int commentCount)
    {
        this.commentCount = commentCount;
    }

    /**
     * commentCount keeps its default of 0 when this constructor is used.
     */
    public NewsCommentSuccessMsg(boolean commentAddOne)
    {
        this.commentAddOne = commentAddOne;
    }

    public int getCommentCount()
    {
        return commentCount;
    }

    public boolean isCommentAddOne()
    {
        return commentAddOne;
    }

    public void setCommentAddOne(boolean commentAddOne)
    {
        this.commentAddOne = commentAddOne;
    }

    public void setCommentCount(int commentCount)
    {
        this.commentCount = commentCount;
    }

}
