package com.seltetix.mall.nearby;

/**
 * The channel picker of the older channel tab (Channel_Tab_Acty). It works on the same saved
 * channel lists and returns the same results as ChannelChoiceActivity; the "AllChannel" extra that
 * tab passes is not needed for that.
 */
public class ChannelActivity extends ChannelChoiceActivity {
}
