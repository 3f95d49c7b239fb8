/*
 * Wraps one Intent, which is passed as the argument to onGmeVolumeChange callbacks.
 */
package com.cybemex.lib_voice_engine.bean;

import android.content.Intent;

public class GmeVolumeChangedBean {

    public Intent intent;

}
