/* Stand-in for a Getui SDK packet (obfuscated, not served): a carries the id. */
package com.igexin.push.d.c;

public class n {

    public long a;
}
