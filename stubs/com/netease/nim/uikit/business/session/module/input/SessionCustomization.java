/* Stand-in for the NIM UI kit (not served; the app changed its copy): per-session changes to the input panel
   (the app passes none, so nothing is read from it). */
package com.netease.nim.uikit.business.session.module.input;

public class SessionCustomization {
}
