// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal;

/**
 * The capture SDK's event bus (EventBusImpl): subscribers get the events posted of their argument types.
 */
public interface IBus {
    void post(Object event);

    void register(Object subscriber);

    void unregister(Object subscriber);
}
