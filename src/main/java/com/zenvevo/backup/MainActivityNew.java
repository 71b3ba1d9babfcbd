/*
 * Sets up the toolbar and a drawer toggle bound to the navigation drawer, then shows the download
 * list in content_frame. Navigation items replace content_frame with a new download or backup
 * fragment, or start a plain-text share. setBackArrowEnabled flips drawerToggle and actionBar
 * between drawer mode and a back-arrow mode whose clicks go to onBackPressed. onBackPressed
 * restores drawer mode before default handling. drawerToggle is created only in setupDrawer, so
 * setupDrawer must run before setBackArrowEnabled.
 */
package com.zenvevo.backup;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.p;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.a_2;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zenvevo.backup.Fragment.AppListFragment;
import com.zenvevo.backup.Fragment.BackupAppsFragment;
import com.rrtechno.shareapps.R;

/**
 * Main screen with a navigation drawer that switches between the download and backup lists.
 */
public class MainActivityNew extends android.support.v7.app.e implements NavigationView.b_2 {

    public TextView titleView;
    public NavigationView navigationView;
    private Toolbar toolbar;
    /**
     * Makes repeated true calls register the arrow's click listener only once; cleared when drawer
     * mode returns.
     */
    private boolean backArrowShown = false;
    private a_2 actionBar;
    private android.support.v7.app.b_2 drawerToggle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        toolbar = findViewById(R.id.toolbar);
        // toolbar is assigned before setupDrawer because the toggle is constructed with it.
        a(toolbar);

        titleView = findViewById(R.id.toolbar_title);
        actionBar = j();
        actionBar.f(false);

        setupDrawer();
        // Matches the item that setupDrawer marks as checked, so the drawer and the shown fragment
        // start out in agreement.
        showDownloadFragment();
    }

    private void showBackupFragment() {
        p fragmentTransaction = e().a();
        BackupAppsFragment fragment = new BackupAppsFragment();
        fragmentTransaction.a(R.id.content_frame, fragment);
        fragmentTransaction.a();
    }

    private void showDownloadFragment() {
        p fragmentTransaction = e().a();
        AppListFragment fragment = new AppListFragment();
        fragmentTransaction.a(R.id.content_frame, fragment);
        fragmentTransaction.a();
    }

    public void setBackArrowEnabled(boolean value) {
        if (value) {
            drawerToggle.a(false);
            actionBar.d(true);
            if (!backArrowShown) {
                // Clicks on the arrow go through onBackPressed, so the same drawer check and arrow
                // reset apply.
                drawerToggle.a(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                backArrowShown = true;
            }
        } else {
            actionBar.d(false);
            drawerToggle.a(true);
            // Hands a null listener to drawerToggle, and backArrowShown is cleared so a later true
            // call registers the listener again.
            drawerToggle.a((View.OnClickListener) null);
            backArrowShown = false;
        }
    }

    @Override
    public boolean a(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.download) {
            showDownloadFragment();
        } else if (id == R.id.share) {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "Hey, i just downlod this app from market. You can also download from below link and enjoy app. \n" + "https://play.google.com/store/apps/details?id=com.example.shareapps");
            startActivity(Intent.createChooser(intent, "Share via"));
            return true;
        } else if (id == R.id.backup) {
            showBackupFragment();
        }

        // close navigation drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.a(Gravity.START);
        return true;
    }

    public void setupDrawer() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // create the drawer toggle bound to the toolbar
        drawerToggle = new android.support.v7.app.b_2(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            // Both overridden toggle callbacks have empty bodies.
            @Override
            public void a(View drawerView) {
            }

            @Override
            public void b(View drawerView) {
            }
        };
        drawer.a(drawerToggle);
        drawerToggle.b();
        // set navigation view action listener
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(R.id.download);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // When drawer.e is true for the start edge, the close call is the only effect of the
        // press; nothing else changes, including the back-arrow state.
        if (drawer.e(Gravity.START)) {
            drawer.a(Gravity.START);
        } else {
            setBackArrowEnabled(false);
            super.onBackPressed();
        }
    }
}
