/*
 * Holds the parsed reply to a single video's comment list request as plain data: a header of reply
 * metadata, and a body whose data holds a total and a list of comments.
 * SingleVideoCommentListCallback fills it by passing the response text to a default Gson, which
 * matches JSON keys to these field names, so renaming a field silently drops that value. Every
 * nested level implements Serializable, so the whole tree can go through Java serialization. No
 * method here checks or converts any value.
 */
package com.ixrivik.gameleader.bean.response;

import java.io.Serializable;
import java.util.List;

public class SingleVideoCommentListResponse implements Serializable {

    /**
     * Both stay null when the JSON has no such object, so callers must null-check before reading
     * nested values.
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
     * Metadata of the reply header, stored exactly as received with no checks.
     */
    public static class HeaderBean implements Serializable {

        private String key;
        private String reqSeq;
        private long resTime;
        private String status;
        /**
         * resTime is a primitive, so a missing key reads as 0 rather than null.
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
     * Result part of the reply; respCode and respDesc are kept as raw strings and never
     * interpreted in this class.
     */
    public static class BodyBean implements Serializable {

        private String respCode;
        private String respDesc;
        /**
         * Null when the reply carries no data object, so check it before reading total or
         * commentList.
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
         * total is parsed on its own and nothing ties it to commentList's size, so the two can
         * differ; for example, total 57 with 10 list entries.
         */
        public static class DataBean implements Serializable {

            private int total;
            /**
             * Gson builds this as an ArrayList, which is Serializable; a list passed to
             * setCommentList must also be serializable, or serializing the tree fails.
             */
            private List<CommentListBean> commentList;

            public int getTotal() {
                return total;
            }

            /**
             * Returns the stored list itself, so changes a caller makes show up in this bean.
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
             * One comment entry, with each field filled from the JSON key of the same name.
             */
            public static class CommentListBean implements Serializable {

                private String commentContent;
                private String commentId;
                /**
                 * The time is kept as text, so any ordering or formatting by time is left to
                 * callers.
                 */
                private String commentTime;
                /**
                 * Kept as the string received; no boolean parsing happens here.
                 */
                private String isPraise;
                /**
                 * Reads 0 when absent, and a non-integer JSON value makes Gson throw during
                 * parsing.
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
