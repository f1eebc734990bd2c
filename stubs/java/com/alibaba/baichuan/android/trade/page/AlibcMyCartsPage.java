// Stand-in for Alibaba Baichuan's AlibcMyCartsPage (com.alibaba.baichuan.android.trade.page), a closed
// SDK: the user's Taobao cart.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {

    @Override
    public String getUrl() {
        return "https://h5.m.taobao.com/mlapp/cart.html";
    }
}
