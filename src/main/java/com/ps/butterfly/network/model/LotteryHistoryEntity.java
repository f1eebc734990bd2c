/*
 * Carries a list of past records, each with two date-like Strings and three int codes. Nothing
 * here parses the Strings or orders the list. They stay exactly as given, and any sorting or date
 * handling belongs to the caller.
 */
package com.ps.butterfly.network.model;

import java.util.List;

public class LotteryHistoryEntity extends BaseEntity {

    /**
     * Returned as the stored reference. Null when absent, empty when there were no records.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String addtime;
        private String day;
        /**
         * The status, type and value fields are plain ints with a default of 0, so an unset record
         * reads as status 0, type 0, value 0.
         */
        private int status;
        private int type;
        private int value;

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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
