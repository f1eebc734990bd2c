package com.ps.butterfly.network.model;

import java.io.Serializable;

/**
 * Flash-sale goods. Only the item bean is used.
 */
public class LimitEntity {

    /**
     * A flash-sale goods item. It arrives only as a serialized Intent extra, so only getters are
     * needed.
     */
    public static class ResultsBean implements Serializable {

        private long goodsid;
        private String title;
        private String pict_url;
        private String zk_final_price;
        private int volume;

        public long getGoodsid() {
            return goodsid;
        }

        public String getTitle() {
            return title;
        }

        public String getPict_url() {
            return pict_url;
        }

        public String getZk_final_price() {
            return zk_final_price;
        }

        public int getVolume() {
            return volume;
        }
    }
}
