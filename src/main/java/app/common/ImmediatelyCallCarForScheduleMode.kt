/*
 * Dialog submit action carrying an orderMode string and an isLineArea flag.
 */
package app.common

data class ImmediatelyCallCarForScheduleMode(val orderMode: String, val isLineArea: Boolean) : DialogSubmitAction()
