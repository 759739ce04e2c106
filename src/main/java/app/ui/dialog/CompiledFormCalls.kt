package app.ui.dialog

import androidx.compose.runtime.Composer
import app.common.compose

// These dialogs in the compiled form that their callers use (see app.common.compose).

fun RequirementPicker(onCancel: () -> Unit, onConfirm: (String) -> Unit, composer: Composer, changed: Int) =
    composer.compose(changed) { RequirementPicker(onCancel, onConfirm) }

fun helpOtherPeopleCallCarDialog(dialogDismiss: () -> Unit, dialogAdd: (String) -> Unit, composer: Composer, changed: Int) =
    composer.compose(changed) { HelpOtherPeopleCallCarDialog(dialogDismiss, dialogAdd) }

fun addEmergencyContactDialog(dialogAdd: (String, String) -> Unit, dialogDismiss: () -> Unit, composer: Composer, changed: Int) =
    composer.compose(changed) { AddEmergencyContactDialog(dialogAdd, dialogDismiss) }
