/*
 * Marker interface with no methods, so implementing it only tags a type.
 */
package com.mirezo.action;

public interface Keepable {
}
