/*
 * Channel user operations that SGGameProxy forwards to. Each call takes the game Activity. Role
 * calls receive an SGRoleParam holding a level and an extend string. Bundles carry string data,
 * such as the role map from submitExtendData or login parameters.
 */
package com.bririrex.game.interf;

import android.app.Activity;
import android.os.Bundle;

import com.bririrex.game.model.SGRoleParam;

public interface SGUserManagerInf {
	void login(Activity activity, Bundle param);

	void logout(Activity activity, Bundle param);

	void setUserListener(Activity activity, SGUserListenerInf listener);

	void submitExtendData(Activity activity, Bundle param);

	void userCenter(Activity activity);

	boolean isHasUserCenter();

	void changeAccount(Activity activity, Bundle param);

	boolean isSupportChangeAccount();

	void roleUpgrade(Activity activity, SGRoleParam param);

	void roleCreate(Activity activity, SGRoleParam param);

	void reportOptData(Activity activity, SGRoleParam param);

	void hideFloatMenu(Activity activity);

	void showFloatMenu(Activity activity);
}
