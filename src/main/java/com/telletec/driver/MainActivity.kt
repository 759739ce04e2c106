package com.telletec.driver

import android.os.Bundle
import androidx.activity.compose.setContent
import app.common.AppNav3Host
import app.core.BaseInjectActivity
import app.core.NavEntryFactory
import app.nav.NavigationState

class MainActivity : BaseInjectActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { AppNav3Host(entryProvider = NavEntryFactory, backStack = NavigationState.backStack) }
    }
}
