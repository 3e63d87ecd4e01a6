/*
 * A file attachment for the SnapChat message type. It writes md5, url, size and sometimes the
 * local path into JSON, then wraps that with the type through CustomAttachParser.packData. The
 * JSONObject constructor reads the same keys back.
 */
package com.bf.at.business.chatroom.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

public class SnapChatAttachment extends FileAttachment {

	// 文件的MD5
	private static final String KEY_MD5 = "md5";

	// 下载地址
	private static final String KEY_URL = "url";

	// 本地文件路径
	private static final String KEY_PATH = "path";

	// 文件大小
	private static final String KEY_SIZE = "size";

	public SnapChatAttachment() {
	}

	public SnapChatAttachment(JSONObject data) {
		load(data);
	}

	@Override
	public String toJson(boolean sent) {
		JSONObject data = new JSONObject();
		try {
			// 本地路径只在不发送时保存
			if (!sent) {
				if (!TextUtils.isEmpty(path)) {
					data.put(KEY_PATH, path);
				}
			}
			if (!TextUtils.isEmpty(md5)) {
				data.put(KEY_MD5, md5);
			}
			// url and size are always written, even when empty; md5 is written only when it is
			// non-empty.
			data.put(KEY_URL, url);
			data.put(KEY_SIZE, size);
		} catch (Exception e) {
          e.printStackTrace();
        }
        return CustomAttachParser.packData(CustomAttachmentType.SnapChat, data);
	}

	private void load(JSONObject data) {
		path = data.getString(KEY_PATH);
		md5 = data.getString(KEY_MD5);
		url = data.getString(KEY_URL);
		// A missing size becomes 0, while the other fields become null.
		size = data.containsKey(KEY_SIZE) ? data.getLong(KEY_SIZE) : 0;
	}
}
