/* Stand-in for the NIM IM SDK (not served at the version the app calls): init options; only the storage folder is used. */
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String appKey;
    public String sdkStorageRootPath;
}
