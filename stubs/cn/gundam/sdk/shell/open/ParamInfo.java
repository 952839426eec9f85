// Stand-in for the UC game SDK: the game's parameters given at init.
package cn.gundam.sdk.shell.open;

public class ParamInfo {

	public void setGameId(int gameId) {
	}

	public void setOrientation(UCOrientation orientation) {
	}
}
