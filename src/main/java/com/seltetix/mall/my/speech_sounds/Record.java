package com.seltetix.mall.my.speech_sounds;

/**
 * One voice clip: its length in seconds, its file path or address, and whether it has been played
 * and is playing now.
 */
public class Record {
    private int second;
    private String path;
    private boolean played;
    private boolean playing;

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
