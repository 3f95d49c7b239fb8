/*
 * Starts the Activity given as type argument T with a plain explicit Intent from the passed
 * Context.
 */
@file:JvmName("ExtentionsKt")

package com.cybemex.lib_tools

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> StartActivity(context: Context) {
    context.startActivity(Intent(context, T::class.java))
}
