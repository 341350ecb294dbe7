/*
 * Holds the reply to a praise request, or to undoing one, as a header and a body whose classes
 * only get and set fields. The body has no data part, so the outcome is carried only in respCode,
 * respDesc and log, and nothing here returns an updated praise count. Both nested classes
 * implement Serializable, so a reply can be passed through Java serialization as one object.
 */
package com.ixrivik.gameleader.bean.response;

import java.io.Serializable;

/**
 * Answer to a praise or its cancelling.
 */
public class PraiseResponse implements Serializable {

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
         * resTime is a primitive long and reads 0 when unset, while the String fields below stay
         * null.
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
     * The body keeps only text fields, each null until set, so a caller comparing respCode has to
     * allow for null.
     */
    public static class BodyBean implements Serializable {

        private String respCode;
        private String respDesc;
        private String log;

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
    }
}
