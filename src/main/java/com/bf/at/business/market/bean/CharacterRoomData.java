package com.bf.at.business.market.bean;

/**
 * Reply of the character room messages. The app does not read any member of it.
 */
public class CharacterRoomData {
}
