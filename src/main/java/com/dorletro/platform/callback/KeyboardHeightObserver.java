package com.dorletro.platform.callback;

/**
 * 键盘高度变化监听
 */
public interface KeyboardHeightObserver {
    /**
     * Called when the keyboard height has changed, 0 means keyboard is closing,
     * any other positive number means keyboard is opening.
     *
     * @param height        The height of the keyboard in pixels.
     * @param orientation 屏幕方向
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
