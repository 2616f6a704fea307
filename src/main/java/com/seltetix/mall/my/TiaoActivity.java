/*
 * Shows a ConversationListFragment inside the l_container view of the activity_tiao layout.
 */
package com.seltetix.mall.my;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.seltetix.mall.R;
import com.seltetix.mall.message.chat.ui.ConversationListFragment;

public class TiaoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiao);


        ConversationListFragment categoryFragment = new ConversationListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in l_container before adding this one under the tag
        // "categoryFragment". commit schedules the change instead of running it at once.
        fragmentTransaction.replace(R.id.l_container, categoryFragment, "categoryFragment");
        fragmentTransaction.commit();
    }
}
