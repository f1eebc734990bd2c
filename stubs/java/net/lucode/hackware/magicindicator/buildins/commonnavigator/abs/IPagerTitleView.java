// Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator.buildins.
// commonnavigator.abs), which no registry serves: a tab title that is told when its page is selected,
// and how far the pager has moved while it leaves or enters.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent goes from 0 (still selected) to 1 (fully left). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent goes from 0 (not yet entered) to 1 (fully selected). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
