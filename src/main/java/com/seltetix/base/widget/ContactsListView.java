package com.seltetix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of phone contacts, sorted by pinyin; AlphabetScrollBar jumps in it with setSelection.
 */
public class ContactsListView extends ListView {

    public ContactsListView(Context context) {
        super(context);
    }

    public ContactsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
