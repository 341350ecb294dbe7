/*
 * Holds the parsed answer for one page of H5 games. It has the usual header and a body with a
 * result code, a description and a log text. The body's data part carries two lists. The first is
 * the page of games, with a count beside it. The second is a strip of played games, with its own
 * count and a playFlag that tells which kind of strip it is. The two item types are separate
 * nested beans that share most fields, and every level is Serializable and reached through
 * getters.
 */
package com.ixrivik.gameleader.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of H5 games, with the played strip ("1" in playFlag: everyone plays; else recently played).
 */
public class GetH5GameListResponse implements Serializable {

    /**
     * Both stay null until set, so a caller checks getBody() and then getData() before reading
     * either list.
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
         * An unset resTime reads as 0 because it is a long; the other header fields read as null.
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
         * The data part is null when never set, even if respCode and respDesc were filled.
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
             * The games of this page; h5GameListTotal is a separate number, not computed from this
             * list's size.
             */
            private List<H5GameListBean> h5GameList;
            /**
             * Both totals are primitive ints and read as 0 when unset, so a 0 cannot tell an empty
             * result from a missing count.
             */
            private int h5GameListTotal;
            /**
             * A second list with its own item type; its entries cannot be added to h5GameList
             * without copying them into H5GameListBean.
             */
            private List<HumanPlayedGameListBean> humanPlayedGameList;
            private int humanPlayedGameListTotal;
            /**
             * playFlag is text. "1".equals(playFlag) tests it without a null check, while
             * playFlag.equals("1") throws a NullPointerException when the flag is unset.
             */
            private String playFlag;

            public List<H5GameListBean> getH5GameList() {
                return h5GameList;
            }

            public void setH5GameList(List<H5GameListBean> h5GameList) {
                this.h5GameList = h5GameList;
            }

            public int getH5GameListTotal() {
                return h5GameListTotal;
            }

            public void setH5GameListTotal(int h5GameListTotal) {
                this.h5GameListTotal = h5GameListTotal;
            }

            public List<HumanPlayedGameListBean> getHumanPlayedGameList() {
                return humanPlayedGameList;
            }

            public void setHumanPlayedGameList(List<HumanPlayedGameListBean> humanPlayedGameList) {
                this.humanPlayedGameList = humanPlayedGameList;
            }

            public int getHumanPlayedGameListTotal() {
                return humanPlayedGameListTotal;
            }

            public void setHumanPlayedGameListTotal(int humanPlayedGameListTotal) {
                this.humanPlayedGameListTotal = humanPlayedGameListTotal;
            }

            public String getPlayFlag() {
                return playFlag;
            }

            public void setPlayFlag(String playFlag) {
                this.playFlag = playFlag;
            }

            /**
             * An item of the page list: the same five fields as HumanPlayedGameListBean, plus
             * publicityImg.
             */
            public static class H5GameListBean implements Serializable {

                /**
                 * The id is a String, so ids from the two lists are compared with equals.
                 */
                private String id;
                private String name;
                private String icon;
                private String oneWordRecommend;
                private String officalUrl;
                /**
                 * publicityImg exists only on page items, so code that draws both kinds of item
                 * cannot rely on it.
                 */
                private String publicityImg;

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

                public String getOfficalUrl() {
                    return officalUrl;
                }

                public void setOfficalUrl(String officalUrl) {
                    this.officalUrl = officalUrl;
                }

                public String getPublicityImg() {
                    return publicityImg;
                }

                public void setPublicityImg(String publicityImg) {
                    this.publicityImg = publicityImg;
                }
            }

            /**
             * An item of the played strip; it has no publicityImg, so its only picture field is
             * icon.
             */
            public static class HumanPlayedGameListBean implements Serializable {

                private String id;
                private String name;
                private String icon;
                private String oneWordRecommend;
                /**
                 * officalUrl has the same spelling as in H5GameListBean, so the two types match
                 * field by field except for publicityImg.
                 */
                private String officalUrl;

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

                public String getOfficalUrl() {
                    return officalUrl;
                }

                public void setOfficalUrl(String officalUrl) {
                    this.officalUrl = officalUrl;
                }
            }
        }
    }
}
