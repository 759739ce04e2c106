/*
 * Bundles one select clause's object, cancel callback, handler and continuation with what
 * registration produced, kept in selectResult, plus a segment index that starts at -1. dispose
 * reads that result, and a null or unrecognised one is left alone.
 */
package coroutine.state

import holder.ValueHolder
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.DisposableHandle
import segment.IndexedSegment

/**
 * 选择子句的数据：保存子句对象、注册函数及注册结果，并负责清理注册结果。
 */
class SelectDisposer(
    val select: SelectImplementation<*>,
    val clauseObject: Any?,
    registrationFunction: (Any?, Any?, Any?) -> Any?,
    val onCancel: (Any?, Any?, Any?) -> Any?,
    val handler: ValueHolder,
    val continuation: Continuation<Any?>,
    extra: Any?
) {
    var selectResult: Any? = null

    /**
     * This cast throws ClassCastException unless the registration function is a
     * FunctionReferenceImpl, as RegisterClause is.
     */
    val block: FunctionReferenceImpl = registrationFunction as FunctionReferenceImpl

    var index: Int = -1

    /**
     * 释放资源：分段按索引取消，可释放句柄则调用dispose。
     */
    fun dispose() {
        val handle = selectResult
        if (handle is IndexedSegment) {
            handle.onCancellation(index, select.context)
            return
        }
        (handle as? DisposableHandle)?.dispose()
    }
}
