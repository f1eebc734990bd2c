/*
 * Holds two String lists, images and pages, inside a data object; unlike most models here, it does
 * not extend BaseEntity.
 */
package com.ps.butterfly.network.model;

import java.util.List;

public class GoodsImgEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * images and pages are set separately, so nothing keeps their sizes equal.
         */
        private List<String> images;
        private List<String> pages;

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public List<String> getPages() {
            return pages;
        }

        public void setPages(List<String> pages) {
            this.pages = pages;
        }
    }
}
