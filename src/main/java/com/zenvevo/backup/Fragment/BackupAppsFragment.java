/*
 * Shows every regular file found anywhere under the SharingApps folder on external storage, and
 * offers an install prompt for the file the user taps. View creation loads the list at once when
 * the storage permission is held, and otherwise requests it and loads the list from the permission
 * result handler. A tap reads archive metadata for that file, looks up an installed app with the
 * same package to title the options dialog, and sends the chosen option to handleOptionClick.
 * Click positions index apkFiles, so apkFiles must stay in step with foundApkFiles, the list the
 * adapter shows.
 */
package com.zenvevo.backup.Fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.f;
import android.support.v4.app.p;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.h;
import com.zenvevo.backup.MainActivityNew;
import com.zenvevo.backup.adapter.CategoryAdapter;
import com.zenvevo.backup.adapter.ApkListAdapter;
import com.rrtechno.shareapps.R;

import java.io.File;
import java.util.ArrayList;

public class BackupAppsFragment extends f {

    /**
     * Set only by a(Context) when the host is a MainActivityNew, and null otherwise, so each use
     * needs a null check.
     */
    private MainActivityNew activity;

    private Dialog dialog;
    private ApkListAdapter apkAdapter;
    private CategoryAdapter optionsAdapter;
    ListView listView;
    private ListView dialogListView;
    LinearLayout emptyLayout;
    private TextView dialogTitle;
    private LinearLayout dialogBottomLayout;
    private PackageManager packageManager = null;
    private ArrayList<String> indexNames = new ArrayList<String>();
    /**
     * The position of a label in this list is the option number that handleOptionClick switches
     * on, so index 0 means install.
     */
    private ArrayList<String> optionLabels = new ArrayList<String>();
    /**
     * Every regular file collectFiles finds, in listing order; row positions from both click
     * listeners index into this list.
     */
    private ArrayList<File> apkFiles = new ArrayList<File>();
    /**
     * Built from apkFiles entry by entry in loadApkFiles, so adapter row n and apkFiles entry n
     * are the same file.
     */
    private ArrayList<File> foundApkFiles = new ArrayList<File>();
    private PackageInfo packageInfo;
    private AdView adView;
    /**
     * Overwritten by every recursive collectFiles call, so after a scan it holds only the last
     * directory listed.
     */
    File[] files;
    public BackupAppsFragment() {

    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_layout, viewGroup, false);
        listView = root.findViewById(R.id.gridlist);
        emptyLayout = root.findViewById(R.id.layoutNodata);
        TextView textView=root.findViewById(R.id.txtNodata);
        // Kept for loading the app label in showAppDialog.
        packageManager = d().getPackageManager();
        optionLabels.add("Install Application");

        // Without the permission the list stays unset until a(int, String[], int[]) sees a grant
        // for request 201.
        if (hasStoragePermission()) {
            loadApkFiles();
        } else {
            requestStoragePermission();
        }

        // setVmPolicy replaces the policy for the whole process, not just for this screen, and the
        // new one only enables file URI exposure detection.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        builder.detectFileUriExposure();
        StrictMode.setVmPolicy(builder.build());

        // Applies to the thread running this method, logging every violation it detects instead of
        // stopping.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);

        h.a(d(),"YOUR_ADMOB_APP_ID");
        adView=root.findViewById(R.id.adView);
        // The banner is made visible and then given a freshly built request.
        adView.setVisibility(View.VISIBLE);
        com.google.android.gms.ads.c adRequest = new com.google.android.gms.ads.c.a_2().a();
        adView.a(adRequest);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                PackageManager pm= d().getPackageManager();
                packageInfo = pm.getPackageArchiveInfo(apkFiles.get(position)
                        .getAbsolutePath(), 0);

                ApplicationInfo applicationInfo = null;
                // Files that are not valid APKs have no package info
                if (packageInfo != null) {
                    try {
                        // Throws NameNotFoundException when the archive's package is not
                        // installed; applicationInfo then stays null and the dialog falls back to
                        // fixed title text.
                        applicationInfo = pm.getApplicationInfo(packageInfo.packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // The row position travels with the dialog so the chosen option acts on the same
                // file.
                showAppDialog(applicationInfo, position);

            }
        });

