/*
 * Shows the dialog's option labels in the platform's one-line text row, so each row's position is
 * the option index that the fragment's click handler branches on.
 */
package com.zenvevo.backup.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The options of the app dialog, one label a row.
 */
public class CategoryAdapter extends ArrayAdapter<String> {

    public CategoryAdapter(Context context, ArrayList<String> labels) {
        super(context, android.R.layout.simple_list_item_1, labels);
    }
}
