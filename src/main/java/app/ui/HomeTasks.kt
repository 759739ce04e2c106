package app.ui

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.company.MainUiState
import app.ui.compose.DialogState

/** The home "乘车须知" row: the ride notice in the screens' shared dialog. */
fun rideNoticeTask(dialogState: DialogState) = dialogState.show {
    for (line in listOf("乘车须知", "1.儿童/婴儿需下单。未下单将无法乘车", "2.携带行李箱/行李多，请订单备注或提前联系司机沟通", "3.携带宠物请先致电客服"))
        Text(line, Modifier.padding(start = 20.dp, top = 11.dp))
}

/** The home messages icon: opens the dialer with the city company's contact, else its first company's kfdh_phone. */
fun messageTask(activity: ComponentActivity, uiState: MainUiState) {
    val config = uiState.companyConfigBeanList?.firstOrNull() ?: return
    val phone = config.contact.ifEmpty { config.company.firstOrNull()?.kfdh_phone } ?: return
    activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
}
