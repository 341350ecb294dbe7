/*
 * Holds one reply of comments on a news item as a tree of header and body classes that only get
 * and set fields and have no logic. The comments sit at getBody().getData().getCommentList(), next
 * to a total held as its own int, and every hop can be null if never set. Each comment row carries
 * its author fields, its text, a praise count and the praise state as a string. All nested classes
 * implement Serializable, so the stored List implementation must be serializable too for the tree
 * to go through Java serialization.
 */
package com.ixrivik.gameleader.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the comments on a news item.
 */
public class SingleCommentListResponse implements Serializable {

    private HeaderBean header;
    private BodyBean body;

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class HeaderBean implements Serializable {

        /**
         * resTime is a primitive long and reads 0 when unset. The String fields stay null.
         */
        private long resTime;
        private String status;
        private String reqSeq;
        private String key;
        private String version;

        public long getResTime() {
            return resTime;
        }

        public void setResTime(long resTime) {
            this.resTime = resTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getReqSeq() {
            return reqSeq;
        }

        public void setReqSeq(String reqSeq) {
            this.reqSeq = reqSeq;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * BodyBean holds the reply's code and text beside the optional DataBean, so an error reply can
     * fill respCode while data stays null.
     */
    public static class BodyBean implements Serializable {

        private String respCode;
        private String respDesc;
        private String log;
        private DataBean data;

        public String getRespCode() {
            return respCode;
        }

        public void setRespCode(String respCode) {
            this.respCode = respCode;
        }

        public String getRespDesc() {
            return respDesc;
        }

        public void setRespDesc(String respDesc) {
            this.respDesc = respDesc;
        }

        public String getLog() {
            return log;
        }

        public void setLog(String log) {
            this.log = log;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * DataBean pairs a count with the rows of one page.
         */
        public static class DataBean implements Serializable {

            /**
             * total is not derived from commentList, and the two are set independently. A page of
             * 10 rows can read a total of 57, and total reads 0 when unset.
             */
            private int total;
            private List<CommentListBean> commentList;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public List<CommentListBean> getCommentList() {
                return commentList;
            }

            /**
             * The setter keeps the caller's list itself rather than a copy, and the getter returns
             * that same object, so edits through either reference are shared.
             */
            public void setCommentList(List<CommentListBean> commentList) {
                this.commentList = commentList;
            }

            public static class CommentListBean implements Serializable {

                /**
                 * commentId is kept as text, so ids are matched by string equality rather than
                 * numeric comparison.
                 */
                private String commentId;
                private String userName;
                private String userIcon;
                /**
                 * commentTime is held as text, so any sorting or date arithmetic on it needs the
                 * caller to parse it.
                 */
                private String commentTime;
                private String commentContent;
                /**
                 * praiseCount is a primitive int that reads 0 when unset, and nothing here keeps
                 * it in step with isPraise. Changing one through its setter leaves the other as it
                 * was, so after isPraise changes a count of 4 still reads 4.
                 */
                private int praiseCount;
                /**
                 * isPraise is a String, not a boolean, so it is compared as text and is null when
                 * it was never set.
                 */
                private String isPraise;

                public String getCommentId() {
                    return commentId;
                }

                public void setCommentId(String commentId) {
                    this.commentId = commentId;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getUserIcon() {
                    return userIcon;
                }

                public void setUserIcon(String userIcon) {
                    this.userIcon = userIcon;
                }

                public String getCommentTime() {
                    return commentTime;
                }

                public void setCommentTime(String commentTime) {
                    this.commentTime = commentTime;
                }

                public String getCommentContent() {
                    return commentContent;
                }

                public void setCommentContent(String commentContent) {
                    this.commentContent = commentContent;
                }

                public int getPraiseCount() {
                    return praiseCount;
                }

                public void setPraiseCount(int praiseCount) {
                    this.praiseCount = praiseCount;
                }

                public String getIsPraise() {
                    return isPraise;
                }

                public void setIsPraise(String isPraise) {
                    this.isPraise = isPraise;
                }
            }
        }
    }
}
