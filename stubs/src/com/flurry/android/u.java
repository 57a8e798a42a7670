// Stand-in for the Flurry SDK's offer: it carries a hook descriptor and takes the events of its view.
package com.flurry.android;

final class u {

	v b;

	void a(f event) {
	}
}
