/*
 * Checks the video player view manager as the RN host registers it. manager and themed dig the
 * ReactInstanceManager out of the root view in MainActivity's fragment container. The tests create
 * a PLVideoTextureView through the manager and set props on it as JS would: the URL, play state
 * and full screen, including null and empty values. Full-screen changes are read back from the
 * events recorded on the ThemedReactContext. Both helpers are also used by the other view-manager
 * tests in this package.
 */
package com.bf.at.uicomponents;

import android.widget.FrameLayout;

import com.bf.at.AppTestBase;
import com.bf.at.MainActivity;
import com.bf.at.R;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PlayerViewManagerTest extends AppTestBase {

    /** The view manager the RN host registered under the name JS uses, and a context to build views in. */
    static ViewManager<?, ?> manager(MainActivity activity, String name) {
        // The root view is the first child of the fragment container, so the activity must already
        // be set up when this is called.
        ReactInstanceManager rn = ((ReactRootView) ((FrameLayout) activity.findViewById(R.id.fragment_container)).getChildAt(0))
                .getReactInstanceManager();
        for (ViewManager<?, ?> m : rn.getViewManagers()) {
            if (m.getName().equals(name)) {
                return m;
            }
        }
        // Fails the test when no registered manager has that name.
        throw new AssertionError(name + " is not registered");
    }

    static ThemedReactContext themed(MainActivity activity) {
        ReactInstanceManager rn = ((ReactRootView) ((FrameLayout) activity.findViewById(R.id.fragment_container)).getChildAt(0))
                .getReactInstanceManager();
        // Views are built in the activity's theme on top of the current React context, so that
        // context must already exist.
        return new ThemedReactContext((ReactApplicationContext) rn.getCurrentReactContext(), activity);
    }

    @Test
    public void playsTheUrlJsGivesGoesFullScreenAndStopsOnDrop() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlayerViewManager manager = (PlayerViewManager) manager(activity, "PlayerViewManagerByJe");
        ThemedReactContext context = themed(activity);
        PLVideoTextureView player = manager.createView(context);

        // Setting a URL both sets the path and starts playback. isPlay then pauses and resumes
        // without changing the path.
        manager.setUrl(player, "rtmp://live.example/room/1");
        assertEquals("rtmp://live.example/room/1", player.getVideoPath());
        assertTrue(player.isPlaying());
        manager.isPlay(player, false);
        assertFalse(player.isPlaying());
        manager.isPlay(player, true);
        assertTrue(player.isPlaying());

        manager.setFullScreen(player, true);
        // Full screen turns the display to 270 degrees with aspect ratio 2; leaving full screen
        // goes back to orientation 0.
        assertEquals(270, player.getDisplayOrientation());
        assertEquals(2, player.getDisplayAspectRatio());
        manager.setFullScreen(player, false);
        assertEquals(0, player.getDisplayOrientation());
        // Each full-screen change emits setPlayerViewFullScreen under the player's id, true then
        // false, in that order.
        List<ReactContext.Emitted> sent = context.getEmitted();
        assertEquals("setPlayerViewFullScreen", sent.get(0).name);
        assertEquals(player.getId(), sent.get(0).viewTag);
        assertTrue(((WritableMap) sent.get(0).payload).getBoolean("isFullScreen"));
        assertFalse(((WritableMap) sent.get(1).payload).getBoolean("isFullScreen"));
        assertEquals("setPlayerViewFullScreen",
                ((java.util.Map<?, ?>) manager.getExportedCustomDirectEventTypeConstants().get("setPlayerViewFullScreen")).get("registrationName"));

        ShadowLog.clear();
        // The end of a stream is reported as a log line under the JS tag, not as an event.
        player.endOfStream();
        assertTrue(ShadowLog.getLogsForTag("ReactNativeJS").stream().anyMatch(l -> l.msg.contains("播放完毕")));

        manager.setUrl(player, "rtmp://live.example/room/2");
        // Dropping the view stops the player and clears its path, even right after a new URL was
        // set.
        manager.onDropViewInstance(player);
        assertFalse(player.isPlaying());
        assertNull(player.getVideoPath());
    }

    @Test
    public void clearedFullScreenAndPlayPropsLeaveThePlayerWindowedAndPaused() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlayerViewManager manager = (PlayerViewManager) manager(activity, "PlayerViewManagerByJe");
        ThemedReactContext context = themed(activity);
        PLVideoTextureView player = manager.createView(context);
        manager.setUrl(player, "rtmp://live.example/room/1");
        manager.setFullScreen(player, true);

        // A null full-screen prop counts as false: the orientation resets and a second event
        // carries false.
        manager.setFullScreen(player, null);
        assertEquals(0, player.getDisplayOrientation());
        assertFalse(((WritableMap) context.getEmitted().get(1).payload).getBoolean("isFullScreen"));
        // A null play prop pauses the player.
        manager.isPlay(player, null);
        assertFalse(player.isPlaying());
    }

    @Test
    public void anEmptyUrlStopsPlayback() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlayerViewManager manager = (PlayerViewManager) manager(activity, "PlayerViewManagerByJe");
        PLVideoTextureView player = manager.createView(themed(activity));
        manager.setUrl(player, "rtmp://live.example/room/1");
        // An empty URL stops playback and leaves no path.
        manager.setUrl(player, "");
        assertFalse(player.isPlaying());
        assertNull(player.getVideoPath());
    }
}
