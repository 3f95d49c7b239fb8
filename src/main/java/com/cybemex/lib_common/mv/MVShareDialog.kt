/*
 * Builds a full-screen dialog that previews the muxed MV video at
 * MVDataSourceManager.currentMuxFile and lets the user share it, save it to the album or publish
 * it with a caption. All views, listeners and the player are set up in initView, which runs from
 * init, so the dialog is ready once the constructor returns. Publishing shows a loading dialog
 * that is created on first use, and uploadMV reports progress through a callback that is posted
 * through a SafeHandler before any views are touched. Leaving goes through MvAnewDialog, and only
 * its confirm button tears the player down and dismisses this dialog.
 */
package com.cybemex.lib_common.mv

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.garteria.FileToolKit
import com.garteria.ToastToolKit
import com.garteria.thread.SafeHandler
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.R
import com.cybemex.lib_common.ReportUtils
import com.cybemex.lib_common.mv.event.RecordFinishEvent
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import com.cybemex.lib_common.old.common.utils.setOnClickListenerWithProtector
import com.cybemex.lib_common.old.common.utils.setTextDrawable
import com.cybemex.lib_common.share.ShareUtil
import com.cybemex.lib_tools.view.LoadingDialog
import com.cybemex.lib_tools.view.UIDecoration
import com.cybemex.lib_tools.view.VideoPlayerIJK
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 *
 * Describe: MV分享dialog
 *
 */
class MVShareDialog(var mContext: Context) : SafeDialog(mContext,R.style.FullScreenDialog) {

    /**
     * Created on the first showLoading call and then reused; hideLoading only dismisses it and
     * never clears the field.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Inflated with no parent, so the root layout params are set by the dialog; getContentView
     * exposes this same view.
     */
    private val contentView =
        LayoutInflater.from(mContext).inflate(R.layout.dialog_mv_share, null)
    /**
     * Assigned near the end of initView; releasePlayer needs initView to have run, and init makes
     * sure of that.
     */
    private lateinit var videoPlayer: VideoPlayerIJK

    init {
        initView()
    }

    fun getContentView(): View {
        return contentView
    }

