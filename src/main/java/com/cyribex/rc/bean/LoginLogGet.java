/*
 * Types one page of login records, each with a time, an IP and a platform, all kept as text that
 * LoginLogAdapter joins into rows.
 */
package com.cyribex.rc.bean;

/**
 * One page of the account's login records.
 */
public class LoginLogGet extends ListGet<LoginLogGet.items> {

    public static class items {
        /**
         * Shown as the row title exactly as received.
         */
        private String addtime;
        private String ip;
        private String platform;

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }
    }
}
