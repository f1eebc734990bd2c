/*
 * Models the withdrawal history reply as a list of rows, each holding a message, an amount and a
 * time text.
 */
package com.ps.butterfly.network.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class WithdrowHistoryEntity extends BaseEntity {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {

        private String msg;
        /**
         * Signed amount in fen, under the JSON key price.
         */
        @JSONField(name = "price")
        private int priceX;
        private String ctime;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getPriceX() {
            return priceX;
        }

        public void setPriceX(int priceX) {
            this.priceX = priceX;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }
    }
}
