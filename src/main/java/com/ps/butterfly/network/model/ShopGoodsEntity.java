/*
 * Models a shop goods list reply whose rows carry a text price next to integer price and coupon
 * fields, so the two kinds of price are read differently.
 */
package com.ps.butterfly.network.model;

import java.util.List;

public class ShopGoodsEntity extends BaseEntity {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {

        /**
         * A long, so ids above 2147483647 survive; casting to int would wrap them.
         */
        private long goodsid;
        private String title;
        private String pict_url;
        /**
         * Text, not a number: "19.90" needs Double.parseDouble or BigDecimal before any arithmetic
         * with real_price or real_coupon.
         */
        private String zk_final_price;
        private int volume;
        /**
         * Primitive ints read 0 when the key is absent, so a missing coupon looks the same as a
         * zero coupon.
         */
        private int real_coupon;
        private int real_price;

        public long getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(long goodsid) {
            this.goodsid = goodsid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPict_url() {
            return pict_url;
        }

        public void setPict_url(String pict_url) {
            this.pict_url = pict_url;
        }

        public String getZk_final_price() {
            return zk_final_price;
        }

        public void setZk_final_price(String zk_final_price) {
            this.zk_final_price = zk_final_price;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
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
    }
}
