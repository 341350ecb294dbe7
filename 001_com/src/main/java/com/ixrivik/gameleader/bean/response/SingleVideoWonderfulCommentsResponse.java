/*
 * Plain data tree for the reply to a single video's highlighted comments request: a header of
 * reply metadata, and a body whose data holds a total and a comment list.
 * SingleVideoWonderfulCommentsCallback fills it through a default Gson, which matches JSON keys to
 * field names, so renaming a field loses that value without an error. It has the same shape as
 * SingleVideoCommentListResponse, but no class here implements Serializable, so it cannot go
 * through Java serialization as is.
 */
package com.ixrivik.gameleader.bean.response;

import java.util.List;

public class SingleVideoWonderfulCommentsResponse {

    /**
     * Null when the matching JSON object is missing; check before reading deeper.
     */
    private HeaderBean header;
    private BodyBean body;

    public HeaderBean getHeader() {
        return header;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Reply metadata, kept as received.
     */
    public static class HeaderBean {

        private String key;
        private String reqSeq;
        private long resTime;
        private String status;
        /**
         * A missing resTime reads as 0 because the field is a long, not a Long.
         */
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
     * Result section; respCode and respDesc stay raw strings and are not evaluated anywhere in
     * this class.
     */
    public static class BodyBean {

        private String respCode;
        private String respDesc;
        /**
         * Null if the reply has no data object, so guard before calling getTotal or
         * getCommentList.
         */
        private DataBean data;
        private String log;

        public String getRespCode() {
            return respCode;
        }

        public String getRespDesc() {
            return respDesc;
        }

        public DataBean getData() {
            return data;
        }

        public String getLog() {
            return log;
        }

        public void setRespCode(String respCode) {
            this.respCode = respCode;
        }

        public void setRespDesc(String respDesc) {
            this.respDesc = respDesc;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setLog(String log) {
            this.log = log;
        }

        /**
         * total is its own JSON value and is not derived from the list; for example, total 120
         * with 20 entries in commentList is accepted as is.
         */
        public static class DataBean {

            private int total;
            /**
             * Gson creates an ArrayList here; the list is null rather than empty when the key is
             * absent.
             */
            private List<CommentListBean> commentList;

            public int getTotal() {
                return total;
            }

            /**
             * Hands back the stored list itself, so caller edits change this bean.
             */
            public List<CommentListBean> getCommentList() {
                return commentList;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setCommentList(List<CommentListBean> commentList) {
                this.commentList = commentList;
            }

            /**
             * One comment; each field takes the JSON value under its own name.
             */
            public static class CommentListBean {

                private String commentContent;
                private String commentId;
                /**
                 * Stored as text; parsing it into a time is up to callers.
                 */
                private String commentTime;
                /**
                 * Left as a string; no conversion to a boolean is done.
                 */
                private String isPraise;
                /**
                 * Defaults to 0 when missing; a non-integer JSON value makes Gson throw.
                 */
                private int praiseCount;
                private String typeName;
                private String userIcon;
                private String userId;
                private String userName;

                public String getCommentContent() {
                    return commentContent;
                }

                public String getCommentId() {
                    return commentId;
                }

                public String getCommentTime() {
                    return commentTime;
                }

                public String getIsPraise() {
                    return isPraise;
                }

                public int getPraiseCount() {
                    return praiseCount;
                }

                public String getTypeName() {
                    return typeName;
                }

                public String getUserIcon() {
                    return userIcon;
                }

                public String getUserId() {
                    return userId;
                }

                public String getUserName() {
                    return userName;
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

                public void setIsPraise(String isPraise) {
                    this.isPraise = isPraise;
                }

                public void setPraiseCount(int praiseCount) {
                    this.praiseCount = praiseCount;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }

                public void setUserIcon(String userIcon) {
                    this.userIcon = userIcon;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }
            }
        }
    }
}
