/*
 * Mirrors the material search reply level by level: the response object holds result_list, which
 * holds the map_data list of goods rows. Reaching a row means walking
 * getTbk_dg_material_optional_response().getResult_list().getMap_data() and checking each step for
 * null, because any level the reply omits stays null. Each row keeps its prices and coupon details
 * as text, and only volume and user_type as ints.
 */
package com.ps.butterfly.network.model;

import java.util.List;

/**
 * Reply of the Taobao material search (tbk dg material optional).
 */
public class TbGoodsList {

    /**
     * Named like the reply's top-level key, so a binder matching by name can fill it.
     */
    private TbkDgMaterialOptionalResponseBean tbk_dg_material_optional_response;

    public TbkDgMaterialOptionalResponseBean getTbk_dg_material_optional_response() {
        return tbk_dg_material_optional_response;
    }

    public void setTbk_dg_material_optional_response(TbkDgMaterialOptionalResponseBean tbk_dg_material_optional_response) {
        this.tbk_dg_material_optional_response = tbk_dg_material_optional_response;
    }

    public static class TbkDgMaterialOptionalResponseBean {

        private ResultListBean result_list;

        public ResultListBean getResult_list() {
            return result_list;
        }

        public void setResult_list(ResultListBean result_list) {
            this.result_list = result_list;
        }

        public static class ResultListBean {

            /**
             * Null when the key is absent; handle both a null list and an empty list before taking
             * rows.
             */
            private List<MapDataBean> map_data;

            public List<MapDataBean> getMap_data() {
                return map_data;
            }

            public void setMap_data(List<MapDataBean> map_data) {
                this.map_data = map_data;
            }

            public static class MapDataBean {

                private String title;
                private String pict_url;
                /**
                 * Price as text, e.g. "19.90"; parse it with Double.parseDouble or BigDecimal,
                 * both of which throw on null or non-numeric text.
                 */
                private String zk_final_price;
                private int volume;
                private String shop_title;
                /**
                 * A primitive int, unlike the Integer user_type of ScreenEntity, so an absent
                 * value reads 0 rather than null.
                 */
                private int user_type;
                /**
                 * Coupon details as free text; nothing here extracts an amount, so a caller that
                 * needs numbers must parse it.
                 */
                private String coupon_info;
                /**
                 * coupon_share_url and url are independent fields; a caller choosing a link must
                 * null-check each, since either may be absent.
                 */
                private String coupon_share_url;
                private String url;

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

                public String getShop_title() {
                    return shop_title;
                }

                public void setShop_title(String shop_title) {
                    this.shop_title = shop_title;
                }

                public int getUser_type() {
                    return user_type;
                }

                public void setUser_type(int user_type) {
                    this.user_type = user_type;
                }

                public String getCoupon_info() {
                    return coupon_info;
                }

                public void setCoupon_info(String coupon_info) {
                    this.coupon_info = coupon_info;
                }

                public String getCoupon_share_url() {
                    return coupon_share_url;
                }

                public void setCoupon_share_url(String coupon_share_url) {
                    this.coupon_share_url = coupon_share_url;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
