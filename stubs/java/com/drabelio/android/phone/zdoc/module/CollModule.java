/*
 * Holds one page's scan settings as values fixed by the constructor.
 */
package com.drabelio.android.phone.zdoc.module;

/** Stand-in for the capture SDK's settings of one page's scan. */
public class CollModule {
    private final int scanTimeout;
    private final String algoType;
    private final String docType;
    private final int pageNo;

    public CollModule(int scanTimeout, String algoType, String docType, int pageNo) {
        this.scanTimeout = scanTimeout;
        this.algoType = algoType;
        this.docType = docType;
        this.pageNo = pageNo;
    }

    /** In seconds. */
    public int getScanTimeout() {
        return scanTimeout;
    }

    public String getAlgoType() {
        return algoType;
    }

    public String getDocType() {
        return docType;
    }

    public int getPageNo() {
        return pageNo;
    }
}
