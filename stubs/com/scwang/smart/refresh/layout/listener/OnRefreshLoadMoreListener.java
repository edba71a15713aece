// Stand-in for SmartRefreshLayout (io.github.scwang90:refresh-layout-kernel), whose served build needs the
// old Android Support Library at run time: only the members the app calls.
package com.scwang.smart.refresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
