// Stand-in for SmartRefreshLayout 1.x's RefreshState: the states that the app reads from getState().
package com.scwang.smartrefresh.layout.constant;

/**
 * The library's enum has many more states, such as PullDownToRefresh and ReleaseToRefresh.
 */
public enum RefreshState {
    None, Refreshing, Loading
}
