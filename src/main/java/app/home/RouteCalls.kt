/*
 * HomeScreen in compiled form, run on a composer passed in.
 */
package app.home

import app.common.compose

fun HomeScreen(composer: androidx.compose.runtime.Composer, changed: Int) = composer.compose(changed) { HomeScreen() }
