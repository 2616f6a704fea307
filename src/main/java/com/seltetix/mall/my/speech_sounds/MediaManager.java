package com.seltetix.mall.my.speech_sounds;

import android.media.MediaPlayer;

import com.seltetix.base.utils.WWLog;

/**
 * Plays one voice clip at a time (a local file or an address) with the platform's MediaPlayer.
 */
public class MediaManager {
    private static final String TAG = "MediaManager";
    private static MediaPlayer mMediaPlayer;

    /** Stops any clip that is playing and plays filePath; onCompletionListener runs at its end. */
    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        release();
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            WWLog.e(TAG, "播放失败:" + filePath + " " + e);
            release();
        }
    }

    /** Stops playing and frees the player. */
    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
