/*
 * Hosts a full-screen WebView under an app bar and a progress bar, loads the given url and routes
 * back presses through page history. One WebView is built per composition with fixed settings, and
 * a launched effect loads the url. The AndroidView update step attaches clients that write the
 * page title, progress, back availability and loading flag into Compose state, which drives the
 * bar, indicator and back handler. On dispose the view's history goes into a saveable Bundle
 * before the view is destroyed; when that Bundle is present, the factory restores it and the load
 * effect skips loading.
 */
package app.ui.compose

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import ui.basic.TopCenterAppBar
import java.net.URLDecoder
import app.ui.contact.NavigationCallback

@Composable
fun WebUI(url: String) {
    Column(
        modifier = Modifier.fillMaxSize().background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val context = LocalContext.current
        // Set only in onDispose. When non-null, the factory restores the WebView from it and the
        // launched effect consumes it instead of loading url.
        val savedState = rememberSaveable { mutableStateOf<Bundle?>(null) }
        val pageLoaded = rememberSaveable { mutableStateOf(false) }
        val canGoBack = remember { mutableStateOf(false) }
        val title = remember { mutableStateOf("") }
        // Holds progress in the 0 to 1 range, starting at 0 so the indicator shows before the
        // first callback.
        val progress = remember { mutableFloatStateOf(0f) }
        // remember keeps this one WebView for as long as the call stays in composition, so every
        // setting below is applied once, at creation.
        val webView = remember {
            WebView(context).apply {
                with(settings) {
                    javaScriptEnabled = true
                    loadWithOverviewMode = true
                    useWideViewPort = true
                    // textZoom is a percentage, so 85 renders page text at 85 percent of its
                    // normal size.
                    textZoom = 85
                    defaultFontSize = 14
                    cacheMode = WebSettings.LOAD_DEFAULT
                    domStorageEnabled = true
                    // Blocks insecure http subresources from loading inside https pages.
                    mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                    layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                    userAgentString = "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.104 Mobile Safari/537.36"
                    javaScriptCanOpenWindowsAutomatically = true
                    setSupportMultipleWindows(false)
                    allowContentAccess = true
                    allowFileAccess = false
                    databaseEnabled = true
                    setGeolocationEnabled(true)
                }
                // Clearing the cache, including disk files as the true argument requests, and the
                // history means each new WebView starts with no cached content and no back
                // entries.
                clearCache(true)
                clearHistory()
                // Returning true consumes every long click, so the view's default long-press
                // handling does not run.
                setOnLongClickListener { true }
                // Each touch requests focus so page inputs can take the keyboard. Returning false
                // leaves the event for the WebView to handle normally.
                setOnTouchListener { _, _ ->
                    requestFocus()
                    false
                }
            }
        }
        // Keyed on url, so a different url restarts this effect and loads the new address.
        LaunchedEffect(url) {
            // History restored by the factory is kept instead of reloading the start url.
            if (savedState.value != null) {
                savedState.value = null
                return@LaunchedEffect
            }
            var target = url
            // Only urls containing a percent sign are candidates. For example, a%20b decodes to a
            // b, which differs, so the decoded form is loaded.
            if (target.contains("%")) {
                // decode only when decoding actually changes the url
                var encoded = false
                // If the trial decode throws, encoded stays false and the url is loaded unchanged.
                try {
                    encoded = URLDecoder.decode(target, "UTF-8") != target
                } catch (e: Exception) {
                }
                if (encoded) {
                    target = URLDecoder.decode(target, "UTF-8")
                }
            }
            webView.loadUrl(target)
        }
        // Back moves within page history; while canGoBack is false it leaves the page.
        val onBack: () -> Unit = {
            if (canGoBack.value) webView.goBack()
            else NavigationCallback(2).invoke()
        }
        // The system back gesture and the app bar's back button share one handler, so both follow
        // the same history-or-leave rule.
        BackHandler { onBack() }
        TopCenterAppBar(title.value, onBack = onBack)
        // The indicator shows while progress is below 1 and disappears once onProgressChanged
        // reports 100.
        if (progress.floatValue < 1.0f) {
            LinearProgressIndicator(
                progress = progress.floatValue,
                modifier = Modifier.fillMaxWidth().height(3.dp),
                color = Color(0xFF727FFE),
                backgroundColor = Color(0xFFE0E0E0),
            )
        }
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The factory hands over the already-remembered WebView rather than creating a new
            // one, first restoring any saved history into it. The update step may run again on
            // recomposition, and each run installs new client objects wired to the same state
            // holders.
            AndroidView(
                factory = {
                    val bundle = savedState.value
                    if (bundle != null) {
                        webView.restoreState(bundle)
                    }
                    webView
                },
                modifier = Modifier.fillMaxSize(),
                update = {
                    // pageLoaded serves as the client's isLoading: true while a page loads, false once it has.
                    webView.webViewClient = WebViewNavigationClient(pageLoaded, progress, webView, canGoBack, title)
                    webView.webChromeClient = object : WebChromeClient() {
                        override fun onProgressChanged(view: WebView, newProgress: Int) {
                            // WebView reports progress from 0 to 100, so dividing by 100 gives the
                            // indicator's 0 to 1 range: 50 becomes 0.5.
                            progress.floatValue = newProgress / 100f
                        }

                        override fun onReceivedTitle(view: WebView, receivedTitle: String?) {
                            // A null title becomes an empty app bar title.
                            title.value = receivedTitle ?: ""
                        }
                    }
                },
            )
        }
        // read so this scope recomposes when the loading state changes
        pageLoaded.value
        // Keyed on Unit, so onDispose runs only when this composable leaves composition. The state
        // is saved into a fresh Bundle before destroy, since the view must not be used after it is
        // destroyed.
        DisposableEffect(Unit) {
            onDispose {
                val bundle = Bundle()
                webView.saveState(bundle)
                savedState.value = bundle
                webView.destroy()
            }
        }
    }
}
