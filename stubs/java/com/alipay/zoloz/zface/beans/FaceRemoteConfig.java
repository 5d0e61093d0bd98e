package com.alipay.zoloz.zface.beans;

/** Stand-in for the capture SDK's face step settings: the environment (0 production, else test). */
public class FaceRemoteConfig {
    private final int env;

    public FaceRemoteConfig(int env) {
        this.env = env;
    }

    public int getEnv() {
        return env;
    }
}
