/*
 * Response model wrapping results, which holds two ints, id and gv; results is null when absent,
 * and each int defaults to 0 when its key is missing.
 */
package com.ps.butterfly.network.model;

public class ButterflyEggEntity extends BaseEntity {

    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    public static class ResultsBean {

        private int id;
        private int gv;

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
    }
}
