package com.seltetix.base.video.jcvideo;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;

/**
 * The player's user-action events (JCUserAction of the jiecao player), so that an implementation
 * can be handed to JCVideoPlayer.setJcUserAction.
 */
public interface JCBuriedPoint extends JCUserAction {
}
