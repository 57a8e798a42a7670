/*
 * Base Android activity that creates a Tracker and starts its session on create, then ends the
 * session on pause only when the activity is finishing.
 */
package com.obnomex.mobile.meow;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;

public abstract class MeowActivity extends AndroidApplication {

	protected Tracker tracker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = new Tracker(this);
		tracker.startSession();
	}
    
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
        	tracker.endSession();
        }
    }
}
