/*
 * Typed presenter for ILiveVideoView that adds nothing beyond its BaseAtyPresenter base.
 */
package com.bf.at.mjb.business.home.presenter;

import com.bf.at.base.BaseAtyPresenter;
import com.bf.at.mjb.business.home.view.ILiveVideoView;

public class LiveVideoPresenter extends BaseAtyPresenter<ILiveVideoView> {
}
