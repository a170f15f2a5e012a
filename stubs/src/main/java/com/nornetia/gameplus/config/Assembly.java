// Stand-in for the publisher's platform SDK: its debug switch (set from the app configuration).
package com.nornetia.gameplus.config;

public class Assembly {
    public static boolean showDebugLog = false;
}
