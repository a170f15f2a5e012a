// Stand-in for the fusion SDK: the names of the sign-in platforms a login asks for.
package com.oblelio.fusionsdk.define;

public class FusionPlatform {
    public static final String Platform_KKUU = "kkuu";
    public static final String Platform_QQ = "msdkqq";
    public static final String Platform_WX = "msdkwx";
}
