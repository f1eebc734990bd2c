/*
 * Holds one result object rather than a list, with two int counters gv and leaf, the boxed species
 * id sid and a status code. Values arrive only through the setters and come back unchanged.
 */
package com.ps.butterfly.network.model;

public class ButterflyFeedEntity extends BaseEntity {

    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    public static class ResultsBean {

        private int gv;
        private int leaf;
        /**
         * Boxed like sid in ButterflyEntity, so a missing value stays null instead of reading as
         * 0.
         */
        private Long sid;
        private int status;

        public int getGv() {
            return gv;
        }

        public void setGv(int gv) {
            this.gv = gv;
        }

        public int getLeaf() {
            return leaf;
        }

        public void setLeaf(int leaf) {
            this.leaf = leaf;
        }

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
    }
}
