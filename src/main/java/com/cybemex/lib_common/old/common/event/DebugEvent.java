/*
 * Five empty classes that carry no data; each signals a developer or socket state change by its
 * type alone.
 */
package com.cybemex.lib_common.old.common.event;

public class DebugEvent {

    public static class DeveloperIceFailedEvent {}

    public static class DeveloperShowDebugEvent {}

    public static class DeveloperShowDeveloperEvent {}

    public static class DeveloperSocketIsDisConnect {}

    public static class DeveloperSocketIsReConnect {}
}
