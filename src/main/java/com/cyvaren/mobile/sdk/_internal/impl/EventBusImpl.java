/*
 * Otto bus used as the SDK's IBus. Every post, register and unregister call is wrapped, so a
 * RuntimeException leaving Otto reaches the caller as a KmcRuntimeException produced by
 * handleBusException.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.IBus;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EventBusImpl extends Bus implements IBus {

    @Inject
    public EventBusImpl() {
        // ThreadEnforcer.ANY lets events be posted and subscribers registered from any thread, not
        // only the main thread.
        super(ThreadEnforcer.ANY);
    }

    @Override
    public void post(Object event) {
        try {
            // Runtime exceptions raised by Otto during dispatch are routed through
            // handleBusException, so callers see only KmcRuntimeException.
            super.post(event);
        } catch (RuntimeException ex) {
            handleBusException(ex);
        }
    }

    @Override
    public void register(Object subscriber) {
        try {
            super.register(subscriber);
        } catch (RuntimeException ex) {
            handleBusException(ex);
        }
    }

    @Override
    public void unregister(Object subscriber) {
        try {
            // For example, unregistering an object that was never registered makes Otto throw
            // IllegalArgumentException, which reaches the caller wrapped with
            // KMC_GN_UNKNOWN_ERROR.
            super.unregister(subscriber);
        } catch (RuntimeException ex) {
            handleBusException(ex);
        }
    }

    /**
     * Walks down the cause chain. The first KmcRuntimeException found is rethrown unchanged. If
     * there is none, the innermost runtime exception is wrapped with KMC_GN_UNKNOWN_ERROR. A null argument
     * ends the walk without throwing.
     */
    private void handleBusException(RuntimeException busException) {
        if (busException == null) {
            return;
        }
        if (busException instanceof KmcRuntimeException) {
            throw busException;
        }

        if (busException.getCause() instanceof RuntimeException) {
            // The recursive call throws in every case, either by rethrowing or by wrapping, so for
            // a nested chain the wrap below is never reached at the outer levels.
            handleBusException((RuntimeException) busException.getCause());
        }
        throw new KmcRuntimeException(
                ErrorInfo.KMC_GN_UNKNOWN_ERROR,
                busException
        );
    }
}
