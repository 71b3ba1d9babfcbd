/*
 * Builds the screen that lists every installed app whose flags lack FLAG_SYSTEM, and acts on the
 * app the user taps. a() inflates the layout, fills the apps list and the packageManager field,
 * and wires row taps to showAppDialog. That dialog's option rows route to backupApp or shareApp.
 * backupApp copies the APK at sourceDir into a SharingApps folder on external storage and reports
 * the outcome in a toast, while shareApp hands the same APK to a chooser. The dialog and both
 * actions read packageManager, so they depend on a() having run first.
 */
package com.zenvevo.backup.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.f;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.h;
import com.zenvevo.backup.AppInfoHolder;
import com.zenvevo.backup.MainActivityNew;
import com.zenvevo.backup.adapter.AppListAdapter;
import com.zenvevo.backup.adapter.CategoryAdapter;
import com.rrtechno.shareapps.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Lists the installed apps that are not system apps and offers to back up or share the tapped one.
 */
public class AppListFragment extends f {

    /**
     * Kept as a field because the close button and the option listener both dismiss it; each tap
     * on a row replaces it with a new dialog.
     */
    private Dialog dialog;
    ListView listView;
    LinearLayout emptyLayout;
    private PackageManager packageManager = null;
    /**
     * Row positions in the list equal indexes here, because the adapter is built over this same
     * list; the row click listener relies on that to find the tapped app.
     */
    private ArrayList<AppInfoHolder> apps = new ArrayList<AppInfoHolder>();
    private ArrayList<String> optionLabels = new ArrayList<String>();
    private AdView adView;

    @Override
    public View a(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_layout, viewGroup, false);
        listView = root.findViewById(R.id.gridlist);
        emptyLayout = root.findViewById(R.id.layoutNodata);
        // Set here and nowhere else, so showAppDialog and backupApp, which load labels through it,
        // work only after this view has been created.
        packageManager = d().getPackageManager();
        // Position 0 backs up, position 1 shares.
        optionLabels.add("Backup Application");
        optionLabels.add("Share Application");

        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            // A bitwise test of one flag: an app whose flags carry FLAG_SYSTEM gives a nonzero
            // result and is left out, whatever other bits it has.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                AppInfoHolder holder = new AppInfoHolder();
                holder.setAppInfo(info);
                apps.add(holder);
            }
        }
        // With no user apps no adapter is set at all, and the empty-state layout replaces the
        // list.
        if (apps.size() > 0) {
            listView.setAdapter(new AppListAdapter(d(), apps));
        } else {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(LinearLayout.VISIBLE);
        }

        h.a(d(),"YOUR_ADMOB_APP_ID");
        adView=root.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        adView.a(new com.google.android.gms.ads.c.a_2().a());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes apps directly; this is correct only while apps still
                // matches what the adapter shows.
                showAppDialog(apps.get(position).getAppInfo());
            }
        });

        return root;
    }

    /**
     * Creates a new dialog on each call, titled with the app's label and listing optionLabels in
     * rows. The laybottom1 view only closes the dialog and takes no action.
     */
    private void showAppDialog(final ApplicationInfo applicationInfo) {
        dialog = new Dialog(d(), R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_popup);
        dialog.setCancelable(true);

        ((TextView) dialog.findViewById(R.id.AppName)).setText(applicationInfo.loadLabel(packageManager));
        ListView dialogListView = dialog.findViewById(R.id.listViewItem);
        dialogListView.setAdapter(new CategoryAdapter(d(), optionLabels));
        dialog.findViewById(R.id.laybottom1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the action runs, so it is already gone when the
                // toast or the chooser appears.
                dialog.dismiss();
                // Any position other than 0 shares, so an extra label added to optionLabels would
                // also share.
                if (position == 0) {
                    backupApp(applicationInfo);
                } else {
                    shareApp(applicationInfo);
                }
            }
        });

        dialog.show();
    }

    /**
     * The backup goes to <external storage>/SharingApps/<label>.apk. A second backup of the same
     * app overwrites the first, because FileOutputStream truncates the file. The result of mkdirs
     * is ignored: if the folder already exists that is fine, and if it cannot be made, opening the
     * output throws and the user sees "Backup failed".
     */
    private void backupApp(ApplicationInfo applicationInfo) {
        File folder = new File(Environment.getExternalStorageDirectory(), "SharingApps");
        folder.mkdirs();
        File backup = new File(folder, applicationInfo.loadLabel(packageManager) + ".apk");
        try (InputStream in = new FileInputStream(applicationInfo.sourceDir);
             OutputStream out = new FileOutputStream(backup)) {
            byte[] buffer = new byte[8192];
            int count;
            // FileInputStream returns -1 at the end of the file, which ends the loop. For example,
            // a 20000-byte APK is copied in chunks of 8192, 8192 and 3616 bytes.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            Toast.makeText(d(), "Backup saved to " + backup.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(d(), "Backup failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the file at sourceDir as the EXTRA_STREAM of an ACTION_SEND intent with the APK MIME
     * type, passing the authority string given to FileProvider.a. The read-grant flag lets the
     * receiving app open that stream. The inherited a(Intent) starts the chooser.
     */
    private void shareApp(ApplicationInfo applicationInfo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/vnd.android.package-archive");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.a(d(), "com.sampledev.backup.fileprovider", new File(applicationInfo.sourceDir)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        a(Intent.createChooser(intent, "Share via"));
    }

    /**
     * The base class f calls M from onResume, so the title is set again every time this list comes
     * back into view.
     */
    @Override
    public void M() {
        super.M();
        // MainActivity has no titleView and keeps its own title.
        if (d() instanceof MainActivityNew) {
            ((MainActivityNew) d()).titleView.setText("All Application");
        }
    }
}
