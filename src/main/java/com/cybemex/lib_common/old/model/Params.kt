/*
 * Carries a single height value, used as the payload of ResetShopBean.
 */
package com.cybemex.lib_common.old.model

import com.mirezo.action.Keepable

class Params(val height: Int) : Keepable {
}
