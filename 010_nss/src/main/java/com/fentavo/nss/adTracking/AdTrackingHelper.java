/*
 * Forwards login, role creation and payment events unchanged to TalkingDataAppCpa through static
 * methods; init supplies AppActivity's context along with the app and channel IDs.
 */
package com.fentavo.nss.adTracking;

import com.fentavo.nss.AppActivity;
import com.tendcloud.appcpa.TalkingDataAppCpa;

public class AdTrackingHelper {
	public static void init(String appID, String channelID){
		TalkingDataAppCpa.init(AppActivity.getContext(), appID, channelID);
	}
	
	public static void onLogin(String account){
		TalkingDataAppCpa.onLogin(account);
	}
	
	public static void onCreateRole(String role){
		TalkingDataAppCpa.onCreateRole(role);
	}
	
	public static void onPay(String account, String orderId, int amount, String currencyType, String payment){
		TalkingDataAppCpa.onPay(account, orderId, amount, currencyType, payment);
	}
}
