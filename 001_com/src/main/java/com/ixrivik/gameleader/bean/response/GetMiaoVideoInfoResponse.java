/*
 * Carries one video-detail reply as a tree of header and body classes that only get and set fields
 * and have no logic. Callers reach the video fields through getBody().getData(). Each level may be
 * null if it was never set, so every hop needs a check. The body's respCode and respDesc sit
 * beside data rather than inside it, so a reply can carry its code with no data at all. Every
 * nested class implements Serializable and none declares serialVersionUID, so Java computes one
 * from the shape of each class, and adding or removing a field stops objects serialized before the
 * change from reading back.
 */
package com.ixrivik.gameleader.bean.response;

import java.io.Serializable;

/**
 * Video detail.
 */
public class GetMiaoVideoInfoResponse implements Serializable {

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
         * resTime is a primitive long, so a header without it reads back as 0, not null. The four
         * String fields stay null until set.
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
     * BodyBean keeps the reply's code, description and log text next to the optional DataBean
     * payload. Any of the four can be null on its own.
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
         * All seven fields are Strings, so nothing here checks their format or converts them, and
         * an unset field stays null.
         */
        public static class DataBean implements Serializable {

            private String title;
            private String imgUrl;
            private String videoUrl;
            /**
             * clicks is held as text rather than a number, as timeLength below is too. Any count
             * or duration arithmetic needs the caller to parse the text and handle text that does
             * not parse.
             */
            private String clicks;
            private String timeLength;
            /**
             * origin and description are stored exactly as given, with no trimming or length
             * check.
             */
            private String origin;
            private String description;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getClicks() {
                return clicks;
            }

            public void setClicks(String clicks) {
                this.clicks = clicks;
            }

            public String getTimeLength() {
                return timeLength;
            }

            public void setTimeLength(String timeLength) {
                this.timeLength = timeLength;
            }

            public String getOrigin() {
                return origin;
            }

            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }
}
