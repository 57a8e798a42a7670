// Stand-in for the Flurry SDK's app catalog activity, the caller of w (src/main/java). Here it only
// has the members w uses, so that w compiles; it builds no catalog yet.
package com.flurry.android;

import android.app.Activity;
import android.view.View;

public class CatalogActivity extends Activity implements View.OnClickListener {

	/** The offer the catalog was opened for, or null. */
	u f;

	/** Where the hook views come from. */
	r e;

	/** The time the catalog was opened at. */
	private long g;

	static long access$4300(CatalogActivity catalogActivity) {
		return catalogActivity.g;
	}

	public void onClick(View view) {
	}
}
