package com.Na.Mileno;

/**
 * Adds nothing; all behaviour comes from UnityPlayerNativeActivity.
 */
public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
