/*
 * Adds nothing to RecyclerView; its one constructor lets layouts inflate it with their XML
 * attributes.
 */
package com.app.nativex.statussaver.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The status tabs' list of rows.
 */
public class CustomRecyclerView extends RecyclerView {
    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