    fun initView(): MVShareDialog {
        apply {
            setContentView(contentView)
            window!!.apply {
                // Layout-fullscreen together with a transparent status bar lets the content draw
                // behind the status bar.
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                statusBarColor = Color.TRANSPARENT
                UIDecoration.decorateWindowFullScreen(window)
                setBackgroundDrawableResource(R.color.colorWhite)
                // ADJUST_RESIZE shrinks the layout when the keyboard opens for the caption field,
                // and STATE_HIDDEN keeps the keyboard closed when the dialog first appears.
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }

        ReportUtils.reportMVShareAction("展示")

        val util = ShareUtil()

        val handler = SafeHandler()

        // The spacer is shown only when a positive navigation bar height comes back; zero or less
        // leaves the spacer as the layout sets it.
        ScreenUtils.getNavigationBarHeightIfRoom(mContext).takeIf { it > 0 }?.let {
            contentView.findViewById<View>(R.id.navigationHeightView).visibility = View.VISIBLE
        }

        //输入内容
        val text = contentView.findViewById<EditText>(R.id.mv_share_content)
        val tvTextCount = contentView.findViewById<TextView>(R.id.mv_share_word_length)
        text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Shows the count as, for example, "37/100", and a null Editable counts as 0; this
                // listener only displays the number and does not limit input.
                tvTextCount.text = "${s?.length ?: 0}/100"
            }
        })
        //返回上一页
        contentView.findViewById<View>(R.id.mv_share_back).setOnClickListenerWithProtector {
            showMvAnewDialog()
        }
        //tiktok分享
        contentView.findViewById<TextView>(R.id.mv_share_tiktok).apply {
            setTextDrawable(R.mipmap.ic_mv_tiktok, 0, 22, 22)
            setOnClickListenerWithProtector {
                util.shareTikTokEditPage(MVDataSourceManager.currentMuxFile, mContext)
                ReportUtils.reportMVShareAction("点击分享tiktok")
            }
        }
        //Yutube分享
        contentView.findViewById<TextView>(R.id.mv_share_yutube).apply {
            setTextDrawable(R.mipmap.ic_mv_yutube, 0, 32, 22)
            setOnClickListenerWithProtector {
                ReportUtils.reportMVShareAction("点击分享yutube")
                ToastToolKit.showShort("功能尚在研发中")
            }
        }
        //download
        contentView.findViewById<TextView>(R.id.mv_share_download).apply {
            setTextDrawable(R.mipmap.ic_mv_download, 0, 31, 22)
            setOnClickListenerWithProtector {
                // The file is saved under the song name, or under an empty name when musicInfo is
                // null.
                FileToolKit.saveMP4FileToAlbum(
                    contentView.context,
                    File(MVDataSourceManager.currentMuxFile),
                    MVDataSourceManager.musicInfo?.song_name ?: ""
                )
                ToastToolKit.showShort(R.string.string_save_success)
                ReportUtils.reportMVShareAction("保存")
            }
        }
        //other
        contentView.findViewById<TextView>(R.id.mv_share_more).apply {
            setTextDrawable(R.mipmap.ic_mv_more, 0, 22, 22)
            setOnClickListenerWithProtector {
                //do nothing
            }
        }
        //publish
        contentView.findViewById<View>(R.id.mv_share_publish).apply {
            setOnClickListenerWithProtector {
                ReportUtils.reportMVShareAction("点击发布")
                showLoading()
                // A caption that is empty or only whitespace is replaced by the mv_share_default
                // string; otherwise the trimmed text is sent.
                val content = if (text.text.toString().trim().isEmpty()) {
                    mContext.getString(R.string.mv_share_default)
                } else {
                    text.text.toString().trim()
                }
                // If single is true and process is 100, the upload is done and the dialog exits.
                // If single is true with another value, the loading text shows progress, such as
                // "45%". If single is false, a network toast appears, loading is hidden and this
                // dialog stays open.
                MVDataSourceManager.uploadMV(5, 2, content) { single, process ->
                    handler.post {
                        if (single) {
                            if (process == 100) {
                                ToastToolKit.showShort(R.string.room_upload_success)
                                // releaseAndExit dismisses this dialog before the loading dialog
                                // is hidden.
                                releaseAndExit()
                                hideLoading()
                            } else {
                                loadingDialog?.setMessage("${process}%")
                            }
                        } else {
                            ToastToolKit.showShort(R.string.network_is_unavailable)
                            hideLoading()
                        }
                    }
                }
            }
        }

        videoPlayer = contentView.findViewById(R.id.mv_share_player)

        // Sizes the player to half the screen in each dimension and centres it; a 1080x2340 screen
        // gives 540x1170.
        videoPlayer.layoutParams = FrameLayout.LayoutParams(
            (ScreenUtils.getCurrentScreenWidth() * 0.5f).toInt(),
            (ScreenUtils.getCurrentScreenHeight() * 0.5f).toInt(),
            Gravity.CENTER
        )

        videoPlayer.setVideoPath(MVDataSourceManager.currentMuxFile)

        // The icon is fully visible while the video is paused and hidden while it plays, so the
        // alpha follows the play state.
        val iv = contentView.findViewById<ImageView>(R.id.mv_share_controller)
        contentView.findViewById<ImageView>(R.id.mv_share_controller).setOnClickListener {
            if (videoPlayer.isPlaying) {
                videoPlayer.pause()
                iv.alpha = 1.0f
            } else {
                videoPlayer.continuePlay()
                iv.alpha = 0.0f
            }
        }

        return this
    }

    /**
     * The back key opens the confirmation dialog instead of closing this one directly.
     */
    override fun onBackPressed() {
        showMvAnewDialog()
    }

    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.Builder(contentView.context)
                .setCancelable(false)
                .setShowMessage(true)
                .create()
        }
        // Stops a second show when publish is tapped again during an upload.
        if (loadingDialog!!.isShowing) {
            return
        }
        loadingDialog?.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Only the confirm action releases the player; cancelling leaves this dialog and playback as
     * they were.
     */
    private fun showMvAnewDialog() {
        MvAnewDialog(mContext)
            .setOnClickedListener {
                releasePlayer()
            }.show()
    }

    /**
     * After this call the player is stopped, released and has no listener, so it must not be used
     * again.
     */
    fun releasePlayer() {
        // Removes the temporary muxed file from disk right away.
        File(MVDataSourceManager.currentMuxFile).delete()
        videoPlayer.apply {
            stop()
            release()
            setListener(null)
        }
        dismiss()
    }

    /**
     * Called only on a completed upload; RecordFinishEvent tells EventBus subscribers that the
     * recording flow has ended.
     */
    fun releaseAndExit() {
        releasePlayer()
        EventBus.getDefault().post(RecordFinishEvent())
    }

    /**
     * Left empty; teardown happens in releasePlayer.
     */
    override fun release() {
    }
}
