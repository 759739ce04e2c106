/*
 * Shows a close icon pinned to the top-end corner above a carousel of dialog items taken from the
 * activity-scoped HomeViewModel's versionState, inside a box capped at 500dp tall. Closing calls
 * onDismiss, choosing an item passes it to couponRecord, and the carousel is left out while
 * dialogBeanList is null.
 */
package app.ui.dialog

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.company.HomeViewModel
import app.ui.compose.debouncedClickable
import app.ui.compose.ActiveDialogCarousel
import com.telletec.driver.data.CompanySetActiveBeanItem

/**
 * Because the default view model is taken from the host activity's scope, it is the same instance
 * other composables in that activity get; LocalContext must be a ComponentActivity for the cast to
 * succeed.
 */
@Composable
fun ActiveDialog(
    onDismiss: () -> Unit,
    couponRecord: (CompanySetActiveBeanItem) -> Unit,
    viewModel: HomeViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
) {

    val versionState by viewModel.versionState.collectAsStateWithLifecycle()

    // 适配屏幕：最大高度 500dp
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(
                max = 500.dp
            )
    ) {
        // The 40dp icon sits at the top edge and the carousel begins after 44dp of top padding, so
        // the two do not overlap even though the carousel is drawn later, on top.
        Image(
            painter = painterResource(
                id = R.mipmap.ic_dialog_close
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    end = 4.dp
                )
                .size(
                    40.dp
                )
                .align(
                    Alignment.TopEnd
                )
                .debouncedClickable(
                    delayMillis = 3,
                    onClick = { onDismiss() }
                )
        )
        // app 弹窗
        versionState.dialogBeanList?.let { ActiveDialogCarousel(
            it,
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    top = 44.dp,
                    end = 20.dp
                )
                .fillMaxWidth(),
            0,
            0L,
            0,
            true,
            false,
        ) { item -> couponRecord(item) } }
    }
}
