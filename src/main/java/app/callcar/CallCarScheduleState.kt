/*
 * Gives CallCarUiState a second name; both denote one type.
 */
package app.callcar

typealias CallCarScheduleState = CallCarUiState
