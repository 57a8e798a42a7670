// Stand-in for the Flurry SDK's catalog event: a type and a time.
package com.flurry.android;

final class f {

	final byte a;
	final long b;

	f(byte type, long time) {
		a = type;
		b = time;
	}
}
