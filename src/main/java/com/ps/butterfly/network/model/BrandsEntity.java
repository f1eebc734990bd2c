/*
 * Response model for brand groups. results.list holds one ListBean per brand, with title, image,
 * background and recommend text, plus goodslist, its own list of goods that each carry an id,
 * title, picture and int price.
 */
package com.ps.butterfly.network.model;

import java.util.List;

public class BrandsEntity extends BaseEntity {

    /**
     * Null when missing, as are list and each goodslist, so every level needs a check before
     * iterating.
     */
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    public static class ResultsBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * The brand id is an int, while the goods id below is a long.
             */
            private int id;
            private String brand_title;
            private String imgsrc;
            private String background;
            private String recommend;
            /**
             * Holds a nested list per brand, so showing every item means iterating each brand's
             * goodslist in turn.
             */
            private List<GoodslistBean> goodslist;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getBrand_title() {
                return brand_title;
            }

            public void setBrand_title(String brand_title) {
                this.brand_title = brand_title;
            }

            public String getImgsrc() {
                return imgsrc;
            }

            public void setImgsrc(String imgsrc) {
                this.imgsrc = imgsrc;
            }

            public String getBackground() {
                return background;
            }

            public void setBackground(String background) {
                this.background = background;
            }

            public String getRecommend() {
                return recommend;
            }

            public void setRecommend(String recommend) {
                this.recommend = recommend;
            }

            public List<GoodslistBean> getGoodslist() {
                return goodslist;
            }

            public void setGoodslist(List<GoodslistBean> goodslist) {
                this.goodslist = goodslist;
            }

            /**
             * Goods entry with four fields, the same names and types as their counterparts in
             * BrandListEntity.ResultsBean.ListBean: goodsid as long and real_price as int.
             */
            public static class GoodslistBean {

                private long goodsid;
                private String title;
                private String pict_url;
                /**
                 * Reads as 0 when missing from the response.
                 */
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

                public int getReal_price() {
                    return real_price;
                }

                public void setReal_price(int real_price) {
                    this.real_price = real_price;
                }
            }
        }
    }
}
