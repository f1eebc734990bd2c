/*
 * Holds a ResultsBean of sixteen String values and one nested AppinfoBean under the BaseEntity
 * status fields. Data moves only through paired getters and setters; nothing parses, validates or
 * defaults a value, so every field reads null until set. Reaching app details takes
 * getResults().getAppinfo().getX(), and both links in that chain can be null.
 */
package com.ps.butterfly.network.model;

public class UpdataTimeEntity extends BaseEntity {

    /**
     * Null until setResults runs; check it before reading any nested value.
     */
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    /**
     * Sixteen String fields plus appinfo; accessor names copy field names exactly, including the
     * spellings barnner and recommend2, so renaming a field means renaming its pair of accessors
     * too.
     */
    public static class ResultsBean {

        private String navbar;
        private String navmenu;
        private String navrecom;
        private String brand;
        private String brand2;
        private String hot;
        private String flashsale;
        private String competitive;
        private String theme;
        private String hotsearch;
        private String barnner;
        private String recommend2;
        private String lowprice;
        private String action;
        /**
         * The only non-String field in ResultsBean; it stays null until setAppinfo runs, even when
         * every other field is filled.
         */
        private AppinfoBean appinfo;
        private String preference;
        /**
         * currentTime is text, so ordering two values with compareTo is lexicographic and only
         * matches time order when both use the same fixed-width format.
         */
        private String currentTime;

        public String getNavmenu() {
            return navmenu;
        }

        public void setNavmenu(String navmenu) {
            this.navmenu = navmenu;
        }

        public String getPreference() {
            return preference;
        }

        public void setPreference(String preference) {
            this.preference = preference;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getBrand2() {
            return brand2;
        }

        public void setBrand2(String brand2) {
            this.brand2 = brand2;
        }

        public String getFlashsale() {
            return flashsale;
        }

        public void setFlashsale(String flashsale) {
            this.flashsale = flashsale;
        }

        public String getCompetitive() {
            return competitive;
        }

        public void setCompetitive(String competitive) {
            this.competitive = competitive;
        }

        /**
         * Returns the stored AppinfoBean itself, so setters called on the result change this
         * object.
         */
        public AppinfoBean getAppinfo() {
            return appinfo;
        }

        public void setAppinfo(AppinfoBean appinfo) {
            this.appinfo = appinfo;
        }

        public String getBarnner() {
            return barnner;
        }

        public void setBarnner(String barnner) {
            this.barnner = barnner;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public String getHotsearch() {
            return hotsearch;
        }

        public void setHotsearch(String hotsearch) {
            this.hotsearch = hotsearch;
        }

        public String getLowprice() {
            return lowprice;
        }

        public void setLowprice(String lowprice) {
            this.lowprice = lowprice;
        }

        public String getNavbar() {
            return navbar;
        }

        public void setNavbar(String navbar) {
            this.navbar = navbar;
        }

        public String getNavrecom() {
            return navrecom;
        }

        public void setNavrecom(String navrecom) {
            this.navrecom = navrecom;
        }

        public String getRecommend2() {
            return recommend2;
        }

        public void setRecommend2(String recommend2) {
            this.recommend2 = recommend2;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        /**
         * Twelve String fields mixing snake_case and upper-case names; each accessor repeats its
         * field's exact name after get or set, e.g. getHONGBAO_PAGE and setVERSION.
         */
        public static class AppinfoBean {

            private String app_first;
            /**
             * The spelling updata_content carries into getUpdata_content and setUpdata_content.
             */
            private String updata_content;
            /**
             * version_name and VERSION are separate fields set independently; nothing keeps them
             * consistent.
             */
            private String version_name;
            private String HONGBAO_PAGE;
            private String GOODS_PAGE;
            private String INVITE_PAGE;
            private String SHARE_PAGE;
            /**
             * APK_URL and the other link fields are plain Strings; nothing here checks that they
             * are well-formed.
             */
            private String APK_URL;
            private String START_PAGE_IMGURL;
            private String START_PAGE_TARGET;
            /**
             * START_PAGE_TYPE is a String, so branching on it means comparing with equals, not ==,
             * since two equal strings built separately can be different objects.
             */
            private String START_PAGE_TYPE;
            /**
             * VERSION is a String, so compareTo against another version is lexicographic:
             * "10".compareTo("9") is negative, the opposite of numeric order.
             */
            private String VERSION;

            public String getApp_first() {
                return app_first;
            }

            public void setApp_first(String app_first) {
                this.app_first = app_first;
            }

            public String getUpdata_content() {
                return updata_content;
            }

            public void setUpdata_content(String updata_content) {
                this.updata_content = updata_content;
            }

            public String getVersion_name() {
                return version_name;
            }

            public void setVersion_name(String version_name) {
                this.version_name = version_name;
            }

            public String getHONGBAO_PAGE() {
                return HONGBAO_PAGE;
            }

            /**
             * The parameter shadows the upper-case field, so the this. prefix is what makes the
             * setter store the value; without it the parameter would be assigned to itself.
             */
            public void setHONGBAO_PAGE(String HONGBAO_PAGE) {
                this.HONGBAO_PAGE = HONGBAO_PAGE;
            }

            public String getGOODS_PAGE() {
                return GOODS_PAGE;
            }

            public void setGOODS_PAGE(String GOODS_PAGE) {
                this.GOODS_PAGE = GOODS_PAGE;
            }

            public String getINVITE_PAGE() {
                return INVITE_PAGE;
            }

            public void setINVITE_PAGE(String INVITE_PAGE) {
                this.INVITE_PAGE = INVITE_PAGE;
            }

            public String getSHARE_PAGE() {
                return SHARE_PAGE;
            }

            public void setSHARE_PAGE(String SHARE_PAGE) {
                this.SHARE_PAGE = SHARE_PAGE;
            }

            public String getAPK_URL() {
                return APK_URL;
            }

            public void setAPK_URL(String APK_URL) {
                this.APK_URL = APK_URL;
            }

            public String getSTART_PAGE_IMGURL() {
                return START_PAGE_IMGURL;
            }

            public void setSTART_PAGE_IMGURL(String START_PAGE_IMGURL) {
                this.START_PAGE_IMGURL = START_PAGE_IMGURL;
            }

            public String getSTART_PAGE_TARGET() {
                return START_PAGE_TARGET;
            }

            public void setSTART_PAGE_TARGET(String START_PAGE_TARGET) {
                this.START_PAGE_TARGET = START_PAGE_TARGET;
            }

            public String getSTART_PAGE_TYPE() {
                return START_PAGE_TYPE;
            }

            public void setSTART_PAGE_TYPE(String START_PAGE_TYPE) {
                this.START_PAGE_TYPE = START_PAGE_TYPE;
            }

            public String getVERSION() {
                return VERSION;
            }

            public void setVERSION(String VERSION) {
                this.VERSION = VERSION;
            }
        }
    }
}
