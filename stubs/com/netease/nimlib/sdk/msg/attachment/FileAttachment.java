/* Stand-in for the NIM IM SDK (not served at the version the app calls): attachment that points at a file (local path and/or download url). */
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.NIMClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;
    protected String extension;

    public FileAttachment() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /** Where the downloaded file is (to be) kept. */
    public String getPathForSave() {
        return new File(new File(NIMClient.getStorageDir(), "file"), storageKey()).getPath();
    }

    /** Where the thumbnail is (to be) kept. */
    public String getThumbPathForSave() {
        return new File(new File(NIMClient.getStorageDir(), "thumb"), storageKey()).getPath();
    }

    /** The thumbnail if one has been stored, else null. */
    public String getThumbPath() {
        String p = getThumbPathForSave();
        return new File(p).exists() ? p : null;
    }

    private String storageKey() {
        if (md5 != null && md5.length() > 0) {
            return md5;
        }
        if (url != null && url.length() > 0) {
            return Integer.toHexString(url.hashCode());
        }
        if (path != null && path.length() > 0) {
            return new File(path).getName();
        }
        return "unnamed";
    }

    @Override
    public String toJson(boolean send) {
        JSONObject o = new JSONObject();
        try {
            if (!send && path != null) {
                o.put("path", path);
            }
            o.put("md5", md5);
            o.put("url", url);
            o.put("size", size);
            o.put("name", displayName);
            o.put("ext", extension);
            putExtra(o);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    protected void putExtra(JSONObject o) throws JSONException {
    }
}
