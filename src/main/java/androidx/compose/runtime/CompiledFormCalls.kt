package androidx.compose.runtime

/** The compiled form of `currentCompositeKeyHashCode`, as code left in that form calls it. */
fun getCurrentCompositeKeyHashCode(composer: Composer, changed: Int): Long = composer.compositeKeyHashCode
