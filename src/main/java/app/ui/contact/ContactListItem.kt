package app.ui.contact

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.call.ContactViewModel
import app.region.ComposeUtils
import app.ui.compose.DialogState
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors
import com.telletec.driver.data.ContactBean

/** One row of the emergency contact list; its delete button asks in [dialog] first. */
@Composable
fun ContactListItem(contact: ContactBean, dialog: DialogState, viewModel: ContactViewModel) {
    val rowModifier = Modifier.padding(horizontal = 10.dp).fillMaxWidth().height(53.dp)
    Row(ComposeUtils.roundedBackground(7.0F, rowModifier, AppColors.itemBackground), verticalAlignment = Alignment.CenterVertically) {
        Spacer(Modifier.width(7.dp))
        Text(contact.name + " " + contact.phone, style = TextStyle(AppColors.itemText, 15.sp, FontWeight.W500, lineHeight = 21.sp))
        // The weighted spacer pushes the delete button to the right edge.
        Spacer(Modifier.weight(1.0F))
        val buttonModifier = ComposeUtils.roundedBackground(14.0F, Modifier.size(width = 48.dp, height = 28.dp), AppColors.itemBackground)
            .border(1.dp, Color(0xFFFF481A), RoundedCornerShape(14.dp))
            .debouncedClickable(indication = false, onClick = { dialog.show(content = DeleteContactDialogContent(dialog, viewModel, contact)) })
        Box(buttonModifier, contentAlignment = Alignment.TopStart) {
            Text("删除", Modifier.align(Alignment.Center), style = TextStyle(Color(0xFFFF481A), 12.sp, FontWeight.W500, lineHeight = 21.sp))
        }
        Spacer(Modifier.width(13.dp))
    }
}
