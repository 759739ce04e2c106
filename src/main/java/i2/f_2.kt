/*
 * Creates a new semaphore segment for the given id, linked after the previous one.
 */
package i2

import kotlinx.coroutines.sync.SemaphoreSegment

object f_2 : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(segmentId: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(segmentId, prev, 0)
    }
}
