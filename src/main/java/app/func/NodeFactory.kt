package app.func

/** A no-argument action, as the Java actions implement it. */
interface NodeFactory : () -> Any?
