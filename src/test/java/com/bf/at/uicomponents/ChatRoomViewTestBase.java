package com.bf.at.uicomponents;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bf.at.AppTestBase;
import com.bf.at.MainActivity;
import com.bf.at.MyNativeModule;
import com.bf.at.MyNativeModuleTest;
import com.bf.at.R;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.netease.nimlib.standin.NimServer;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The chat view as the JS app shows it: the RN host screen signed in as 张三 (phone
 * 13800000001, IM account im7), the view made by the manager the host registered and mounted in
 * the root view, and BridgeDataManager.enterChatRoom called, which hands the view its room.
 */
public abstract class ChatRoomViewTestBase extends AppTestBase {
    protected static final String OTHER = "im8";
    protected MainActivity activity;
    protected ChatRoomViewManagerByJe manager;
    protected ThemedReactContext context;
    protected ChatRoomView view;
    protected MyNativeModule bridge;
    protected String roomId;

    protected void openChatRoom() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReactRootView root = (ReactRootView) ((FrameLayout) activity.findViewById(R.id.fragment_container)).getChildAt(0);
        for (NativeModule m : root.getReactInstanceManager().getNativeModules()) {
            if (m.getName().equals("BridgeDataManager")) {
                bridge = (MyNativeModule) m;
            }
        }
        manager = (ChatRoomViewManagerByJe) PlayerViewManagerTest.manager(activity, "ChatRoomViewManagerByJe");
        context = PlayerViewManagerTest.themed(activity);
        view = manager.createView(context);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bridge.saveUserData(MyNativeModuleTest.user(tokenOf("13800000001"), "im7", "nim-7"));
        bridge.enterChatRoom();
        roomId = backend.app.liveRoomId;
        waitFor(() -> list().getAdapter() != null && NimServer.getOnlineMembers(roomId).size() == 1);
        settle();
    }

    /** Lets posted work and layout passes run. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected RecyclerView list() {
        return view.findViewById(R.id.messageListView);
    }

    protected int rowCount() {
        return list().getAdapter() == null ? 0 : list().getAdapter().getItemCount();
    }

    /** The row showing the message at this place in the list. */
    protected View row(int position) {
        list().scrollToPosition(position);
        settle();
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The name line of a row: time on the left, name, time on the right. */
    protected static TextView nameLine(View row, int index) {
        return (TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(index);
    }

    protected static Map<String, Object> ext(String name) {
        Map<String, Object> ext = new HashMap<>();
        ext.put("name", name);
        ext.put("userLogPath", "");
        return ext;
    }

    /** The events the view sent to JS under this name. */
    protected List<WritableMap> viewEvents(String name) {
        List<WritableMap> events = new ArrayList<>();
        for (ReactContext.Emitted e : context.getEmitted()) {
            if (e.name.equals(name) && e.viewTag == view.getId()) {
                events.add((WritableMap) e.payload);
            }
        }
        return events;
    }
}
