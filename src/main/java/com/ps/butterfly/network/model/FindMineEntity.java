/*
 * Pairs two lists in one object: followData, whose entries have an id, avatar and nick, and
 * collectData, whose entries also carry a title, image, publisher id and comment and collect
 * counts. The two lists are independent and both start null. Every field in both beans is a
 * String, including the counts, so nothing is parsed or range-checked.
 */
package com.ps.butterfly.network.model;

import java.util.List;

public class FindMineEntity extends BaseEntity {

    /**
     * Set and read independently of collectData; the getter returns the list itself, not a copy.
     */
    private List<FollowDataBean> followData;
    private List<CollectDataBean> collectData;

    public List<FollowDataBean> getFollowData() {
        return followData;
    }

    public void setFollowData(List<FollowDataBean> followData) {
        this.followData = followData;
    }

    public List<CollectDataBean> getCollectData() {
        return collectData;
    }

    public void setCollectData(List<CollectDataBean> collectData) {
        this.collectData = collectData;
    }

    /**
     * The smallest entry shape here: only an id, an avatar and a nick, with no follow flag of its
     * own.
     */
    public static class FollowDataBean {

        private String id;
        private String avatar;
        private String nick;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }
    }

    /**
     * Shares id, title, img, avatar, nick and publisher_id with FindListEntity.ArticleListBean but
     * has no sees or isFollow, and adds comments and collects.
     */
    public static class CollectDataBean {

        private String id;
        private String title;
        private String img;
        private String avatar;
        private String nick;
        /**
         * comments and collects are counts held as Strings, so a caller must parse them, and a
         * non-numeric value fails only at that point.
         */
        private String comments;
        private String collects;
        private String publisher_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getCollects() {
            return collects;
        }

        public void setCollects(String collects) {
            this.collects = collects;
        }

        public String getPublisher_id() {
            return publisher_id;
        }

        public void setPublisher_id(String publisher_id) {
            this.publisher_id = publisher_id;
        }
    }
}
