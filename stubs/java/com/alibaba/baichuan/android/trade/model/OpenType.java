// Stand-in for Alibaba Baichuan's OpenType (com.alibaba.baichuan.android.trade.model), a closed SDK: open
// a page in the Taobao app (Native) or as a web page (H5).
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native, H5
}
