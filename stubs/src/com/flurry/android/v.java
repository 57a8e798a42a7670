// Stand-in for the Flurry SDK's hook descriptor: w reads the app id it carries.
package com.flurry.android;

final class v {

	long a;
}
