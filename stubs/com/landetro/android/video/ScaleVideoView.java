// Stand-in for com.landetro.android.video.ScaleVideoView (in-house video view): a VideoView that
// takes its volume and looping before the player is prepared and applies them when it is.
package com.landetro.android.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class ScaleVideoView extends VideoView {
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private boolean looping;
    private MediaPlayer.OnPreparedListener preparedListener;

    public ScaleVideoView(Context context) {
        super(context);
    }

    public ScaleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(mp -> {
            mp.setVolume(leftVolume, rightVolume);
            mp.setLooping(looping);
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
        });
    }

    public void setDataSource(String url) {
        setVideoPath(url);
    }

    public void setPlayerVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void startPlay() {
        start();
    }
}
