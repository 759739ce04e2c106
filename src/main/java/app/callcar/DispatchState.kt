/*
 * Gives CallCarDispatchState a second name; both denote one type.
 */
package app.callcar

typealias DispatchState = CallCarDispatchState
