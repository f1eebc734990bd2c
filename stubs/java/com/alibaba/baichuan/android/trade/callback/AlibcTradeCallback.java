// Stand-in for Alibaba Baichuan's AlibcTradeCallback (com.alibaba.baichuan.android.trade.callback), a
// closed SDK: told how a trade page ended.
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.android.trade.model.TradeResult;

public interface AlibcTradeCallback {

    void onTradeSuccess(TradeResult tradeResult);

    void onFailure(int code, String msg);
}
