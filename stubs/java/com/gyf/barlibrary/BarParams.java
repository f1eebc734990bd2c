// Stand-in for ImmersionBar 2.x's BarParams (com.gyf.barlibrary), which no registry serves: the status
// and navigation bar settings an ImmersionBar applies on init().
package com.gyf.barlibrary;

public class BarParams {
    /** Content reaches under the navigation bar. */
    public boolean fullScreen;
    boolean statusBarDarkFont;
    boolean fitsSystemWindows;
    Integer navigationBarColor;
}
