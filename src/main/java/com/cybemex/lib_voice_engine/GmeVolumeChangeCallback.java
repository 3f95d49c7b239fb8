package com.cybemex.lib_voice_engine;

import com.cybemex.lib_voice_engine.bean.GmeVolumeChangedBean;

public interface GmeVolumeChangeCallback extends Comparable<GmeVolumeChangeCallback> {

    int PRIORITY_DATA = 10;
    int PRIORITY_UI = 1;

    /**
     * Called When Volume Changed
     * @param bean
     */
    void onGmeVolumeChange(GmeVolumeChangedBean bean);

    /**
     * The priority. Higher priorities sort first.
     */
    int priority();

    /**
     * Higher priority sorts first. Comparing PRIORITY_UI (1) against PRIORITY_DATA (10) gives 10 -
     * 1 = 9, so data callbacks come before UI ones.
     */
    @Override
    default int compareTo(GmeVolumeChangeCallback o) {
        return o.priority() - priority();
    }
}
