/*
 * Holds extra attributes attached to a chat message: an expression id, the sender's nickname, id
 * and avatar, and a red-bag flag. Each has a getter and setter.
 */
package com.bf.at.business.market.bean;

public class HXExt {
    private String em_expression_id;
    /**
     * The three Chat* fields begin with a capital letter. Their setters assign them without this,
     * which works because the parameter names start lower-case and so do not hide the fields.
     */
    private String ChatUserNick;
    private String ChatUserId;
    private String ChatUserPic;
    /**
     * A plain string that accepts any value; it is left out of toString.
     */
    private String redBagFlage;

    public void setRedBagFlage(String redBagFlage) {
        this.redBagFlage = redBagFlage;
    }

    public String getRedBagFlage() {
        return redBagFlage;
    }

    public String getEm_expression_id() {
        return em_expression_id;
    }

    public void setEm_expression_id(String em_expression_id) {
        this.em_expression_id = em_expression_id;
    }

    public String getChatUserNick() {
        return ChatUserNick;
    }

    public void setChatUserNick(String chatUserNick) {
        ChatUserNick = chatUserNick;
    }

    public String getChatUserId() {
        return ChatUserId;
    }

    public void setChatUserId(String chatUserId) {
        ChatUserId = chatUserId;
    }

    public String getChatUserPic() {
        return ChatUserPic;
    }

    public void setChatUserPic(String chatUserPic) {
        ChatUserPic = chatUserPic;
    }

    @Override
    public String toString() {
        return "HXExt{" +
                "em_expression_id='" + em_expression_id + '\'' +
                ", ChatUserNick='" + ChatUserNick + '\'' +
                ", ChatUserId='" + ChatUserId + '\'' +
                ", ChatUserPic='" + ChatUserPic + '\'' +
                '}';
    }
}
