/*
 * Drives a MediaRecorder from touch events. A press starts an AAC recording to a fresh path from
 * ConversationHelper, moves track whether the finger is above the button, and a lift or cancel
 * stops the recorder and either hands the path, file name and duration to the listener or deletes
 * the file. recorder is non-null only while a recording runs, and finishRecord returns early
 * otherwise, so a failed start or a second finish does nothing. Detaching the view mid-recording
 * discards the recording.
 */
package com.cybemex.lib_common.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.ConversationHelper;

import java.io.File;

/**
 * Hold to record a voice message, release to send it. Sliding the finger up out of the button
 * before release drops the recording, and so does a recording shorter than a second.
 */
public class ConversationRecordButton extends AppCompatTextView {

    /**
     * Shortest kept length in milliseconds; for example, a press held for 800 ms is deleted and a
     * too-short toast is shown.
     */
    private static final long MIN_RECORD_TIME = 1000;

    private RecordEventListener recordEventListener;
    private MediaRecorder recorder;
    private String audioPath;
    private long startTime;
    private boolean cancel;

    public ConversationRecordButton(Context context) {
        super(context);
    }

    public ConversationRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordEventListener(RecordEventListener listener) {
        this.recordEventListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                startRecord();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Y is relative to the view, so a negative value means the finger is above its top
                // edge; sliding back down clears the flag again before release.
                cancel = event.getY() < 0;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                // A system cancel of the gesture always drops the recording.
                finishRecord(cancel || event.getAction() == MotionEvent.ACTION_CANCEL);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRecord() {
        cancel = false;
        audioPath = ConversationHelper.getRecordPathByCurrentTime(getContext());
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order of source, format, encoder, output file, prepare and
            // start; any failure releases the recorder, so the later UP finds it null and does
            // nothing.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioPath);
            recorder.prepare();
            recorder.start();
            // The start time is taken only after start succeeds, so the measured duration leaves
            // out setup.
            startTime = System.currentTimeMillis();
            if (recordEventListener != null) {
                recordEventListener.onStartRecord();
            }
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
        }
    }

    private void finishRecord(boolean drop) {
        if (recorder == null) {
            return;
        }
        long timeLength = System.currentTimeMillis() - startTime;
        boolean stopped = true;
        try {
            // stop throws when no valid audio was captured, for example on a very short press;
            // that case is handled like a recording that is too short.
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
            stopped = false;
        }
        releaseRecorder();
        File file = new File(audioPath);
        // A recording dropped on purpose is deleted silently, while a failed stop or a recording
        // shorter than MIN_RECORD_TIME is deleted with the too-short toast.
        if (drop || !stopped || timeLength < MIN_RECORD_TIME) {
            file.delete();
            if (!drop) {
                ToastToolKit.showShort(R.string.record_too_short);
            }
            return;
        }
        if (recordEventListener != null) {
            recordEventListener.onFinishedRecord(audioPath, file.getName(), timeLength);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (recorder != null) {
            // Without this, leaving the window while the button is held would keep the recorder
            // running with nothing left to stop it.
            finishRecord(true);
        }
    }

    public interface RecordEventListener {
        void onStartRecord();

        void onFinishedRecord(String audioPath, String fileName, long timeLength);
    }
}
