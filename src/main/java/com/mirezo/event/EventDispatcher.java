/*
 * Routes event objects to registered handlers by each event's runtime class, through a single enum
 * instance. register files a handler under an event name and also under the class its getClazz
 * returns. emitEvent looks handlers up by class only, so names matter just for unregister. Every
 * operation is posted through EventThread, so both maps change on one thread in call order, and
 * never before the call returns.
 */
package com.mirezo.event;

import android.util.Log;

import com.mirezo.ToolKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本工具要做的事情
 *
 * 其实事件分发器就是一个观察者模式。
 * 多张表，一张记录Event对应的哪些EventHandler,另一张表记录Event对应的subscribe target。其实就是EventHandler
 * 在类里面，记录用户注册的各个具体事件，同时，各个具体事件又关联这EventHandler。
 * 然后再提供register、unregister、emit之类的接口。
 * 它维护一个统一的线程来handle这些任务。
 */
public enum EventDispatcher {
    INSTANCE;

    private static final String TAG = "EventDispatcher";

    private final Map<String, List<EventHandler>> mEventHandlerRecord = new HashMap<>(); //记录事件名和处理类
    /**
     * Inner map keys are handler hash codes, so for one class a later handler with an equal hash
     * code replaces the earlier one.
     */
    private final Map<Class<?>, Map<Integer, EventHandler>> mEventTargetRecord = new HashMap<>(); //记录处理类

    private final EventThread mEventThread = new EventThread();

    /**
     * 注册eventName，当eventName发出时，将会调用Handler
     */
    public void register(String eventName, EventHandler<?> handler){
        mEventThread.post(() -> {
            if(eventName == null || handler == null){
                return;
            }
            List<EventHandler> handlers = mEventHandlerRecord.get(eventName);
            if(handlers == null){
                handlers = new ArrayList<>();
            }
            // Returning here also skips the class-map update, which already ran when this handler
            // was first added under this name.
            if(handlers.contains(handler)){ //主要是限定已经存在了
                return;
            }
            handlers.add(handler);
            mEventHandlerRecord.put(eventName, handlers);

            //同时记录handler所对应的事件处理类
            Map<Integer, EventHandler> handlerMap = mEventTargetRecord.get(handler.getClazz());
            if(handlerMap == null){
                handlerMap = new HashMap<>();
            }
            // Registering one handler under a second name reaches this line again and only
            // rewrites the same entry.
            handlerMap.put(handler.hashCode(), handler);
            mEventTargetRecord.put(handler.getClazz(), handlerMap);
        });
    }


    /**
     * 移除监听注册，不再监听eventName这个Event的触发
     */
    public void unregister(String eventName){
        mEventThread.post(() -> {
            if(eventName == null){
                return;
            }
            long start = System.currentTimeMillis();
            List<EventHandler> handlers = mEventHandlerRecord.remove(eventName);
            if(handlers != null){
                for(EventHandler handler: handlers){
                    // An inner map that is emptied below stays in mEventTargetRecord, and
                    // emitEvent then finds it and iterates over nothing.
                    Map<Integer, EventHandler> handlerMap = mEventTargetRecord.get(handler.getClazz());
                    boolean stillListed = false;
                    for(List<EventHandler> rest: mEventHandlerRecord.values()){
                        if(rest.contains(handler)){
                            stillListed = true;
                            break;
                        }
                    }
                    if(handlerMap != null && !stillListed){
                        // This drops the handler from dispatch only when no other event name
                        // still lists it.
                        handlerMap.remove(handler.hashCode());
                    }
                }
            }
            Log.i(TAG, "unregister: " + eventName + " cost " + (System.currentTimeMillis() - start));
        });
    }

    /**
     * 永远不要在耗时的情况下调这个接口
     */
    public void emitEvent(Object event){
        mEventThread.post(() -> {
            if(event == null){
                return;
            }
            long start = System.currentTimeMillis();
            //找Handler
            Map<Integer, EventHandler> handlerMap = mEventTargetRecord.get(event.getClass());
            if(handlerMap != null){
                ToolKit.travelMap(handlerMap, (key, handler) -> {
                    long handlerStart = System.currentTimeMillis();
                    try{
                        // The cast matches because handlers are filed under the class their
                        // getClazz returned. If a handler throws, the exception is printed and the
                        // remaining handlers still run.
                        handler.onEvent(handler.getClazz().cast(event));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    long handlerDone = System.currentTimeMillis();
                    Log.i(TAG, "emitEvent: " + key+ " handle " + event.getClass().getName() + " cost " + (handlerDone - handlerStart));

                });
            }
            long done = System.currentTimeMillis();
            Log.i(TAG, "emitEvent: " + event.getClass().getName() + " cost " + (done - start));
        });
    }
}
