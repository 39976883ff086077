/*
 * Stand-in for the secidea protector's native library, built into target/libsecidea.so by
 * build.sh (see README). It gives WHTAPPApplication's two natives their plainest working form.
 */
#include <jni.h>

#define INSTANCE_TYPE "Lcom/aldatra/whtapp/WHTAPPApplication;"

JNIEXPORT void JNICALL Java_com_aldatra_whtapp_WHTAPPApplication_onCreate(JNIEnv *env, jobject app) {
    jclass cls = (*env)->FindClass(env, "com/aldatra/whtapp/WHTAPPApplication");
    jclass base = (*env)->GetSuperclass(env, cls);
    (*env)->CallNonvirtualVoidMethod(env, app, base, (*env)->GetMethodID(env, base, "onCreate", "()V"));
    (*env)->SetStaticObjectField(env, cls, (*env)->GetStaticFieldID(env, cls, "INSTANCE", INSTANCE_TYPE), app);
}

JNIEXPORT jobject JNICALL Java_com_aldatra_whtapp_WHTAPPApplication_instance(JNIEnv *env, jclass cls) {
    return (*env)->GetStaticObjectField(env, cls, (*env)->GetStaticFieldID(env, cls, "INSTANCE", INSTANCE_TYPE));
}
