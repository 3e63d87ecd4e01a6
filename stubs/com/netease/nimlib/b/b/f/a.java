/* Stand-in for a NIM SDK response handler (obfuscated, not served). */
package com.netease.nimlib.b.b.f;

public class a extends com.netease.nimlib.b.b.a_2 {
}
