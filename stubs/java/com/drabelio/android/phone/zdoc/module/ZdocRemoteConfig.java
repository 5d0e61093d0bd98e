package com.drabelio.android.phone.zdoc.module;

import java.util.List;

/** Stand-in for the capture SDK's document-scan settings: the pages and the picture's compression ratio. */
public class ZdocRemoteConfig {
    private final List<DocModule> modules;
    private final float ratio;

    public ZdocRemoteConfig(List<DocModule> modules, float ratio) {
        this.modules = modules;
        this.ratio = ratio;
    }

    public List<DocModule> getModules() {
        return modules;
    }

    public float getRatio() {
        return ratio;
    }
}
