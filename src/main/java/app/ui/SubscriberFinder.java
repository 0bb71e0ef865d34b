/*
 * Strategy for scanning a listener object for event handlers. findSubscribers maps each event
 * class to one Subscriber, and findProducers maps each event class to a set of Producers. DEFAULT
 * delegates both to the static methods of HandlerScanner.
 */
package app.ui;

import java.util.Map;
import java.util.Set;

interface SubscriberFinder {
   SubscriberFinder DEFAULT = new SubscriberFinder() {
      @Override
      public final Map<Class<?>, Subscriber> findSubscribers(Object listener) {
         return HandlerScanner.findSubscribers(listener);
      }

      @Override
      public final Map<Class<?>, Set<Producer>> findProducers(Object listener) {
         return HandlerScanner.findProducers(listener);
      }
   };

   Map<Class<?>, Set<Producer>> findProducers(Object listener);

   Map<Class<?>, Subscriber> findSubscribers(Object listener);
}
