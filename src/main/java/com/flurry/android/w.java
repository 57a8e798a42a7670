package com.flurry.android;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Provides a view of hooks available for the caller and a catalog header.
 * 
 */
final class w extends LinearLayout
{

    /**
     * Builds the header first and then the hooks. The activity receives clicks from both.
     */
    public w(CatalogActivity catalogActivity, Context context)
    {
        super(context);

        this.d = catalogActivity;

        setOrientation(VERTICAL);
        setGravity(Gravity.TOP);

        // The header must exist before the first populate pass, because every pass adds it as the
        // first child.
        a = new s(catalogActivity, context);

        a.setId(10002);
        a.setOnClickListener(catalogActivity);

        List hooks = a(context);

        // c starts true, so hooks are shown right after construction.
        a(hooks, c);
    }

    /**
     * Creates the catalog hook views and sets the activity as their click listener.
     */
    final List a(Context context)
    {
        List refs = new ArrayList();

        // Three refs, numbered 1 to 3 inclusive.
        for (int i = 1; i <= 3; i++)
        {
            refs.add("Flurry_Canvas_Hook_" + i);
        }

        // Either link may be null; appId then stays null.
        v hookDescriptor = d.f == null ? null : d.f.b;

        Long appId = hookDescriptor != null ? Long.valueOf(hookDescriptor.a) : null;

        // create hook views
        List hooks = d.e.a(context, refs, appId, 1, true);

        // set listeners
        for (Iterator iter = hooks.iterator(); iter.hasNext();)
        {
            // Every returned element must be a y, or this cast throws.
            y hook = (y) iter.next();

            hook.setOnClickListener(d);
        }

        return hooks;
    }

    /**
     * Toggles hook visibility.
     */
    final void a()
    {
        // update visibility
        c = !c;

        // populate view
        a(null, c);
    }

    /**
     * Sets the hook catalog items to be displayed.
     * 
     * @param items
     *            A List of hook views.
     */
    final void a(List items)
    {
        // Keeps the current visibility.
        a(items, c);
    }

    /**
     * Populates the view with the hook and header items.
     * 
     * @param items
     *            New items to cache, or null to keep the cached ones.
     * @param displayItems
     *            Whether the hook items are added below the header.
     */
    private void a(List items, boolean displayItems)
    {
        // Rebuilds from scratch, so the header always comes first and no child is added twice.
        removeAllViews();

        // One params instance is shared by the header and every hook.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(0, 0, 0, 0);

        addView(a, layoutParams);

        // update cache of items
        if (items != null)
        {
            // Copies into the cache. An empty list clears it, while null (from the toggle) keeps
            // it.
            this.b.clear();
            this.b.addAll(items);
        }

        // display items
        if (displayItems)
        {
            // Hidden items stay cached and return on the next toggle.
            for (Iterator iter = this.b.iterator(); iter.hasNext();)
            {
                y hookView = (y) iter.next();

                addView(hookView, layoutParams);

                // A new f is made for each hook every time the hooks are shown.
                f l = new f((byte) 3, CatalogActivity.access$4300(d));
                hookView.a().a(l);
            }
        }

        refreshDrawableState();
    }

    /**
     * Returns the catalog hook view items.
     */
    final List b()
    {
        // Returns the live cache, not a copy.
        return b;
    }

    /**
     * Catalog activity.
     */
    private CatalogActivity d;

    /**
     * Hook items.
     */
    private List b = new ArrayList();

    /**
     * Catalog view header.
     */
    private View a;

    /**
     * Whether the hook items are shown.
     */
    private boolean c = true;

}
