package app.nav

import android.app.Activity
import android.view.View
import androidx.activity.ComponentActivity
/*
import androidx.activity.result.ActivityResultCallerLauncher
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.material.ripple.AndroidRippleIndicationInstance
import androidx.compose.material.ripple.AndroidRippleNode
import androidx.compose.runtime.snapshots.SnapshotStateObserver
*/
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
/*
import androidx.compose.ui.text.platform.style.ShaderBrushSpan
*/
import androidx.core.view.WindowCompat
import androidx.lifecycle.viewModelScope
/*
import androidx.navigation.NavBackStackEntry
*/
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
/*
import com.amap.api.col._3sl.U4
import com.amap.api.col._3sl.k0_2
*/
import com.telletec.driver.data.CouponBean
import com.telletec.driver.data.OrderItemBean
/*
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections
*/
import kotlin.system.exitProcess
/*
import n2.Y
import n2.c0_2
*/
import app.common.OrderDetail as OrderDetailRoute
import app.common.TransitionType
import app.ui.shift
import app.callcar.CallCarViewModel as ScheduleViewModel
import app.callcar.ConfigViewModel as ShiftViewModel
import app.ui.compose.TopMenuState1 as CancelableState
import app.ui.compose.SimpleOverlayState as ClosableState
/*
import ui.DismissibleState
*/
import kotlinx.coroutines.launch
import app.nav.NavigationState as Navigator

/**
 * Each kind runs one fixed action on target, cast to the type that kind expects; a target of
 * another type throws ClassCastException.
 */
