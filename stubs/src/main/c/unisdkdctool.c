/* Stand-in for the dctool native library (libunisdkdctool) behind
 * com.netease.unisdk.dctool.unisdkdctool. The real tool collects the settings below into a
 * document, runs its network checks and uploads the result, answering with an upload id through
 * unisdkdctool.OnToolCallback. No upload service can be had here: this library keeps the
 * settings (ntResetDocument clears them) and ntStart prints the document it would send. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_SETTINGS 32

static char *names[MAX_SETTINGS];
static char *values[MAX_SETTINGS];
static int count;

static void put(const char *name, const char *value)
{
    int i;
    for (i = 0; i < count; i++) {
        if (strcmp(names[i], name) == 0) {
            free(values[i]);
            values[i] = strdup(value);
            return;
        }
    }
    if (count < MAX_SETTINGS) {
        names[count] = strdup(name);
        values[count++] = strdup(value);
    }
}

static void put_string(JNIEnv *env, const char *name, jstring value)
{
    const char *chars;
    if (value == NULL) {
        put(name, "");
        return;
    }
    chars = (*env)->GetStringUTFChars(env, value, NULL);
    put(name, chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
}

static void put_int(const char *name, long value)
{
    char text[32];
    snprintf(text, sizeof text, "%ld", value);
    put(name, text);
}

#define STRING_SETTER(fn, key) \
    JNIEXPORT void JNICALL Java_com_netease_unisdk_dctool_unisdkdctool_##fn(JNIEnv *env, jclass cls, jstring v) \
    { put_string(env, key, v); }
#define INT_SETTER(fn, key) \
    JNIEXPORT void JNICALL Java_com_netease_unisdk_dctool_unisdkdctool_##fn(JNIEnv *env, jclass cls, jint v) \
    { put_int(key, v); }
#define BOOL_SETTER(fn, key) \
    JNIEXPORT void JNICALL Java_com_netease_unisdk_dctool_unisdkdctool_##fn(JNIEnv *env, jclass cls, jboolean v) \
    { put(key, v ? "true" : "false"); }

JNIEXPORT void JNICALL Java_com_netease_unisdk_dctool_unisdkdctool_ntResetDocument(JNIEnv *env, jclass cls)
{
    int i;
    for (i = 0; i < count; i++) {
        free(names[i]);
        free(values[i]);
    }
    count = 0;
}

JNIEXPORT void JNICALL Java_com_netease_unisdk_dctool_unisdkdctool_ntStart(JNIEnv *env, jclass cls)
{
    int i;
    fprintf(stderr, "dctool document:\n");
    for (i = 0; i < count; i++)
        fprintf(stderr, "  %s=%s\n", names[i], values[i]);
    fflush(stderr);
}

BOOL_SETTER(ntSetChannelSDKInitial, "channelSDKInitial")
STRING_SETTER(ntSetUploadURL, "uploadURL")
INT_SETTER(ntSetServerPort, "serverPort")
STRING_SETTER(ntSetServerIP, "serverIP")
STRING_SETTER(ntSetGroupId, "groupId")
INT_SETTER(ntSetScene, "scene")
STRING_SETTER(ntSetSaURL, "saURL")
BOOL_SETTER(ntSetLogOpen, "logOpen")
STRING_SETTER(ntSetChannelName, "channelName")
BOOL_SETTER(ntSetChannelSDKSignIn, "channelSDKSignIn")
BOOL_SETTER(ntSetChannelSDKPayment, "channelSDKPayment")
STRING_SETTER(ntSetStartType, "startType")
STRING_SETTER(ntSetProduct, "product")
STRING_SETTER(ntSetOs, "os")
STRING_SETTER(ntSetOsVersion, "osVersion")
STRING_SETTER(ntSetMobileType, "mobileType")
INT_SETTER(ntSetRegion, "region")
STRING_SETTER(ntSetRegionURL, "regionURL")
STRING_SETTER(ntSetServerListURL, "serverListURL")
STRING_SETTER(ntSetPatchListURL, "patchListURL")
STRING_SETTER(ntSetPatchURL, "patchURL")
STRING_SETTER(ntSetNetworkType, "networkType")
STRING_SETTER(ntSetUserName, "userName")
STRING_SETTER(ntSetServerName, "serverName")
