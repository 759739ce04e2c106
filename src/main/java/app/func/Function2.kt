package app.func

/** A two-argument function over plain objects, as the compiled suspend lambdas implement it. */
interface Function2 : (Any?, Any?) -> Any?
