// Stand-in for Aliyun number auth (com.mobile.auth.gatewayauth.ui): told when the app's own layout
// has been put on the sign-in page, so the app can wire up its views.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/**
 * Only the callback here, while the SDK's delegate also gives the app getView, getContext and
 * findViewById on the added layout.
 */
public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
