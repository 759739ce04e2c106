package app.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope

/** The form OrderConfirmDialog builds it in, from its column; the column is not used. */
fun ContactActionLambda(scope: ColumnScope, context: Context, mode: Int) = ContactActionLambda(context, mode)
