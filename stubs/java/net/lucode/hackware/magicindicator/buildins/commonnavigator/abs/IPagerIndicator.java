// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator.buildins.
// commonnavigator.abs), which no registry serves: the mark under the tab titles that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** The container whose children are the title views, laid out at the indicator's origin. */
    void onPositionDataProvide(ViewGroup titleContainer);
}
