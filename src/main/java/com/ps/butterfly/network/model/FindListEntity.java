/*
 * Carries two independent lists side by side, banners and articles; either one stays null if it is
 * never set. Banner entries keep an image, a type, a link and goods and article ids, all as text.
 * Article entries add a publisher, a view count and a follow flag. Getters return the stored lists
 * and fields exactly as they were set.
 */
package com.ps.butterfly.network.model;

import java.util.List;

public class FindListEntity extends BaseEntity {

    /**
     * The two lists are set separately, and setting one never touches the other.
     */
    private List<BannerListBean> bannerList;
    private List<ArticleListBean> articleList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<ArticleListBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleListBean> articleList) {
        this.articleList = articleList;
    }

    public static class BannerListBean {

        private String img;
        /**
         * A free-form string; no allowed values are defined or checked here.
         */
        private String type;
        private String link;
        /**
         * goods_id and article_id are both Strings, and nothing here requires either one to be
         * set.
         */
        private String goods_id;
        private String article_id;
        private String tag;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * An article card with a String id, a title, a cover img, avatar and nick, an introduction
     * text, the sees count and a follow flag.
     */
    public static class ArticleListBean {

        private String id;
        private String title;
        private String img;
        private String avatar;
        private String nick;
        private String introduction;
        /**
         * An int here, while HomeInfoEntity keeps its top-level sees as a String, so values cannot
         * be copied across without conversion.
         */
        private int sees;
        private String tag;
        /**
         * An int flag in this bean but a String in HomeInfoEntity.PublisherInfoBean; when never
         * set it reads 0.
         */
        private int isFollow;
        /**
         * A String like id, so both default to null when they are never set.
         */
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

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getSees() {
            return sees;
        }

        public void setSees(int sees) {
            this.sees = sees;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public String getPublisher_id() {
            return publisher_id;
        }

        public void setPublisher_id(String publisher_id) {
            this.publisher_id = publisher_id;
        }
    }
}
