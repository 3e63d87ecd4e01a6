/*
 * Wraps one boolean flag, checkControl, with accessors and a toString.
 */
package com.bf.at.business.market.bean;

public class CheckControlData {
    /**
     * A primitive boolean, so it stays false until set.
     */
    private boolean checkControl;

    public boolean isCheckControl() {
        return checkControl;
    }

    public void setCheckControl(boolean checkControl) {
        this.checkControl = checkControl;
    }

    @Override
    public String toString() {
        return "CheckControlData{" +
                "checkControl=" + checkControl +
                '}';
    }
}
