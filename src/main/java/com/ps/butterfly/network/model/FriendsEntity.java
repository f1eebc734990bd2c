/*
 * Lists user records with two image fields, headportrait and headimgurl, a username and nickname,
 * a tel value and a num_free count. The class only stores and returns these values and does not
 * choose between the two image fields.
 */
package com.ps.butterfly.network.model;

import java.util.List;

public class FriendsEntity extends BaseEntity {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {

        /**
         * headportrait and headimgurl are separate Strings, and either one can be null on its own.
         */
        private String headportrait;
        private String headimgurl;
        private String username;
        private String nickname;
        /**
         * Stored as a long, so it keeps digits only, loses any leading zero or plus sign, and
         * reads 0 when never set.
         */
        private long tel;
        private int num_free;

        public String getHeadportrait() {
            return headportrait;
        }

        public void setHeadportrait(String headportrait) {
            this.headportrait = headportrait;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public long getTel() {
            return tel;
        }

        public void setTel(long tel) {
            this.tel = tel;
        }

        public int getNum_free() {
            return num_free;
        }

        public void setNum_free(int num_free) {
            this.num_free = num_free;
        }
    }
}
