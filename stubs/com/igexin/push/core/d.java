/* Stand-in for the Getui SDK's run state (obfuscated, not served). */
package com.igexin.push.core;

public enum d {
    prepare, active
}
