package com.bf.at.mjb.business.personal.aty;

import android.view.View;

import com.bf.at.R;
import com.bf.at.base.BaseAty;

/**
 * The settings screen MineFrag opens for result 3: a title bar whose back view closes it.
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
    }

    @Override
    protected void initData() {
    }
}
