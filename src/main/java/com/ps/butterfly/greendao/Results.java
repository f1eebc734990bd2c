/*
 * Entity class that greenDAO maps to one table row, with nine nullable fields that ResultsDao
 * reads and writes in the same order as the full constructor; id is the key and every other field
 * is stored as text.
 */
package com.ps.butterfly.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 蝴蝶图鉴（butterfly/info 的 results 项），id 即用户蝴蝶的 sid
 */
@Entity
public class Results {
    /**
     * Boxed Long so that null can mean not yet stored: ResultsDao leaves the key column unbound
     * when it is null and writes the assigned row id back after an insert.
     */
    @Id
    private Long id;
    private String name;
    private String latinname;
    private String family;
    private String area;
    private String detail;
    private String icon;
    private String img;
    private String gif;

    /**
     * Argument order matches the column order that ResultsDao.readEntity passes, so adding or
     * moving a field means changing both together.
     */
    public Results(Long id, String name, String latinname, String family, String area,
            String detail, String icon, String img, String gif) {
        this.id = id;
        this.name = name;
        this.latinname = latinname;
        this.family = family;
        this.area = area;
        this.detail = detail;
        this.icon = icon;
        this.img = img;
        this.gif = gif;
    }

    /**
     * Empty entity for callers that fill it through setters; its id starts as null.
     */
    public Results() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatinname() {
        return this.latinname;
    }

    public void setLatinname(String latinname) {
        this.latinname = latinname;
    }

    public String getFamily() {
        return this.family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getArea() {
        return this.area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGif() {
        return this.gif;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }
}
