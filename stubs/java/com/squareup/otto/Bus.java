// Stands in for Otto's event bus (com.squareup.otto.Bus). Maven Central serves Otto 1.3.8, but the real
// Bus differs where the capture SDK reaches it: a post made inside a subscriber waits in Otto's queue
// until the outer post's subscribers are done (here it is delivered at once, before the outer post
// returns), registering an object twice throws there, and a subscriber's exception or Error comes
// wrapped in a RuntimeException. This keeps the app's behaviour; only the members the app calls.
package com.squareup.otto;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * register() finds the object's public {@link Subscribe} methods and its {@link Produce} producers;
 * post() calls every subscriber whose argument type the event is an instance of, on the posting thread.
 */
public class Bus {
    private final ThreadEnforcer enforcer;
    private final Map<Class<?>, List<Handler>> handlers = new HashMap<>();
    private final Map<Class<?>, Handler> producers = new HashMap<>();

    public Bus() {
        this(ThreadEnforcer.MAIN);
    }

    public Bus(ThreadEnforcer enforcer) {
        this.enforcer = enforcer;
    }

    public void register(Object object) {
        if (object == null) throw new NullPointerException("Object to register must not be null.");
        enforcer.enforce(this);
        List<Handler> newHandlers = new ArrayList<>();
        synchronized (this) {
            for (Method m : object.getClass().getMethods()) {
                if (m.isBridge()) continue;
                if (m.isAnnotationPresent(Produce.class) && m.getParameterTypes().length == 0) {
                    Class<?> type = m.getReturnType();
                    if (producers.containsKey(type)) {
                        throw new IllegalArgumentException("Producer method for type " + type + " already registered.");
                    }
                    Handler producer = new Handler(object, m);
                    producers.put(type, producer);
                    List<Handler> existing = handlers.get(type);
                    if (existing != null) {
                        for (Handler h : existing) {
                            if (!newHandlers.contains(h)) dispatchProduced(producer, h);
                        }
                    }
                } else if (m.isAnnotationPresent(Subscribe.class) && m.getParameterTypes().length == 1) {
                    Class<?> type = m.getParameterTypes()[0];
                    Handler h = new Handler(object, m);
                    List<Handler> list = handlers.get(type);
                    if (list == null) handlers.put(type, list = new CopyOnWriteArrayList<>());
                    list.add(h);
                    newHandlers.add(h);
                }
            }
        }
        for (Handler h : newHandlers) {
            Handler producer;
            synchronized (this) {
                producer = producers.get(h.method.getParameterTypes()[0]);
            }
            if (producer != null) dispatchProduced(producer, h);
        }
    }

    public void unregister(Object object) {
        if (object == null) throw new NullPointerException("Object to unregister must not be null.");
        enforcer.enforce(this);
        boolean found = false;
        synchronized (this) {
            for (Map.Entry<Class<?>, Handler> e : new ArrayList<>(producers.entrySet())) {
                if (e.getValue().target == object) {
                    producers.remove(e.getKey());
                    found = true;
                }
            }
            for (List<Handler> list : handlers.values()) {
                for (Handler h : list) {
                    if (h.target == object) {
                        list.remove(h);
                        found = true;
                    }
                }
            }
        }
        if (!found) {
            throw new IllegalArgumentException("Missing event handler for an annotated method. Is " + object.getClass() + " registered?");
        }
    }

    public void post(Object event) {
        if (event == null) throw new NullPointerException("Event to post must not be null.");
        enforcer.enforce(this);
        List<Handler> targets = new ArrayList<>();
        synchronized (this) {
            for (Class<?> type : typesOf(event.getClass())) {
                List<Handler> list = handlers.get(type);
                if (list != null) targets.addAll(list);
            }
        }
        for (Handler h : targets) h.invoke(event);
    }

    private static void dispatchProduced(Handler producer, Handler subscriber) {
        Object event = producer.invoke();
        if (event != null) subscriber.invoke(event);
    }

    private static Set<Class<?>> typesOf(Class<?> type) {
        Set<Class<?>> types = new LinkedHashSet<>();
        List<Class<?>> pending = new ArrayList<>();
        pending.add(type);
        while (!pending.isEmpty()) {
            Class<?> c = pending.remove(0);
            if (c == null || !types.add(c)) continue;
            pending.add(c.getSuperclass());
            for (Class<?> i : c.getInterfaces()) pending.add(i);
        }
        return types;
    }

    private static final class Handler {
        final Object target;
        final Method method;

        Handler(Object target, Method method) {
            this.target = target;
            this.method = method;
            method.setAccessible(true);
        }

        Object invoke(Object... args) {
            try {
                return method.invoke(target, args);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException("Could not dispatch event to " + method, cause);
            }
        }
    }
}
