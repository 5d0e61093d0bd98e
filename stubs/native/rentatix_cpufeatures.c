/*
 * Stand-in for the AR SDK's native CPU-features library (librentatix_cpufeatures, not in the tree): the JNI
 * functions of com.rentatix.rentatix.application.CpuFeatures. No NEON tracker build exists here, so hasNeon
 * answers false; the key and data-bundle signature check always refuses (no key or bundle is valid).
 * Built by build/native.sh into target/native/librentatix_cpufeatures.so.
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_rentatix_rentatix_application_CpuFeatures_hasNeon(JNIEnv *env, jclass type) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_rentatix_rentatix_application_CpuFeatures_validateDataSignature(JNIEnv *env, jclass type,
        jbyteArray data, jbyteArray signature) {
    return JNI_FALSE;
}
