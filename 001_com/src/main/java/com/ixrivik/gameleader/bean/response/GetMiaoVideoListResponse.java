/*
 * Holds one video-list reply as a tree of plain Serializable beans: the outer object carries a
 * HeaderBean and a BodyBean, the body carries a DataBean, and the data carries a total plus a List
 * of VideoListBean rows. No method here computes, checks or converts anything. Each getter returns
 * exactly what the matching setter last stored, so fields stay null, or 0 for resTime and total,
 * until set. The toString overrides nest, so printing the outer object walks the whole tree down
 * to each row. No serialVersionUID is declared, so Java derives one from each class's shape, and
 * adding or removing a field breaks reading data serialized before the change.
 */
package com.ixrivik.gameleader.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * ClassName:GetMiaoVideoListResponse
 * Description: 炫妙视频列表返回对象
 */

public class GetMiaoVideoListResponse implements Serializable {

    /**
     * Both parts start null. toString prints them as the text null rather than failing, but
     * callers of getBody or getHeader must check for null themselves.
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
     * String concatenation calls body.toString and header.toString, which in turn print data and
     * each list row, so one call can yield a long string for a big list.
     */
    @Override
    public String toString() {
        return "GetMiaoVideoListResponse{" +
                "body=" + body +
                ", header=" + header +
                '}';
    }

    /**
     * This class is static nested, so it can be built without an outer instance. It must stay
     * Serializable, because serializing the outer object also serializes this field.
     */
    public static class HeaderBean implements Serializable {

        /**
         * A primitive long, so an absent value reads as 0 rather than null.
         */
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
     * respCode and respDesc are kept as raw strings. Nothing in this class compares them or
     * decides success, and data is stored whether it is present or not.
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

        @Override
        public String toString() {
            return "BodyBean{" +
                    "respCode='" + respCode + '\'' +
                    ", data=" + data +
                    ", respDesc='" + respDesc + '\'' +
                    ", log='" + log + '\'' +
                    '}';
        }

        public static class DataBean implements Serializable {

            /**
             * total is kept apart from videoList, and no code keeps it equal to the list size. A
             * total of 40 with a list of 10 rows is a valid state here.
             */
            private int total;
            private List<VideoListBean> videoList;

            public int getTotal() {
                return total;
            }

            /**
             * Returns the stored list itself, not a copy, so adding or removing rows through it
             * changes this bean.
             */
            public List<VideoListBean> getVideoList() {
                return videoList;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * Stores the given reference as is, including null. For the bean to serialize, the
             * list's own class and every row in it must be serializable too.
             */
            public void setVideoList(List<VideoListBean> videoList) {
                this.videoList = videoList;
            }

            @Override
            public String toString() {
                return "DataBean{" +
                        "total=" + total +
                        ", videoList=" + videoList +
                        '}';
            }

            /**
             * Every field is a String, including clicks and timeLength, so any counting or time
             * arithmetic must parse them first.
             */
            public static class VideoListBean implements Serializable {

                private String id;
                private String title;
                private String labelName;
                private String timeLength;
                private String clicks;
                private String imgUrl;
                private String videoTime;

                public String getClicks() {
                    return clicks;
                }

                public String getId() {
                    return id;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getLabelName() {
                    return labelName;
                }

                public String getTimeLength() {
                    return timeLength;
                }

                public String getTitle() {
                    return title;
                }

                public String getVideoTime() {
                    return videoTime;
                }

                public void setClicks(String clicks) {
                    this.clicks = clicks;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public void setLabelName(String labelName) {
                    this.labelName = labelName;
                }

                public void setTimeLength(String timeLength) {
                    this.timeLength = timeLength;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setVideoTime(String videoTime) {
                    this.videoTime = videoTime;
                }

                /**
                 * id is written without quotes while the other fields are quoted, so id "7" and
                 * title "Go" print as VideoListBean{id=7, title='Go', ...}.
                 */
                @Override
                public String toString() {
                    return "VideoListBean{" +
                            "id=" + id +
                            ", title='" + title + '\'' +
                            ", labelName='" + labelName + '\'' +
                            ", timeLength='" + timeLength + '\'' +
                            ", clicks='" + clicks + '\'' +
                            ", imgUrl='" + imgUrl + '\'' +
                            ", videoTime='" + videoTime + '\'' +
                            '}';
                }
            }
        }
    }
}
