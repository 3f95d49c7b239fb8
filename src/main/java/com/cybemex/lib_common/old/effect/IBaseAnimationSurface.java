/*
 * Declares no members of its own, so implementers take on only the Destroyable contract.
 */
package com.cybemex.lib_common.old.effect;

import com.mirezo.action.Destroyable;

public interface IBaseAnimationSurface extends Destroyable {
}
