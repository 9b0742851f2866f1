package com.dorletro.personal.view;

/**
 * Does not extend SyvaNoView, so it can be mixed into any screen with paging.
 */
public interface LoadMoreView {

    void loadMore() ;

    /**
     * Signals the view to stop asking for further pages.
     */
    void noMoreData() ;

    void finishActivityRefresh();
}
