/*
 * Robolectric tests of the parent of the view with id 10002, found after the activity is set up.
 * Clicking that header switches between showing only the header and showing the header with every
 * hook child; children supplied later through view.a follow whichever state is current.
 */
package com.flurry.android;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CatalogViewTest {

	/**
	 * The expected order: the header first, then the three hooks.
	 */
	private static final String HOOKS = "[header, Flurry_Canvas_Hook_1, Flurry_Canvas_Hook_2, Flurry_Canvas_Hook_3]";

	/** What the catalog view shows, in order: the header and hook names. */
	private static String shown(w view) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < view.getChildCount(); i++) {
			View child = view.getChildAt(i);
			// Children of type y are named by their name field and the view with id 10002 by
			// "header"; anything else shows as "?" so an unexpected child changes the string.
			names.add(child instanceof y ? ((y) child).name : child.getId() == 10002 ? "header" : "?");
		}
		return names.toString();
	}

	@Test
	public void headerClickTogglesTheHooks() {
		CatalogActivity activity = Robolectric.buildActivity(CatalogActivity.class).setup().get();
		View header = activity.findViewById(10002);
		w view = (w) header.getParent();
		u offer = ((y) view.b().get(0)).a();

		assertEquals(HOOKS, shown(view));
		assertEquals(1, offer.events.size());
		// After setup, events holds one entry whose a is 3; the second click, which shows the
		// hooks again, adds a second entry.
		assertEquals(3, offer.events.get(0).a);

		header.performClick();
		assertEquals("[header]", shown(view));

		header.performClick();
		assertEquals(HOOKS, shown(view));
		assertEquals(2, offer.events.size());
	}

	@Test
	public void newHooksKeepTheVisibility() {
		CatalogActivity activity = Robolectric.buildActivity(CatalogActivity.class).setup().get();
		View header = activity.findViewById(10002);
		w view = (w) header.getParent();

		header.performClick();
		// Supplying a child while hidden leaves it hidden until the header is clicked again.
		view.a(Arrays.asList(new y(activity, "New", new u())));
		assertEquals("[header]", shown(view));

		header.performClick();
		assertEquals("[header, New]", shown(view));

		view.a(Arrays.asList(new y(activity, "Newer", new u())));
		// The second call leaves only Newer, so each call replaces the earlier child rather than
		// adding to it.
		assertEquals("[header, Newer]", shown(view));
	}
}
