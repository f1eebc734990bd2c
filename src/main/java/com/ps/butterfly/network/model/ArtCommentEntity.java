/*
 * Response model for a comment list: data holds one DataBean per entry, and its getter and setter
 * names match the response keys.
 */
package com.ps.butterfly.network.model;

import java.util.List;

public class ArtCommentEntity extends BaseEntity {

    /**
     * Null when the response carries no data key, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Every field here is a String, including likes and is_like, whereas is_like in
         * ArtDetailEntity is an int; any numeric use needs parsing first.
         */
        private String id;
        private String name;
        private String avatar;
        private String content;
        private String time;
        private String likes;
        private String is_like;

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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLikes() {
            return likes;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }
    }
}
