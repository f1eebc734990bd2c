/*
 * Models a list reply of flash-sale and juhuasuan items. Each ResultsBean carries text prices,
 * integer price and coupon fields, stock counts, an end time as text, and two selling-point lists
 * kept as raw JSON text. The rows travel two ways: as a Serializable Intent extra, and through
 * AppPrefs.saveLimitGoods and getLimitGoods as fastjson text that is built from the getters and
 * read back through the setters.
 */
package com.ps.butterfly.network.model;

import java.io.Serializable;
import java.util.List;

public class TqgJhsEntity extends BaseEntity {

    /**
     * Null when the reply omits results; AppPrefs caches a list of these rows, not this wrapper.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * A flash-sale or juhuasuan item. Serializable: it is handed to the goods detail screen as an
     * Intent extra.
     */
    public static class ResultsBean implements Serializable {

        /**
         * A long, so goods ids above 2147483647 are kept without wrapping.
         */
        private long goodsid;
        private String title;
        private String pic_url;
        private String pic_url_for_w_l;
        private String zk_final_price;
        /**
         * zk_final_price and act_price are both text and need parsing, e.g.
         * Double.parseDouble("9.90"), before they can be compared.
         */
        private String act_price;
        private int real_price;
        private int real_coupon;
        private int volume;
        /**
         * total_amount and sold_num are ints, so a sold share needs care: 30 / 120 is 0 in int
         * arithmetic, 30 * 100 / 120 is 25, and a total_amount of 0 (also the default when absent)
         * makes the division throw ArithmeticException.
         */
        private int total_amount;
        private int sold_num;
        /**
         * Text, not a timestamp; it must be parsed before any time comparison.
         */
        private String end_time;
        /**
         * A JSON text read as JhsIntroEntity, like usp_desc_list.
         */
        private String item_usp_list;
        /**
         * Raw text, so filling the bean never fails on its content; a malformed value surfaces
         * only when it is parsed as JhsIntroEntity.
         */
        private String usp_desc_list;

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

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getPic_url_for_w_l() {
            return pic_url_for_w_l;
        }

        public void setPic_url_for_w_l(String pic_url_for_w_l) {
            this.pic_url_for_w_l = pic_url_for_w_l;
        }

        public String getZk_final_price() {
            return zk_final_price;
        }

        public void setZk_final_price(String zk_final_price) {
            this.zk_final_price = zk_final_price;
        }

        public String getAct_price() {
            return act_price;
        }

        public void setAct_price(String act_price) {
            this.act_price = act_price;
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

        public int getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(int total_amount) {
            this.total_amount = total_amount;
        }

        public int getSold_num() {
            return sold_num;
        }

        public void setSold_num(int sold_num) {
            this.sold_num = sold_num;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getItem_usp_list() {
            return item_usp_list;
        }

        public void setItem_usp_list(String item_usp_list) {
            this.item_usp_list = item_usp_list;
        }

        public String getUsp_desc_list() {
            return usp_desc_list;
        }

        public void setUsp_desc_list(String usp_desc_list) {
            this.usp_desc_list = usp_desc_list;
        }
    }
}
