package androidx.compose.ui

import androidx.compose.runtime.Composer

/** The modifier materialized on [composer], under the name that code in compiled form calls. */
fun materializeModifier(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)

/** The same, in the receiver form that other compiled-form code calls. */
@JvmName("materializeModifierOn")
fun Composer.materializeModifier(modifier: Modifier): Modifier = materialize(modifier)
