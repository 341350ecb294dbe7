/*
 * Holds one reply about played H5 games as a tree of header and body classes that only get and set
 * fields and have no logic of their own. A reader goes from getHeader for the request-level
 * fields, through getBody for the response code and text, to getBody().getData() for the game
 * list, the total and the play flag. Each step can return null when that part was never set. Every
 * nested class implements Serializable, so the whole tree can go through Java serialization as
 * long as the list stored in h5GameList is itself serializable.
 */
package com.ixrivik.gameleader.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of played H5 games ("1" in playFlag: everyone plays; else this user's recent ones).
 */
public class GetHumanPlayedGameListResponse implements Serializable {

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

    /**
     * HeaderBean is its own type nested in this class. The sibling response classes each declare a
     * HeaderBean with the same fields, but in Java those are different types and cannot be passed
     * for one another.
     */
    public static class HeaderBean implements Serializable {

        /**
         * resTime is a primitive long, so a header that never had it set reads back as 0 rather
         * than null.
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

        public static class DataBean implements Serializable {

            /**
             * The element type is borrowed from a class nested in GetH5GameListResponse, so
             * changing that class changes what this list holds.
             */
            private List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> h5GameList;
            /**
             * total is a separate int from h5GameList, and nothing here keeps it equal to the
             * list's size. It reads 0 when never set.
             */
            private int total;
            private String playFlag;

            public List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> getH5GameList() {
                return h5GameList;
            }

            /**
             * The setter keeps the caller's own list rather than a copy, and the getter hands back
             * that same list, so later changes made through either reference show up in both
             * places.
             */
            public void setH5GameList(List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> h5GameList) {
                this.h5GameList = h5GameList;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public String getPlayFlag() {
                return playFlag;
            }

            /**
             * playFlag is kept as text, not as a number or boolean, and it stays null when never
             * set.
             */
            public void setPlayFlag(String playFlag) {
                this.playFlag = playFlag;
            }
        }
    }
}
