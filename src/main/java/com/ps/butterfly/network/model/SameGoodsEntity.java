/*
 * Carries a list of goods records in which every field, including id, price and sales, is kept as
 * a String. The price comes in under the JSON key price and is stored in priceX through fastjson's
 * JSONField mapping. Any numeric sort or comparison has to parse these Strings first, and a
 * non-numeric value such as an empty string would make that parse fail.
 */
package com.ps.butterfly.network.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SameGoodsEntity extends BaseEntity {

    /**
     * Null when the payload has no goods, so loops must check it first.
     */
    private List<GoodsDataBean> goodsData;

    public List<GoodsDataBean> getGoodsData() {
        return goodsData;
    }

    public void setGoodsData(List<GoodsDataBean> goodsData) {
        this.goodsData = goodsData;
    }

    public static class GoodsDataBean {

        /**
         * A String here, unlike the int ids in the other entities, so it compares with equals and
         * not ==.
         */
        private String id;
        private String img;
        private String title;
        /**
         * Price text, under the JSON key price.
         */
        @JSONField(name = "price")
        private String priceX;
        /**
         * Sales as text. Ordering by sales count needs Integer.parseInt or similar, guarded
         * against bad input.
         */
        private String sales;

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

        /**
         * Returns the value read from the price key. The getter keeps the field's priceX name.
         */
        public String getPriceX() {
            return priceX;
        }

        public void setPriceX(String priceX) {
            this.priceX = priceX;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }
    }
}
