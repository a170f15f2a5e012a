// Stand-in for the UC game SDK's call parameters (named values).
package cn.uc.gamesdk.param;

import java.util.TreeMap;

public class SDKParams extends TreeMap<String, Object> {
}
