// Stand-in for the support library's DrawerLayout: a FrameLayout whose child with layout_gravity
// start is the one drawer, hidden while closed.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void a(View drawerView);

        void b(View drawerView);
    }

    private final ArrayList<DrawerListener> listeners = new ArrayList<DrawerListener>();
    private View drawer;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (((LayoutParams) getChildAt(i).getLayoutParams()).gravity == Gravity.START) {
                drawer = getChildAt(i);
                drawer.setVisibility(GONE);
            }
        }
    }

    public void openDrawer(int gravity) {
        if (!e(gravity)) {
            drawer.setVisibility(VISIBLE);
            for (DrawerListener listener : listeners) {
                listener.a(drawer);
            }
        }
    }

    public void a(int gravity) {
        if (e(gravity)) {
            drawer.setVisibility(GONE);
            for (DrawerListener listener : listeners) {
                listener.b(drawer);
            }
        }
    }

    public boolean e(int gravity) {
        // Ignores gravity, unlike the library, which checks the drawer at that gravity.
        return drawer.getVisibility() == VISIBLE;
    }

    public void b() {
        a(Gravity.START);
    }

    public void a(DrawerListener listener) {
        listeners.add(listener);
    }

    public void setDrawerListener(DrawerListener listener) {
        // Adds, unlike the library, where this replaces the listener it set before.
        a(listener);
    }
}
