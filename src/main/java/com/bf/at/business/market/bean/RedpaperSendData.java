package com.bf.at.business.market.bean;

/**
 * Reply of sending a red packet: the new packet's id.
 */
public class RedpaperSendData {
    //红包id
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "RedpaperSendData{" +
                "id='" + id + '\'' +
                '}';
    }
}
