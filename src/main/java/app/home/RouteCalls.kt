package app.home

import app.common.compose
import app.ui.compose.SimpleOverlayState
import app.ui.compose.TopMenuState1

// Back on the top menus (kinds 17, 18 as app.common.RouteLambda builds them) closes them.

fun ActionLambda(state: TopMenuState1, kind: Int): () -> Unit = { state.visible.value = false }

fun ActionLambda(state: SimpleOverlayState, kind: Int): () -> Unit = { state.visible = false }

fun HomeScreen(composer: androidx.compose.runtime.Composer, changed: Int) = composer.compose(changed) { HomeScreen() }
