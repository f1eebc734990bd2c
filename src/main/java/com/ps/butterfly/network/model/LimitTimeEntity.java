package com.ps.butterfly.network.model;

/**
 * One flash-sale slot, built on the device from the hour list of the flashsale section. start and
 * end are "yyyy-MM-dd HH:mm:ss"; parmTime is the hour sent as part.
 */
public class LimitTimeEntity {

    private String start;
    private String end;
    private String showTime;
    private String parmTime;
    private String isStart;
    private int page;

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getParmTime() {
        return parmTime;
    }

    public void setParmTime(String parmTime) {
        this.parmTime = parmTime;
    }

    public String getIsStart() {
        return isStart;
    }

    public void setIsStart(String isStart) {
        this.isStart = isStart;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
