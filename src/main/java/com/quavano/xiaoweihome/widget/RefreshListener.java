/*
 * Callback that LoadListView invokes when a pull is released past the threshold.
 */
package com.quavano.xiaoweihome.widget;

public interface RefreshListener {

	public void onRefresh();

}
