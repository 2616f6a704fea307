/*
 * Hosts a ReadFragment by setting the category layout, then putting a new fragment into its
 * ll_container view under the tag "readFragment" in one committed transaction.
 */
package com.seltetix.mall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.fragment.ReadFragment;

public class ReadActivity extends BaseActy {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // The layout must already be set so that the ll_container view exists when the transaction
        // runs.
        ReadFragment fragment = new ReadFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Replace removes any fragment already in the container before it adds this one.
        ft.replace(R.id.ll_container, fragment, "readFragment");
        ft.commit();
    }
}