class CallCarRequest(val target: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (target as Array<*>).iterator()
        // Kinds 1, 8-14 and 20-25 are library lambdas the shrinker merged into this class (okio, Compose, navigation,
        // kotlinx.serialization, okhttp); they call the library's obfuscated internals, so they stay out of the build.
/*
        1 -> {
            // Classpath roots: resource directories plus the jar files that hold a manifest
            val resourceFileSystem = target as I2.f_2
            val classLoader = resourceFileSystem.b
            val fileSystem = resourceFileSystem.c_2
            val directoryRoots = ArrayList<Pair<H2.p, H2.z>>()
            for (url in Collections.list(classLoader.getResources(""))) {
                // Only file: URLs can be opened as directories; other protocols are skipped.
                val root = if (url.protocol != "file") {
                    null
                } else {
                    Pair(fileSystem, k0_2.h(File(url.toURI())))
                }
                if (root != null) {
                    directoryRoots.add(root)
                }
            }
            val jarRoots = ArrayList<Pair<H2.K_2, H2.z>>()
            for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                val urlString = url.toString()
                var root: Pair<H2.K_2, H2.z>? = null
                if (W1.v.W(urlString, "jar:file:", false)) {
                    val suffixStart = W1.o.n0(6, urlString, "!")
                    if (suffixStart != -1) {
                        // Drops the "jar:" prefix and everything from "!", so
                        // "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" gives "file:/a/b.jar".
                        val zipPath = k0_2.h(File(URI.create(urlString.substring(4, suffixStart))))
                        val fileHandle = fileSystem.A(zipPath)
                        val zipFileSystem = try {
                            // The end record is at least 22 bytes, so a file shorter than that
                            // cannot be a zip.
                            var scanOffset = fileHandle.h() - 22
                            if (scanOffset < 0L) {
                                throw IOException("not a zip: size=" + fileHandle.h())
                            }
                            // The trailing comment is at most 65535 bytes, so the end record
                            // starts no more than 65536 bytes before the last possible position.
                            val stopOffset = Math.max(scanOffset - 65536L, 0L)
                            // Scan backwards for the end of central directory record
                            val eocdSource = run {
                                do {
                                    // Each candidate source is closed unless it matches, including
                                    // when reading the signature fails.
                                    val candidate = A2.h.f(fileHandle.i(scanOffset))
                                    val found = try {
                                        candidate.q() == 101010256
                                    } catch (e: Throwable) {
                                        candidate.close()
                                        throw e
                                    }
                                    if (found) {
                                        return@run candidate
                                    }
                                    candidate.close()
                                    scanOffset += -1L
                                } while (scanOffset >= stopOffset)
                                throw IOException("not a zip: end of central directory signature not found")
                            }
                            var record: I2.d
                            val commentByteCount: Int
                            try {
                                val diskNumber = eocdSource.z().toInt() and 0xffff
                                val diskWithCentralDir = eocdSource.z().toInt() and 0xffff
                                val entryCount = (eocdSource.z().toInt() and 0xffff).toLong()
                                val totalEntryCount = (eocdSource.z().toInt() and 0xffff).toLong()
                                // Multi-disk archives are rejected: both disk numbers must be 0
                                // and both entry counts must agree.
                                if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                    throw IOException("unsupported zip: spanned")
                                }
                                // Skips the 4-byte central directory size, which is not used.
                                eocdSource.D(4L)
                                // The offset is an unsigned 32-bit field, so it is masked to stay
                                // non-negative.
                                val centralDirectoryOffset = eocdSource.q().toLong() and 0xffffffffL
                                commentByteCount = eocdSource.z().toInt() and 0xffff
                                record = I2.d(entryCount, centralDirectoryOffset, commentByteCount)
                                eocdSource.A(commentByteCount.toLong())
                            } catch (e: Throwable) {
                                eocdSource.close()
                                throw e
                            }
                            eocdSource.close()
                            // A zip64 locator may sit right before the end record
                            val zip64LocatorOffset = scanOffset - 20
                            if (zip64LocatorOffset > 0L) {
                                A2.h.f(fileHandle.i(zip64LocatorOffset)).use { locator ->
                                    if (locator.q() == 117853008) {
                                        val diskWithCentralDir = locator.q()
                                        val zip64EocdOffset = locator.v()
                                        // The total disk count must be 1 for a single-file
                                        // archive.
                                        if (locator.q() != 1 || diskWithCentralDir != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        record = A2.h.f(fileHandle.i(zip64EocdOffset)).use { zip64Eocd ->
                                            val signature = zip64Eocd.q()
                                            if (signature != 101075792) {
                                                throw IOException(
                                                    "bad zip: expected " + I2.b.c(101075792) +
                                                        " but was " + I2.b.c(signature)
                                                )
                                            }
                                            // Skips the 8-byte record size and the two 2-byte
                                            // version fields.
                                            zip64Eocd.D(12L)
                                            val diskNumber = zip64Eocd.q()
                                            val diskWithCentralDirStart = zip64Eocd.q()
                                            val entryCount = zip64Eocd.v()
                                            if (entryCount != zip64Eocd.v() || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            // Skips the 8-byte central directory size.
                                            zip64Eocd.D(8L)
                                            val centralDirectoryOffset = zip64Eocd.v()
                                            // Zip64 replaces the count and offset, but the comment
                                            // length still comes from the classic end record.
                                            I2.d(entryCount, centralDirectoryOffset, commentByteCount)
                                        }
                                    }
                                }
                            }
                            val entries = ArrayList<I2.h>()
                            A2.h.f(fileHandle.i(record.b)).use { source ->
                                val entryCount = record.a
                                for (index in 0L until entryCount) {
                                    val entry = I2.b.d(source)
                                    // A local header can only sit before the central directory;
                                    // anything else marks the archive as corrupt.
                                    if (entry.h >= record.b) {
                                        throw IOException("bad zip: local file header offset >= central directory offset")
                                    }
                                    if (U4.c(entry.a)) {
                                        entries.add(entry)
                                    }
                                }
                            }
                            H2.K_2(zipPath, fileSystem, I2.b.b(entries))
                        } catch (e: Throwable) {
                            try {
                                fileHandle.close()
                            } catch (closeError: Throwable) {
                                e.addSuppressed(closeError)
                            }
                            throw e
                        }
                        // After a successful read, a close failure is ignored because the entries
                        // are already loaded.
                        try {
                            fileHandle.close()
                        } catch (ignored: Throwable) {
                        }
                        root = Pair(zipFileSystem, I2.f_2.e)
                    }
                }
                if (root != null) {
                    jarRoots.add(root)
                }
            }
            // Directory roots come before jar roots in the result.
            directoryRoots + jarRoots
        }
*/
        2 -> target
        3 -> {
            val viewModel = target as ScheduleViewModel
            val state = viewModel.uiState.value
            // A missing schedule falls back to 0 for the type, line and city ids.
            val orderType = state.schedule?.order_type ?: 0
            val lineId = state.schedule?.line_id ?: 0
            val startCityId = state.schedule?.start_city_id ?: 0
            val endCityName = state.schedule?.end_city_name
            val callback = CallbackLambda(state, 6)
            viewModel.viewModelScope.launch(block = ScheduleLaunchBlock(orderType, lineId, false, viewModel, callback, null))
            Unit
        }
        4 -> {
            val viewModel = target as ShiftViewModel
            val state = viewModel.uiState.value
            // A missing shift falls back to 0 for the type and line ids.
            val orderType = state.shift?.order_type ?: 0
            val lineId = state.shift?.line_id ?: 0
            val callback = CallbackLambda(state, 7)
            viewModel.viewModelScope.launch(block = ShiftLaunchBlock(orderType, lineId, viewModel, callback, null))
            Unit
        }
        5 -> {
            (target as ComponentActivity).finishAffinity()
            exitProcess(0)
        }
        6 -> {
            val id = (target as OrderItemBean).id
            val route = OrderDetailRoute(id)
            // The transition is set before the push so the new entry uses it; with no back stack,
            // nothing is added.
            Navigator.transition = TransitionType.SLIDE
            Navigator.backStack?.add(route)
            Unit
        }
        7 -> {
            (target as CouponBean).isOpenRule = true
            Unit
        }
/*
        8 -> ActivityResultCallerLauncher.a(target as ActivityResultCallerLauncher)
        9 -> TextAnnotatedStringNode.d(target as TextAnnotatedStringNode)
        10 -> TextStringSimpleNode.a(target as TextStringSimpleNode)
        11 -> AndroidRippleIndicationInstance.b(target as AndroidRippleIndicationInstance)
        12 -> AndroidRippleNode.a(target as AndroidRippleNode)
        13 -> SnapshotStateObserver.b(target as SnapshotStateObserver)
        14 -> NavBackStackEntry.a(target as NavBackStackEntry)
*/
        15 -> SavedStateRegistryController.create(target as SavedStateRegistryOwner)
        // Kind 16's state (a menu state with a dismissible flag, not TopMenuState1) is in no file of the tree.
/*
        16 -> {
            val state = target as DismissibleState
            // Hides only while dismissible is true; otherwise the call has no effect.
            if (state.dismissible.value) state.visible.value = false
            Unit
        }
*/
        17 -> {
            val state = target as CancelableState
            if (state.dismissible.value) state.visible.value = false
            Unit
        }
        18 -> {
            val state = target as ClosableState
            // Unlike the dismissible variants, this always hides.
            state.visible = false
            Unit
        }
        19 -> {
            val context = target as View
            // Throws if the view's context is not an Activity itself, for example a wrapper.
            val window = (context.context as Activity).window
            window.navigationBarColor = Color(0xFFFFFFFF).toArgb()
            val insetController = WindowCompat.getInsetsController(window, context)
            // Light status bar appearance means dark icons, to match the white bars.
            insetController.isAppearanceLightStatusBars = true
            insetController.isAppearanceLightNavigationBars = true
            Unit
        }
/*
        20 -> {
            val serializer = target as j2.e_2
            val descriptor: l2.g_2 =
                A2.h.i(
                    "kotlinx.serialization.Polymorphic",
                    l2.c.k,
                    arrayOf<l2.f_2>(),
                    CallbackLambda(serializer, 28)
                )
            val baseClass = serializer.a_4
            l2.b(descriptor, baseClass)
        }
        21 -> {
            val args = target as ArrayList<*>
            (args[0] as U1.p as n2.J_2).b()
        }
        22 -> {
            val descriptor = target as l2.g_2
            c0_2.e(descriptor, descriptor.j)
        }
        23 -> {
            val serializer = target as n2.Z
            A2.h.i("kotlin.Unit", l2.i.n, arrayOf<l2.f_2>(), Y(serializer, 0))
        }
        24 -> ShaderBrushSpan.a(target as ShaderBrushSpan)
        else -> {
            val connection = target as w2.n
            try {
                // An IOException from this call is reported as PROTOCOL_ERROR for both codes
                // instead of being rethrown.
                connection.w_2.q(2, 0, false)
            } catch (e: IOException) {
                val errorCode: w2.b = w2.b.PROTOCOL_ERROR
                connection.d(errorCode, errorCode, e)
            }
            Unit
        }
*/
        else -> Unit
    }
}
