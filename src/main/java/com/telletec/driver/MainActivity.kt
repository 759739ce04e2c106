/*
 * Sets the activity's Compose content: the navigation host built from NavigationState.backStack
 * and NavEntryFactory, with a CustomDialog layered over it in the same full-size Box. Both share
 * one DialogState through LocalSystemUiController.
 */
package com.telletec.driver

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.common.AppNav3Host
import app.core.BaseInjectActivity
import app.core.NavEntryFactory
import app.nav.NavigationState
import app.ui.compose.CustomDialog
import app.ui.compose.DialogState
import app.ui.compose.LocalSystemUiController

class MainActivity : BaseInjectActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The screens' shared dialog (LocalSystemUiController), shown over whichever screen opened it.
            val dialog = remember { DialogState() }
            CompositionLocalProvider(LocalSystemUiController provides dialog) {
                Box(Modifier.fillMaxSize()) {
                    AppNav3Host(entryProvider = NavEntryFactory, backStack = NavigationState.backStack)
                    // Placed after the host so that the Box draws it on top. Both colours are
                    // black at alpha 0x80, about half opaque.
                    CustomDialog(Modifier, dialog, Color(0x80000000), Color(0x80000000))
                }
            }
        }
    }
}
