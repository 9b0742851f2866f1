/*
 * Turns tab selection into an app-wide broadcast carrying the selected index.
 */
package com.dorletro.platformSaas.Interface;

import android.content.Context;
import android.content.Intent;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class MyOnTabSelectListener implements OnTabSelectListener {
    private Context mContext;

    public MyOnTabSelectListener(Context context){
        mContext = context;
    }

    @Override
    public void onTabSelect(int position) {
        Intent intent = new Intent();
        intent.setAction("tab_selected");
        intent.putExtra("position",position);
        // Receivers must register for the action "tab_selected" and read the int extra "position";
        // reselecting a tab sends nothing.
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onTabReselect(int position) {
    }
}
