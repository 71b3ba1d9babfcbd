// Stand-in for the support library's Fragment, on the framework's android.app.Fragment.
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the support Fragment, this one is a framework Fragment and forwards framework callbacks
 * to its short-named hooks.
 */
public class f extends Fragment {
    public View a(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return null;
    }

    public void c(Bundle bundle) {
    }

    public void M() {
    }

    public void a(Context context) {
    }

    public void a(int requestCode, String[] permissions, int[] grantResults) {
    }

    public final Activity d() {
        return getActivity();
    }

    public final k o() {
        return new k(getFragmentManager());
    }

    public final void a(Intent intent) {
        startActivity(intent);
    }

    /**
     * The framework requestPermissions needs API 23, while the support one also runs on older
     * versions.
     */
    public final void a(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return a(inflater, viewGroup, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        c(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        M();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        a(context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        a(requestCode, permissions, grantResults);
    }
}
