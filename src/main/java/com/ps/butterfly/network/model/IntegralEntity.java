/*
 * Models a response holding one DataBean on top of the BaseEntity status fields, nested three
 * levels deep: DataBean holds a ConfigBean, and the ConfigBean holds a list of RewardConditionBean
 * entries. Reading a reward entry means walking
 * getData().getConfig().getReward_condition().get(i), and every link in that chain is null until
 * assigned, so each needs a check. No class here converts, validates or copies anything; getters
 * hand back the stored references.
 */
package com.ps.butterfly.network.model;

import java.util.List;

public class IntegralEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ConfigBean config;
        /**
         * credit and series are ints and default to 0 when unset, so a 0 cannot be told apart from
         * a missing value.
         */
        private int credit;
        /**
         * The field is spelled last_siginin_time and its accessors follow that spelling; the value
         * is an unparsed String.
         */
        private String last_siginin_time;
        private int series;
        private String uid;

        public ConfigBean getConfig() {
            return config;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        public int getCredit() {
            return credit;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public String getLast_siginin_time() {
            return last_siginin_time;
        }

        public void setLast_siginin_time(String last_siginin_time) {
            this.last_siginin_time = last_siginin_time;
        }

        public int getSeries() {
            return series;
        }

        public void setSeries(int series) {
            this.series = series;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * Every ConfigBean field is a String, unlike the int credit and series above, so comparing
         * or adding them needs a parse first: compared as text, "5" sorts after "10".
         */
        public static class ConfigBean {

            private String allow_credit_signin;
            private String allow_reward_signin;
            private String amount_day_lottery;
            private String credit_default;
            private String credit_first;
            private String pay_credit_lottery;
            /**
             * The list is stored and returned as the same reference, so adding to what
             * getReward_condition returns changes this ConfigBean.
             */
            private List<RewardConditionBean> reward_condition;

            public String getAllow_credit_signin() {
                return allow_credit_signin;
            }

            public void setAllow_credit_signin(String allow_credit_signin) {
                this.allow_credit_signin = allow_credit_signin;
            }

            public String getAllow_reward_signin() {
                return allow_reward_signin;
            }

            public void setAllow_reward_signin(String allow_reward_signin) {
                this.allow_reward_signin = allow_reward_signin;
            }

            public String getAmount_day_lottery() {
                return amount_day_lottery;
            }

            public void setAmount_day_lottery(String amount_day_lottery) {
                this.amount_day_lottery = amount_day_lottery;
            }

            public String getCredit_default() {
                return credit_default;
            }

            public void setCredit_default(String credit_default) {
                this.credit_default = credit_default;
            }

            public String getCredit_first() {
                return credit_first;
            }

            public void setCredit_first(String credit_first) {
                this.credit_first = credit_first;
            }

            public String getPay_credit_lottery() {
                return pay_credit_lottery;
            }

            public void setPay_credit_lottery(String pay_credit_lottery) {
                this.pay_credit_lottery = pay_credit_lottery;
            }

            public List<RewardConditionBean> getReward_condition() {
                return reward_condition;
            }

            public void setReward_condition(List<RewardConditionBean> reward_condition) {
                this.reward_condition = reward_condition;
            }

            /**
             * Each entry holds four Strings with no check tying start, end and interval together;
             * any ordering between them is left to the reader.
             */
            public static class RewardConditionBean {

                /**
                 * credit here is a String while DataBean.credit is an int; the two share a name
                 * but not a type.
                 */
                private String credit;
                private String end;
                private String interval;
                private String start;

                public String getCredit() {
                    return credit;
                }

                public void setCredit(String credit) {
                    this.credit = credit;
                }

                public String getEnd() {
                    return end;
                }

                public void setEnd(String end) {
                    this.end = end;
                }

                public String getInterval() {
                    return interval;
                }

                public void setInterval(String interval) {
                    this.interval = interval;
                }

                public String getStart() {
                    return start;
                }

                public void setStart(String start) {
                    this.start = start;
                }
            }
        }
    }
}
