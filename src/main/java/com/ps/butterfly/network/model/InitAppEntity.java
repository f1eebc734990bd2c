/*
 * Holds the app start-up configuration as a tree of plain beans. The outer entity wraps one
 * ResultsBean. Each ResultsBean field holds one home section, and most sections wrap a list of
 * items of their own nested type. No method does more than store or return a field, so data enters
 * through the setters and leaves through the getters. Getters return the stored objects themselves
 * rather than copies. A caller that edits a returned list or item therefore changes the
 * configuration every other holder of this entity sees.
 */
package com.ps.butterfly.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * The app configuration (view/widget): banners, menus, themes, categories and the other home
 * sections.
 */
public class InitAppEntity extends BaseEntity {

    /**
     * Null until setResults is called. Callers must check it before reaching any section, or the
     * first getAction()-style call throws a NullPointerException.
     */
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    /**
     * Replaces the whole section tree in one step. Any section-by-section merging has to be done
     * by the caller, by reading each section from the new tree and setting it on the kept one.
     */
    public void setResults(ResultsBean results) {
        this.results = results;
    }

    /**
     * One section per key. The screens merge fresh sections into the stored copy, section by
     * section.
     */
    public static class ResultsBean {

        /**
         * Each section field stays null when the payload leaves that section out. A merge can use
         * that null to keep the stored section instead of wiping it.
         */
        private ActionBean action;
        private BarnnerBean barnner;
        /**
         * Unlike every other list-bearing section, brand2 is a bare list with no wrapper bean. It
         * is read as getBrand2() directly, not getX().getList(), and it has no count or other
         * section-level field.
         */
        private List<Brand2Bean> brand2;
        private CompetitiveBean competitive;
        private FlashsaleBean flashsale;
        private HotBean hot;
        private HotsearchBean hotsearch;
        private LowpriceBean lowprice;
        private NavbarBean navbar;
        private NavmenuBean navmenu;
        /**
         * The only section held as a plain String. It is null when absent, and no other field in
         * this tree refers to it.
         */
        private String pict_domain;
        private PreferenceBean preference;
        private Recommend2Bean recommend2;
        private ThemeBean theme;

        public ActionBean getAction() {
            return action;
        }

        public void setAction(ActionBean action) {
            this.action = action;
        }

        /**
         * Returns the section object itself. Calling setCount or setList on it alters the stored
         * configuration in place.
         */
        public BarnnerBean getBarnner() {
            return barnner;
        }

        public void setBarnner(BarnnerBean barnner) {
            this.barnner = barnner;
        }

        /**
         * Hands out the stored list reference, so adding to or clearing it changes the brand
         * section for everyone holding this ResultsBean.
         */
        public List<Brand2Bean> getBrand2() {
            return brand2;
        }

        public void setBrand2(List<Brand2Bean> brand2) {
            this.brand2 = brand2;
        }

        public CompetitiveBean getCompetitive() {
            return competitive;
        }

        public void setCompetitive(CompetitiveBean competitive) {
            this.competitive = competitive;
        }

        public FlashsaleBean getFlashsale() {
            return flashsale;
        }

        public void setFlashsale(FlashsaleBean flashsale) {
            this.flashsale = flashsale;
        }

        public HotBean getHot() {
            return hot;
        }

        public void setHot(HotBean hot) {
            this.hot = hot;
        }

        public HotsearchBean getHotsearch() {
            return hotsearch;
        }

        public void setHotsearch(HotsearchBean hotsearch) {
            this.hotsearch = hotsearch;
        }

        public LowpriceBean getLowprice() {
            return lowprice;
        }

        public void setLowprice(LowpriceBean lowprice) {
            this.lowprice = lowprice;
        }

        public NavbarBean getNavbar() {
            return navbar;
        }

        public void setNavbar(NavbarBean navbar) {
            this.navbar = navbar;
        }

        public NavmenuBean getNavmenu() {
            return navmenu;
        }

        public void setNavmenu(NavmenuBean navmenu) {
            this.navmenu = navmenu;
        }

        public String getPict_domain() {
            return pict_domain;
        }

        public void setPict_domain(String pict_domain) {
            this.pict_domain = pict_domain;
        }

