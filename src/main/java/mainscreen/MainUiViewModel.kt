/*
 * Gives the mainscreen package the name MainUiViewModel for app.util2.ActivityContext.
 */
package mainscreen

typealias MainUiViewModel = app.util2.ActivityContext
