/*
 * Abstract base that only makes subclasses Destroyable.
 */
package com.cybemex.lib_common.facechat.component

import com.mirezo.action.Destroyable

abstract class BaseComponent :  Destroyable {
}