        public PreferenceBean getPreference() {
            return preference;
        }

        public void setPreference(PreferenceBean preference) {
            this.preference = preference;
        }

        public Recommend2Bean getRecommend2() {
            return recommend2;
        }

        public void setRecommend2(Recommend2Bean recommend2) {
            this.recommend2 = recommend2;
        }

        public ThemeBean getTheme() {
            return theme;
        }

        public void setTheme(ThemeBean theme) {
            this.theme = theme;
        }

        /**
         * Wraps the action items. A null list here is distinct from an empty one, and readers must
         * handle both.
         */
        public static class ActionBean {

            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Has the same six fields as ListBeanX, ListBeanXXXXXXXX and ListBeanXXXXXXXXXX, but
             * they are unrelated types. One cannot be passed where another is expected, and
             * copying between them takes a field-by-field setter call.
             */
            public static class ListBean {

                /**
                 * Int fields default to 0 when never set, so an id, targetid or type of 0 cannot
                 * be told apart from a value that was missing.
                 */
                private int id;
                private String imgsrc;
                private int targetid;
                private String targetsrc;
                private String title;
                private int type;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getImgsrc() {
                    return imgsrc;
                }

                public void setImgsrc(String imgsrc) {
                    this.imgsrc = imgsrc;
                }

                public int getTargetid() {
                    return targetid;
                }

                public void setTargetid(int targetid) {
                    this.targetid = targetid;
                }

                public String getTargetsrc() {
                    return targetsrc;
                }

                public void setTargetsrc(String targetsrc) {
                    this.targetsrc = targetsrc;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }

        public static class BarnnerBean {

            /**
             * Stored independently of list. Nothing here keeps count equal to list.size(): a count
             * of 5 set beside a three-item list stays 5. Code that pages or loops by count must
             * not assume the two agree.
             */
            private int count;
            private List<ListBeanX> list;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            /**
             * The X suffix only keeps this name apart from ActionBean.ListBean. The fields match,
             * but the types are distinct.
             */
            public static class ListBeanX {

                private int id;
                private String imgsrc;
                private int targetid;
                private String targetsrc;
                private String title;
                private int type;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getImgsrc() {
                    return imgsrc;
                }

                public void setImgsrc(String imgsrc) {
                    this.imgsrc = imgsrc;
                }

                public int getTargetid() {
                    return targetid;
                }

                public void setTargetid(int targetid) {
                    this.targetid = targetid;
                }

                public String getTargetsrc() {
                    return targetsrc;
                }

                public void setTargetsrc(String targetsrc) {
                    this.targetsrc = targetsrc;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }

        /**
         * Each Brand2Bean is an item in its own right rather than a section wrapper. Its fields
         * sit directly in the brand2 list.
         */
        public static class Brand2Bean {

            private String background;
            private String brand_title;
            /**
             * category and tags are single Strings, not lists. Any splitting into several values
             * is left to the reader.
             */
            private String category;
            private int id;
            private String imgsrc;
            private String tags;

            public String getBackground() {
                return background;
            }

            public void setBackground(String background) {
                this.background = background;
            }

            public String getBrand_title() {
                return brand_title;
            }

            public void setBrand_title(String brand_title) {
                this.brand_title = brand_title;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImgsrc() {
                return imgsrc;
            }

            public void setImgsrc(String imgsrc) {
                this.imgsrc = imgsrc;
            }

            public String getTags() {
                return tags;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }
        }

        /**
         * Its items carry only a targetid, with no title or image, so anything shown for them has
         * to be looked up from that id elsewhere.
         */
        public static class CompetitiveBean {

            private List<ListBeanXX> list;

            public List<ListBeanXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXX> list) {
                this.list = list;
            }

            /**
             * Has the same single field as HotBean.ListBeanXXXX, but the two types are not
             * interchangeable.
             */
            public static class ListBeanXX {

                private int targetid;

                public int getTargetid() {
                    return targetid;
                }

                public void setTargetid(int targetid) {
                    this.targetid = targetid;
                }
            }
        }

        /**
         * Its items hold only targetsrc, with no numeric target. This is the one list section
         * whose items have no int field at all.
         */
        public static class FlashsaleBean {

