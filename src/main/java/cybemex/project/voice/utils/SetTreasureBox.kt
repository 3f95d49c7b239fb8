/*
 * Drives a room treasure-box widget: it loads the box configuration over HTTP at construction and
 * again on reload events, shows progress toward the current box tier, and opens a claim dialog
 * when a win event arrives. The room observer is registered in `init`, so `release` must be called
 * to unregister it and release the handler. Every HTTP callback is posted through `SafeHandler`
 * before it touches views or dialogs. Progress is shown per tier, relative to the previous tier's
 * threshold stored in `boxMax1`–`boxMax3`.
 */
package cybemex.project.voice.utils

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.view.ViewGroup

import com.R
import com.cybemex.lib_common.old.engine.context.EmptyFMRoomObserver
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext
import com.cybemex.lib_common.old.engine.context.IVoiceRoomObserver
import com.cybemex.lib_common.old.model.action.ServerActionTreasureBox
import com.cybemex.lib_common.old.model.action.ServerActionTreasureBox.BoxBean

import cybemex.project.common.dialog.PreviewTreasureDialog
import cybemex.project.common.dialog.TreasureBoxDialog
import cybemex.project.common.manager.ApiManager
import cybemex.project.common.utils.SafeHandler

 class SetTreasureBox(private var llbox: ViewGroup, private var mRoomContext:IVoiceRoomContext){
     private var box: ImageView = llbox.findViewById(R.id.liv_box)
    private var mPbCountdownProgress: ProgressBar = llbox.findViewById(R.id.pb_countdown_progress)
     var mbox: BoxBean = BoxBean()
     /**
      * Thresholds taken from `boxes[0..2].pop`; `setProgress` subtracts the previous one to get
      * each tier's span.
      */
     private var boxMax1 = 0
     private var boxMax2 = 0
     private var boxMax3 = 0
     private var treasureBoxDialog: TreasureBoxDialog? = null
     private var previewTreasureDialog: PreviewTreasureDialog? = null
     private var mHandler: SafeHandler = SafeHandler()
     var url: String = ""
     /**
      * Routes progress updates to `setProgress`, wins to the claim dialog, and reload events to a
      * fresh HTTP fetch.
      */
     val emptyFMRoomObserver: IVoiceRoomObserver = object : EmptyFMRoomObserver() {
         override fun onTreasureBox(action: ServerActionTreasureBox?) {
             super.onTreasureBox(action)
             // `action` is assumed non-null; a null progress event would throw here.
             setProgress(action!!.pop)
         }

         override fun onWinTreasureBox(data: ServerActionTreasureBox?) {
             super.onWinTreasureBox(data)
             setTreasurDialog(data)
         }


         override fun onRELOADTREASUREBOX() {
             super.onRELOADTREASUREBOX()
             setGetHttp()
         }
     }

     init {
         mRoomContext.addObserver(emptyFMRoomObserver)
         setGetHttp()
     }


    private fun setTreasurDialog(action: ServerActionTreasureBox?) {
        // The dialog needs the three configured box types, so nothing is shown until `initData`
        // has stored a configuration.
        if (mbox.boxes == null) {
            return
        }
        // Only one claim dialog is kept; a new win dismisses the previous one.
        if (this.treasureBoxDialog != null) {
            this.treasureBoxDialog!!.dismiss()
        }
        this.treasureBoxDialog = TreasureBoxDialog(llbox.context)
        val boxType = action!!.box_type
        treasureBoxDialog!!.setBoxClass(boxType, mbox.boxes!![0].type, mbox.boxes!![1].type, mbox.boxes!![2].type)
        var task:Runnable? = null;
        // auto-dismiss the dialog after the box's duration
        val shownDialog = treasureBoxDialog
        task = Runnable {shownDialog?.dismiss() }
        mHandler.postDelaySafely(task, action.duration.toLong())
        treasureBoxDialog!!.setTreasureListener {
            treasureBoxDialog?.hideTreasureAnimation()
            // Claiming cancels the auto-dismiss so the dialog stays open to show the awarded gift.
            mHandler.removeCallbacks(task)
            setPostHttp(treasureBoxDialog!!, action.token, action.box_type)
        }
        treasureBoxDialog!!.show()
         // Keeps an open preview in step with the new box state.
         if (this.previewTreasureDialog != null && this.previewTreasureDialog!!.isShowing) {
             previewTreasureDialog!!.setNowBox(mRoomContext.getRoomBox(),mbox)
         }
     }

    private fun setPostHttp(treasureBoxDialog: TreasureBoxDialog, token: String?, boxType: String?) {
        // The dialog is passed in, so the award lands in the dialog that was claimed even if the
        // field has since changed.
        ApiManager.postRoomBox(token,boxType, mRoomContext.getRoomId()) { gradBoxBean, _ ->
            mHandler.postSafely {
                // The award image is looked up in the stored configuration by the award's type.
                val gift = mbox.getImage(gradBoxBean?.award?.type)
                val giftNmae = gradBoxBean?.award?.name
                treasureBoxDialog.setBoxGift(gift, giftNmae)
            }
        }
    }

    private fun initData(action: BoxBean) {
        if (action.boxes == null) {
            return
        }
        if (action.boxes == null || action.boxes!!.isEmpty()) {
            return
        }
        // The server's `is_open` flag decides whether the whole box container is shown.
        if (action.is_open) {
            llbox.visibility = View.VISIBLE
        } else {
            llbox.visibility = View.GONE
        }
        mbox = action
        // Assumes at least three boxes; fewer than three throws here.
        boxMax1 = action.boxes?.get(0)!!.pop
        boxMax2 = action.boxes?.get(1)!!.pop
        boxMax3 = action.boxes?.get(2)!!.pop
        // Stores pop and thresholds in the room context first, because `setProgress` reads the
        // tier back from `getRoomBox`.
        mRoomContext.setRoomBox(action.pop,boxMax1,boxMax2,boxMax3)
        setProgress(action.pop)
        // Called on every load, so each reload replaces the click listener.
        Listener()
    }

     private fun Listener() {
         box.setOnClickListener {
             previewTreasureDialog = PreviewTreasureDialog(box.context)
             previewTreasureDialog!!.setNowBox(mRoomContext.getRoomBox(), mbox)
             previewTreasureDialog!!.setNowpop(mRoomContext.getRoomPop(), boxMax1, boxMax2)
             previewTreasureDialog!!.show()
         }
     }

     /**
      * Example: with thresholds 100, 300 and 600, tier 2 and pop 180, the bar gets max 200
      * (300−100) and progress 80 (180−100).
      */
     private fun setProgress(pop: Int) {
         when (mRoomContext.getRoomBox()) {
             1 -> {
                 this.box.setImageResource(R.drawable.ic_box_one_off)
                 this.mPbCountdownProgress.max = boxMax1
                 this.mPbCountdownProgress.progress = pop
             }
             2 -> {
                 box!!.setImageResource(R.drawable.ic_box_two_off)
                 this.mPbCountdownProgress!!.max = this.boxMax2 - this.boxMax1
                 this.mPbCountdownProgress!!.progress = pop - this.boxMax1
             }
             3 -> {
                 box!!.setImageResource(R.drawable.ic_box_three_off)
                 this.mPbCountdownProgress.max = this.boxMax3 - this.boxMax2
                 this.mPbCountdownProgress.progress = pop - this.boxMax2
             }
             else -> {
                 box!!.setImageResource(R.drawable.ic_box_three_on)
                 this.mPbCountdownProgress.progress = pop
             }
         }

         if (previewTreasureDialog != null && previewTreasureDialog!!.isShowing) {
             previewTreasureDialog!!.setNowpop(pop, boxMax1, boxMax2)
         }
     }

     private fun setGetHttp() {
         ApiManager.getRoomBox(mRoomContext.getRoomId()) { roomBoxBeanServerActionTreasuresResult, _ ->
             mHandler.postSafely {
                 roomBoxBeanServerActionTreasuresResult?.let {
                     initData(it)
                 }
             }
         }
     }

     /**
      * Must be called when the widget goes away, or the room context keeps the observer.
      */
     fun release(){
         mRoomContext.removeObserver(emptyFMRoomObserver)
         mHandler.release()
     }

}
