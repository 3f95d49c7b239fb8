/*
 * Pairs an integer sms_sv with a string-to-string template map and is marked Stable.
 */
package com.cybemex.lib_common.bean

import com.cybemex.lib_tools.action.Stable

data class SMSTemplate(
        val sms_sv: Int,
        val template: Map<String, String>
) : Stable
