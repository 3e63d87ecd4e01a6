/* Stand-in for a NIM SDK response handler (obfuscated, not served). */
package com.netease.nimlib.b.b.g;

public class g extends com.netease.nimlib.b.b.a_2 {
}
