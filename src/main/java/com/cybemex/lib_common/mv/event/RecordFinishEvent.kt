/*
 * Defines an event type with no fields, so listeners can tell it only by its class.
 */
package com.cybemex.lib_common.mv.event

class RecordFinishEvent{
}
