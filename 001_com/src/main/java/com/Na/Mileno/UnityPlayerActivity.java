/*
 * Adds no behaviour; it declares UnityPlayerNativeActivity under this package.
 */
package com.Na.Mileno;

import com.unity3d.player.UnityPlayerNativeActivity;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
