/* Stand-in for the NIM SDK's response handler base type (obfuscated, not served). */
package com.netease.nimlib.b.b;

public abstract class a_2 {
}
