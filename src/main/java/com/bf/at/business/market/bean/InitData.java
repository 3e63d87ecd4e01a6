/*
 * Start-up configuration of which only the React Native bundle part is modelled. RnUpdate holds
 * the bundle version, its download url, a message and the update type, all as strings with getters
 * only.
 */
package com.bf.at.business.market.bean;

/**
 * App start-up configuration. rnUpdate describes the newest React Native bundle.
 */
public class InitData {
    /**
     * rnUpdate is null when not set, so it must be tested before its version is read.
     */
    private RnUpdate rnUpdate;

    public RnUpdate getRnUpdate() {
        return rnUpdate;
    }

    /**
     * version is the bundle version number as text; updateType "2" asks for a forced update.
     */
    public static class RnUpdate {
        /**
         * version is text, so comparing it with an installed version needs a numeric parse. A
         * plain string compare would rank "10" below "9".
         */
        private String version;
        private String versionUrl;
        private String versionMessage;
        /**
         * updateType is a String, so it must equal "2" exactly; a padded text such as " 2" does
         * not match.
         */
        private String updateType;

        public String getVersion() {
            return version;
        }

        public String getVersionUrl() {
            return versionUrl;
        }

        public String getVersionMessage() {
            return versionMessage;
        }

        public String getUpdateType() {
            return updateType;
        }

        @Override
        public String toString() {
            return "RnUpdate{" +
                    "version='" + version + '\'' +
                    ", versionUrl='" + versionUrl + '\'' +
                    ", versionMessage='" + versionMessage + '\'' +
                    ", updateType='" + updateType + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "InitData{" +
                "rnUpdate=" + rnUpdate +
                '}';
    }
}
