package com.bf.at.business.market.bean;

/**
 * Reply of the unread message count. The app does not read any member of it.
 */
public class UnReadCount {
}
