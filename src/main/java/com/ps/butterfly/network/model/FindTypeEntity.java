/*
 * Returns a list of type entries, each carrying only a String id.
 */
package com.ps.butterfly.network.model;

import java.util.List;

public class FindTypeEntity extends BaseEntity {

    /**
     * Null until set; to a caller, a null list and an empty list are two different states.
     */
    private List<TypeListBean> typeList;

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }

    public static class TypeListBean {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
