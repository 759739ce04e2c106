package app.common

// The call-car and activity routes under the names RouteLambda reads them by.
typealias ImmediateDispatchMode = ImmediatelyCallCarForDispatchMode
typealias ImmediateScheduleMode = ImmediatelyCallCarForScheduleMode

val ImmediatelyCallCarForDispatchMode.first get() = orderMode
val ImmediatelyCallCarForDispatchMode.second get() = isLineArea
val ImmediatelyCallCarForScheduleMode.first get() = orderMode
val ImmediatelyCallCarForScheduleMode.second get() = isLineArea
val ActiveDetail.value get() = activeID
