package com.alipay.bis.common.service.facade.gw.model.common;

/** Stand-in for the capture SDK's upload models: the behaviour log sent with an upload. */
public class BisJson {
    public static class BisBehavLog {
        public BisBehavCommon behavCommon;
    }

    public static class BisBehavCommon {
        public String invtp;
        public String tm;
        public String retry;
    }
}
