/*
 * Adds nothing and inherits all behaviour from UnityPlayerNativeActivity.
 */
package com.garritix.dtzr.ly;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
