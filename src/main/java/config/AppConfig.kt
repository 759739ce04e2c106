/*
 * Lets the config package name app.config's AppConfig directly.
 */
package config

typealias AppConfig = app.config.AppConfig
