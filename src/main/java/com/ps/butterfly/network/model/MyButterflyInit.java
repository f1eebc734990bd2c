/*
 * Carries four int counts in a ResultsBean beneath the BaseEntity status fields, with plain
 * getters and setters and no logic.
 */
package com.ps.butterfly.network.model;

import java.io.Serializable;

public class MyButterflyInit extends BaseEntity implements Serializable{

    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    /**
     * Implements Serializable itself so the outer object with results set can be serialized; its
     * ints read 0 until set, which looks the same as a real zero.
     */
    public static class ResultsBean implements Serializable {

        private int alive;
        private int leaf;
        private int release;
        private int free;

        public int getAlive() {
            return alive;
        }

        public void setAlive(int alive) {
            this.alive = alive;
        }

        public int getLeaf() {
            return leaf;
        }

        public void setLeaf(int leaf) {
            this.leaf = leaf;
        }

        public int getRelease() {
            return release;
        }

        public void setRelease(int release) {
            this.release = release;
        }

        public int getFree() {
            return free;
        }

        public void setFree(int free) {
            this.free = free;
        }
    }
}
