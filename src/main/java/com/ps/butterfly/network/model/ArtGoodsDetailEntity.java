/*
 * Carries one goods record and a list of image strings alongside the status fields and isOK check
 * inherited from BaseEntity. The outer object holds a GoodsDataBean and the image list side by
 * side, with no logic between them; both stay null until something assigns them.
 */
package com.ps.butterfly.network.model;

import java.util.List;

public class ArtGoodsDetailEntity extends BaseEntity {

    /**
     * Null until set, so a chained read such as getGoodsData().getName() needs a null check first.
     */
    private GoodsDataBean goodsData;
    private List<String> imgData;

    public GoodsDataBean getGoodsData() {
        return goodsData;
    }

    public void setGoodsData(GoodsDataBean goodsData) {
        this.goodsData = goodsData;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the returned list
     * are seen by this object.
     */
    public List<String> getImgData() {
        return imgData;
    }

    public void setImgData(List<String> imgData) {
        this.imgData = imgData;
    }

    /**
     * Plain holder with one getter and setter per field and no logic; field names keep their
     * snake_case form and the accessor names follow them exactly, e.g. getTb_goods_id.
     */
    public static class GoodsDataBean {
        private String tb_goods_id;
        /**
         * begintime and endtime are unparsed Strings; comparing them with compareTo is
         * lexicographic, so "9" sorts after "10".
         */
        private String begintime;
        private String name;
        private String detail;
        private String endtime;
        /**
         * Both link fields are stored as given; nothing here checks that they are well-formed.
         */
        private String goods_extension_link;
        private String is_free_mail;
        /**
         * Prices are kept as text: a value such as "12.50" stays that string and must be parsed
         * before any arithmetic.
         */
        private String old_price;
        private String platform_type;
        private String sales_volume;
        private String ticket;
        private String ticket_extension_link;
        private String ticket_price;


        public String getTb_goods_id() {
            return tb_goods_id;
        }

        public void setTb_goods_id(String tb_goods_id) {
            this.tb_goods_id = tb_goods_id;
        }

        public String getBegintime() {
            return begintime;
        }

        public void setBegintime(String begintime) {
            this.begintime = begintime;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getGoods_extension_link() {
            return goods_extension_link;
        }

        public void setGoods_extension_link(String goods_extension_link) {
            this.goods_extension_link = goods_extension_link;
        }

        public String getIs_free_mail() {
            return is_free_mail;
        }

        public void setIs_free_mail(String is_free_mail) {
            this.is_free_mail = is_free_mail;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOld_price() {
            return old_price;
        }

        public void setOld_price(String old_price) {
            this.old_price = old_price;
        }

        public String getPlatform_type() {
            return platform_type;
        }

        public void setPlatform_type(String platform_type) {
            this.platform_type = platform_type;
        }

        public String getSales_volume() {
            return sales_volume;
        }

        public void setSales_volume(String sales_volume) {
            this.sales_volume = sales_volume;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public String getTicket_extension_link() {
            return ticket_extension_link;
        }

        public void setTicket_extension_link(String ticket_extension_link) {
            this.ticket_extension_link = ticket_extension_link;
        }

        public String getTicket_price() {
            return ticket_price;
        }

        public void setTicket_price(String ticket_price) {
            this.ticket_price = ticket_price;
        }
    }
}
