package com.cybemex.lib_tools.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays a local video file (the recorded MV) in place. Built on the platform VideoView, so the
 * prepared callback carries no ijk player: its argument is null.
 */
public class VideoPlayerIJK extends VideoView {

    private static final long PROGRESS_INTERVAL_MS = 200;

    public interface VideoPlayerListener {
        void onPrepared(IMediaPlayer iMediaPlayer);
    }

    /**
     * Playback position reports: total length and current position, both in milliseconds.
     */
    public interface AudioPlayerEvent {
        void onProgress(long duration, long currentTime);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private VideoPlayerListener mListener;
    private AudioPlayerEvent mAudioPlayerEvent;
    private boolean mReporting = false;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            AudioPlayerEvent event = mAudioPlayerEvent;
            if (event != null && isPlaying()) {
                event.onProgress(getDuration(), getCurrentPosition());
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public VideoPlayerIJK(Context context) {
        this(context, null);
    }

    public VideoPlayerIJK(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerIJK(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnPreparedListener(mp -> {
            VideoPlayerListener listener = mListener;
            if (listener != null) {
                listener.onPrepared(null);
            }
        });
    }

    public void setListener(VideoPlayerListener listener) {
        mListener = listener;
    }

    public void setAudioPlayerEvent(AudioPlayerEvent event) {
        mAudioPlayerEvent = event;
    }

    /**
     * Starts the position reports to the AudioPlayerEvent, every 200 ms while playing, until
     * stop or release.
     */
    public void playProgressListener() {
        if (!mReporting) {
            mReporting = true;
            mHandler.post(mProgressTask);
        }
    }

    /**
     * Goes on playing from the current position (after a pause or a seek).
     */
    public void continuePlay() {
        if (!isPlaying()) {
            start();
        }
    }

    public void stop() {
        mHandler.removeCallbacks(mProgressTask);
        mReporting = false;
        stopPlayback();
    }

    public void release() {
        stop();
        mListener = null;
        mAudioPlayerEvent = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mProgressTask);
        mReporting = false;
    }
}
