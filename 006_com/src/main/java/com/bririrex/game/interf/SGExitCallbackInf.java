/*
 * Exit callback; onNo3rdExiterProvide tells the game to show its own exit prompt.
 */
package com.bririrex.game.interf;

public interface SGExitCallbackInf {
	void onExit();

	void onNo3rdExiterProvide();
}
