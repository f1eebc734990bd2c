// Stand-in for Alibaba Baichuan's AlibcShowParams (com.alibaba.baichuan.android.trade.model), a closed SDK:
// how AlibcTrade.show is asked to open a page (the stand-in opens every page the same way).
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    private final OpenType openType;
    private final boolean needClose;

    public AlibcShowParams(OpenType openType, boolean needClose) {
        this.openType = openType;
        this.needClose = needClose;
    }
}
