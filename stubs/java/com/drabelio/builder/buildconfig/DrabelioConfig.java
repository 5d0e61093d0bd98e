package com.drabelio.builder.buildconfig;

/** Stand-in for the capture SDK's settings (see EkycFacade): the language of its screens. */
public class DrabelioConfig {
    private static final DrabelioConfig INSTANCE = new DrabelioConfig();
    private String lang;

    public static DrabelioConfig getInstance() {
        return INSTANCE;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

}
