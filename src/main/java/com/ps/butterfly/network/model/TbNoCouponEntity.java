/*
 * Nests the item bean inside static holder classes that only mirror the reply's path, so code
 * names it TbNoCouponEntity.TbkItemGetResponseBean.ResultsBean.NTbkItemBean. Nothing in the class
 * assigns its fields, so their values come from whatever builds the object from the reply, or from
 * deserializing the Intent extra.
 */
package com.ps.butterfly.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * Taobao item lookup (items without a coupon). Only the item bean is used.
 */
public class TbNoCouponEntity {

    public static class TbkItemGetResponseBean {

        public static class ResultsBean {

            /**
             * An item of the tbk_item_get_response.results.n_tbk_item list. It reaches the goods
             * detail screen only as a serialized Intent extra (type 2), so only getters are needed.
             */
            public static class NTbkItemBean implements Serializable {

                /**
                 * A long, so item ids above 2147483647 are kept without wrapping.
                 */
                private long num_iid;
                private String title;
                private String pict_url;
                /**
                 * SmallImagesBean implements Serializable as well; writing an NTbkItemBean into an
                 * Intent would throw NotSerializableException if a non-null field's type did not.
                 */
                private SmallImagesBean small_images;
                private int user_type;
                private String zk_final_price;
                private int volume;
                private String nick;
                private String item_url;

                public long getNum_iid() {
                    return num_iid;
                }

                public String getTitle() {
                    return title;
                }

                public String getPict_url() {
                    return pict_url;
                }

                public SmallImagesBean getSmall_images() {
                    return small_images;
                }

                public int getUser_type() {
                    return user_type;
                }

                public String getZk_final_price() {
                    return zk_final_price;
                }

                public int getVolume() {
                    return volume;
                }

                public String getNick() {
                    return nick;
                }

                public String getItem_url() {
                    return item_url;
                }

                public static class SmallImagesBean implements Serializable {

                    /**
                     * Named string to match the reply key; getString() returns this List, not a
                     * String, and it may be null.
                     */
                    private List<String> string;

                    public List<String> getString() {
                        return string;
                    }
                }
            }
        }
    }
}
