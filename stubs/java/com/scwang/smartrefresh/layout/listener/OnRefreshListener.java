/* Stand-in for SmartRefreshLayout 1.x's OnRefreshListener: hands the 2.x kernel's call on with the 1.x layout type. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener extends com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);

    @Override
    default void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Throws ClassCastException if the calling layout is a plain 2.x one rather than the 1.x
        // SmartRefreshLayout here; the 1.x listener needs no cast.
        onRefresh((RefreshLayout) refreshLayout);
    }
}
