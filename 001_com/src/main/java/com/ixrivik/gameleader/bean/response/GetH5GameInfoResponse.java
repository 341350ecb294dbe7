/*
 * Holds the parsed answer for one H5 game's detail page. Like the other answers, it has a header
 * and a body with a result code, a description and a log text. Here the body also carries a data
 * part that describes the game. That data part adds two lists of small nested beans: one holds
 * screenshot image URLs and the other holds labels, each with a name and a colour. Every level is
 * Serializable and is reached step by step: getBody(), then getData(), then the lists.
 */
package com.ixrivik.gameleader.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * H5 game detail.
 */
public class GetH5GameInfoResponse implements Serializable {

    /**
     * Either part may be null if never set; check it before going deeper.
     */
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
         * resTime is a primitive long and reads as 0 when unset; the string fields read as null.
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
        /**
         * data is null until setData is called, so getBody().getData() may be null even when
         * respCode is filled.
         */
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
             * The game id is kept as a String, not a number; compare ids with equals.
             */
            private String id;
            private String name;
            private String icon;
            private String oneWordRecommend;
            private String description;
            /**
             * Each screenshot is wrapped in its own bean holding one URL, so reading the URLs
             * means calling getCaptureImgUrl on each entry. The list itself is null when unset,
             * not empty.
             */
            private List<CaptureImgsBean> captureImgs;
            /**
             * captureType is a single value for the whole screenshot list, not one per screenshot.
             */
            private String captureType;
            private String officalUrl;
            /**
             * Labels come as a list of name and colour pairs; the list is null when unset.
             */
            private List<LabelListBean> labelList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getOneWordRecommend() {
                return oneWordRecommend;
            }

            public void setOneWordRecommend(String oneWordRecommend) {
                this.oneWordRecommend = oneWordRecommend;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public List<CaptureImgsBean> getCaptureImgs() {
                return captureImgs;
            }

            public void setCaptureImgs(List<CaptureImgsBean> captureImgs) {
                this.captureImgs = captureImgs;
            }

            public String getCaptureType() {
                return captureType;
            }

            public void setCaptureType(String captureType) {
                this.captureType = captureType;
            }

            public String getOfficalUrl() {
                return officalUrl;
            }

            public void setOfficalUrl(String officalUrl) {
                this.officalUrl = officalUrl;
            }

            public List<LabelListBean> getLabelList() {
                return labelList;
            }

            public void setLabelList(List<LabelListBean> labelList) {
                this.labelList = labelList;
            }

            /**
             * The nested beans implement Serializable too, so serializing a DataBean does not fail
             * on these bean types.
             */
            public static class CaptureImgsBean implements Serializable {

                private String captureImgUrl;

                public String getCaptureImgUrl() {
                    return captureImgUrl;
                }

                public void setCaptureImgUrl(String captureImgUrl) {
                    this.captureImgUrl = captureImgUrl;
                }
            }

            /**
             * One label of the game; both of its values are kept as text.
             */
            public static class LabelListBean implements Serializable {

                private String labelName;
                /**
                 * The colour is kept as a string exactly as received; turning it into a colour
                 * value is left to the caller.
                 */
                private String labelColor;

                public String getLabelName() {
                    return labelName;
                }

                public void setLabelName(String labelName) {
                    this.labelName = labelName;
                }

                public String getLabelColor() {
                    return labelColor;
                }

                public void setLabelColor(String labelColor) {
                    this.labelColor = labelColor;
                }
            }
        }
    }
}
