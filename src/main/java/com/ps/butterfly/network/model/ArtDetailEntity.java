/*
 * Response model for a detail page. data holds the title, time, nick, image and detail text, plus
 * counters, per-user flags and a recommendData list, each mapped from the response keys through
 * matching getter and setter names.
 */
package com.ps.butterfly.network.model;

import java.util.List;

public class ArtDetailEntity extends BaseEntity {

    /**
     * Null if the response has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String time;
        private String nick;
        private String img;
        /**
         * likes, collects and comments are Strings, so displaying them needs no conversion, but
         * changing one locally means parsing it first.
         */
        private String likes;
        private String collects;
        private String comments;
        /**
         * goodsCount and the three is_ flags are ints, so a key missing from the response leaves
         * them at 0.
         */
        private int goodsCount;
        private int is_like;
        private int is_collect;
        private int is_follow;
        /**
         * releaseid is kept as a String, like the id in RecommendDataBean.
         */
        private String releaseid;
        private String detail;
        /**
         * Stays null, not empty, when the key is absent.
         */
        private List<RecommendDataBean> recommendData;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getLikes() {
            return likes;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public String getCollects() {
            return collects;
        }

        public void setCollects(String collects) {
            this.collects = collects;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public int getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(int goodsCount) {
            this.goodsCount = goodsCount;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public String getReleaseid() {
            return releaseid;
        }

        public void setReleaseid(String releaseid) {
            this.releaseid = releaseid;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public List<RecommendDataBean> getRecommendData() {
            return recommendData;
        }

        public void setRecommendData(List<RecommendDataBean> recommendData) {
            this.recommendData = recommendData;
        }

        /**
         * A recommended entry with only id, img and title, all Strings.
         */
        public static class RecommendDataBean {

            private String id;
            private String img;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
