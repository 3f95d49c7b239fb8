/*
 * Queue contract EnterEffectView uses for entrance effects waiting to play.
 */
package com.cybemex.lib_common.old.effect.entereffect;

public interface IEnterEffectContext {

    public void addEffect(EnterEffectBean bean);

    public EnterEffectBean next();

    public void removeEffect(int index);

}
