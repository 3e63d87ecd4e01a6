/*
 * Custom chat-message attachment of type TYPE_FIRST_TEXT that carries one plain text and a list of
 * FirstTextInfo tips. packData writes both into a JSON object, with the list encoded as a JSON
 * string, and parseData reads them back the same way.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.bean.FirstTextInfo;

import java.util.ArrayList;
import java.util.List;

public class FirstTextAttachment extends CustomAttachment {

    /**
     * key of bean
     */
    private static final String KEY_normalText = "normalText";
    private static final String KEY_TIPSLIST = "tips_link";

    private String normalText = "";

    /**
     * Starts as an empty list, so packData writes "[]" when no tips were set.
     */
    private List<FirstTextInfo> mTipsList = new ArrayList<>();

    public FirstTextAttachment() {
        super(CustomAttachParser.TYPE_FIRST_TEXT);
    }

    @Override
    protected void parseData(JSONObject data) {
        normalText = data.getString(KEY_normalText);

        // The tips value is stored as a string holding a JSON array, as packData writes it, so it
        // is decoded with parseArray rather than read as a nested array.
        mTipsList = JSON.parseArray(data.getString(KEY_TIPSLIST), FirstTextInfo.class);

        System.out.println("<Je>:" + data.toJSONString());
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_normalText, normalText);
        data.put(KEY_TIPSLIST, JSON.toJSONString(mTipsList));

        return data;
    }

    /**
     * Getter & Setter
     */
    public String getNormalText() {
        return normalText;
    }

    public void setNormalText(String normalText) {
        this.normalText = normalText;
    }

    public List<FirstTextInfo> getmTipsList() {
        return mTipsList;
    }

    public void setmTipsList(List<FirstTextInfo> mTipsList) {
        this.mTipsList = mTipsList;
    }
}
