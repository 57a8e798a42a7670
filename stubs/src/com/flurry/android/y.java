// Stand-in for the Flurry SDK's hook view: a view shown below the catalog header, with its name and
// its offer.
package com.flurry.android;

import android.content.Context;
import android.widget.LinearLayout;

final class y extends LinearLayout {

	/** The hook's name. */
	final String name;

	private final u offer;

	y(Context context, String name, u offer) {
		super(context);
		this.name = name;
		this.offer = offer;
	}

	u a() {
		return offer;
	}
}
