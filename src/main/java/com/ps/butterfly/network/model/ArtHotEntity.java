/*
 * Response model holding a list of name and flag pairs in data, both kept as Strings.
 */
package com.ps.butterfly.network.model;

import java.util.List;

public class ArtHotEntity extends BaseEntity {

    /**
     * Null when the response has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String flag;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
