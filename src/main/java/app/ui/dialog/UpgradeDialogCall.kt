package app.ui.dialog

import androidx.compose.runtime.Composable
import app.util2.ActivityContext

/** [UpgradeDialog] in the form ScheduleComposable calls it: onConfirm is its close action, onDismiss its upgrade. */
@Composable
fun upgradeDialog(
    isForceUpdate: Boolean,
    versionName: String?,
    updateContent: String?,
    versionCode: String?,
    onConfirm: () -> Any?,
    onDismiss: () -> Any?,
    activityContext: ActivityContext
) = UpgradeDialog(isForceUpdate, versionName, updateContent, versionCode, { onConfirm() }, { onDismiss() }, activityContext)
