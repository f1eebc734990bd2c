/*
 * Models a sign-in reply whose data holds two ints, credit and series; as primitives both read 0
 * when the reply omits them, and data itself stays null if it is absent.
 */
package com.ps.butterfly.network.model;

public class SigninEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int credit;
        private int series;

        public int getCredit() {
            return credit;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public int getSeries() {
            return series;
        }

        public void setSeries(int series) {
            this.series = series;
        }
    }
}
