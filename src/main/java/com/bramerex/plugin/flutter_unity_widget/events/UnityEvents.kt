/*
 * Declares an empty class with no members, constructor parameters or behaviour.
 */
package com.bramerex.plugin.flutter_unity_widget.events

class UnityEvents
