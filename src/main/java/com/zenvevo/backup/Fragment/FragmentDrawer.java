/*
 * Fills a navigation drawer with five rows. Four of them call b() on the drawer layout first; the
 * rate row does not. The all-apps and backup rows each put a new list fragment into
 * container_body, the share row opens a text share chooser, and the more-apps and rate rows open
 * store pages. setUp must run before any tap, because drawerLayout is assigned only there and the
 * click handlers use it.
 */
package com.zenvevo.backup.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.f;
import android.support.v4.app.p;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rrtechno.shareapps.R;

public class FragmentDrawer extends f {

    LinearLayout shareAppLayout,moreAppLayout,rateAppLayout,allAppLayout,backupAppLayout;
    /**
     * Null until setUp stores the layout passed in.
     */
    private DrawerLayout drawerLayout;
    private android.support.v7.app.b_2 drawerToggle;

    public FragmentDrawer() {

    }
    public void setDrawerCallbacks(DrawerCallbacks drawerCallbacks) {
    }

    @Override
    public void c(Bundle bundle){
        super.c(bundle);

        d().getResources().getStringArray(R.array.nav_drawer_labels);

    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        View root=inflater.inflate(R.layout.fragment_navigation_drawer,viewGroup,false);
        allAppLayout=root.findViewById(R.id.layAllApp);
        backupAppLayout=root.findViewById(R.id.layBackupApp);
        shareAppLayout=root.findViewById(R.id.layShareApp);
        moreAppLayout=root.findViewById(R.id.layMoreApp);
        rateAppLayout=root.findViewById(R.id.layRateApp);

        allAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.b();

                // A new fragment instance is built on every tap, so it starts with empty lists and
                // rescans.
                AppListFragment fragment = new AppListFragment();
                p ft= o().a();
                ft.a(R.id.container_body,fragment);
                ft.a();
            }
        });
        backupAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.b();
                BackupAppsFragment fragment = new BackupAppsFragment();
                p ft= o().a();
                ft.a(R.id.container_body,fragment);
                ft.a();
            }
        });
        shareAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.b();
                // Plain text goes through a chooser, so the user picks the target app each time.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/*");
                String shareBody = "Hey, i just downlod this app from market. You can also download from below link and enjoy app. \nhttps://play.google.com/store/apps/details?id=com.samplecorp.shareapps";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                d().startActivity(Intent.createChooser(shareIntent, "Share via"));

            }
        });
        moreAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.b();

                String packagename = d().getPackageName();
                try{
                    // If no activity handles the search URL, the catch opens a second store URL
                    // instead.
                    a(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=samplecorp&hl=en")));
                }
                catch (ActivityNotFoundException e){
                    a(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Demo%20Studio&hl=en")));
                }



            }
        });
        rateAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String packagename = d().getPackageName();
                try{
                    a(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packagename)));
                }
                catch (ActivityNotFoundException e){
                    a(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+packagename)));
                }


            }
        });

        return root;

    }


    public interface DrawerCallbacks{
    }
    /**
     * Stores the drawer layout, then builds a toggle whose three overrides only forward to super
     * and registers it. setDrawerListener keeps a single listener, so a later call replaces this
     * one.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar){
        View containerView=d().findViewById(fragmentId);
        this.drawerLayout=drawerLayout;
        drawerToggle=new android.support.v7.app.b_2(d(),drawerLayout,toolbar,R.string.drawer_open,R.string.drawer_close){
            @Override
            public void a(View drawerView) {
                super.a(drawerView);


            }

            @Override
            public void b(View drawerView) {
                super.b(drawerView);
            }

            @Override
            public void a(View drawerView, float slideOffset) {
                super.a(drawerView, slideOffset);
            }
        };
        this.drawerLayout.setDrawerListener(drawerToggle);
        // post defers drawerToggle.b() until the drawer layout's queue runs it, which is after
        // setUp returns.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.b();
            }
        });
    }

}
