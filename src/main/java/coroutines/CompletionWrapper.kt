package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** The completion a suspend block is started with, handing its result to [completion]; the restricted one keeps its empty context. */
@Suppress("UNCHECKED_CAST")
class RestrictedCompletionWrapper(completion: Continuation<*>) : Continuation<Any?> by completion as Continuation<Any?>

@Suppress("UNCHECKED_CAST")
class CompletionWrapper(override val context: CoroutineContext, completion: Continuation<*>) :
    Continuation<Any?> by completion as Continuation<Any?>
