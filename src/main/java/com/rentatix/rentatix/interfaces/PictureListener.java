package com.rentatix.rentatix.interfaces;

/** Told how fit the camera picture is as a trigger image while the tracker assesses it. */
public interface PictureListener {
    void onAssessmentStatus(TrainingAssessmentStatus status);
}
