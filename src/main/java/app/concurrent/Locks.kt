package app.concurrent

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Performs the given [action] synchronously, holding the read lock of this lock.
 *
 * @return the return value of the action.
 */
inline fun <T> ReentrantReadWriteLock.withReadLock(action: () -> T): T {
    return readLock().withLock(action)
}

/**
 * Performs the given [action] synchronously holding the lock.
 *
 * @return the return value of the action.
 */
inline fun <T> Lock.withLock(action: () -> T): T {
    lock()
    try {
        return action()
    } finally {
        unlock()
    }
}

/**
 * Performs the given [action] synchronously holding the write lock of this lock.
 *
 * @return the return value of the action.
 */
inline fun <T> ReentrantReadWriteLock.withWriteLock(action: () -> T): T {
    // A read hold cannot be upgraded to the write lock, so locking while still holding reads would
    // block forever. This thread's read holds are released first and restored afterwards.
    val readLock = this.readLock()
    // Under an existing write hold, read holds are re-entrant and do not block the write lock, so
    // none are released.
    val readCount = if (writeHoldCount == 0) readHoldCount else 0
    repeat(readCount) {
        readLock.unlock()
    }
    val writeLock = this.writeLock()
    writeLock.lock()

    try {
        return action()
    } finally {
        // Reads are reacquired before the write unlock, a downgrade, so no other writer can slip
        // in. Example: with 2 read holds, unlock twice, write, lock twice, then release the write.
        repeat(readCount) {
            readLock.lock()
        }
        writeLock.unlock()
    }
}
