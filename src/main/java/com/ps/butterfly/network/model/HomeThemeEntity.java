/*
 * Groups goods cards under one theme: results holds a themeid string and a list of ListBean cards.
 * Each card carries a long id, a title, a picture, prices, volume, a coupon end time, a store name
 * and a tbSearch flag. The flag defaults to false, so a card built without a call to
 * setTbSearch(true) reads as not coming from a search.
 */
package com.ps.butterfly.network.model;

import java.util.List;

public class HomeThemeEntity extends BaseEntity {

    /**
     * A single results object that is null until set, so getResults().getList() needs a null check
     * at both steps.
     */
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    public static class ResultsBean {

        /**
         * The theme key is text, while the card ids beneath it are longs.
         */
        private String themeid;
        private List<ListBean> list;

        public String getThemeid() {
            return themeid;
        }

        public void setThemeid(String themeid) {
            this.themeid = themeid;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A goods card. id is the goods id; real_price and real_coupon are fen, zk_final_price is
         * yuan text.
         */
        public static class ListBean {

            /**
             * A long that defaults to 0 when unset; GoodsList.TbkCouponBean.getNum_iid also
             * returns a long and can be copied straight in, while the String num_iid in
             * GoodsDetailEntity needs Long.parseLong.
             */
            private long id;
            private String title;
            private String pict_url;
            private int user_type;
            private String zk_final_price;
            /**
             * If real_price and real_coupon are in fen as the class note says, real_price 1990
             * with real_coupon 500 stand for 19.90 and 5.00 yuan; no code here subtracts one from
             * the other.
             */
            private int real_price;
            private int real_coupon;
            private int volume;
            private String coupon_end_time;
            /**
             * camelCase, unlike the snake_case fields around it; GoodsList.TbkCouponBean has no
             * field of this name and uses shop_title instead.
             */
            private String storeName;
            /**
             * Set on goods built from a Taobao search.
             */
            private boolean tbSearch;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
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

            public int getReal_price() {
                return real_price;
            }

            public void setReal_price(int real_price) {
                this.real_price = real_price;
            }

            public int getReal_coupon() {
                return real_coupon;
            }

            public void setReal_coupon(int real_coupon) {
                this.real_coupon = real_coupon;
            }

            public int getVolume() {
                return volume;
            }

            public void setVolume(int volume) {
                this.volume = volume;
            }

            public String getCoupon_end_time() {
                return coupon_end_time;
            }

            public void setCoupon_end_time(String coupon_end_time) {
                this.coupon_end_time = coupon_end_time;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            /**
             * A boolean getter named with is, so bean tools see the property as tbSearch; it
             * returns false unless setTbSearch(true) has run.
             */
            public boolean isTbSearch() {
                return tbSearch;
            }

            public void setTbSearch(boolean tbSearch) {
                this.tbSearch = tbSearch;
            }
        }
    }
}
