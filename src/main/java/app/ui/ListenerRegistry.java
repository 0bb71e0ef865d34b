/*
 * Keeps a process-wide map from any object to its attach listeners and fans attach or detach
 * events out to them. Register and remove calls change the map under the class lock; the notify
 * methods copy the listener list under that lock and call listeners outside it, so a listener may
 * register or unregister during a callback.
 */
package app.ui;

import java.util.HashMap;
import java.util.Vector;

public class ListenerRegistry {

	public interface AttachListener {
		void onAttached(Object self);
		void onDetached(Object self);
	}
	/**
	 * Keys match by equals and hashCode; an entry exists only while it holds at least one
	 * listener.
	 */
	private static HashMap<Object, Vector<AttachListener>> listeners = new HashMap<Object, Vector<AttachListener>>();
	
	public static void addListener(Object self, AttachListener listener){
		synchronized (ListenerRegistry.class) {
			// A second registration of the same listener for one object is ignored.
			if (listeners.containsKey(self)) {
				if (!listeners.get(self).contains(listener)) {
					listeners.get(self).add(listener);
				}
			} else {
				Vector<AttachListener> listenerList = new Vector<AttachListener>();
				listenerList.add(listener);
				listeners.put(self, listenerList);
			}
		}
	}
	public static void removeListener(Object self, AttachListener listener){
		synchronized (ListenerRegistry.class) {
			if (listeners.containsKey(self)) {
				Vector<AttachListener> listenerList = listeners.get(self);
				if (listenerList.contains(listener)) {
					// Removing the last listener deletes the whole entry instead of leaving an
					// empty list.
					if (listenerList.size() == 1) {
						listeners.remove(self);
					} else {
						listenerList.remove(listener);
					}
				}
			}
		}
	}
	public static void removeListenerFromAll(AttachListener listener){
		synchronized (ListenerRegistry.class) {
			// Keys are copied first because removeListener may delete entries during the loop; the
			// nested lock is re-entrant.
			Object[] keys = listeners.keySet().toArray();
			for (Object key : keys) {
				if (listeners.get(key).contains(listener)) {
					removeListener(key, listener);
				}
			}
		}
	}
	public static void notifyDetached(Object self) {
		Vector<AttachListener> listenerList;
		synchronized (ListenerRegistry.class) {
			listenerList = listeners.containsKey(self) ? new Vector<AttachListener>(listeners.get(self)) : null;
		}
		if (listenerList != null) {
			for (AttachListener listener : listenerList) {
				listener.onDetached(self);
			}
		}
	}
	
	public static void notifyAttached(Object self) {
		Vector<AttachListener> listenerList;
		synchronized (ListenerRegistry.class) {
			listenerList = listeners.containsKey(self) ? new Vector<AttachListener>(listeners.get(self)) : null;
		}
		if (listenerList != null) {
			for (AttachListener listener : listenerList) {
				listener.onAttached(self);
			}
		}
	}
	
}
