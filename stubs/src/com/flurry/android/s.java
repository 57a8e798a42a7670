// Stand-in for the Flurry SDK's catalog header view (built by w). Here it is an empty view.
package com.flurry.android;

import android.content.Context;
import android.widget.LinearLayout;

final class s extends LinearLayout {

	s(CatalogActivity catalogActivity, Context context) {
		super(context);
	}
}
