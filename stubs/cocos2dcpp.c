/* Stand-in for the native game (libcocos2dcpp): it implements the activity's native callbacks
   and writes each call with its arguments through android.util.Log under the tag "cocos2dcpp". */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *line) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, line));
}

static const char *text(jboolean b) { return b ? "true" : "false"; }

JNIEXPORT void JNICALL Java_com_teldavik_guodong_cn_jellymania_buyCallBack(JNIEnv *env, jclass cls, jint tag, jboolean ok) {
    char line[64];
    snprintf(line, sizeof line, "buyCallBack(%d, %s)", (int) tag, text(ok));
    logCall(env, line);
}

JNIEXPORT void JNICALL Java_com_teldavik_guodong_cn_jellymania_checkCodeCallBack(JNIEnv *env, jclass cls, jint coin, jboolean ok) {
    char line[64];
    snprintf(line, sizeof line, "checkCodeCallBack(%d, %s)", (int) coin, text(ok));
    logCall(env, line);
}

JNIEXPORT void JNICALL Java_com_teldavik_guodong_cn_jellymania_keyBackPressedCallBack(JNIEnv *env, jclass cls, jboolean exit) {
    char line[64];
    snprintf(line, sizeof line, "keyBackPressedCallBack(%s)", text(exit));
    logCall(env, line);
}
