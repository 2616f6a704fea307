package com.seltetix.mall.my.speech_sounds;

import android.media.MediaRecorder;

import com.seltetix.base.utils.WWLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Records one voice clip at a time with the platform's MediaRecorder (AMR) into a folder. The clip
 * being recorded is mCurrentFilePathString; a finished clip is also the single upload file in
 * fileParams.
 */
public class AudioManager {
    private static final String TAG = "AudioManager";
    public static String mCurrentFilePathString;
    public static List<File> fileParams = new ArrayList<>();
    private static AudioManager instance;
    private final String dir;
    private MediaRecorder recorder;

    private AudioManager(String dir) {
        this.dir = dir;
    }

    public static synchronized AudioManager getInstance(String dir) {
        if (instance == null) instance = new AudioManager(dir);
        return instance;
    }

    /** Starts recording into a new file; false when the recorder could not start. */
    public boolean prepareAudio() {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, UUID.randomUUID().toString() + ".amr");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            mCurrentFilePathString = file.getAbsolutePath();
            return true;
        } catch (Exception e) {
            WWLog.e(TAG, "录音失败:" + e);
            release();
            return false;
        }
    }

    /** Stops recording and keeps the clip; returns its path. */
    public String stop() {
        release();
        fileParams = new ArrayList<>();
        fileParams.add(new File(mCurrentFilePathString));
        return mCurrentFilePathString;
    }

    /** Stops recording and deletes the clip. */
    public void cancel() {
        release();
        if (mCurrentFilePathString != null) new File(mCurrentFilePathString).delete();
        mCurrentFilePathString = null;
    }

    private void release() {
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet.
        }
        recorder.release();
        recorder = null;
    }
}
