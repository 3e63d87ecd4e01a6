/* Stand-in for the NIM IM SDK (not served at the version the app calls): event listener; events are delivered on the main looper. */
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
