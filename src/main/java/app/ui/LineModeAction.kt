/*
 * Maps a LineModeBean's orderMode to one of two immediate call-car mode screens and puts that
 * screen at the top of the shared NavigationState back stack. Mode "1" and any unrecognised value
 * give the dispatch-mode screen; "2" and "3" give the schedule-mode screen. Each screen gets
 * isLineArea, with null read as false. Before the target is placed, back-stack entries of either
 * mode class are passed to ListUtils.removeMatching, and the transition is set to slide unless
 * instant is true. Nothing happens when the bean or the back stack is null.
 */
package app.ui

import app.common.ImmediatelyCallCarForDispatchMode as ImmediateDispatchMode
import app.common.ImmediatelyCallCarForScheduleMode as ImmediateScheduleMode
import app.common.TransitionType
import app.nav.NavigationState
import com.telletec.driver.data.LineModeBean

/**
 * kind 0 turns a LineModeBean into a mode screen on the back stack.
 */
internal class LineModeAction(private val kind: Int, private val instant: Boolean) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (this.kind) {
            0 -> {
                // A null bean skips every branch and falls through to the Unit return.
                val bean = p1 as LineModeBean?
                if (bean != null) {
                    if (bean.orderMode == "1") {
                        // A missing isLineArea is treated as false.
                        val lineType = bean.isLineArea ?: false
                        val target = ImmediateDispatchMode(bean.orderMode, lineType)
                        // Both mode classes are listed, so the predicate matches an entry of
                        // either mode, not just the one being opened.
                        val types = arrayOf(
                            ImmediateScheduleMode::class,
                            ImmediateDispatchMode::class
                        )
                        // instant true means the change happens with no animation; false gives a
                        // slide.
                        val anim = if (!this.instant) TransitionType.SLIDE else TransitionType.NONE
                        val fragments = NavigationState.backStack
                        if (fragments != null) {
                            // The predicate matches an element when any class in types says it is
                            // an instance of that class.
                            app.nav.ListUtils.removeMatching({ e: Any -> types.any { it.isInstance(e) } }, fragments)
                            // The back stack is read again after removeMatching instead of reusing
                            // the earlier reference.
                            val stack = NavigationState.backStack
                            if (stack != null) {
                                // The transition is written only when a stack exists, so a null
                                // stack leaves the previous transition setting unchanged.
                                NavigationState.transition = anim
                                // An empty stack gets the target appended. Otherwise the entry at
                                // lastIndex is overwritten rather than pushed, so the stack size
                                // stays the same; a three-entry stack stays at three entries.
                                if (stack.isEmpty()) stack.add(target) else stack.set(
                                    stack.lastIndex,
                                    target
                                )
                            }
                        }
                    } else if (bean.orderMode == "2") {
                        // Modes "2" and "3" build the same screen type, but each passes its own
                        // orderMode string through.
                        val target = ImmediateScheduleMode(bean.orderMode, bean.isLineArea ?: false)
                        val types = arrayOf(
                            ImmediateDispatchMode::class,
                            ImmediateScheduleMode::class
                        )
                        val anim = if (!this.instant) TransitionType.SLIDE else TransitionType.NONE
                        val fragments = NavigationState.backStack
                        if (fragments != null) {
                            app.nav.ListUtils.removeMatching({ e: Any -> types.any { it.isInstance(e) } }, fragments)
                            val stack = NavigationState.backStack
                            if (stack != null) {
                                NavigationState.transition = anim
                                if (stack.isEmpty()) stack.add(target) else stack.set(
                                    stack.lastIndex,
                                    target
                                )
                            }
                        }
                    } else if (bean.orderMode == "3") {
                        // Same steps as the "2" branch, with "3" carried as the order mode.
                        val target = ImmediateScheduleMode(bean.orderMode, bean.isLineArea ?: false)
                        val types = arrayOf(
                            ImmediateDispatchMode::class,
                            ImmediateScheduleMode::class
                        )
                        val anim = if (!this.instant) TransitionType.SLIDE else TransitionType.NONE
                        val fragments = NavigationState.backStack
                        if (fragments != null) {
                            app.nav.ListUtils.removeMatching({ e: Any -> types.any { it.isInstance(e) } }, fragments)
                            val stack = NavigationState.backStack
                            if (stack != null) {
                                NavigationState.transition = anim
                                if (stack.isEmpty()) stack.add(target) else stack.set(
                                    stack.lastIndex,
                                    target
                                )
                            }
                        }
                    } else {
                        val lineType = bean.isLineArea ?: false
                        // Any other orderMode, including null, falls back to dispatch mode with
                        // the order mode forced to "1", so the screen never receives an unknown
                        // value.
                        val target = ImmediateDispatchMode("1", lineType)
                        val types = arrayOf(
                            ImmediateScheduleMode::class,
                            ImmediateDispatchMode::class
                        )
                        val anim = if (!this.instant) TransitionType.SLIDE else TransitionType.NONE
                        val fragments = NavigationState.backStack
                        if (fragments != null) {
                            app.nav.ListUtils.removeMatching({ e: Any -> types.any { it.isInstance(e) } }, fragments)
                            val stack = NavigationState.backStack
                            if (stack != null) {
                                NavigationState.transition = anim
                                if (stack.isEmpty()) stack.add(target) else stack.set(
                                    stack.lastIndex,
                                    target
                                )
                            }
                        }
                    }
                }
                // The result is always Unit, whichever branch ran and whether the bean was null.
                return Unit
            }

            // kind 1: material3 TimePicker internal, not used by the app
            else -> return Unit
        }
    }
}
