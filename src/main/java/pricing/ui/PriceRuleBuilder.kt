/*
 * Turns a PriceAllRulesBean into the fare-table screen state and passes it to the view model. The
 * constructor resolves each valuation reference through repository.findValuation and pairs the
 * five weekday rules with a name and a time range. build() then makes one Section per fee kind,
 * each holding one ItemKV per time period. It adds two inclusion rows to the start-fare section
 * and hands the finished state to repository.setState.
 */
package pricing.ui

import com.telletec.driver.data.PriceAllRulesBean

class PriceRuleBuilder(
    private val bean: PriceAllRulesBean,
    private val repository: PriceRuleViewModel

) {
    private val titles = bean.titles ?: "费用明细"
    /**
     * findValuation may return null, and a null rule turns every fee cell of that period into a
     * plain "-".
     */
    private val usually = repository.findValuation(bean.UsuallyValuation)
    private val wee = repository.findValuation(bean.WeeValuation)
    private val morning = repository.findValuation(bean.MorningValuation)
    private val evening = repository.findValuation(bean.EveningValuation)
    private val lateNight = repository.findValuation(bean.LateNightValuation)

    private val hUsually = repository.findValuation(bean.HolidaysUsuallyValuation)
    private val hMorning = repository.findValuation(bean.HolidaysMorningValuation)
    private val hEvening = repository.findValuation(bean.HolidaysEveningValuation)
    private val hLateNight = repository.findValuation(bean.HolidaysLateNightValuation)
    private val hWee = repository.findValuation(bean.HolidaysWeeValuation)
    private val hSpecial = repository.findValuation(bean.HolidaysEveningValuation)

    // 时段：名称、时间范围、计价规则
    private val modeledTimePeriod = listOf(
        Triple("普通时段", "普通时段", usually),
        Triple("早高峰", PriceRuleBuilder.formatTimeRange(bean.MorningPeakTimeOn, bean.MorningPeakTimeOff), morning),
        Triple("晚高峰", PriceRuleBuilder.formatTimeRange(bean.EveningPeakTimeOn, bean.EveningPeakTimeOff), evening),
        Triple("深夜", PriceRuleBuilder.formatTimeRange(bean.UsuallyLateNightOn, bean.UsuallyLateNightOff), lateNight),
        Triple("凌晨", PriceRuleBuilder.formatTimeRange(bean.weehoursOn, bean.weehoursOff), wee)
    )

    /**
     * Each call rebuilds the whole state from the rules resolved at construction, so repeated
     * calls push states with the same content.
     */
    fun build() {
        // Each pair links a section title to the key that picks the rule field in the when below,
        // and this order is the section order.
        val tableRows = listOf(
            "起步价" to "StartFare",
            "里程费" to "mileage_fee",
            "时长费" to "how_fee",
            "远途费" to "remote_fee",
            "远途公里" to "Remote_km",
        )

        val sections = tableRows.map { (title, modelType) ->
            val rowItems = modeledTimePeriod.map { row -> ItemKV(row.second, row.third?.let {
                // Rows are labelled with the period's time range, not its name. For example, key
                // "mileage_fee" with mileage_fee 2.5 gives "2.5 元/公里", while a null field gives "-
                // 元/公里".
                when (modelType) {
                    "StartFare" -> "${it.StartFare ?: "-"} 元"
                    "Normal_starting_time" -> it.Normal_starting_time ?: "-"
                    "mileage_fee" -> "${it.mileage_fee ?: "-"} 元/公里"
                    "how_fee" -> "${it.how_fee ?: "-" } 元/分钟"
                    "remote_fee" -> "${it.remote_fee ?: "-"} 元/公里"
                    "Remote_km" -> "${it.Remote_km ?: "-"} 公里"
                    "Remote_km-1" -> "${it.Remote_km_1 ?: "-"} 公里"
                    "StartMile" -> "${it.StartMile ?: "-"} 公里"
                    else -> "-"
                }
            } ?: "-") }
            // Only the start-fare section gets the included distance and duration, and both are
            // always read from the ordinary-period rule.
            val items = if (title == "起步价") {
                rowItems.toMutableList().also {
                    it += ItemKV(
                        "包含里程",
                        "${usually?.StartMile ?: "-"}公里"
                    )
                    it += ItemKV(
                        "包含时长",
                        "${usually?.Normal_starting_time ?: "-"}分钟"
                    )
                }
            } else rowItems
            Section(title, items)
        }
        val newState = PriceRuleUiState(
            loading = false,
            pageTitle = titles,
            sections = sections
        )
        repository.setState(newState)
    }

    companion object{
        /**
         * "07:00" and "09:00" give "07:00-09:00", while a null or blank end on either side leaves
         * the label empty.
         */
        fun formatTimeRange(start: String?, end: String?): String =
            if (start.isNullOrBlank() || end.isNullOrBlank()) "" else "${start}-${end}"    }
}
