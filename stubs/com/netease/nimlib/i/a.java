/* Stand-in for the NIM SDK's log helper (obfuscated, not served): writes the line to standard output. */
package com.netease.nimlib.i;

public final class a {

    public static void x(String msg) {
        System.out.println("NIM: " + msg);
    }
}
