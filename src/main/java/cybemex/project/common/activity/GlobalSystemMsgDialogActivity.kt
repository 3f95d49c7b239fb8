/*
 * Dialog-style activity that shows a title and message taken from intent extras and counts down
 * once per second, appending the seconds left to the title. It finishes itself when the count
 * reaches zero. Launch writes the extras under the same keys that initData reads. Both buttons
 * only finish the activity.
 */
package cybemex.project.common.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.R
import com.cybemex.lib_common.old.common.activity.SafeActivity

class GlobalSystemMsgDialogActivity : SafeActivity() {

    companion object {
        fun Launch(context: Context, title: String, message: String, leftTime: Int) {
            val intent = Intent(context, GlobalSystemMsgDialogActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("message", message)
            intent.putExtra("left_time", leftTime)
            context.startActivity(intent)
        }
    }

    private var mCountDown: Int = 0
    private var mTitleText: String = ""
    private var mTitle: TextView? = null
    private var mMessage: TextView? = null
    private var mYes: View? = null
    private var mNo: View? = null
    /**
     * Decrements before checking. Example: left_time 3 shows "(3)", "(2)" after one second, "(1)"
     * after two, and finishes at three; each tick reposts itself with a 1000 ms delay.
     */
    private val mCountDownRunnable = object : Runnable {
        override fun run() {
            mCountDown--
            if (mCountDown <= 0) {
                finish()
            } else {
                updateData(mCountDown)
                runOnUiThreadSafely(this, 1000)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        setContentView(R.layout.activity_countdown)
        mTitle = findViewById(R.id.title)
        mMessage = findViewById(R.id.message)
        mYes = findViewById(R.id.btn_yes)
        mNo = findViewById(R.id.btn_no)
    }

    private fun initData() {
        mCountDown = intent.getIntExtra("left_time", 0)
        // If the extra is absent, toString() on the null string yields the text "null".
        mTitleText = intent?.getStringExtra("title").toString()
        mMessage?.setText(intent?.getStringExtra("message"))
        updateData(mCountDown)
        // A zero or negative left_time shows the bare title and starts no countdown, so only a
        // button closes the dialog.
        if (mCountDown > 0) {
            runOnUiThreadSafely(mCountDownRunnable, 1000)
        }
    }

    private fun initListener() {
        mYes?.setOnClickListener {
            finish()
        }
        mNo?.setOnClickListener {
            finish()
        }
    }

    /**
     * Example: title "Notice" with count 5 is shown as "Notice(5)"; a count of 0 or less shows the
     * title alone.
     */
    private fun updateData(count: Int) {
        var content: String
        if (count > 0) {
            content = String.format("(%d)", count)
            mTitle?.let {
                content = mTitleText + content
                it.text = content
            }
        } else {
            mTitle?.text = mTitleText
        }
    }

    // 不做处理
    override fun onActivityWindowInitFinish() {
    }
}
