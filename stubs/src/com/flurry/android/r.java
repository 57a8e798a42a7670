// Stand-in for the Flurry SDK's hook source, which makes the hook views (y) for the named hooks.
// Here it has no offers, so it makes none.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

final class r {

	List a(Context context, List hookNames, Long appId, int count, boolean refresh) {
		return new ArrayList();
	}
}
