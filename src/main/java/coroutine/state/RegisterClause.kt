/*
 * Works as a three-argument function reference: it casts its untyped clause and select arguments,
 * ignores the third and always returns Unit. Both paths write onto the SelectImplementation,
 * either the handle from Delay.invokeOnTimeout or selectResult directly.
 */
package coroutine.state

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.selects.SelectInstance
import task.TimeoutTask

/**
 * [TimeStamp] 的 register 函数引用：按超时时间注册选择子句。
 */
object RegisterClause : FunctionReferenceImpl(
    3, TimeStamp::class.java, "register",
    "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0
), (Any?, Any?, Any?) -> Any {
    override fun invoke(clauseObject: Any?, select: Any?, param: Any?): Any {
        // Any argument that is not a TimeStamp, or a select that is not a SelectImplementation,
        // fails with ClassCastException.
        val timestamp = clauseObject as TimeStamp
        val selectInstance = select as SelectInstance<*>

        // 如果超时时间大于0，注册超时任务。
        // 否则，立即选择当前子句。
        val millis = timestamp.timestamp
        if (millis > 0L) {
            val task = TimeoutTask(13, selectInstance, timestamp)
            val selectImpl = selectInstance as SelectImplementation<*>
            val context = selectImpl.context
            selectImpl.disposableHandle = CoroutineLauncher.getDelay(context).invokeOnTimeout(millis, task, context)
        } else {
            val selectResult = selectInstance as SelectImplementation<*>
            selectResult.selectResult = Unit // 选择结果为Unit类型的单例
        }
        return Unit
    }
}
