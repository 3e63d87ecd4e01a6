package com.bf.at.business.market.util;

public class ObjHelper {
    /** Returns obj; throws a NullPointerException with msg when it is null. */
    public static <T> T requireNonNull(T obj, String msg) {
        if (obj == null) {
            throw new NullPointerException(msg);
        }
        return obj;
    }
}
