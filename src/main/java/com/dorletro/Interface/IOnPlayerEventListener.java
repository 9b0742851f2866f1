/*
 * Player event callbacks, where completion and error hand back the item as a plain Object.
 */
package com.dorletro.Interface;

public interface IOnPlayerEventListener {

    void onPlayStart();

    void onStartRender();

    void onComplete(Object item);

    void onError(Object item);

}
