// Stand-in for the support library's ActionBar, wrapping the framework's.
package android.support.v7.app;

import android.app.ActionBar;

public class a_2 {
    private final ActionBar actionBar;

    a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void d(boolean value) {
        actionBar.setDisplayHomeAsUpEnabled(value);
    }

    public void e(boolean value) {
        actionBar.setDisplayShowHomeEnabled(value);
    }

    public void f(boolean value) {
        actionBar.setDisplayShowTitleEnabled(value);
    }
}
