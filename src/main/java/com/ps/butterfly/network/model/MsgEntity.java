/*
 * Carries a list of messages, each holding a title, push time and body as plain Strings with no
 * parsing or ordering applied.
 */
package com.ps.butterfly.network.model;

import java.util.List;

public class MsgEntity extends BaseEntity {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {

        private String title;
        /**
         * Kept as text, so sorting messages by time means parsing this String first.
         */
        private String pushtime;
        private String text;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPushtime() {
            return pushtime;
        }

        public void setPushtime(String pushtime) {
            this.pushtime = pushtime;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
