/*
 * Four empty classes whose types alone signal advertisement show, dismiss, start and end.
 */
package com.cybemex.lib_common.old.common.event;

/**
 * 广告相关事件
 */

public class AdvEvent {

    public static class ShowAdvEvent {}
    public static class DismissAdvEvent {}
    public static class AdvStartEvent {}
    public static class AdvEndEvent {}
}
