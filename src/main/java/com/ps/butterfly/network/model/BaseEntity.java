/*
 * Status fields shared by the response models here, except DaysEntity.
 */
package com.ps.butterfly.network.model;

import java.io.Serializable;

public class BaseEntity implements Serializable {
    public String msg;
    public String info;
    public String headimgsrc;
    public int wxid;
    public int state;
    public int collected;
    public int price;
    public int code;

    /**
     * Either test suffices: code 200 alone passes, while both left at the int default 0 fails.
     */
    public boolean isOK() {
        return code == 200 || state == 1;
    }
}
