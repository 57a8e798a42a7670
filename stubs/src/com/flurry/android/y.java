// Stand-in for the Flurry SDK's hook view: a view shown below the catalog header, with its offer.
package com.flurry.android;

import android.content.Context;
import android.widget.LinearLayout;

final class y extends LinearLayout {

	private final u offer;

	y(Context context, u offer) {
		super(context);
		this.offer = offer;
	}

	u a() {
		return offer;
	}
}
