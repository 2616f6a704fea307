/*
 * A button that drives the shared AudioManager from touch events. A press checks permission and
 * starts a recording, and moves track whether the finger is above the button. Release or cancel
 * ends the recording, either deleting the clip or keeping it and calling the listener. The
 * recording flag links these steps, so move and release do nothing for a press that never started
 * recording.
 */
package com.seltetix.mall.my.speech_sounds;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

/**
 * Hold to record a voice clip, release to finish it: the listener then gets its length in seconds
 * and its file path. Sliding the finger up out of the button before releasing cancels the clip, and
 * clips shorter than one second are dropped.
 */
public class AudioRecordButton extends Button {
    /**
     * Clips shorter than this many milliseconds are deleted with a notice instead of being
     * reported.
     */
    private static final long MIN_MILLIS = 1000;
    /**
     * Request code for the microphone prompt. It differs from PermissionHelper's 1100, so the two
     * results can be told apart.
     */
    private static final int REQUEST_CODE = 1101;
    private AudioManager audioManager;
    private AudioFinishRecorderListener listener;
    private boolean hasRecordPermission = true;
    private boolean recording;
    private boolean wantCancel;
    private long startTime;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public AudioRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // AudioManager keeps a single instance, so the folder given by the first caller is the one
        // every button records into.
        audioManager = AudioManager.getInstance(new File(context.getCacheDir(), "voice").getPath());
        setText("按住 说话");
    }

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    /**
     * When set to false, presses are swallowed without recording or asking for permission.
     */
    public void setHasRecordPromission(boolean hasRecordPermission) {
        this.hasRecordPermission = hasRecordPermission;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!hasRecordPermission) return true;
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    if (getContext() instanceof Activity) {
                        ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE);
                    }
                    // This press only asks for permission; once it is granted, the user has to
                    // press again to record.
                    return true;
                }
                recording = audioManager.prepareAudio();
                if (recording) {
                    startTime = SystemClock.elapsedRealtime();
                    wantCancel = false;
                    setText("松开 结束");
                } else {
                    Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT).show();
                }
                // Returning true for the press is what makes the view receive the move and release
                // events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // Y is measured from the button's top edge, so a negative value means the
                    // finger is above the button.
                    wantCancel = event.getY() < 0;
                    setText(wantCancel ? "松开手指，取消发送" : "松开 结束");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (recording) {
                    recording = false;
                    setText("按住 说话");
                    long millis = SystemClock.elapsedRealtime() - startTime;
                    // A system cancel also deletes the clip, just as sliding the finger away does.
                    if (wantCancel || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        audioManager.cancel();
                    } else if (millis < MIN_MILLIS) {
                        audioManager.cancel();
                        Toast.makeText(getContext(), "录音时间过短", Toast.LENGTH_SHORT).show();
                    } else {
                        String path = audioManager.stop();
                        // The length is the press time in seconds; for example, 2500 ms gives 2.5.
                        if (listener != null) listener.onFinished(millis / 1000f, path);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
