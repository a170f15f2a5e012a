/* Stand-in for the Vision engine's game library (libXunLongJiMobileApp.so): defines the native
 * methods that com.calrivan.Vision.VisionNativeActivity declares and logs what each one gets
 * through android.util.Log (tag "XunLongJiMobileApp"), where the engine would take it in. */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static void logi(JNIEnv *env, const char *fmt, ...)
{
    va_list ap;
    va_start(ap, fmt);
    int n = vsnprintf(NULL, 0, fmt, ap);
    va_end(ap);
    char *msg = malloc(n + 1);
    va_start(ap, fmt);
    vsnprintf(msg, n + 1, fmt, ap);
    va_end(ap);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "XunLongJiMobileApp");
    jstring text = (*env)->NewStringUTF(env, msg);
    (*env)->CallStaticIntMethod(env, log, i, tag, text);
    (*env)->DeleteLocalRef(env, text);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, log);
    free(msg);
}

JNIEXPORT void JNICALL Java_com_calrivan_Vision_VisionNativeActivity_OnViewResize(JNIEnv *env, jclass cls, jint width, jint height)
{
    logi(env, "OnViewResize %dx%d", width, height);
}

JNIEXPORT void JNICALL Java_com_calrivan_Vision_VisionNativeActivity_nativeSetText(JNIEnv *env, jclass cls, jstring text, jint cursorPosition)
{
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    logi(env, "nativeSetText \"%s\" cursor %d", chars, cursorPosition);
    (*env)->ReleaseStringUTFChars(env, text, chars);
}

JNIEXPORT void JNICALL Java_com_calrivan_Vision_VisionNativeActivity_nativeSetResize(JNIEnv *env, jclass cls, jint width, jint height)
{
    logi(env, "nativeSetResize %dx%d", width, height);
}

JNIEXPORT void JNICALL Java_com_calrivan_Vision_VisionNativeActivity_nativeSetCursorPosition(JNIEnv *env, jclass cls, jint cursorPos)
{
    logi(env, "nativeSetCursorPosition %d", cursorPos);
}

JNIEXPORT void JNICALL Java_com_calrivan_Vision_VisionNativeActivity_nativeOnEditorClosed(JNIEnv *env, jclass cls)
{
    logi(env, "nativeOnEditorClosed");
}
