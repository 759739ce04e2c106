/*
 * Lets app.dispatch code name app.util2's ActivityContext directly.
 */
package app.dispatch

typealias ActivityContext = app.util2.ActivityContext
