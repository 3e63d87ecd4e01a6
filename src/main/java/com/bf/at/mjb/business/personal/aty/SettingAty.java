package com.bf.at.mjb.business.personal.aty;

import android.view.View;

import com.bf.at.R;
import com.bf.at.base.BaseAty;
import com.bf.at.business.market.util.PreferencesUtils;

/**
 * The settings screen MineFrag opens for result 3: back closes it; signing out forgets the login
 * (what OrderPresenter forgets on an invalid token, and the phone) and closes it, so the profile
 * MineFrag reloads on return asks to log in.
 */
public class SettingAty extends BaseAty {
    @Override
    protected int getLayoutId() {
        return R.layout.aty_setting;
    }

    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesUtils.putBoolean(SettingAty.this, PreferencesUtils.AUTO, false);
                PreferencesUtils.putString(SettingAty.this, PreferencesUtils.TOKEN, "");
                PreferencesUtils.putString(SettingAty.this, PreferencesUtils.USERID, "");
                PreferencesUtils.putString(SettingAty.this, PreferencesUtils.PHONE, "");
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
