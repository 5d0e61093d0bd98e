package com.rentatix.rentatix.interfaces;

/** The tracker's verdict on a trigger picture: red (unusable), amber, green (good). */
public enum TrainingAssessmentStatus {
    kTrainingRed,
    kTrainingAmber,
    kTrainingGreen;

    /** The status the tracker library returns as a number (0 red, 1 amber, 2 green; others red). */
    public static TrainingAssessmentStatus fromValue(int value) {
        TrainingAssessmentStatus[] all = values();
        return value >= 0 && value < all.length ? all[value] : kTrainingRed;
    }
}
