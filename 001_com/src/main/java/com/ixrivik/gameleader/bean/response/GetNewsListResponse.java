/*
 * Carries one news-list reply as a tree of header and body classes that only get and set fields
 * and have no logic. The path to the content runs through getBody().getData().getTotalList() and
 * from there splits into two separate lists, one of categories and one of news items. Both lists
 * hang off the same TotalListBean, so a reply can fill either one, both or neither, and each
 * getter on the way can return null. Every nested class implements Serializable, so the whole
 * tree, including whichever List implementations are stored in it, must be serializable to go
 * through Java serialization.
 */
package com.ixrivik.gameleader.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of news, with the categories when asked for (needCategory "1").
 */
public class GetNewsListResponse implements Serializable {

    /**
     * Both top-level parts start out null until their setters are called.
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

    /**
     * Each sibling response class declares a HeaderBean with these same five fields, but each is a
     * distinct nested type and cannot be used where another is expected.
     */
    public static class HeaderBean implements Serializable {

        /**
         * resTime is a primitive long and reads 0 when unset. The String fields below read null
         * instead.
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
     * BodyBean holds the reply's code and text beside the DataBean payload, so it can report an
     * outcome while data is null.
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
         * DataBean splits its payload into a count and a TotalListBean that holds the lists
         * themselves.
         */
        public static class DataBean implements Serializable {

            /**
             * newsListTotal is an int set separately from the newsList below, and nothing here
             * keeps the two in step. A page of 10 rows can carry a newsListTotal of 42, and the
             * field reads 0 when unset.
             */
            private int newsListTotal;
            private TotalListBean totalList;

            public int getNewsListTotal() {
                return newsListTotal;
            }

            public void setNewsListTotal(int newsListTotal) {
                this.newsListTotal = newsListTotal;
            }

            public TotalListBean getTotalList() {
                return totalList;
            }

            public void setTotalList(TotalListBean totalList) {
                this.totalList = totalList;
            }

            /**
             * TotalListBean holds the two lists and no count of its own. A reply that left out the
             * categories leaves category null, while newsList can still be filled.
             */
            public static class TotalListBean implements Serializable {

                private List<CategoryBean> category;
                private List<NewsListBean> newsList;

                public List<CategoryBean> getCategory() {
                    return category;
                }

                /**
                 * The setter stores the caller's list itself, not a copy, so edits made to that
                 * list afterwards are visible through getCategory.
                 */
                public void setCategory(List<CategoryBean> category) {
                    this.category = category;
                }

                public List<NewsListBean> getNewsList() {
                    return newsList;
                }

                /**
                 * As with category, this keeps the caller's list by reference, and getNewsList
                 * returns that same object.
                 */
                public void setNewsList(List<NewsListBean> newsList) {
                    this.newsList = newsList;
                }

                public static class BannerBean implements Serializable {

                    private String picUrl;

                    public String getPicUrl() {
                        return picUrl;
                    }

                    public void setPicUrl(String picUrl) {
                        this.picUrl = picUrl;
                    }
                }

                /**
                 * CategoryBean keeps its id as a String, so ids are matched as text, not as
                 * numbers. The name and image fields are stored as given.
                 */
                public static class CategoryBean implements Serializable {

                    private String categoryId;
                    private String categoryName;
                    private String categoryImg;

                    public String getCategoryId() {
                        return categoryId;
                    }

                    public void setCategoryId(String categoryId) {
                        this.categoryId = categoryId;
                    }

                    public String getCategoryName() {
                        return categoryName;
                    }

                    public void setCategoryName(String categoryName) {
                        this.categoryName = categoryName;
                    }

                    public String getCategoryImg() {
                        return categoryImg;
                    }

                    public void setCategoryImg(String categoryImg) {
                        this.categoryImg = categoryImg;
                    }
                }

                /**
                 * NewsListBean is one row of the list. newsId and deployTime are kept as text, so
                 * any sorting by time or date arithmetic needs the caller to parse deployTime
                 * first.
                 */
                public static class NewsListBean implements Serializable {

                    private String newsId;
                    private String title;
                    private String picUrl;
                    private String deployTime;
                    private String labelName;
                    /**
                     * labelColor is a primitive int, so a missing value reads as 0 rather than
                     * null. The class only stores the number and does not interpret it.
                     */
                    private int labelColor;

                    public String getNewsId() {
                        return newsId;
                    }

                    public void setNewsId(String newsId) {
                        this.newsId = newsId;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getPicUrl() {
                        return picUrl;
                    }

                    public void setPicUrl(String picUrl) {
                        this.picUrl = picUrl;
                    }

                    public String getDeployTime() {
                        return deployTime;
                    }

                    public void setDeployTime(String deployTime) {
                        this.deployTime = deployTime;
                    }

                    public String getLabelName() {
                        return labelName;
                    }

                    public void setLabelName(String labelName) {
                        this.labelName = labelName;
                    }

                    public int getLabelColor() {
                        return labelColor;
                    }

                    public void setLabelColor(int labelColor) {
                        this.labelColor = labelColor;
                    }
                }
            }
        }
    }
}
