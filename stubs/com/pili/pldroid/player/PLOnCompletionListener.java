/* Stand-in for PLDroidPlayer (not served at the version the app calls): told when playback reaches the end. */
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
