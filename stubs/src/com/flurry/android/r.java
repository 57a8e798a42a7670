// Stand-in for the Flurry SDK's hook source, which makes the hook views (y) for the named hooks:
// one y per name, each with its own offer.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class r {

	List a(Context context, List hookNames, Long appId, int count, boolean refresh) {
		List hooks = new ArrayList();
		for (Iterator names = hookNames.iterator(); names.hasNext();) {
			hooks.add(new y(context, (String) names.next(), new u()));
		}
		return hooks;
	}
}
