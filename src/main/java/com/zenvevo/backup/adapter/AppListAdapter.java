/*
 * Adapts the fragment's AppInfoHolder list to rows through ApkListAdapter.row, loading each app's
 * icon and label from the package manager.
 */
package com.zenvevo.backup.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zenvevo.backup.AppInfoHolder;
import com.rrtechno.shareapps.R;

import java.util.ArrayList;

/**
 * Installed apps, a row each with icon and label.
 */
public class AppListAdapter extends ArrayAdapter<AppInfoHolder> {

    public AppListAdapter(Context context, ArrayList<AppInfoHolder> apps) {
        super(context, R.layout.row_app, apps);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PackageManager packageManager = getContext().getPackageManager();
        // Nothing is cached here, so the icon and label are loaded again on every bind, including
        // when a recycled row is rebound.
        ApplicationInfo info = getItem(position).getAppInfo();
        return ApkListAdapter.row(getContext(), view, parent, info.loadIcon(packageManager), info.loadLabel(packageManager));
    }
}
