/*
 * Holds a draw result: one prize plus a list of entries. PrizeBean and ListBean carry the same id,
 * type and value ints but are separate types. Neither overrides equals, so finding the prize among
 * the entries has to compare field values such as id, not the objects themselves. A prize set by
 * id 3 matches the list entry whose getId() returns 3, even though the two objects are never
 * equal.
 */
package com.ps.butterfly.network.model;

import java.util.List;

public class LotteryEntity extends BaseEntity {

    /**
     * Null until setResult is called. Both the prize and the list inside it may also be null.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private PrizeBean prize;
        private List<ListBean> list;

        public PrizeBean getPrize() {
            return prize;
        }

        public void setPrize(PrizeBean prize) {
            this.prize = prize;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class PrizeBean {

            /**
             * All three fields default to 0 when unset, so a prize of type 0 and value 0 may
             * simply be a missing prize.
             */
            private int id;
            private int type;
            private int value;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }

        public static class ListBean {

            /**
             * Has the same fields as PrizeBean, so a list entry's type and value can be read from
             * the prize directly once the matching id is found.
             */
            private int id;
            private int type;
            private int value;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }
}
