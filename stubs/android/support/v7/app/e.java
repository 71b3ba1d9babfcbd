// Stand-in for the support library's AppCompatActivity, on the framework's Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.k;
import android.support.v7.widget.Toolbar;

public class e extends Activity {
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a_2 j() {
        // Never null, unlike the library; may wrap null.
        return new a_2(getActionBar());
    }

    public k e() {
        return new k(getFragmentManager());
    }
}
