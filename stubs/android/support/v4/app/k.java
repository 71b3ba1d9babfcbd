// Stand-in for the support library's FragmentManager, wrapping the framework's.
package android.support.v4.app;

import android.app.FragmentManager;

public class k {
    private final FragmentManager manager;

    public k(FragmentManager manager) {
        this.manager = manager;
    }

    public p a() {
        return new p(manager.beginTransaction());
    }

    public f a(int id) {
        return (f) manager.findFragmentById(id);
    }
}
