/* Stand-in for a NIM SDK response handler (obfuscated, not served). */
package com.netease.nimlib.b.b.c;

public class d extends com.netease.nimlib.b.b.a_2 {
}
