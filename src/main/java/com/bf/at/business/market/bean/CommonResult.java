package com.bf.at.business.market.bean;

/**
 * Holder of the media objects shared by several replies: an image and a video, each given by its url.
 */
public class CommonResult {

    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "Image{" +
                    "url='" + url + '\'' +
                    '}';
        }
    }

    public static class Video {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "Video{" +
                    "url='" + url + '\'' +
                    '}';
        }
    }
}
