// Stand-in for Alibaba Baichuan's AlibcDetailPage (com.alibaba.baichuan.android.trade.page), a closed SDK:
// the Taobao page of one item, given by its id.
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {
    private final String itemId;

    public AlibcDetailPage(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public String getUrl() {
        return "https://item.taobao.com/item.htm?id=" + itemId;
    }
}
