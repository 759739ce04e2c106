package androidx.compose.runtime

/** The facade `ComposerKt`, as code left in Compose's compiled form names it for its tracing calls. */
typealias ComposerKt = app.common.ComposerTrace
