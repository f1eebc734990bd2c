/*
 * Models the signed-in user reply. AppPrefs keeps the whole object as JSON under user_info, and
 * its isLoggedIn counts a user as signed in only when both the stored object and its results are
 * present.
 */
package com.ps.butterfly.network.model;

public class UserInfoEntity extends BaseEntity {

    /**
     * A stored UserInfoEntity with null results still counts as logged out.
     */
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    /**
     * Static so fastjson can create it by reflection without an outer UserInfoEntity.
     */
    public static class ResultsBean {

        /**
         * Primitive int, so a missing uid reads 0 instead of null.
         */
        private int uid;
        /**
         * The login token sent as token.
         */
        private String session_code;
        private String tel;
        private String username;
        private String nickname;
        /**
         * headportrait and headimgurl are two separate strings; neither falls back to the other
         * here.
         */
        private String headportrait;
        private String headimgurl;
        private int sex;
        /**
         * sex and usex are separate ints, each 0 when absent.
         */
        private int usex;
        /**
         * Balance in fen.
         */
        private int withdraw_money;
        private String account_name;
        private String account;
        /**
         * invitation_code and pid are stored as received, with no check on their form.
         */
        private String invitation_code;
        private String pid;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getSession_code() {
            return session_code;
        }

        /**
         * Changing this on the object returned by getUserInfo does not persist it; the object must
         * be saved back through AppPrefs.saveUserInfo.
         */
        public void setSession_code(String session_code) {
            this.session_code = session_code;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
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

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getUsex() {
            return usex;
        }

        public void setUsex(int usex) {
            this.usex = usex;
        }

        /**
         * Divide by 100.0 to show yuan: 1234 gives 12.34, while int division 1234 / 100 gives 12
         * and drops the cents.
         */
        public int getWithdraw_money() {
            return withdraw_money;
        }

        public void setWithdraw_money(int withdraw_money) {
            this.withdraw_money = withdraw_money;
        }

        public String getAccount_name() {
            return account_name;
        }

        public void setAccount_name(String account_name) {
            this.account_name = account_name;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getInvitation_code() {
            return invitation_code;
        }

        public void setInvitation_code(String invitation_code) {
            this.invitation_code = invitation_code;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }
}
