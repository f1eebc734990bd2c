// Stand-in for Alibaba Baichuan's TradeResult (com.alibaba.baichuan.android.trade.model), a closed SDK: the
// outcome of a finished trade (the stand-in trade never finishes one).
package com.alibaba.baichuan.android.trade.model;

public class TradeResult {
}
