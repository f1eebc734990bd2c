// Stand-in for Alibaba Baichuan's AlibcBasePage (com.alibaba.baichuan.android.trade.page), a closed SDK:
// a Taobao page that AlibcTrade.show opens, known by its URL.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {

    public abstract String getUrl();
}
