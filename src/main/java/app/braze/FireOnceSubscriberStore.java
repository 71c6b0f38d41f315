/*
 * Hands out the subscribers registered for one event class and removes the fire-once ones from the
 * shared map, all under a caller-supplied lock.
 */
package app.braze;

import com.braze.events.IFireOnceEventSubscriber;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.collections.CollectionsKt;

public final class FireOnceSubscriberStore {
    // Returns the subscribers registered for the class and drops the fire-once ones from the map
    public static final HashSet removeFireOnceSubscribers(ConcurrentHashMap concurrentHashMap, Class cls, ReentrantLock reentrantLock) {
        // The same lock must guard every other change to this map, or a registration could slip in
        // between the snapshot and the removal.
        reentrantLock.lock();
        try {
            CopyOnWriteArraySet copyOnWriteArraySet = (CopyOnWriteArraySet) concurrentHashMap.get(cls);
            if (copyOnWriteArraySet == null) {
                // A class with no entry gives an empty set and leaves the map unchanged.
                return new HashSet();
            }
            // The snapshot is taken before the removal, so fire-once subscribers are still
            // returned this time. For example, {A fire-once, B} returns {A, B} and leaves {B}.
            HashSet set2 = new HashSet(copyOnWriteArraySet);
            ArrayList arrayList = new ArrayList<>();
            for (Object next : copyOnWriteArraySet) {
                if (next instanceof IFireOnceEventSubscriber) {
                    arrayList.add(next);
                }
            }
            Set convertToSet = CollectionsKt.toSet(arrayList);
            copyOnWriteArraySet.removeAll(convertToSet);
            // The entry stays in the map even when the removal leaves the set empty.
            concurrentHashMap.put(cls, copyOnWriteArraySet);
            return set2;
        } finally {
            reentrantLock.unlock();
        }
    }
}
