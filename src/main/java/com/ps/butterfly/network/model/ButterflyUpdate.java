/*
 * Wraps one ResultsBean of eight String values under the BaseEntity status fields, read and
 * written through paired getters and setters with no logic. The nested bean declares Serializable
 * on its own rather than relying on the outer class.
 */
package com.ps.butterfly.network.model;

public class ButterflyUpdate extends BaseEntity {

    /**
     * Stays null until setResults is called, so chained reads need a null check.
     */
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    /**
     * Each object in a serialized graph must be Serializable itself; without this interface,
     * serializing a ButterflyUpdate with non-null results would throw NotSerializableException.
     */
    public static class ResultsBean implements java.io.Serializable {

        /**
         * All eight fields are Strings with no parsing; Integer.parseInt on one of them throws
         * NumberFormatException if it is null or not a whole number, e.g. "3.5".
         */
        private String updatetime;
        private String butterfly_alive_time;
        private String butterfly_alive_amount;
        private String butterfly_gv_adult;
        private String butterfly_gv_initialize;
        private String butterfly_spacing_feed;
        private String butterfly_gv_cocoon;
        private String butterfly_spacing_cocoon;

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getButterfly_alive_time() {
            return butterfly_alive_time;
        }

        public void setButterfly_alive_time(String butterfly_alive_time) {
            this.butterfly_alive_time = butterfly_alive_time;
        }

        public String getButterfly_alive_amount() {
            return butterfly_alive_amount;
        }

        public void setButterfly_alive_amount(String butterfly_alive_amount) {
            this.butterfly_alive_amount = butterfly_alive_amount;
        }

        public String getButterfly_gv_adult() {
            return butterfly_gv_adult;
        }

        public void setButterfly_gv_adult(String butterfly_gv_adult) {
            this.butterfly_gv_adult = butterfly_gv_adult;
        }

        public String getButterfly_gv_initialize() {
            return butterfly_gv_initialize;
        }

        public void setButterfly_gv_initialize(String butterfly_gv_initialize) {
            this.butterfly_gv_initialize = butterfly_gv_initialize;
        }

        public String getButterfly_spacing_feed() {
            return butterfly_spacing_feed;
        }

        public void setButterfly_spacing_feed(String butterfly_spacing_feed) {
            this.butterfly_spacing_feed = butterfly_spacing_feed;
        }

        public String getButterfly_gv_cocoon() {
            return butterfly_gv_cocoon;
        }

        public void setButterfly_gv_cocoon(String butterfly_gv_cocoon) {
            this.butterfly_gv_cocoon = butterfly_gv_cocoon;
        }

        public String getButterfly_spacing_cocoon() {
            return butterfly_spacing_cocoon;
        }

        public void setButterfly_spacing_cocoon(String butterfly_spacing_cocoon) {
            this.butterfly_spacing_cocoon = butterfly_spacing_cocoon;
        }
    }
}
