/*
 * Keeps an optional empty view in step with the adapter's item count. setAdapter moves the
 * observer from the old adapter to the new one. checkIfEmpty runs after setAdapter, after
 * setEmptyView and after each full data change.
 */
package com.app.nativex.statussaver.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that shows its empty view while its adapter has no items.
 */
public class CustomRecyclerViewSaved extends RecyclerView {

    public View emptyView;

    /**
     * Only onChanged is overridden, so only full changes such as notifyDataSetChanged re-check the
     * count.
     */
    public final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }
    };

    public CustomRecyclerViewSaved(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) getAdapter().unregisterAdapterDataObserver(observer);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public void checkIfEmpty() {
        // Does nothing until both the view and the adapter are set. With 0 items the empty view is
        // VISIBLE; with 3 it is GONE.
        if (emptyView != null && getAdapter() != null) {
            emptyView.setVisibility(getAdapter().getItemCount() == 0 ? VISIBLE : GONE);
        }
    }
}
