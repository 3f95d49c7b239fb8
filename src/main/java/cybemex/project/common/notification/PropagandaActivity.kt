/*
 * Hosts PropagandaFragment as a dialog inside an otherwise empty activity, and finishes when that
 * dialog goes away. onCreate hands the intent extras to the fragment as its arguments. Closing the
 * fragment posts a PropagandaDismissEvent on the default EventBus, and onDismissEvent answers it
 * with finish(). The subscription lasts from onCreate to onDestroy.
 */
package cybemex.project.common.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.cybemex.lib_common.old.common.activity.SafeActivity
import com.cybemex.lib_common.old.utils.IntentDataHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PropagandaActivity : SafeActivity() {

    private val TAG = "PropagandaActivity"

    companion object {


        /**
         * Sets no extras, so the fragment's count falls back to 0.
         */
        fun launchTest(context: Context) {
            context.startActivity(Intent(context, PropagandaActivity::class.java))
        }

        fun launch(context: Context, lastTime: Int) {
            val intent = Intent(context, PropagandaActivity::class.java)
            IntentDataHelper.setCallLastTime(intent, lastTime)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        val fm = supportFragmentManager
        // After recreation the FragmentManager may already hold the fragment under TAG; reusing it
        // avoids adding a second copy.
        var oldFragment = fm.findFragmentByTag(TAG)
        if (oldFragment == null) {
            oldFragment = PropagandaFragment()
        }
        oldFragment.arguments = intent.extras

        if (!isFinishing) {
            if (!oldFragment.isAdded) {
                fm.beginTransaction().add(oldFragment, TAG).commitAllowingStateLoss()
            }
        }
    }

    override fun onActivityWindowInitFinish() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissEvent(dismiss: PropagandaFragment.PropagandaDismissEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
