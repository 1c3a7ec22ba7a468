/*
 * Stand-in for the Closeable of recyclerview-swipe before 1.1 (the served 1.1.4 has SwipeMenuBridge
 * instead): the row whose swipe menu was clicked, which the listener can close.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
