package androidx.compose.ui

import androidx.compose.runtime.Composer

/** The modifier materialized on [composer], under the name that code in compiled form calls. */
fun materializeModifier(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)
