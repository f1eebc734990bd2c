/*
 * Holds one goods filter as mutable state: sort key and order, seller type, flagship flag and
 * price range, each written through its own setter with no defaults or validation.
 */
package com.ps.butterfly.network.model;

/**
 * The goods filter that ScreenPopup edits. A null value is not sent; the prices are whole yuan.
 */
public class ScreenEntity {

    private String order;
    private String sort;
    /**
     * Boxed Integer instead of int, so a filter that was never set stays null rather than reading
     * as 0.
     */
    private Integer user_type;
    private Integer is_flagship;
    /**
     * Neither price setter checks the other, so a minprice above maxprice is kept as given.
     */
    private Integer minprice;
    private Integer maxprice;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public Integer getUser_type() {
        return user_type;
    }

    public void setUser_type(Integer user_type) {
        this.user_type = user_type;
    }

    public Integer getIs_flagship() {
        return is_flagship;
    }

    public void setIs_flagship(Integer is_flagship) {
        this.is_flagship = is_flagship;
    }

    public Integer getMinprice() {
        return minprice;
    }

    public void setMinprice(Integer minprice) {
        this.minprice = minprice;
    }

    public Integer getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(Integer maxprice) {
        this.maxprice = maxprice;
    }
}
