/*
 * Stand-in for the AR SDK's native tracker library (libtracker / libtracker_neon, not in the tree): the JNI
 * functions of com.rentatix.rentatix.application.Tracker, implemented plainly. The tracker tracks nothing: it
 * keeps no worlds or links (the stores page out empty), recognises no trigger, draws nothing and reports no
 * events; picture assessment rates the frame's contrast (red, amber, green). Built by build/native.sh into target/native/libtracker.so.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_cleanupGL(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_destroy(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_setupBlankFixedPoseInternal(JNIEnv *env, jobject self, jint orientation) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_insertAugmentationDataInternal(JNIEnv *env, jobject self, jbyteArray pngData, jstring linkId) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_addAugmentationLinkSynchronised(JNIEnv *env, jobject self, jobject augmentation, jboolean preferHQ) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_useModelSynchronised(JNIEnv *env, jobject self, jobject model) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_setAccelerationInMPerS(JNIEnv *env, jobject self, jdouble x, jdouble y, jdouble z, jdouble timestamp) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_setLocationInDegrees(JNIEnv *env, jobject self, jdouble latitude, jdouble longitude, jdouble altitude, jdouble timestamp) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_setCompassInMicroTesla(JNIEnv *env, jobject self, jdouble x, jdouble y, jdouble z, jdouble timestamp) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_setRotationInRadians(JNIEnv *env, jobject self, jdouble x, jdouble y, jdouble z, jdouble timestamp) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_preloadAllAugmentationsSynchronised(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_cleanUpAugmentations(JNIEnv *env, jobject self) {
}

JNIEXPORT jobjectArray JNICALL Java_com_rentatix_rentatix_application_Tracker_getDataURLForAugmentationSynchronised(JNIEnv *env, jobject self, jstring linkId) {
    return (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "java/lang/String"), NULL);
}

/* How well a frame would serve as a trigger picture, from the spread of its brightness (the NV21 frame's
   first two thirds are the luma plane): flat 0 red, some contrast 1 amber, strong contrast 2 green. */
