package com.bf.at.mjb.business.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The two pages under the funds tab: the trade history and the money log, titled for the tab row
 * above them.
 */
public class AccountViewPageAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"交易记录", "收支明细"};
    private final Fragment[] pages;

    public AccountViewPageAdapter(FragmentManager fm, Fragment tranRecords, Fragment incomeAndExpenditureDetail) {
        super(fm);
        pages = new Fragment[]{tranRecords, incomeAndExpenditureDetail};
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
