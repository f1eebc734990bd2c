/*
 * Lists goods records, each with a title, subtitle, picture link, prices, a coupon end time and a
 * browsetime. Identity is split across two fields: id is a String while goodsid is a long. Prices
 * come in two shapes, zk_final_price as text and real_price and real_coupon as ints, and nothing
 * here converts between them. All values pass through the setters unchanged.
 */
package com.ps.butterfly.network.model;

import java.util.List;

public class CollectEntity extends BaseEntity {

    /**
     * Null until set; the getter returns this same list instance, not a copy.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {

        /**
         * A String, unlike goodsid below, so it can hold non-numeric keys and defaults to null
         * rather than 0.
         */
        private String id;
        /**
         * A primitive long, so it defaults to 0; a goods id above 2147483647 still fits here,
         * which an int would not allow.
         */
        private long goodsid;
        private int origin;
        private int status;
        private String title;
        private String subtitle;
        private String pict_url;
        private int user_type;
        /**
         * The price is kept as text, so a caller must parse it before doing arithmetic, whereas
         * real_price and real_coupon are already ints.
         */
        private String zk_final_price;
        private int real_coupon;
        private int real_price;
        /**
         * coupon_end_time and browsetime are plain strings with no parsing and no time zone
         * attached.
         */
        private String coupon_end_time;
        private String browsetime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(long goodsid) {
            this.goodsid = goodsid;
        }

        public int getOrigin() {
            return origin;
        }

        public void setOrigin(int origin) {
            this.origin = origin;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getPict_url() {
            return pict_url;
        }

        public void setPict_url(String pict_url) {
            this.pict_url = pict_url;
        }

        public int getUser_type() {
            return user_type;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public String getZk_final_price() {
            return zk_final_price;
        }

        public void setZk_final_price(String zk_final_price) {
            this.zk_final_price = zk_final_price;
        }

        public int getReal_coupon() {
            return real_coupon;
        }

        public void setReal_coupon(int real_coupon) {
            this.real_coupon = real_coupon;
        }

        public int getReal_price() {
            return real_price;
        }

        public void setReal_price(int real_price) {
            this.real_price = real_price;
        }

        public String getCoupon_end_time() {
            return coupon_end_time;
        }

        public void setCoupon_end_time(String coupon_end_time) {
            this.coupon_end_time = coupon_end_time;
        }

        public String getBrowsetime() {
            return browsetime;
        }

        public void setBrowsetime(String browsetime) {
            this.browsetime = browsetime;
        }
    }
}
