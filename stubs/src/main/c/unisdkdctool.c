/* Stand-in for the dctool native library libunisdkdctool.so that
 * com.netease.unisdk.dctool.unisdkdctool loads when the class initializes. Nothing in the part
 * calls its native methods; it only has to load. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    return JNI_VERSION_1_6;
}
