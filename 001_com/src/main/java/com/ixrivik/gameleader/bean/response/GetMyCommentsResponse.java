/*
 * Holds one comments-list reply in the header, body, data and row layout the other response beans
 * share, with a DataBean holding a total and a List of CommentsBean rows. All methods are plain
 * getters and setters with no checks or conversion, so what a setter stores is what the getter
 * returns. Unset fields stay null, or 0 for resTime and total. No toString is overridden, so
 * logging an instance shows only the class name and hash code. No serialVersionUID is declared, so
 * the value Java derives changes whenever a field is added or removed.
 */
package com.ixrivik.gameleader.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 获取我的评论返回对象
 */

public class GetMyCommentsResponse implements Serializable {

    /**
     * Null until set. getBody().getData().getComments() throws NullPointerException at the first
     * null step, so each level needs its own check.
     */
    private BodyBean body;
    private HeaderBean header;

    public BodyBean getBody() {
        return body;
    }

    public HeaderBean getHeader() {
        return header;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    /**
     * resTime is a primitive long and reads 0 when never set, while the four String fields read
     * null.
     */
    public static class HeaderBean implements Serializable {

        private long resTime;
        private String status;
        private String reqSeq;
        private String key;
        private String version;

        public String getKey() {
            return key;
        }

        public String getReqSeq() {
            return reqSeq;
        }

        public long getResTime() {
            return resTime;
        }

        public String getStatus() {
            return status;
        }

        public String getVersion() {
            return version;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setReqSeq(String reqSeq) {
            this.reqSeq = reqSeq;
        }

        public void setResTime(long resTime) {
            this.resTime = resTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Holds the reply code and text only as strings. Nothing in this class turns respCode into a
     * success or failure.
     */
    public static class BodyBean implements Serializable {

        private String respCode;
        private DataBean data;
        private String respDesc;
        private String log;

        public DataBean getData() {
            return data;
        }

        public String getLog() {
            return log;
        }

        public String getRespCode() {
            return respCode;
        }

        public String getRespDesc() {
            return respDesc;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setLog(String log) {
            this.log = log;
        }

        public void setRespCode(String respCode) {
            this.respCode = respCode;
        }

        public void setRespDesc(String respDesc) {
            this.respDesc = respDesc;
        }

        public static class DataBean implements Serializable {

            /**
             * total is set on its own, so it can differ from comments.size(). Paging logic must
             * not assume the two match.
             */
            private int total;
            private List<CommentsBean> comments;

            public int getTotal() {
                return total;
            }

            /**
             * Returns the list reference itself, so edits by the caller change what later callers
             * see.
             */
            public List<CommentsBean> getComments() {
                return comments;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * Keeps the given list as is, including null. The list and every CommentsBean in it
             * must be serializable for the outer object to serialize.
             */
            public void setComments(List<CommentsBean> comments) {
                this.comments = comments;

            }

            /**
             * One row carries news fields (newsId, newsTitle, newsUrl, newsDesc), video fields
             * (videoId, videoTitle) and h5Game fields side by side. Nothing in this class decides
             * which group is filled, and type and typeName are kept as plain strings with no
             * mapping between them.
             */
            public static class CommentsBean implements Serializable {

                private String newsId;
                private String newsDesc;
                private String commentId;
                private String newsUrl;
                private String h5GameId;
                /**
                 * commentTime is a String, so sorting rows by it compares text, not time, unless
                 * it is parsed first.
                 */
                private String commentTime;
                private String typeName;
                private String videoId;
                private String h5GameName;
                private String newsTitle;
                private String commentContent;
                /**
                 * praiseCount is a String, not a number. Raising it after a like, for example from
                 * "4" to "5", needs parsing and formatting outside this bean.
                 */
                private String praiseCount;
                private String picUrl;
                private String type;
                private String videoTitle;

                public String getCommentContent() {
                    return commentContent;
                }

                public String getCommentId() {
                    return commentId;
                }

                public String getCommentTime() {
                    return commentTime;
                }

                public String getH5GameId() {
                    return h5GameId;
                }

                public String getH5GameName() {
                    return h5GameName;
                }

                public String getNewsDesc() {
                    return newsDesc;
                }

                public String getNewsId() {
                    return newsId;
                }

                public String getNewsTitle() {
                    return newsTitle;
                }

                public String getNewsUrl() {
                    return newsUrl;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public String getPraiseCount() {
                    return praiseCount;
                }

                public String getType() {
                    return type;
                }

                public String getTypeName() {
                    return typeName;
                }

                public String getVideoId() {
                    return videoId;
                }

                public String getVideoTitle() {
                    return videoTitle;
                }

                public void setCommentContent(String commentContent) {
                    this.commentContent = commentContent;
                }

                public void setCommentId(String commentId) {
                    this.commentId = commentId;
                }

                public void setCommentTime(String commentTime) {
                    this.commentTime = commentTime;
                }

                public void setH5GameId(String h5GameId) {
                    this.h5GameId = h5GameId;
                }

                public void setH5GameName(String h5GameName) {
                    this.h5GameName = h5GameName;
                }

                public void setNewsDesc(String newsDesc) {
                    this.newsDesc = newsDesc;
                }

                public void setNewsId(String newsId) {
                    this.newsId = newsId;
                }

                public void setNewsTitle(String newsTitle) {
                    this.newsTitle = newsTitle;
                }

                public void setNewsUrl(String newsUrl) {
                    this.newsUrl = newsUrl;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
                }

                public void setPraiseCount(String praiseCount) {
                    this.praiseCount = praiseCount;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }

                public void setVideoId(String videoId) {
                    this.videoId = videoId;
                }

                public void setVideoTitle(String videoTitle) {
                    this.videoTitle = videoTitle;
                }
            }
        }
    }
}
