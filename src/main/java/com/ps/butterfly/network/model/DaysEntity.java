/*
 * Holds one day's number, an integral count and four boolean flags, with no status fields and no
 * logic; it is a plain value object, not a BaseEntity response.
 */
package com.ps.butterfly.network.model;

public class DaysEntity {

    private int day;
    private boolean isNextDouble;
    private boolean isDouble;
    private boolean isSign;
    private boolean isHide;
    private int integral;

    public boolean isNextDouble() {
        return isNextDouble;
    }

    /**
     * Setters drop the "is" prefix (setNextDouble, setDouble, setSign, setHide) while getters keep
     * it; unset flags read false and day and integral read 0.
     */
    public void setNextDouble(boolean nextDouble) {
        isNextDouble = nextDouble;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        this.isHide = hide;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isDouble() {
        return isDouble;
    }

    public void setDouble(boolean aDouble) {
        this.isDouble = aDouble;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        this.isSign = sign;
    }
}
