// Stand-in for the U8SDK framework: a plain loading screen shown during login. finish is the open
// screen; FinishNow closes it.
package com.u8.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

public class LoadingActivity extends Activity {
	public static LoadingActivity	finish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new ProgressBar(this));
		finish = this;
	}

	public void FinishNow() {
		finish = null;
		finish();
	}
}
