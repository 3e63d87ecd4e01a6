/*
 * Extends BaseResult with a Data payload that holds an id, a CommonResult.Image and a
 * CommonResult.Video.
 */
package com.bf.at.business.market.bean;

public class ChatVideoResult extends BaseResult {
    public Data data;
    /**
     * A non-static inner class, so each Data instance can only be created through an enclosing
     * ChatVideoResult instance.
     */
    public class Data{
        private String id;
        private CommonResult.Image img;
        private CommonResult.Video media;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public CommonResult.Image getImg() {
            return img;
        }

        public void setImg(CommonResult.Image img) {
            this.img = img;
        }

        public CommonResult.Video getMedia() {
            return media;
        }

        public void setMedia(CommonResult.Video media) {
            this.media = media;
        }

    }


}
