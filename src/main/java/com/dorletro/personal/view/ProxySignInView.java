/*
 * Callbacks reporting a successful proxy login and a successful proxy sign-out.
 */
package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

public interface ProxySignInView extends SyvaNoView {
    void onProxyLoginSuccess();

    void proxySignOutSuccess();
}
