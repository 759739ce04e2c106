package app.text

/*
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.scene.SceneSetupNavEntryDecorator
import androidx.navigation3.scene.SinglePaneScene
import android.graphics.RectF
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
*/

/**
 * One two-argument function whose behaviour is chosen by kind; captured is the bound value and is
 * cast differently for each kind.
 */
class ArgBoundFunction(val captured: Any?, val kind: Int) : Function2<Any?, Any?, Any?> {

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                // First of the strings found at or after the start index, as (index, matched length)
                val sequence = p1 as CharSequence
                val start = p2 as Int
                @Suppress("UNCHECKED_CAST") val list = captured as List<String>
                var match: Pair<Int, String>? = null
                // A single candidate string can use indexOf directly instead of testing every
                // position.
                if (list.size == 1) {
                    val string = list.single()
                    val index = sequence.indexOf(string, start)
                    if (index >= 0) match = Pair(index, string)
                } else {
                    // The range ends at sequence.length inclusive, so an empty string still
                    // matches at the end. A negative start is clamped to 0.
                    val indices = start.coerceAtLeast(0)..sequence.length
                    if (sequence is String) {
                        for (index in indices) {
                            // At a given index, the first string in list order wins rather than
                            // the longest. With ["ab", "abc"], "ab" is chosen. Matching is
                            // case-sensitive.
                            val matching = list.firstOrNull { it.regionMatches(0, sequence, index, it.length, false) }
                            if (matching != null) {
                                match = Pair(index, matching)
                                break
                            }
                        }
                    } else {
                        for (index in indices) {
                            val matching = list.firstOrNull { it.regionMatches(0, sequence, index, it.length, false) }
                            if (matching != null) {
                                match = Pair(index, matching)
                                break
                            }
                        }
                    }
                }
                // Null means no match. "ab" found at 3 gives (3, 2).
                match?.let { Pair(it.first, it.second.length) }
            }
            1 -> {
                p1 as CharSequence
                val start = p2 as Int
                val idx = p1.indexOfAny(captured as CharArray, start, false)
                // Only single characters are searched, so the length is always 1.
                if (idx < 0) null else Pair(idx, 1)
            }
            // Kinds 2-7 are library lambdas the shrinker merged into this class (Compose, kotlinx.coroutines' flow
            // context check, navigation3); they call the library's obfuscated internals, so they stay out of the build.
/*
            2 -> {
                val observer = captured as SnapshotStateObserver
                SnapshotStateObserver.a(observer, p1 as Set<*>, p2 as Snapshot)
            }
            3 -> {
                val strategy = captured as TextInclusionStrategy
                AndroidParagraph.a(strategy, p1 as RectF, p2 as RectF)
            }
            4 -> {
                val saver = captured as Saver<*, *>
                SavedStateHandleSaverKt.a(saver, p1 as SaverScope, p2 as MutableState<*>)
            }
            5 -> {
                // Counts the context elements that match the collector's context; a foreign job is rejected
                var count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collectElement = (captured as d2.v<*>).b.get(key)
                // Walks from the emitting job up through its parents until it reaches the
                // collector's job or a job that isn't an e2.r. Any other endpoint means the
                // emission came from another coroutine.
                if (key === Job.Key) {
                    val collectJob = collectElement as Job?
                    var emissionJob: Job? = element as Job
                    while (true) {
                        if (emissionJob == null) break
                        if (emissionJob === collectJob || emissionJob !is e2.r<*>) break
                        val parentHandle = Z1.j0_2.b.get(emissionJob) as Z1.m?
                        emissionJob = parentHandle?.parent
                    }
                    if (emissionJob !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionJob + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A null collector job adds nothing to the count.
                    if (collectJob != null) count++
                } else if (element !== collectElement) {
                    // Int.MIN_VALUE marks a mismatch, and later increments in the same fold cannot
                    // lift it back to a real count.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                count
            }
            6 -> {
                val entry = captured as NavEntry<*>
                SceneSetupNavEntryDecorator.b(entry, p1 as Composer, p2 as Int)
            }
            else -> SinglePaneScene.a(captured as SinglePaneScene<*>, p1 as Composer, p2 as Int)
*/
            else -> Unit
        }
    }
}
