/*
 * Lets app.viewmodel code name app.config's AppConfig directly.
 */
package app.viewmodel

typealias AppConfig = app.config.AppConfig
