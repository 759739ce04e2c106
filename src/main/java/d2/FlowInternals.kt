package d2

import kotlinx.coroutines.CancellationException

/** kotlinx.coroutines' flow NULL marker: sent through a channel in place of a null value. */
object c {
    @JvmField val b = Any()
}

/** kotlinx.coroutines' AbortFlowException: ends a collection once the wanted value is in. */
class a_2(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
