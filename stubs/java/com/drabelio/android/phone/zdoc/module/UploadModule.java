package com.drabelio.android.phone.zdoc.module;

/** Stand-in for the capture SDK's document upload settings (sent to the algorithm as JSON). */
public class UploadModule {
    private String docType;
    private int pageNo;
    private float ratio;

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