            private List<ListBeanXXX> list;

            public List<ListBeanXXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXXX> list) {
                this.list = list;
            }

            public static class ListBeanXXX {

                private String targetsrc;

                public String getTargetsrc() {
                    return targetsrc;
                }

                public void setTargetsrc(String targetsrc) {
                    this.targetsrc = targetsrc;
                }
            }
        }

        /**
         * Items carry only targetid, the same shape as CompetitiveBean items.
         */
        public static class HotBean {

            private List<ListBeanXXXX> list;

            public List<ListBeanXXXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXXXX> list) {
                this.list = list;
            }

            public static class ListBeanXXXX {

                private int targetid;

                public int getTargetid() {
                    return targetid;
                }

                public void setTargetid(int targetid) {
                    this.targetid = targetid;
                }
            }
        }

        /**
         * Items pair a styleid with both a numeric and a string target. Either target may be
         * unset: 0 for targetid, null for targetsrc.
         */
        public static class HotsearchBean {

            private List<ListBeanXXXXX> list;

            public List<ListBeanXXXXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXXXXX> list) {
                this.list = list;
            }

            public static class ListBeanXXXXX {

                private int styleid;
                private int targetid;
                private String targetsrc;

                public int getStyleid() {
                    return styleid;
                }

                public void setStyleid(int styleid) {
                    this.styleid = styleid;
                }

                public int getTargetid() {
                    return targetid;
                }

                public void setTargetid(int targetid) {
                    this.targetid = targetid;
                }

                public String getTargetsrc() {
                    return targetsrc;
                }

                public void setTargetsrc(String targetsrc) {
                    this.targetsrc = targetsrc;
                }
            }
        }

        /**
         * Items carry a styleid, targetid and title, but no image or string target.
         */
        public static class LowpriceBean {

            private List<ListBeanXXXXXX> list;

            public List<ListBeanXXXXXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXXXXXX> list) {
                this.list = list;
            }

            public static class ListBeanXXXXXX {

                private int styleid;
                private int targetid;
                private String title;

                public int getStyleid() {
                    return styleid;
                }

                public void setStyleid(int styleid) {
                    this.styleid = styleid;
                }

                public int getTargetid() {
                    return targetid;
                }

                public void setTargetid(int targetid) {
                    this.targetid = targetid;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * The only section whose items nest a second level, through sublist.
         */
        public static class NavbarBean {

            private List<ListBeanXXXXXXX> list;

            public List<ListBeanXXXXXXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXXXXXXX> list) {
                this.list = list;
            }

            /**
             * Implements Serializable, unlike the other item beans, so it can be written with Java
             * serialization. The sublist field is declared as List, which is not itself
             * Serializable. Serialization succeeds only if the list object actually stored (an
             * ArrayList, for example) and every SublistBean in it can be serialized. No
             * serialVersionUID is declared, so the JVM derives one from the class shape, and
             * adding or removing a field makes earlier serialized copies unreadable.
             */
            public static class ListBeanXXXXXXX implements Serializable {

                private int id;
                private String imgurl;
                /**
                 * An int like the other codes here, so 0 stands both for an explicit 0 and for a
                 * value never set.
                 */
                private int sex;
                private int styleid;
                private String title;
                /**
                 * Null or empty when an entry has no children. A loop over it must check for null
                 * first.
                 */
                private List<SublistBean> sublist;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }

                public int getSex() {
                    return sex;
                }

                public void setSex(int sex) {
                    this.sex = sex;
                }

                public int getStyleid() {
                    return styleid;
                }

                public void setStyleid(int styleid) {
                    this.styleid = styleid;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public List<SublistBean> getSublist() {
                    return sublist;
                }

                public void setSublist(List<SublistBean> sublist) {
                    this.sublist = sublist;
                }

                /**
                 * Must stay Serializable because it is reached through a Serializable parent.
                 * Without it, serializing a parent whose sublist holds an entry throws
                 * NotSerializableException. With a null or empty sublist, serialization would
                 * still succeed, which could hide the problem.
                 */
                public static class SublistBean implements Serializable {

                    private int id;
                    private String imgurl;
                    /**
                     * The same kind of int code as on the parent item. Nothing here ties a child's
                     * value to its parent's.
                     */
                    private int sex;
                    private String title;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public String getImgurl() {
                        return imgurl;
                    }

                    public void setImgurl(String imgurl) {
                        this.imgurl = imgurl;
                    }

                    public int getSex() {
                        return sex;
                    }

                    public void setSex(int sex) {
                        this.sex = sex;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }
                }
            }
        }

