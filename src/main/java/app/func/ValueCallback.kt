package app.func

/** A one-argument callback, as the dialog actions implement it. */
interface ValueCallback : (Any?) -> Any?
