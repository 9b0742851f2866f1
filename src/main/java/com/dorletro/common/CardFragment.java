/*
 * Fragment base whose subclasses each supply the CardView they display.
 */
package com.dorletro.common;

import android.support.v7.widget.CardView;

public abstract class CardFragment<T extends SyvaNoPresenter> extends SyvaNoFragment<T> {

    /**
     * 获取卡片
     */
    public abstract CardView getCardView();
}
