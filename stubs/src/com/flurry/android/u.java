// Stand-in for the Flurry SDK's offer: it carries a hook descriptor and keeps the events of its view.
package com.flurry.android;

import java.util.ArrayList;
import java.util.List;

final class u {

	v b;

	/** The events received, in order. */
	final List<f> events = new ArrayList<f>();

	void a(f event) {
		events.add(event);
	}
}
