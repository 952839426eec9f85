// Stand-in for the UC game SDK: the screen orientation given at init.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
	LANDSCAPE, PORTRAIT
}
