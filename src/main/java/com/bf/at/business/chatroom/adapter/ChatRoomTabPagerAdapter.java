package com.bf.at.business.chatroom.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.bf.at.business.chatroom.fragment.ChatRoomMessageFragment;
import com.bf.at.business.chatroom.fragment.tab.ChatRoomTabFragment;
import com.bf.at.business.chatroom.viewpager.PagerSlidingTabStrip;

/**
 * The pages of the live room under its tab strip (the room's chat), and where the pager's and the
 * tabs' events reach them.
 */
public class ChatRoomTabPagerAdapter extends FragmentPagerAdapter
        implements PagerSlidingTabStrip.OnTabClickListener, PagerSlidingTabStrip.OnTabDoubleTapListener {

    private static final String[] TITLES = {"聊天室"};

    private final ChatRoomTabFragment[] fragments = new ChatRoomTabFragment[TITLES.length];
    private int lastPosition = -1;

    public ChatRoomTabPagerAdapter(FragmentManager fm, Activity activity, ViewPager pager) {
        super(fm);
        // A page the fragment manager kept (the activity was recreated) is used again.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ChatRoomMessageFragment) {
                fragments[0] = (ChatRoomTabFragment) f;
            }
        }
        if (fragments[0] == null) {
            fragments[0] = new ChatRoomMessageFragment();
        }
    }

    /** How many pages are kept alive beside the current one: all of them. */
    public int getCacheCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    private ChatRoomTabFragment at(int position) {
        return position >= 0 && position < fragments.length ? fragments[position] : null;
    }

    /** The page at position is now the current one; the one before it is left. */
    public void onPageSelected(int position) {
        ChatRoomTabFragment fragment = at(position);
        if (fragment == null || position == lastPosition) {
            return;
        }
        ChatRoomTabFragment left = at(lastPosition);
        lastPosition = position;
        if (left != null) {
            left.onLeave();
        }
        fragment.onCurrent();
    }

    public void onPageScrolled(int position) {
        ChatRoomTabFragment fragment = at(position);
        if (fragment != null) {
            fragment.onCurrentScrolled();
        }
    }

    @Override
    public void onCurrentTabClicked(int position) {
        ChatRoomTabFragment fragment = at(position);
        if (fragment != null) {
            fragment.onCurrentTabClicked();
        }
    }

    @Override
    public void onCurrentTabDoubleTap(int position) {
        ChatRoomTabFragment fragment = at(position);
        if (fragment != null) {
            fragment.onCurrentTabDoubleTap();
        }
    }
}
