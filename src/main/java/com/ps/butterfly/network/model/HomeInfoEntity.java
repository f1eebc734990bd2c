/*
 * Combines one publisher block with summary counts and a list of articles. The counts total, sees,
 * likes and collects are Strings at this level, while each ArticleDataBean keeps its own sees as
 * an int, so comparing per-article views with the top-level sees needs parsing. Nothing here ties
 * the counts to the length of the list.
 */
package com.ps.butterfly.network.model;

import java.util.List;

public class HomeInfoEntity extends BaseEntity {

    /**
     * Null until set, so callers reading avatar or nick must check it first.
     */
    private PublisherInfoBean publisherInfo;
    /**
     * All four counts are text; Integer.parseInt throws NumberFormatException on an empty or
     * non-digit value.
     */
    private String total;
    private String sees;
    private String likes;
    private String collects;
    /**
     * The article list; null until set, and independent of total.
     */
    private List<ArticleDataBean> articleData;

    public PublisherInfoBean getPublisherInfo() {
        return publisherInfo;
    }

    public void setPublisherInfo(PublisherInfoBean publisherInfo) {
        this.publisherInfo = publisherInfo;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getSees() {
        return sees;
    }

    public void setSees(String sees) {
        this.sees = sees;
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

    public List<ArticleDataBean> getArticleData() {
        return articleData;
    }

    public void setArticleData(List<ArticleDataBean> articleData) {
        this.articleData = articleData;
    }

    public static class PublisherInfoBean {

        private String avatar;
        private String nick;
        private String introduction;
        /**
         * A String here, whereas FindListEntity.ArticleListBean holds its isFollow as an int, so
         * moving a value between the two needs conversion.
         */
        private String isFollow;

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

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }
    }

    /**
     * An article summary with a String id, an image, a title, an int sees and a time string.
     */
    public static class ArticleDataBean {

        private String id;
        private String img;
        private String title;
        private int sees;
        /**
         * Raw time text with no parsing and no zone.
         */
        private String time;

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

        public int getSees() {
            return sees;
        }

        public void setSees(int sees) {
            this.sees = sees;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
