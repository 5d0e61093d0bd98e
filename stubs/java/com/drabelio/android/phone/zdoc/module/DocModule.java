package com.drabelio.android.phone.zdoc.module;

/** Stand-in for the capture SDK's settings of one document page: its scan and its algorithm. */
public class DocModule {
    private final CollModule coll;
    private final AlgorithmModule algorithm = new AlgorithmModule();

    public DocModule(CollModule coll) {
        this.coll = coll;
    }

    public CollModule getColl() {
        return coll;
    }

    public AlgorithmModule getAlgorithm() {
        return algorithm;
    }
}
