/*
 * Banner list reply built on BaseResult: code and msg come from the parent, and data holds the
 * banners in order. Each Data pairs a CommonResult.Image with the link string.
 */
package com.bf.at.business.market.bean;

import java.util.List;

/**
 * Banner list reply: each entry has an image and the link opened on tap.
 */
public class BannersImgsResult extends BaseResult {
    /**
     * data is a public field and may be null when the reply has none; toString prints it through
     * List's own toString.
     */
    public List<Data> data;

    public static class Data {
        /**
         * img is public as well as having a getter, so it can be read or replaced directly.
         */
        public CommonResult.Image img;
        private String link;

        public CommonResult.Image getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "img=" + img +
                    ", link='" + link + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "BannersImgsResult{" +
                "data=" + data +
                '}';
    }
}