JNIEXPORT jint JNICALL Java_com_rentatix_rentatix_application_Tracker_assessImage(JNIEnv *env, jobject self, jbyteArray frame) {
    jsize count = frame == NULL ? 0 : (*env)->GetArrayLength(env, frame) * 2 / 3;
    if (count == 0) {
        return 0;
    }
    jbyte *bytes = (*env)->GetByteArrayElements(env, frame, NULL);
    double sum = 0, squares = 0;
    for (jsize i = 0; i < count; i++) {
        double luma = (unsigned char) bytes[i];
        sum += luma;
        squares += luma * luma;
    }
    (*env)->ReleaseByteArrayElements(env, frame, bytes, JNI_ABORT);
    double mean = sum / count;
    double variance = squares / count - mean * mean;
    return variance < 100 ? 0 : variance < 1600 ? 1 : 2;
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_updateLastFrameStore(JNIEnv *env, jobject self, jbyteArray frame) {
}

JNIEXPORT jboolean JNICALL Java_com_rentatix_rentatix_application_Tracker_imageMatchesExistingInternal(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_updateTracker(JNIEnv *env, jobject self, jbyteArray frame, jdouble timestamp) {
}

JNIEXPORT jbyteArray JNICALL Java_com_rentatix_rentatix_application_Tracker_getFrameBytesInternal(JNIEnv *env, jobject self) {
    return (*env)->NewByteArray(env, 0);
}

JNIEXPORT jintArray JNICALL Java_com_rentatix_rentatix_application_Tracker_getFrameRGBInternal(JNIEnv *env, jobject self) {
    return (*env)->NewIntArray(env, 0);
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_setFixedAugmentationDragMode(JNIEnv *env, jobject self, jint dragMode) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_createFixedAugmentationSynchronised(JNIEnv *env, jobject self, jstring augLinkId, jint augDataRevision, jdouble augDurationS, jstring augAnimationName, jboolean isVideoBased, jdouble distanceFromTrigger) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_deleteFixedAugmentationSynchronised(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_setAugmentationEventCallbackInternal(JNIEnv *env, jobject self, jobject callback) {
}

JNIEXPORT jint JNICALL Java_com_rentatix_rentatix_application_Tracker_getAugmentationLinkStoreSizeSynchronised(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_invalidateCacheSynchronised(JNIEnv *env, jobject self) {
}

JNIEXPORT jboolean JNICALL Java_com_rentatix_rentatix_application_Tracker_removePlaceholderURLFromLinkSynchronised(JNIEnv *env, jobject self, jstring linkId) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_init(JNIEnv *env, jobject self, jobject dataLoader, jobject augLoader, jobject webViewHandler, jint orientation) {
}

JNIEXPORT jobjectArray JNICALL Java_com_rentatix_rentatix_application_Tracker_getAllWorldsSynchronised(JNIEnv *env, jobject self, jint offset, jint count) {
    return (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "com/rentatix/rentatix/WorldModel"), NULL);
}

JNIEXPORT jboolean JNICALL Java_com_rentatix_rentatix_application_Tracker_attemptDeleteWorld(JNIEnv *env, jobject self, jstring worldId, jboolean deleteData) {
    return JNI_FALSE;
}

JNIEXPORT jobjectArray JNICALL Java_com_rentatix_rentatix_application_Tracker_getAllAugmentationsSynchronised(JNIEnv *env, jobject self, jint offset, jint count) {
    return (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "com/rentatix/rentatix/Augmentation"), NULL);
}

JNIEXPORT jobjectArray JNICALL Java_com_rentatix_rentatix_application_Tracker_getAugmentationsToBeUploadedSynchronised(JNIEnv *env, jobject self, jstring savedBitmapsDir) {
    return (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "com/rentatix/rentatix/Augmentation"), NULL);
}

JNIEXPORT jboolean JNICALL Java_com_rentatix_rentatix_application_Tracker_attemptDeleteLink(JNIEnv *env, jobject self, jstring linkId) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_selectAugmentation(JNIEnv *env, jobject self, jfloat x, jfloat y) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_didTouch(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_didDoubleTap(JNIEnv *env, jobject self, jfloat x, jfloat y) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_startSwipe(JNIEnv *env, jobject self, jfloat x, jfloat y) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_continueSwipe(JNIEnv *env, jobject self, jfloat x, jfloat y) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_endSwipe(JNIEnv *env, jobject self, jfloat x, jfloat y) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_startZoom(JNIEnv *env, jobject self, jfloat x, jfloat y, jdouble scale, jdouble time) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_continueZoom(JNIEnv *env, jobject self, jfloat x, jfloat y, jdouble scale, jdouble time) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_endZoom(JNIEnv *env, jobject self, jfloat x, jfloat y, jdouble scale, jdouble time) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_startRotate(JNIEnv *env, jobject self, jfloat x, jfloat y, jdouble angle) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_continueRotate(JNIEnv *env, jobject self, jfloat x, jfloat y, jdouble angle) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_endRotate(JNIEnv *env, jobject self, jfloat x, jfloat y, jdouble angle) {
}

JNIEXPORT jobject JNICALL Java_com_rentatix_rentatix_application_Tracker_getAugmentationSynchronised(JNIEnv *env, jobject self, jstring linkId) {
    return NULL;
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_loadAugmentationJob(JNIEnv *env, jobject self, jlong job) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_drawAugmentations(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_drawScreenshotAugs(JNIEnv *env, jobject self) {
}

JNIEXPORT jint JNICALL Java_com_rentatix_rentatix_application_Tracker_decodeNextAnimFramesIfNeeded(JNIEnv *env, jobject self, jint frameCount) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_decodeNextAnimationFrame(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_doScheduledGpuWork(JNIEnv *env, jobject self) {
}

JNIEXPORT jboolean JNICALL Java_com_rentatix_rentatix_application_Tracker_haveGotEnoughAnimFrames(JNIEnv *env, jobject self, jboolean parDisableRequestMoreFramesIfNotBeingPlayed) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_releaseAnimationResources(JNIEnv *env, jobject self) {
}

JNIEXPORT jboolean JNICALL Java_com_rentatix_rentatix_application_Tracker_insertAnimFramesIntoAug(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_setupGlCamera(JNIEnv *env, jobject self, jint width, jint height, jboolean landscape) {
}

JNIEXPORT jboolean JNICALL Java_com_rentatix_rentatix_application_Tracker_poseValid(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

JNIEXPORT jintArray JNICALL Java_com_rentatix_rentatix_application_Tracker_getLastFrame(JNIEnv *env, jobject self) {
    return (*env)->NewIntArray(env, 0);
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_setFullscreenSize(JNIEnv *env, jobject self) {
}

JNIEXPORT jdoubleArray JNICALL Java_com_rentatix_rentatix_application_Tracker_getFixedAugmentationCornersScaled(JNIEnv *env, jobject self) {
    return (*env)->NewDoubleArray(env, 0);
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_invalidateCacheForLink(JNIEnv *env, jobject self, jstring linkId) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_trackerStart(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_trackerStop(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_copyAugmentationDataFromTempFile(JNIEnv *env, jobject self, jstring source, jstring destination) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_setTrackerEventCallback(JNIEnv *env, jobject self, jobject handler) {
}

JNIEXPORT void JNICALL Java_com_rentatix_rentatix_application_Tracker_setAugmentationErrorCallback(JNIEnv *env, jobject self, jobject callback) {
}
