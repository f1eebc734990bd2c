/*
 * Mirrors a nested reply four levels deep: GoodsList, then a response bean, then a results bean,
 * then a list of coupon entries. A caller walks
 * getTbk_dg_item_coupon_get_response().getResults().getTbk_coupon(), and each step returns null if
 * that level was never set. Only the innermost coupon entry and its image wrapper implement
 * Serializable, so a single entry can be serialized on its own while the outer levels cannot. Like
 * GoodsImgEntity, it extends nothing.
 */
package com.ps.butterfly.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the Taobao coupon search (tbk dg item coupon get).
 */
public class GoodsList {

    /**
     * Null until set, and the whole chain below cannot be reached while it is.
     */
    private TbkDgItemCouponGetResponseBean tbk_dg_item_coupon_get_response;

    public TbkDgItemCouponGetResponseBean getTbk_dg_item_coupon_get_response() {
        return tbk_dg_item_coupon_get_response;
    }

    public void setTbk_dg_item_coupon_get_response(TbkDgItemCouponGetResponseBean tbk_dg_item_coupon_get_response) {
        this.tbk_dg_item_coupon_get_response = tbk_dg_item_coupon_get_response;
    }

    public static class TbkDgItemCouponGetResponseBean {

        private ResultsBean results;

        public ResultsBean getResults() {
            return results;
        }

        public void setResults(ResultsBean results) {
            this.results = results;
        }

        public static class ResultsBean {

            /**
             * The list of coupon entries; null and empty are distinct states, and the getter
             * returns the stored list itself.
             */
            private List<TbkCouponBean> tbk_coupon;

            public List<TbkCouponBean> getTbk_coupon() {
                return tbk_coupon;
            }

            public void setTbk_coupon(List<TbkCouponBean> tbk_coupon) {
                this.tbk_coupon = tbk_coupon;
            }

            /**
             * Serializable on its own; because no serialVersionUID is declared, the JVM computes
             * one from the class shape, so adding, removing or retyping a field makes earlier
             * serialized copies fail to read with InvalidClassException.
             */
            public static class TbkCouponBean implements Serializable {

                /**
                 * A primitive long, so an unset id reads 0; GoodsDetailEntity keeps its num_iid as
                 * a String.
                 */
                private long num_iid;
                private String title;
                private String subtitle;
                private String pict_url;
                /**
                 * Default serialization also writes this value, so SmallImagesBean must be
                 * serializable, which it is, and its List at runtime must be a serializable
                 * implementation such as ArrayList, or writeObject throws
                 * NotSerializableException.
                 */
                private SmallImagesBean small_images;
                private int user_type;
                /**
                 * The price is kept as text only; this bean has no int price fields, unlike
                 * GoodsDetailEntity and HomeThemeEntity.ListBean.
                 */
                private String zk_final_price;
                private int volume;
                /**
                 * coupon_info is free text, and any amount inside it is not parsed here.
                 */
                private String coupon_info;
                /**
                 * coupon_start_time and coupon_end_time stay unparsed strings.
                 */
                private String coupon_start_time;
                private String coupon_end_time;
                private String shop_title;
                private String item_url;
                private String coupon_click_url;

                public long getNum_iid() {
                    return num_iid;
                }

                public void setNum_iid(long num_iid) {
                    this.num_iid = num_iid;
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

                public SmallImagesBean getSmall_images() {
                    return small_images;
                }

                public void setSmall_images(SmallImagesBean small_images) {
                    this.small_images = small_images;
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

                public int getVolume() {
                    return volume;
                }

                public void setVolume(int volume) {
                    this.volume = volume;
                }

                public String getCoupon_info() {
                    return coupon_info;
                }

                public void setCoupon_info(String coupon_info) {
                    this.coupon_info = coupon_info;
                }

                public String getCoupon_start_time() {
                    return coupon_start_time;
                }

                public void setCoupon_start_time(String coupon_start_time) {
                    this.coupon_start_time = coupon_start_time;
                }

                public String getCoupon_end_time() {
                    return coupon_end_time;
                }

                public void setCoupon_end_time(String coupon_end_time) {
                    this.coupon_end_time = coupon_end_time;
                }

                public String getShop_title() {
                    return shop_title;
                }

                public void setShop_title(String shop_title) {
                    this.shop_title = shop_title;
                }

                public String getItem_url() {
                    return item_url;
                }

                public void setItem_url(String item_url) {
                    this.item_url = item_url;
                }

                public String getCoupon_click_url() {
                    return coupon_click_url;
                }

                public void setCoupon_click_url(String coupon_click_url) {
                    this.coupon_click_url = coupon_click_url;
                }

                /**
                 * The same shape as the SmallImagesBean in GoodsDetailEntity, but a separate class
                 * that is also Serializable, so neither can be assigned to the other.
                 */
                public static class SmallImagesBean implements Serializable {

                    private List<String> string;

                    public List<String> getString() {
                        return string;
                    }

                    public void setString(List<String> string) {
                        this.string = string;
                    }
                }
            }
        }
    }
}
