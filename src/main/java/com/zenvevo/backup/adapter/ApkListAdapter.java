/*
 * Adapts a list of backup files to row_app rows. Each file's icon is read from the archive once
 * and then kept in a cache for as long as this adapter lives. The static row helper inflates or
 * reuses a row and fills its icon and name. AppListAdapter calls the same helper, so both lists
 * share one row layout.
 */
package com.zenvevo.backup.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rrtechno.shareapps.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Backup files, a row each with the file's name and the icon from the archive, or a placeholder
 * where the package manager reads none.
 */
public class ApkListAdapter extends ArrayAdapter<File> {

    /** Each archive is read once, not on every bind of its row. */
    private final HashMap<File, Drawable> icons = new HashMap<File, Drawable>();

    public ApkListAdapter(Context context, ArrayList<File> files) {
        super(context, R.layout.row_app, files);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        File file = getItem(position);
        // The cache is keyed by File, which compares by path. A placeholder is cached too, so a
        // file that failed to parse is not tried again. A file rewritten after its row was first
        // shown keeps its old icon.
        Drawable icon = icons.get(file);
        if (icon == null) {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), 0);
            // This is the default and is replaced only when the archive parses and carries
            // application info.
            icon = getContext().getDrawable(R.drawable.apk_placeholder);
            if (packageInfo != null && packageInfo.applicationInfo != null) {
                // The archive's resources are read from where these point.
                packageInfo.applicationInfo.sourceDir = file.getAbsolutePath();
                packageInfo.applicationInfo.publicSourceDir = file.getAbsolutePath();
                icon = packageInfo.applicationInfo.loadIcon(packageManager);
            }
            icons.put(file, icon);
        }
        return row(getContext(), view, parent, icon, file.getName());
    }

    /** A row_app row, the given one where there is one, with the icon and the name. */
    static View row(Context context, View view, ViewGroup parent, Drawable icon, CharSequence name) {
        // A recycled row is refilled in place, and a new one is inflated only when the list passes
        // null. attachToRoot is false because the ListView adds the row itself.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_app, parent, false);
        }
        ((ImageView) view.findViewById(R.id.imgIcon)).setImageDrawable(icon);
        ((TextView) view.findViewById(R.id.txtName)).setText(name);
        return view;
    }
}
