/* Stand-in for the NIM UI kit (not served; the app changed its copy): where AitManager writes the @ text it inserts. */
package com.netease.nim.uikit.business.ait;

public interface AitTextChangeListener {
    void onTextAdd(String content, int start, int length);

    void onTextDelete(int start, int length);
}
