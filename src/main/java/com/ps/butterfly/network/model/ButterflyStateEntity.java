/*
 * Holds a single result with an int id, the gv counter, a status code and activetime as text.
 */
package com.ps.butterfly.network.model;

public class ButterflyStateEntity extends BaseEntity {

    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    public static class ResultsBean {

        /**
         * A plain int, so an unset value reads as 0 and cannot be told apart from a real 0; the
         * same holds for gv and status.
         */
        private int id;
        private int gv;
        private int status;
        /**
         * Kept as the raw string, with no date parsing.
         */
        private String activetime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGv() {
            return gv;
        }

        public void setGv(int gv) {
            this.gv = gv;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getActivetime() {
            return activetime;
        }

        public void setActivetime(String activetime) {
            this.activetime = activetime;
        }
    }
}
