/*
 * Callback that receives the new on/off state when the bullet switch changes.
 */
package cybemex.project.voice.component

interface VoiceBulletSwitchListener {

    fun onBulletSwitchChanged(status:Boolean)

}
