/*
 * A full-screen popup that previews the just-muxed MV video. From it the user can scrub and pause
 * the video, then publish it or throw it away. Build has to run first, because it inflates
 * contentView and sizes the window, and show reads every view from contentView. show starts
 * playback of MVDataSourceManager.currentMuxFile and keeps a seek bar and two time labels in step
 * with the player. Publishing compresses the file, stores the new path back into
 * MVDataSourceManager and opens the share dialog. Discarding goes through a confirmation dialog to
 * release, which deletes the file and resets the recording activity.
 */
package com.cybemex.lib_common.mv

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import com.garteria.FileToolKit
import com.garteria.ToastToolKit
import com.garteria.thread.SafeHandler
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.R
import com.cybemex.lib_common.ReportUtils
import com.cybemex.lib_common.share.ShareUtil
import com.cybemex.lib_datasource.bean.MusicInfo
import com.cybemex.lib_tools.view.LoadingDialog
import com.cybemex.lib_tools.view.VideoPlayerIJK
import java.io.File
import tv.danmaku.ijk.media.player.IMediaPlayer

class MVPreviewDialog(var activity: MvRecordActivity) : PopupWindow() {

    /**
     * True while the user is dragging the seek bar, so player progress events do not move the
     * thumb under their finger.
     */
    private var isSeekTracking: Boolean = false
    private var loadingDialog: LoadingDialog? = null
    /**
     * Assigned only in show, so calling releasePlayer or release before show throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoPlayer: VideoPlayerIJK
    var safeHandler: SafeHandler = SafeHandler()
    fun show(musicInfo: MusicInfo): MVPreviewDialog {
        ReportUtils.reportMVPreviewAction("展示")
        // The spacer view is made visible only when the navigation bar height is greater than
        // zero.
        if (ScreenUtils.getNavigationBarHeightIfRoom(activity) > 0) {
            contentView.findViewById<View>(R.id.navigationHeightView).visibility = View.VISIBLE
        }

        contentView.findViewById<TextView>(R.id.mv_preview_title).text = musicInfo.song_name
        contentView.findViewById<ImageView>(R.id.liv_preview_reset).setOnClickListener {
            ReportUtils.reportMVPreviewAction("点击重新录制")
            showMvAnewDialog()
        }
        // The back button also asks for confirmation, but unlike the two reset controls it reports
        // no action.
        contentView.findViewById<ImageView>(R.id.mv_back).setOnClickListener {
            showMvAnewDialog()
        }
        contentView.findViewById<TextView>(R.id.mv_preview_reset).setOnClickListener {
            ReportUtils.reportMVPreviewAction("点击重新录制")
            showMvAnewDialog()
        }
        contentView.findViewById<Button>(R.id.mv_preview_finish).setOnClickListener {
            ReportUtils.reportMVPreviewAction("点击生成作品")
            // The state stays "publishing" until release resets it to an empty string; the success
            // path here does not clear it.
            MVDataSourceManager.state = "publishing"
            showLoading()
            // The callback returns true in both branches, and each branch hides the loading dialog
            // through safeHandler before any UI change.
            ShareUtil.compressVideo2(activity, MVDataSourceManager.currentMuxFile) { message ->
                // An empty result path means compression failed
                val muxFile = message.obj?.toString()
                if (TextUtils.isEmpty(muxFile)) {
                    safeHandler.post {
                        hideLoading()
                        ToastToolKit.showShort(R.string.video_generate_fail)
                    }
                } else {
                    // From here on currentMuxFile points at the compressed output, so the share
                    // dialog and any later delete in release use that path.
                    MVDataSourceManager.currentMuxFile = muxFile!!
                    safeHandler.post {
                        hideLoading()
                        MVShareDialog(activity).show()
                        // Unlike release, this path keeps the file and does not reset the
                        // recording activity's scene.
                        releasePlayer()
                        dismiss()
                    }
                }
                true
            }

        }
        showAtLocation(contentView, Gravity.BOTTOM, 0, 0)
        videoPlayer = contentView.findViewById(R.id.mv_player)
        val mvSb = contentView.findViewById<AppCompatSeekBar>(R.id.mv_sb)
        // The player is 75% of each screen dimension and centred; for example, a 1080x2340 screen
        // gives an 810x1755 player.
        val layoutParams = FrameLayout.LayoutParams((ScreenUtils.getCurrentScreenWidth() * 0.75f).toInt(), (ScreenUtils.getCurrentScreenHeight() * 0.75F).toInt(), Gravity.CENTER)
        videoPlayer.layoutParams = layoutParams
        videoPlayer.setVideoPath(MVDataSourceManager.currentMuxFile)

        val mvControl = contentView.findViewById<ImageView>(R.id.mv_control)
        val mvTimeOne = contentView.findViewById<TextView>(R.id.mv_time_one)
        val mvTimeTwo = contentView.findViewById<TextView>(R.id.mv_time_two)
        // Pausing shows ic_mv_preview_stop and resuming shows ic_mv_preview_start, so the icon
        // shows the state just entered.
        mvControl.setOnClickListener {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause()
                mvControl.setImageResource(R.drawable.ic_mv_preview_stop)
            } else {
                videoPlayer.start()
                mvControl.setImageResource(R.drawable.ic_mv_preview_start)
            }
        }

        // onPrepared sets max again once the player is prepared, so this early value is replaced
        // at that point.
        if (MVDataSourceManager.musicInfo != null) {
            mvSb.max = videoPlayer.duration.toInt()
            mvSb.progress = videoPlayer.currentPosition.toInt()
        }

        mvSb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
                isSeekTracking = true
            }

            // The seek bar's progress uses the same units as the player's duration, so the thumb
            // position is passed straight to seekTo before playback resumes.
            override fun onStopTrackingTouch(p0: SeekBar?) {
                mvSb.progress = p0!!.progress
                videoPlayer.seekTo(p0.progress)
                videoPlayer.continuePlay()
                mvTimeOne.text = FileToolKit.FormatTime(videoPlayer.currentPosition.toInt())
                isSeekTracking = false
            }

        })

        // Progress updates are posted to the activity and skipped entirely while the user drags
        // the thumb.
        videoPlayer.setAudioPlayerEvent { _, curtime ->
            if (!isSeekTracking) {
                activity.post {
                    mvSb.progress = curtime.toInt()
                    mvTimeOne.text = FileToolKit.FormatTime(videoPlayer.currentPosition.toInt())
                }
            }
        }
        // Called after the event callback is registered, so the first progress ticks already have
        // a receiver.
        videoPlayer.playProgressListener()

        videoPlayer.setListener(object : VideoPlayerIJK.VideoPlayerListener {
            override fun onPrepared(iMediaPlayer: IMediaPlayer?) {
                // Stores the duration in shared state for use outside this popup before the UI is
                // updated on the activity.
                MVDataSourceManager.timeLength = videoPlayer.duration.toInt()
                activity.post {
                    videoPlayer.start()
                    mvSb.max = videoPlayer.duration.toInt()
                    mvTimeTwo.text = FileToolKit.FormatTime(videoPlayer.duration.toInt())
                    mvTimeOne.text = FileToolKit.FormatTime(videoPlayer.currentPosition.toInt())
                }
            }
        })

        return this
    }

    /**
     * The non-cancelable dialog is created once and reused, and it is only shown when not already
     * showing, so repeated taps do not stack it.
     */
    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.Builder(contentView.context).setCancelable(false).setShowMessage(false).create()
        }
        if (!loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    private fun showMvAnewDialog() {
        val mvAnewDialog = MvAnewDialog(activity)
        mvAnewDialog.initData(activity.getString(R.string.sure_exit_when_previewing))
        mvAnewDialog.setOnClickedListener {
            release()
        }
        mvAnewDialog.show()
    }

    /**
     * The muxed file is deleted from storage right away. Teardown then
     * clears the publishing state, stops the player and handler, and resets the recording scene.
     */
    fun release() {
        // The result of delete is ignored; teardown carries on even if the file is missing.
        File(MVDataSourceManager.currentMuxFile).delete()
        releasePlayer()
        MVDataSourceManager.state = ""
        safeHandler.release()
        dismiss()
        activity.resetSceneBeforeExit()
    }

    /**
     * The progress callback is cleared before stop and release, and the player listener is cleared
     * last.
     */
    private fun releasePlayer() {
        videoPlayer.setAudioPlayerEvent(null)
        videoPlayer.stop()
        videoPlayer.release()
        videoPlayer.setListener(null)
    }


    companion object {
        /**
         * Width matches the parent, and height is the real screen height with clipping turned off,
         * so the window may extend past the usual screen bounds.
         */
        fun Build(activity: MvRecordActivity): MVPreviewDialog {
            val mvPreviewDialog = MVPreviewDialog(activity)
            mvPreviewDialog.width = WindowManager.LayoutParams.MATCH_PARENT
            mvPreviewDialog.height = ScreenUtils.getRealScreenHeight()
            mvPreviewDialog.contentView = View.inflate(activity, R.layout.dialog_mv_preview, null)
            mvPreviewDialog.isOutsideTouchable = false
            mvPreviewDialog.setBackgroundDrawable(activity.getDrawable(R.drawable.drawable_bg_ffffff))
            mvPreviewDialog.isClippingEnabled = false
            mvPreviewDialog.update()
            return mvPreviewDialog
        }
    }
}
