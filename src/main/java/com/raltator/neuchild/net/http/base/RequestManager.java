/*
 * Tracks requests in flight, listed per tag in the order they were enqueued: Request.enqueue adds
 * one, ResponseHandler's finish drops the oldest under its tag, and cancel takes a tag's whole
 * list out and cancels each. add and remove are package-private and synchronized on the single
 * instance, since answers may finish on other threads.
 */
package com.raltator.neuchild.net.http.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按 tag 管理进行中的请求，单例
 */
public final class RequestManager {

    private static final RequestManager instance = new RequestManager();

    private final Map<Object, List<Request<?>>> requests = new HashMap<>();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return instance;
    }

    synchronized void add(Object tag, Request<?> request) {
        List<Request<?>> tagged = requests.get(tag);
        if (tagged == null) {
            tagged = new ArrayList<>();
            requests.put(tag, tagged);
        }
        tagged.add(request);
    }

    /**
     * A finished request leaves; requests under one tag finish in the order they were enqueued.
     */
    synchronized void remove(Object tag) {
        List<Request<?>> tagged = requests.get(tag);
        if (tagged != null) {
            tagged.remove(0);
            if (tagged.isEmpty()) {
                // An emptied list is dropped so tags of finished requests do not pile up in the
                // map.
                requests.remove(tag);
            }
        }
    }

    public void cancel(Object tag) {
        List<Request<?>> tagged;
        synchronized (this) {
            // Only the map removal is locked; each cancel runs after the lock is released, and a
            // later remove for this tag finds no list unless a new request has been added under
            // it.
            tagged = requests.remove(tag);
        }
        if (tagged != null) {
            for (Request<?> request : tagged) {
                request.cancel();
            }
        }
    }
}
