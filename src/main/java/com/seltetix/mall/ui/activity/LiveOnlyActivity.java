/*
 * Shows a single live-list fragment of type 1 under a titled bar, and the bar's left button
 * finishes the activity.
 */
package com.seltetix.mall.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.seltetix.base.widget.TitleBar;
import com.seltetix.live.views.FragmentLiveList;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

public class LiveOnlyActivity extends BaseActy {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_live_only);
    TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
    titleBar.setTitle("买家秀");
    titleBar.leftIBN.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    FragmentLiveList fragmentLiveList = new FragmentLiveList();
    // Type is set before the transaction commits, so the fragment already has type 1 when it is
    // attached to the container.
    fragmentLiveList.type = 1;
    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragmentLiveList).commit();
  }
}
