/*
 * Installs an SDKUc instance as the SDK that SDKHelper uses.
 */
package com.fentavo.nss.sdk;

import com.fentavo.nss.sdk.uc.SDKUc;

public class SDKInit {
	public static void init(){
		SDKHelper.init(new SDKUc());
	}
}
