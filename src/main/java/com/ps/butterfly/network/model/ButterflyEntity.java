/*
 * Carries a list of butterfly records, each with an int id, a boxed species id, a status code, an
 * int price and two time strings kept as text. The class adds only this results list to
 * BaseEntity. Every getter returns the stored reference, and no setter checks or converts its
 * argument.
 */
package com.ps.butterfly.network.model;

import java.util.List;

public class ButterflyEntity extends BaseEntity {

    /**
     * Null until setResults is called; getResults hands back this same list, so a change made
     * through one reference is seen through all of them.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {

        private int id;
        /**
         * The species id, the key of the butterfly catalogue.
         */
        private Long sid;
        private int status;
        /**
         * Reward in fen.
         */
        private int price;
        /**
         * activetime and adulttime are stored as the raw strings given, with no date parsing, so
         * their format is whatever the setter received.
         */
        private String activetime;
        private String adulttime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * A boxed Long, unlike the int fields, so it can be null; unboxing a null here into a long
         * throws NullPointerException.
         */
        public Long getSid() {
            return sid;
        }

        public void setSid(Long sid) {
            this.sid = sid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * If the amount is in fen as the field note says, 250 stands for 2.50 yuan; as an int it
         * cannot exceed 2147483647.
         */
        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getActivetime() {
            return activetime;
        }

        public void setActivetime(String activetime) {
            this.activetime = activetime;
        }

        public String getAdulttime() {
            return adulttime;
        }

        public void setAdulttime(String adulttime) {
            this.adulttime = adulttime;
        }
    }
}
