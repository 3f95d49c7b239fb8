/*
 * Wraps a Params so that its height travels inside one object.
 */
package com.cybemex.lib_common.old.model

import com.mirezo.action.Keepable

class ResetShopBean(val params: Params) : Keepable {
}
