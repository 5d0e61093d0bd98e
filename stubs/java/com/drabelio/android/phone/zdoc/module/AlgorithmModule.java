package com.drabelio.android.phone.zdoc.module;

/** Stand-in for the capture SDK's document algorithm settings (sent to it as JSON). */
public class AlgorithmModule {
    private String algoType;

    public String getAlgoType() {
        return algoType;
    }

    public void setAlgoType(String algoType) {
        this.algoType = algoType;
    }
}
