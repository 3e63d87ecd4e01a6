/*
 * Parses the getUser reply: BaseResult's fields plus data, a UserBean holding the user's id,
 * nickname, grade, sign flag and avatar image. Every UserBean value except img arrives as a
 * string, so callers convert grade or id before using them as numbers.
 */
package com.bf.at.business.market.bean;

/**
 * Reply of app/user/getUser. grade and id are strings; is_sign is "1" once signed in today, as
 * in AppLoginData (0 not yet, 1 signed).
 */
public class UserResult extends BaseResult {
    /**
     * Null when the reply has no data object.
     */
    private UserBean data;

    public UserBean getData() {
        return data;
    }

    public void setData(UserBean data) {
        this.data = data;
    }

    public static class UserBean {
        private String id;
        private String nickname;
        //等级 0-6
        private String grade;
        /**
         * Named is_sign to match the JSON key, since Gson maps keys to field names exactly as
         * written.
         */
        private String is_sign;
        //头像
        public CommonResult.Image img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * A string such as "3"; the 0-6 range is not checked here.
         */
        public String getGrade() {
            return grade;
        }

        public void setIs_sign(String is_sign) {
            this.is_sign = is_sign;
        }

        public CommonResult.Image getImg() {
            return img;
        }

        @Override
        public String toString() {
            return "UserBean{" +
                    "id='" + id + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", grade='" + grade + '\'' +
                    ", is_sign='" + is_sign + '\'' +
                    ", img=" + img +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "UserResult{" +
                "data=" + data +
                '}';
    }
}
