/*
 * Holds scene-name strings plus the label pairs for the UI: two switchable scenes, KTV and Swing,
 * and two numbered MV intro choices.
 */
package com.cybemex.lib_common.unity

class SceneConstant {

    companion object {
        val KTV = "KTV"
        val ChooseGender = "ChooseGender"
        val fittingRoom = "FittingRoom"
        val chat = "Chat"
        val Swing = "Swing"

        //放出来的switchScenes
        var availableSwitchScenes = arrayOf(
            Pair(KTV, "演唱会"),
            Pair(Swing, "甜歌落叶")
        )

        var availableMVHead = arrayOf(
            Pair("1", "片头1"),
            Pair("2", "片头2")
        )
    }
}