        /**
         * Items have the same six fields as the action, banner and recommend2 items, but they are
         * a separate type.
         */
        public static class NavmenuBean {

            private List<ListBeanXXXXXXXX> list;

            public List<ListBeanXXXXXXXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXXXXXXXX> list) {
                this.list = list;
            }

            public static class ListBeanXXXXXXXX {

                private int id;
                private String imgsrc;
                private int targetid;
                private String targetsrc;
                private String title;
                private int type;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getImgsrc() {
                    return imgsrc;
                }

                public void setImgsrc(String imgsrc) {
                    this.imgsrc = imgsrc;
                }

                public int getTargetid() {
                    return targetid;
                }

                public void setTargetid(int targetid) {
                    this.targetid = targetid;
                }

                public String getTargetsrc() {
                    return targetsrc;
                }

                public void setTargetsrc(String targetsrc) {
                    this.targetsrc = targetsrc;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }

        /**
         * Items are the only ones that carry an image together with a styleid and both kinds of
         * target.
         */
        public static class PreferenceBean {

            private List<ListBeanXXXXXXXXX> list;

            public List<ListBeanXXXXXXXXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXXXXXXXXX> list) {
                this.list = list;
            }

            public static class ListBeanXXXXXXXXX {

                private String imgsrc;
                private int styleid;
                private int targetid;
                private String targetsrc;

                public String getImgsrc() {
                    return imgsrc;
                }

                public void setImgsrc(String imgsrc) {
                    this.imgsrc = imgsrc;
                }

                public int getStyleid() {
                    return styleid;
                }

                public void setStyleid(int styleid) {
                    this.styleid = styleid;
                }

                public int getTargetid() {
                    return targetid;
                }

                public void setTargetid(int targetid) {
                    this.targetid = targetid;
                }

                public String getTargetsrc() {
                    return targetsrc;
                }

                public void setTargetsrc(String targetsrc) {
                    this.targetsrc = targetsrc;
                }
            }
        }

        /**
         * Items match the navmenu and action items field for field. A conversion between them
         * still has to copy each field.
         */
        public static class Recommend2Bean {

            private List<ListBeanXXXXXXXXXX> list;

            public List<ListBeanXXXXXXXXXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXXXXXXXXXX> list) {
                this.list = list;
            }

            public static class ListBeanXXXXXXXXXX {

                private int id;
                private String imgsrc;
                private int targetid;
                private String targetsrc;
                private String title;
                private int type;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getImgsrc() {
                    return imgsrc;
                }

                public void setImgsrc(String imgsrc) {
                    this.imgsrc = imgsrc;
                }

                public int getTargetid() {
                    return targetid;
                }

                public void setTargetid(int targetid) {
                    this.targetid = targetid;
                }

                public String getTargetsrc() {
                    return targetsrc;
                }

                public void setTargetsrc(String targetsrc) {
                    this.targetsrc = targetsrc;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }

        /**
         * Items have id, targets, title and type but, unlike the similar navmenu and recommend2
         * items, no imgsrc. Code that shows an image per item cannot take one from here.
         */
        public static class ThemeBean {

            private List<ListBeanXXXXXXXXXXX> list;

            public List<ListBeanXXXXXXXXXXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXXXXXXXXXXX> list) {
                this.list = list;
            }

            public static class ListBeanXXXXXXXXXXX {

                private int id;
                private int targetid;
                private String targetsrc;
                private String title;
                /**
                 * Defaults to 0 when never set, like every int field in this tree.
                 */
                private int type;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getTargetid() {
                    return targetid;
                }

                public void setTargetid(int targetid) {
                    this.targetid = targetid;
                }

                public String getTargetsrc() {
                    return targetsrc;
                }

                public void setTargetsrc(String targetsrc) {
                    this.targetsrc = targetsrc;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }
    }
}
