/*
 * Callback by which the exit screen hands the player's choice back to the game.
 */
package com.ralreno.sdk;

public interface IExitListener {

	/**
	 * 退出广告关闭时回调, isExit 为 true 表示玩家选择退出游戏
	 */
	void onGameExit(boolean isExit);
}
