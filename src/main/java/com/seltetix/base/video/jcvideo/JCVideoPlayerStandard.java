package com.seltetix.base.video.jcvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The jiecao standard player with the older calls AttentionListAdapter makes: coverImageView is
 * the player's cover picture (thumbImageView) and setUp(url, title) sets up a list item.
 */
public class JCVideoPlayerStandard extends fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard {
    public ImageView coverImageView;

    public JCVideoPlayerStandard(Context context) {
        super(context);
        coverImageView = thumbImageView;
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverImageView = thumbImageView;
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public void setUp(String url, String title) {
        setUp(url, SCREEN_LAYOUT_LIST, title);
    }
}
