/*
 * Provides an IllegalArgumentException subtype built from a message, optionally with a cause.
 */
package app.exception

class ArgumentException: IllegalArgumentException {
    constructor(msg: String) : super(msg)
    constructor(message: String, code: Int) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
