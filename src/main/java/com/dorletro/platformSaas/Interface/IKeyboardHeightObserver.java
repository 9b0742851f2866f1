/*
 * Listener told the new keyboard height together with the current screen orientation.
 */
package com.dorletro.platformSaas.Interface;

public interface IKeyboardHeightObserver {
    /*height:键盘高度 orientation:横竖屏*/
    public void onKeyboardHeightChanged(int height, int orientation);
}
