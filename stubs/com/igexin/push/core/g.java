/* Stand-in for the Getui SDK's global flags (obfuscated, not served): l is true while the network is up. */
package com.igexin.push.core;

public class g {

    public static boolean l;
}
