/*
 * Lets callers that pass a Composer and changed flags use library composables, each call running
 * through app.common.compose; the file-level suppression lets it reach library members hidden
 * outside their module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import app.common.compose

// Library composables in the compiled form that this package's callers use (see app.common.compose).

fun rememberScrollState(initial: Int, composer: Composer, changed: Int, defaults: Int): ScrollState =
    composer.compose(changed) { if (defaults and 1 != 0) rememberScrollState() else rememberScrollState(initial) }

/**
 * Returns the foundation library's own column policy for the given arrangement and alignment.
 */
fun columnMeasurePolicy(vertical: Arrangement.Vertical, horizontal: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
    composer.compose(changed) { androidx.compose.foundation.layout.columnMeasurePolicy(vertical, horizontal) }

/**
 * Draws a Box with only the modifier and no content.
 */
fun Box(modifier: Modifier, composer: Composer, changed: Int) = composer.compose(changed) { Box(modifier) }
