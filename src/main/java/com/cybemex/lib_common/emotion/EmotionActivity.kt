/*
 * Hosts an EmotionFragment and closes itself when an EmotionShowCaseEvent arrives over RxToolKit.
 * The subscription uses a per-instance key and is registered in onCreate. It is unregistered both
 * in finish and in onDestroy, so events stop once the activity finishes and the key is cleared
 * again if destruction happens without finish.
 */
package com.cybemex.lib_common.emotion

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.garteria.RxToolKit
import com.cybemex.lib_common.emotion.event.EmotionEvent
import com.cybemex.lib_common.emotion.fragment.EmotionFragment
import com.cybemex.lib_common.old.common.activity.SafeActivity

class EmotionActivity : SafeActivity() {

    private var emotionFragment = EmotionFragment()
    private val TAG = "EmotionActivity"
    /**
     * Adding hashCode keeps each instance's subscription separate, so unregistering one activity
     * leaves another's listener intact.
     */
    private val mKey = ("EmotionActivity" + Integer.toString(this.hashCode()))

    companion object {

        fun Launch(context: Context) {
            val intent = Intent(context, EmotionActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would give two copies. It is added without a container, only under TAG.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(emotionFragment, TAG).commitAllowingStateLoss()
        }
        initDialogListener()
    }


    private fun initDialogListener() {
        RxToolKit.Build(mKey, EmotionEvent.EmotionShowCaseEvent::class.java)
                .action { event ->
                    runOnUiThreadSafely {
                        // both action codes close the activity
                        when (event.action) {
                            EmotionEvent.EmotionShowCaseEvent.ACTION_DISMISS -> {
                                finish()
                            }
                            EmotionEvent.EmotionShowCaseEvent.ACTION_CANCEL -> {
                                finish()
                            }
                        }
                    }
                }.register()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Unregistering here stops event handling as soon as the activity finishes, before onDestroy
     * runs.
     */
    override fun finish() {
        super.finish()
        RxToolKit.UnRegister(mKey)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxToolKit.UnRegister(mKey)
    }

    override fun onActivityWindowInitFinish() {

    }
}
