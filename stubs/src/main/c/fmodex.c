/* Stand-in for the FMOD audio library libfmodex.so that the Vision engine loads before the game
 * library (XunLongJiMobileLibLoader). Nothing in Java calls into it; it only has to load. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    return JNI_VERSION_1_6;
}
