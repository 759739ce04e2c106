/*
 * Builds the body of a dialog that shows a centred title, a numbered list of rule strings and a
 * close icon that calls dialogDismiss. The outer Box layers the close icon over the top-left
 * corner of the column. Each rule is split on digit runs, so numbers are drawn bold in the primary
 * colour while the rest stays in the secondary style.
 */
package app.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors

@Composable
fun CancelRulesDialog(
    rulesList: List<String>,
    dialogDismiss: () -> Unit
) {
    Box(modifier=Modifier) {
        Column(
            modifier=Modifier
                .padding(top=18.dp)
                .fillMaxWidth(),
            verticalArrangement=Arrangement.Top,
            horizontalAlignment=Alignment.Start
        ) {
            Box(modifier=Modifier.fillMaxWidth()) {
                Text(
                    text="取消规则",
                    modifier=Modifier
                        .align(Alignment.Center),
                    style=TextStyle(
                        color=AppColors.textPrimary,
                        fontWeight=FontWeight.W600,
                        fontSize=20.sp,
                    )
                )
            }
            Spacer(Modifier.height(20.dp))
            // Rules appear in list order; an empty list leaves only the title and the spacers.
            for(i in rulesList.indices) {
                // lastIndex marks where the already-appended part of this rule ends, so it
                // restarts at 0 for each rule.
                var lastIndex=0
                val rules=rulesList[i]
                val regex=Regex("\\d+")
                val annotatedRuleListLabel=buildAnnotatedString {
                    (i+1).let{append("$it. ")}
                    var endIndex:Int
                    // Every number in the rule is shown bold and padded with spaces
                    for(match in regex.findAll(rules)) {
                        // Example: for "cancel 24 hours before", the match covers 7..8. So "cancel
                        // " is appended plain, then " 24 " bold, and lastIndex becomes 9.
                        endIndex=match.range.first
                        append(rules.substring(lastIndex, endIndex))
                        withStyle(SpanStyle(color=AppColors.textPrimary, fontWeight=FontWeight.W600)) {
                            append(" ${match.value} ")
                        }
                        // range.last is inclusive, so +1 is needed to step past the final digit.
                        lastIndex=match.range.last+1
                    }
                    // This appends the text after the last number; it is skipped when the rule
                    // ends in a digit.
                    if(lastIndex<rules.length) {
                        append(rules.substring(lastIndex))
                    }
                }
                Text(
                    text=annotatedRuleListLabel,
                    modifier=Modifier.padding(top=10.dp,start=14.dp),
                    style=TextStyle(
                        color=AppColors.textSecondary,
                        fontWeight=FontWeight.W400,
                        fontSize=14.sp,
                        lineHeight=21.sp,
                    )
                )
            }
            Spacer(Modifier.height(30.dp))
        }
        // This is declared after the Column, so it is drawn on top of the title area rather than
        // pushing the content down.
        Box(modifier=Modifier.size(40.dp).align(Alignment.TopStart)) {
            Image(
                painter=painterResource(id=R.mipmap.ic_btn_top_close),
                contentDescription=null,
                modifier=Modifier
                    .padding(top=15.dp, start=15.dp)
                    .size(24.dp)
                    .align(Alignment.TopStart)
                    .debouncedClickable { dialogDismiss() }
            )
        }
    }
}
