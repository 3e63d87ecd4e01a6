package com.bf.at.business.chatroom.widget;

/**
 * The red-packet popups' interpolators: the same as the home popups'.
 */
public class CustomInterpolatorFactory extends com.bf.at.mjb.business.home.widget.CustomInterpolatorFactory {
}
