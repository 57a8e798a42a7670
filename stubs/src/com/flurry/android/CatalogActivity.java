// Stand-in for the Flurry SDK's app catalog activity, the caller of w (src/main/java). It shows w as
// its content, with the hooks made by its hook source r; a click on the header toggles the hooks.
// It is opened for no offer (f stays null).
package com.flurry.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class CatalogActivity extends Activity implements View.OnClickListener {

	/** The offer the catalog was opened for, or null. */
	u f;

	/** Where the hook views come from. */
	r e = new r();

	/** The time the catalog was opened at. */
	private long g;

	/** The catalog view shown as the content. */
	w catalog;

	static long access$4300(CatalogActivity catalogActivity) {
		return catalogActivity.g;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		g = System.currentTimeMillis();
		catalog = new w(this, this);
		setContentView(catalog);
	}

	public void onClick(View view) {
		if (view instanceof s) {
			catalog.a();
		}
	}
}
