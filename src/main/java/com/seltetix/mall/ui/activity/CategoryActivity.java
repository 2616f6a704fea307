/*
 * Goods categories screen that only hosts a CategoryFragment in its container.
 */
package com.seltetix.mall.ui.activity;

import android.os.Bundle;

import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.fragment.CategoryFragment;

/**
 * Goods categories: hosts CategoryFragment, whose back button finishes this screen.
 */
public class CategoryActivity extends BaseActy {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // replace puts the fragment into the container with the tag "categoryFragment", so it can
        // later be found by that tag.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ll_container, new CategoryFragment(), "categoryFragment")
                .commit();
    }
}
