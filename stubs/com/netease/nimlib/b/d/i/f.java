/* Stand-in for a NIM SDK response class (obfuscated, not served); used only as a registry key. */
package com.netease.nimlib.b.d.i;

public class f {
}
