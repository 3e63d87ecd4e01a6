/*
 * Declares the two setup hooks, initData and initView, without imposing any order between them.
 */
package com.bf.at.listener;

/**
 * activity及fragment初始化数据及view控件的接口
 */
public interface BaseInterfaceView {

    void initData();

    void initView();
}
