/*
 * Plays a video in a full-window, black, non-cancelable dialog and, depending on isShow, offers
 * either a skip button after a delay or a close button at once. Once the video is prepared it
 * starts. On completion a replay button appears and, if isShow, a continue button that fires
 * OnConfirmListener and reports events through ReportUtils. On a playback error the dialog
 * dismisses and the confirm listener fires.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.garteria.thread.SafeHandler;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class VideoDialog extends SafeDialog {

    /**
     * 确认框监听
     */
    public interface OnConfirmListener {

        void OnConfirmListener();
    }

    private OnConfirmListener listener;

    /**
     * When true the dialog runs the teaching flow: delayed skip, report events and a continue
     * button after completion; when false it only offers a close button.
     */
    boolean isShow;
    /**
     * Passed unchanged to every ReportUtils call.
     */
    String room_type;

    public VideoDialog(Context context, boolean isShow, String room_type) {
        super(context);
        // Back and outside touches do not close it; only the skip, close or continue buttons, or
        // an error, do.
        setCancelable(false);
        this.isShow = isShow;
        this.room_type = room_type;
        initView();
        initWindow();
    }

    private void initView() {
        setContentView(R.layout.dialog_video);
        VideoView videoView = findViewById(R.id.course_video);
        TextView pause = findViewById(R.id.course_pause_text);
        TextView replay = findViewById(R.id.course_start_text);
        TextView skip = findViewById(R.id.ltv_jump);

        // Created per dialog; the task posted through it shows the skip button 15000 ms after
        // preparation.
        SafeHandler handler = new SafeHandler();
        replay.setVisibility(View.GONE);
        pause.setVisibility(View.GONE);
        // Runs on every preparation, including after a replay, so the skip handler and a new
        // 15-second reveal are set up each time.
        videoView.setOnPreparedListener(mp -> {
            videoView.start();
            if (isShow) {
                /*15秒后显示跳过*/
                handler.postDelay(() -> skip.setVisibility(View.VISIBLE), 15000);
                /*点击跳过跳转到房间*/
                skip.setOnClickListener(v -> {
                    // The position is reported in whole seconds through stringForTime, e.g. 23450
                    // ms is sent as 23.
                    ReportUtils.INSTANCE.videoTeachingSkip(room_type, stringForTime(videoView.getCurrentPosition()));
                    if (listener != null) {
                        listener.OnConfirmListener();
                    }
                    dismiss();
                });
            } else {
                // Without isShow, skip becomes an immediate close button that neither reports nor
                // notifies the listener.
                skip.setText(R.string.str_close);
                skip.setVisibility(View.VISIBLE);
                skip.setOnClickListener(v -> dismiss());
            }
        });

        // 重新播放监听
        replay.setOnClickListener(v -> {
            replay.setVisibility(View.GONE);
            pause.setVisibility(View.GONE);
            // Skip is shown at once here, unlike the first play, where isShow delays it.
            skip.setVisibility(View.VISIBLE);
            // Reopens the same video after stopPlayback; the prepared listener starts it again.
            videoView.resume();
            if (isShow) {
                ReportUtils.INSTANCE.videoTeaching("intro_teach_restart", room_type);
            }
        });

        // 播放完成监听
        videoView.setOnCompletionListener(mp -> {
            replay.setVisibility(View.VISIBLE);
            if (isShow) {
                // The continue button is only offered in the teaching flow and takes skip's place
                // after completion.
                pause.setVisibility(View.VISIBLE);
                skip.setVisibility(View.GONE);
                pause.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.OnConfirmListener();
                    }
                    ReportUtils.INSTANCE.videoTeaching("intro_teach_to_game", room_type);
                    dismiss();
                });
                ReportUtils.INSTANCE.videoTeaching("intro_teach_complete", room_type);
            }
            // Runs after the buttons are updated, so replay and continue are shown over a stopped
            // video.
            videoView.stopPlayback();
        });
        // 异常监听
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Dismisses before notifying the listener, the reverse of the order used by skip
                // and continue.
                dismiss();
                if (listener != null) {
                    listener.OnConfirmListener();
                }
                return false;
            }
        });
    }


    @Override
    protected void release() {

    }

    private void initWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        getWindow().setBackgroundDrawableResource(android.R.color.black);
        // The full-size width and height take effect only when the changed attributes are written
        // back here.
        getWindow().setAttributes(layoutParams);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Converts milliseconds to whole seconds by integer division, so 59999 gives 59.
     */
    public int stringForTime(int timeMs) {
        return timeMs / 1000;
    }
}
