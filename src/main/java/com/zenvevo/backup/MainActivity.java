/*
 * Main screen that hosts a navigation drawer and swaps list fragments into container_body from the
 * options menu. Back needs two presses within one second to exit. Single presses drive a counter,
 * saved under the "Rate" preference key, which loads an interstitial ad at 4 and shows the rate
 * dialog at 5, then resets to 0. Choosing Rate stores isRate, and after that every single press
 * only shows the exit hint.
 */
package com.zenvevo.backup;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.k;
import android.support.v4.app.p;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.d;
import android.support.v7.app.e;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.g;
import com.zenvevo.backup.Fragment.AppListFragment;
import com.zenvevo.backup.Fragment.BackupAppsFragment;
import com.zenvevo.backup.Fragment.FragmentDrawer;
import com.rrtechno.shareapps.R;

public class MainActivity extends e implements FragmentDrawer.DrawerCallbacks {
	private Toolbar toolbar;
	private FragmentDrawer drawer;
	k fragmentManager;
	p fragmentTransaction;

	private g interstitialAd;
	private SharedPreferences prefs;
	/**
	 * In-memory copy of the "Rate" preference, seeded in onCreate; onBackPressed writes it back,
	 * but the dialog's Cancel button changes only this copy.
	 */
	private int rateCount;
	private long lastBackPressTime;

	private void showRateDialog() {

		d.a_2 builder = new d.a_2(this);
		builder.a("If you like backup and share app please rate us");
		builder.b("Backup and Share Apps");
		builder.b("Rate", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				SharedPreferences.Editor editor = prefs.edit();
				// With isRate saved as true, onBackPressed skips the counter, the ad and this
				// dialog from now on.
				editor.putBoolean("isRate", true);
				editor.commit();
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// The market: scheme needs a store app; if no activity handles it, the store web
				// page for the same package id opens instead.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
				}
				dialog.dismiss();
			}
		});
		builder.a("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Not saved here: after the dialog the stored count is 0, so the next single press
				// reads 0, shows the hint and saves rateCount+1, which is 2 rather than 1.
				rateCount = rateCount + 1;

			}
		});

		builder.c();
	}

	/**
	 * Called only from the listener attached in onBackPressed right after interstitialAd is built,
	 * so the field is set by then.
	 */
	private void showInterstitial() {

		if (interstitialAd.a()) {
			interstitialAd.b();
		}
	}

	@Override
	public void onBackPressed() {
		// A press is the exit tap only when it comes under 1000 ms after the previous one; for
		// example, presses at t=5000 and t=5800 exit, while t=5000 and t=6200 go through the
		// counter again.
		if (lastBackPressTime + 1000 > System.currentTimeMillis()) {
			super.onBackPressed();

			return;
		} else {
			if (prefs.getBoolean("isRate", false)) {
				Toast.makeText(getBaseContext(), "Tap back button in order to exit", Toast.LENGTH_SHORT).show();
			} else {
				Log.d("tag", "i :: " + rateCount);
				// The branches test the stored value, not rateCount, before bumping it; from a
				// stored 3 the presses go: hint and save 4, then ad load and save 5, then save 0
				// and show the dialog.
				if (prefs.getInt("Rate", 0) == 5) {
					rateCount = 0;
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("Rate", rateCount);
					editor.commit();
					showRateDialog();
				} else {
					// This branch shows no exit hint; showInterstitial runs from the listener's e
					// callback, not directly here.
					if (prefs.getInt("Rate", 0) == 4) {
						// Create an ad.
						interstitialAd = new g(this);
						interstitialAd.a(getString(R.string.interstitial_full_screen));

						com.google.android.gms.ads.c adRequest = new com.google.android.gms.ads.c.a_2().a();

						// Begin loading your interstitial.
						interstitialAd.a(adRequest);

						// Set the AdListener.
						interstitialAd.a(new a_2() {
							@Override
							public void e() {
								showInterstitial();
							}
						});
					} else {
						Toast.makeText(getBaseContext(), "Tap back button in order to exit", Toast.LENGTH_SHORT).show();
					}
					// Reached only from the ad and hint branches; the saved value picks the branch
					// on the next press.
					rateCount = rateCount + 1;
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("Rate", rateCount);
					editor.commit();
				}
			}
		}

		// Every press that does not exit restarts the one-second window, including the dialog and
		// isRate paths.
		lastBackPressTime = System.currentTimeMillis();


	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		rateCount = prefs.getInt("Rate", 0);
		toolbar = findViewById(R.id.toolbar);
		a(toolbar);
		j().e(true);
		drawer = (FragmentDrawer) e().a(R.id.fragment_navigation_drawer);
		drawer.setUp(R.id.fragment_navigation_drawer, findViewById(R.id.drawer_layout), toolbar);
		drawer.setDrawerCallbacks(this);

		AppListFragment frag = new AppListFragment();
		fragmentManager = e();
		fragmentTransaction = fragmentManager.a();
		fragmentTransaction.a(R.id.container_body, frag);
		fragmentTransaction.a();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// Each choice builds a new fragment instance for container_body rather than reusing one;
		// ids that match nothing fall through to the superclass.
		if (id == R.id.download) {

			AppListFragment frag = new AppListFragment();
			fragmentManager = e();
			fragmentTransaction = fragmentManager.a();
			fragmentTransaction.a(R.id.container_body, frag);
			fragmentTransaction.a();

			return true;

		} else if (id == R.id.share) {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, "Hey, i just downlod this app from market. You can also download from below link and enjoy app. \n" + "https://play.google.com/store/apps/details?id=com.samplecorp.shareapps");
			startActivity(Intent.createChooser(intent, "Share via"));
			return true;
		} else if (id == R.id.backup) {
			BackupAppsFragment frag = new BackupAppsFragment();
			fragmentManager = e();
			fragmentTransaction = fragmentManager.a();
			fragmentTransaction.a(R.id.container_body, frag);
			fragmentTransaction.a();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
