/*
 * A vertical linear layout manager that reports it cannot scroll vertically, so drags and flings
 * do not move the list.
 */
package com.dorletro.platformSaas.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 禁止手势滑动的纵向列表，只能通过 scrollToPosition 翻页
 */
public class NoScrollLinearLayoutManager extends LinearLayoutManager {

    public NoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // RecyclerView checks this before it scrolls on touch.
        return false;
    }
}
