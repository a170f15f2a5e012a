// Stand-in for the Vision engine's base activity: a NativeActivity that listens to its content
// view's layout (the engine subclass forwards the content rect from onGlobalLayout). Here it starts
// through the NativeActivity shadow (host.ShadowNativeActivity) instead of Android's native loader.
package com.calrivan.Vision;

import android.app.NativeActivity;
import android.view.ViewTreeObserver;

public class hkNativeActivity extends NativeActivity implements ViewTreeObserver.OnGlobalLayoutListener {
}
