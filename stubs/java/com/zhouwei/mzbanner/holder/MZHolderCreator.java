// Stand-in for MZBannerView's MZHolderCreator (com.zhouwei.mzbanner.holder), which no registry serves:
// makes the holder of one banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
