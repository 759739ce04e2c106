/*
 * Gives the functions package the name ValueCallback for app.common.ValueCallback.
 */
package functions

typealias ValueCallback = app.common.ValueCallback
