/*
 * Counts from n down to 0, writing each value into sessionState under taskId and waiting one
 * second after each write. For example, n = 3 writes 3, 2, 1, 0, and the entry then stays at 0. A
 * negative n writes nothing.
 */
package app.company

import kotlinx.coroutines.delay

suspend fun retryCounter(n: Int, viewModel: HomeViewModel, taskId: Long) {
    val currentSessions = viewModel.sessionState
    var count = n
    while (count >= 0) {
        while (true) {
            val map = currentSessions.value
            val newMap = if (map.isEmpty()) mapOf(taskId to count) else map.toMutableMap().apply { this[taskId] = count }
            if (currentSessions.compareAndSet(map, newMap)) {
                break
            }
        }
        delay(1000L)
        count--
    }
}
