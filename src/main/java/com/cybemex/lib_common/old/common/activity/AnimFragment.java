/*
 * Overrides onCreateAnimation to return null, so no Animation from BaseFragment's version is used
 * for this fragment.
 */
package com.cybemex.lib_common.old.common.activity;

import android.view.animation.Animation;

import com.cybemex.lib_common.component.BaseFragment;

/**
 *
 * 主要功能：屏蔽Fragment切换动画
 */

public class AnimFragment extends BaseFragment {

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

}
