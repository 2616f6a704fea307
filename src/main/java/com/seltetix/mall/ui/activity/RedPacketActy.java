package com.seltetix.mall.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.seltetix.mall.my.zuanshi.HongbaosActy;

/**
 * The user's red packets, opened from the buyer-show tab's red-packet icon: the red envelope list
 * of HongbaosActy.
 */
public class RedPacketActy extends HongbaosActy {
    public static void enterActivity(Context context) {
        context.startActivity(new Intent(context, RedPacketActy.class));
    }
}
