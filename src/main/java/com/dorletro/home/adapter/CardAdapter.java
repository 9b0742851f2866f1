/*
 * Contract for pager adapters that expose the CardView of each page.
 */
package com.dorletro.home.adapter;

import android.support.v7.widget.CardView;

public interface CardAdapter {
    int MAX_ELEVATION_FACTOR = 8;

    int getCount();

    CardView getCardViewAt(int position);
}
