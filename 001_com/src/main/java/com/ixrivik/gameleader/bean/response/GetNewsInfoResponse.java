/*
 * Holds one news-detail reply: a HeaderBean, and a BodyBean whose DataBean is a single item rather
 * than a list, with title, text, label, links, source and a comment count. Every method stores or
 * returns its field untouched, so unset fields read as null, or 0 for resTime and commentCount.
 * The toString overrides nest from the outer object down to DataBean, so one call prints the whole
 * reply. Every class is Serializable, so the whole tree can be serialized together. No
 * serialVersionUID is declared, so adding or removing a field changes the value Java derives.
 */
package com.ixrivik.gameleader.bean.response;

import java.io.Serializable;

/**
 * ClassName:GetNewsInfoResponse
 *资讯详情返回对象
 */

public class GetNewsInfoResponse implements Serializable{

    /**
     * Both start null. toString prints them as null, but code reading getBody().getData() must
     * check each level.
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
     * Concatenation calls body.toString and header.toString in turn, and DataBean prints content
     * in full, so a long article body makes this string long.
     */
    @Override
    public String toString() {
        return "GetNewsInfoResponse{" +
                "body=" + body +
                ", header=" + header +
                '}';
    }

    /**
     * It has the same five fields as the header beans of the other responses, and resTime reads 0
     * when unset.
     */
    public static class HeaderBean implements Serializable{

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

        @Override
        public String toString() {
            return "HeaderBean{" +
                    "resTime=" + resTime +
                    ", status='" + status + '\'' +
                    ", reqSeq='" + reqSeq + '\'' +
                    ", key='" + key + '\'' +
                    ", version='" + version + '\'' +
                    '}';
        }
    }

    /**
     * respCode, respDesc and log are kept as raw strings with no checks, and data is read the same
     * way whether the code reports success or not.
     */
    public static class BodyBean implements Serializable{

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

        @Override
        public String toString() {
            return "BodyBean{" +
                    "respCode='" + respCode + '\'' +
                    ", data=" + data +
                    ", respDesc='" + respDesc + '\'' +
                    ", log='" + log + '\'' +
                    '}';
        }

        public static class DataBean implements Serializable{

            private String newsId;
            private String title;
            private String newsDesc;
            private String labelName;
            /**
             * labelColor is a String here, while the favorites row keeps labelColor as an int, so
             * moving the value between them needs conversion.
             */
            private String labelColor;
            private String deployTime;
            private String banner;
            private String linkUrl;
            /**
             * content is held as one String exactly as stored, and this class does no escaping or
             * trimming of it.
             */
            private String content;
            private String copyfrom;
            /**
             * A primitive int, so a missing count reads as 0 and cannot be told apart from a real
             * zero.
             */
            private int commentCount;

            public String getBanner() {
                return banner;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public String getContent() {
                return content;
            }

            public String getCopyfrom() {
                return copyfrom;
            }

            public String getDeployTime() {
                return deployTime;
            }

            public String getLabelColor() {
                return labelColor;
            }

            public String getLabelName() {
                return labelName;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getNewsDesc() {
                return newsDesc;
            }

            public String getNewsId() {
                return newsId;
            }

            public String getTitle() {
                return title;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCopyfrom(String copyfrom) {
                this.copyfrom = copyfrom;
            }

            public void setDeployTime(String deployTime) {
                this.deployTime = deployTime;
            }

            public void setLabelColor(String labelColor) {
                this.labelColor = labelColor;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public void setNewsDesc(String newsDesc) {
                this.newsDesc = newsDesc;
            }

            public void setNewsId(String newsId) {
                this.newsId = newsId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * banner is not printed, and newsId is written unquoted while the other strings are
             * quoted. So newsId "12" and title "Hi" appear as DataBean{newsId=12, title='Hi',
             * ...}.
             */
            @Override
            public String toString() {
                return "DataBean{" +
                        "newsId=" + newsId +
                        ", title='" + title + '\'' +
                        ", newsDesc='" + newsDesc + '\'' +
                        ", labelName='" + labelName + '\'' +
                        ", labelColor='" + labelColor + '\'' +
                        ", deployTime='" + deployTime + '\'' +
                        ", linkUrl='" + linkUrl + '\'' +
                        ", content='" + content + '\'' +
                        ", copyfrom='" + copyfrom + '\'' +
                        ", commentCount=" + commentCount +
                        '}';
            }
        }
    }
}
