/*
 * Callback receiving a new width and height after a size change.
 */
package com.ps.butterfly.widgets.control;

public interface SizeChangeListener {

	void onSizeChanged(int w, int h);
}
