/*
 * Callbacks that report progress as a current count against a max, then end with a path on success
 * or with a message and an int on failure.
 */
package com.bf.at.listener;

public interface HttpUpdateView {

    void onProcess(long max, long current);

    void onSuccess(String path);

    void onFail(String msg, int max);
}
