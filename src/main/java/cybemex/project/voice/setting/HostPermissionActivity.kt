package cybemex.project.voice.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import com.R
import com.cybemex.lib_common.old.VoiceConstants
import com.cybemex.lib_common.old.VoiceSocketHelper
import com.cybemex.lib_common.old.common.activity.SafeActivity
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig

/**
 * The room owner's rules for the host: what the host may change (title, topic, password,
 * background, seats, functions) and the trusted-user rules. Each change sends the whole rule
 * set (the right's "update" bits; the first six block a change when set).
 */
class HostPermissionActivity : SafeActivity() {

    companion object {
        fun Launch(activity: Activity) {
            activity.startActivity(Intent(activity, HostPermissionActivity::class.java))
        }
    }

    /** Check box id, its label and the bit it stands for; the first six are "host may change". */
    private val mRules = listOf(
        Triple(R.id.cb_host_title, R.string.str_host_change_title, 0),
        Triple(R.id.cb_host_theme, R.string.str_host_change_theme, 1),
        Triple(R.id.cb_host_password, R.string.str_host_change_password, 2),
        Triple(R.id.cb_host_background, R.string.str_host_change_background, 3),
        Triple(R.id.cb_host_seat, R.string.str_host_change_seat, 4),
        Triple(R.id.cb_host_function, R.string.str_host_change_function, 5),
        Triple(R.id.cb_only_trust_master, R.string.str_only_trust_master, 8),
        Triple(R.id.cb_trust_all_function, R.string.str_trust_all_function, 9)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_host_permission)
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        val update = VoiceRoomConfig.getRight()?.update ?: 0L
        for ((id, text, bit) in mRules) {
            val box = findViewById<CheckBox>(id)
            box.setText(text)
            val set = (update and (1L shl bit)) > 0
            box.isChecked = if (bit < 6) !set else set
            box.setOnCheckedChangeListener { _, _ -> sendRules() }
        }
    }

    private fun sendRules() {
        var update = 0L
        for ((id, _, bit) in mRules) {
            val checked = findViewById<CheckBox>(id).isChecked
            if (if (bit < 6) !checked else checked) {
                update = update or (1L shl bit)
            }
        }
        VoiceSocketHelper.sendCanChange(VoiceConstants.RIGHT_UPDATE, update)
    }
}
