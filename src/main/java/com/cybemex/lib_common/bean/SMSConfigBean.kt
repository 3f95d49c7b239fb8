/*
 * Wraps an SMSTemplate as the sms_template_config field and is marked Stable.
 */
package com.cybemex.lib_common.bean

import com.cybemex.lib_tools.action.Stable

data class SMSConfigBean(val sms_template_config: SMSTemplate) : Stable
