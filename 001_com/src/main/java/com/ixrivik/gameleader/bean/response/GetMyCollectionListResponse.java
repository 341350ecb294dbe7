/*
 * Holds one favorites-list reply in the same header, body, data and row layout as the other
 * response beans, with a DataBean holding a total and a List of FavoriteListBean rows. Every
 * method is a plain getter or setter that stores or returns the field untouched, so unset fields
 * read as null, or 0 for resTime, total and labelColor. Unlike GetMiaoVideoListResponse, none of
 * these classes overrides toString, so printing any of them shows only the class name and hash
 * code from Object. No serialVersionUID is declared, so the value Java derives changes whenever a
 * field is added or removed.
 */
package com.ixrivik.gameleader.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 获取我的收藏列表返回对象
 */

public class GetMyCollectionListResponse implements Serializable {

    /**
     * Both start null, and nothing here builds a default body or header, so callers must check
     * before reading into them.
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
     * It has the same fields as the header beans in the other responses but is a separate class.
     * An instance of one cannot be assigned where another is expected.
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
     * respCode, respDesc and log are held as received, and no method here checks them before data
     * is read.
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

            private int total;
            /**
             * No code ties total to this list's size. The getter returns this same list, so
             * changes made through it alter the bean.
             */
            private List<FavoriteListBean> favoriteList;

            public int getTotal() {
                return total;
            }

            public List<FavoriteListBean> getFavoriteList() {
                return favoriteList;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setFavoriteList(List<FavoriteListBean> favoriteList) {
                this.favoriteList = favoriteList;
            }

            /**
             * Each row, and the list that holds it, must be serializable for the outer object to
             * serialize, since all of them are reachable from body.
             */
            public static class FavoriteListBean implements Serializable {

                private String newsId;
                /**
                 * deployTime is a String, so ordering or comparing rows by it needs parsing first.
                 */
                private String deployTime;
                private String banner;
                private String title;
                private String labelName;
                private String newsDesc;
                private String detailUrl;
                /**
                 * labelColor is a primitive int here, while GetNewsInfoResponse keeps its
                 * labelColor as a String, so the value cannot be copied across without converting.
                 */
                private int labelColor;

                public String getBanner() {
                    return banner;
                }

                public String getDeployTime() {
                    return deployTime;
                }

                public String getDetailUrl() {
                    return detailUrl;
                }

                public int getLabelColor() {
                    return labelColor;
                }

                public String getLabelName() {
                    return labelName;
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

                public void setDeployTime(String deployTime) {
                    this.deployTime = deployTime;
                }

                public void setDetailUrl(String detailUrl) {
                    this.detailUrl = detailUrl;
                }

                public void setLabelColor(int labelColor) {
                    this.labelColor = labelColor;
                }

                public void setLabelName(String labelName) {
                    this.labelName = labelName;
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
            }
        }
    }
}
