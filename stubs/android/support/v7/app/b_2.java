// Stand-in for the support library's ActionBarDrawerToggle: the Toolbar's navigation button opens
// and closes the drawer, or, with the indicator disabled, calls the listener given to it.
package android.support.v7.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class b_2 implements DrawerLayout.DrawerListener {
    private final Toolbar toolbar;
    private boolean indicatorEnabled = true;
    private View.OnClickListener listener;

    /**
     * openRes and closeRes are ignored; the library uses them as the button's content
     * descriptions.
     */
    public b_2(Activity activity, final DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        this.toolbar = toolbar;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!indicatorEnabled) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                } else if (drawerLayout.e(Gravity.START)) {
                    drawerLayout.a(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    @Override
    public void a(View drawerView) {
    }

    @Override
    public void b(View drawerView) {
    }

    public void a(View drawerView, float slideOffset) {
    }

    /** Shows the indicator's state: white for the drawer, yellow for back. */
    public void b() {
        // Draws a 24-pixel square whatever the drawer's state, unlike the library's arrow.
        GradientDrawable icon = new GradientDrawable();
        icon.setColor(indicatorEnabled ? Color.WHITE : Color.YELLOW);
        icon.setSize(24, 24);
        toolbar.setNavigationIcon(icon);
    }

    public void a(boolean enabled) {
        indicatorEnabled = enabled;
        b();
    }

    public void a(View.OnClickListener listener) {
        this.listener = listener;
    }
}
