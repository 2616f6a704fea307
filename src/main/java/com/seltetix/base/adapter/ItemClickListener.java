/*
 * Callback for a click, long click or sub-view click on the list item at a given position.
 */
package com.seltetix.base.adapter;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);

    void onItemSubViewClick(View view, int position);
}