        return root;
    }


    /**
     * Fills apkFiles from the SharingApps tree, copies it into foundApkFiles, then shows either
     * the list or the empty layout. For example, three files found give a three-row adapter with
     * the empty layout hidden.
     */
    private void loadApkFiles() {

        collectFiles(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SharingApps/", apkFiles);
        for(int i=0;i<apkFiles.size();i++){
            indexNames.add(""+i);
            packageInfo = d().getPackageManager().getPackageArchiveInfo(apkFiles.get(i).getAbsolutePath(), 0);
            foundApkFiles.add(apkFiles.get(i));
        }


        // With zero files the empty layout is shown instead of an empty list.
        if (foundApkFiles != null && foundApkFiles.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(LinearLayout.GONE);
            apkAdapter = new ApkListAdapter(d(), foundApkFiles);
            listView.setAdapter(apkAdapter);
        } else {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(LinearLayout.VISIBLE);
        }

    }

    /**
     * A new dialog is built on every tap, titled with the installed app's label or the fallback
     * text; tapping the bottom layout or any option dismisses it.
     */
    private void showAppDialog(ApplicationInfo applicationInfo, int position) {
        dialog = new Dialog(d(), R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_popup);

        dialog.setCancelable(true);

        dialogListView = dialog.findViewById(R.id.listViewItem);
        dialogTitle = dialog.findViewById(R.id.AppName);
        if(applicationInfo != null){
            dialogTitle.setText(applicationInfo.loadLabel(packageManager));
        }else{
            dialogTitle.setText("Backp and Share App");
        }
        dialogBottomLayout = dialog.findViewById(R.id.laybottom1);
        optionsAdapter = new CategoryAdapter(d(), optionLabels);
        dialogListView.setAdapter(optionsAdapter);
        dialogBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int option, long id) {
                // Dismissed before handling so the dialog does not stay open behind the screen the
                // option opens.
                dialog.dismiss();
                handleOptionClick(option, position);
            }
        });

        dialog.show();
    }

    @Override
    public void M() {
        super.M();
        // activity is set in a(Context) only under MainActivityNew; MainActivity keeps its title.
        if (activity != null) {
            activity.titleView.setText("Backup Application");
        }
    }

    /**
     * option is the dialog row and position is the file row in apkFiles.
     */
    private void handleOptionClick(int option, int position) {
        if (option == 0) {
            File file = apkFiles.get(position);
            file.setExecutable(true);
            Intent install = null;
            // From API 24 the file is passed as a FileProvider content URI with read access
            // granted to the receiver, and the authority must match a provider the app declares.
            // Older versions pass a plain file URI with the package archive MIME type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.a(d(), "com.sampledev.backup.fileprovider", file);
                install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                install.setData(apkUri);
                install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                Uri apkUri = Uri.fromFile(file);
                install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                // setFlags replaces any flags the intent already had.
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            a(install);
        } else if (option == 1) {
            // Deletes the file, then passes a new AppListFragment and the container_body id to the
            // p object taken from o().
            File file=apkFiles.get(position);
            file.delete();

            AppListFragment fragment = new AppListFragment();
            p ft= o().a();
            ft.a(R.id.container_body,fragment);
            ft.a();

        }
    }

    private void requestStoragePermission() {
        // The request code 201 must match the check in a(int, String[], int[]).
        a(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);
    }

    @Override
    public void a(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request is interrupted.
        if (requestCode == 201 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadApkFiles();
        }

    }

    @Override
    public void a(Context context) {
        super.a(context);
        if (d() instanceof MainActivityNew) {
            activity = (MainActivityNew) d();
        }
    }

    private boolean hasStoragePermission() {
        // True only when the check result equals PERMISSION_GRANTED.
        return android.support.v4.content.a_2.a(d(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }
    /**
     * Depth-first walk that appends every regular file and descends into every subfolder. For
     * example, SharingApps/a.apk plus SharingApps/x/b.apk adds both files, in the order listFiles
     * returns them. A null listing at any depth shows the empty layout, but loadApkFiles then sets
     * the views again from the final size.
     */
    public void collectFiles(String dirPath,ArrayList<File> found){
        files = new File(dirPath).listFiles();

        if(files!=null) {
            for (File file : files) {
                if (file.isFile()){
                    found.add(file);

                }
                else if (file.isDirectory()) {
                    collectFiles(file.getAbsolutePath(), found);

                }
            }
        }else{
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(LinearLayout.VISIBLE);
        }
    }
}
