/*
 * Models the sign-in history reply as a list of per-day rows with a day text, a credit and an
 * is_reward int. AppPrefs saves the whole object as JSON through its getters and parses it back
 * through its setters, so renaming a property also changes its key in that cached copy.
 */
package com.ps.butterfly.network.model;

import java.util.List;

public class SigninHistoryEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String day;
        private int credit;
        private int is_reward;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public int getCredit() {
            return credit;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public int getIs_reward() {
            return is_reward;
        }

        public void setIs_reward(int is_reward) {
            this.is_reward = is_reward;
        }
    }
}
