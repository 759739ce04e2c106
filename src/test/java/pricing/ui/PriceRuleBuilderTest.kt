/*
 * Feeds PriceRuleBuilder a PriceAllRulesBean parsed by Gson, then checks the UI state it publishes
 * into PriceRuleViewModel: the page title, five fee sections, and the per-period items in each.
 * The fixture gives the usual period every fee, the morning period two fees and the evening period
 * an unparsable string. The expectations therefore cover full, partial and broken valuations, plus
 * an empty bean.
 */
package pricing.ui

import com.google.gson.Gson
import com.telletec.driver.data.PriceAllRulesBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PriceRuleBuilderTest {
    /**
     * Each valuation is itself a JSON text, held as a string value with its quotes escaped.
     */
    private val json = """
        {"titles":"快车计价","MorningPeakTimeOn":"07:00","MorningPeakTimeOff":"09:00",
         "UsuallyValuation":"{\"StartFare\":\"10\",\"mileage_fee\":\"2.5\",\"how_fee\":\"0.5\",\"StartMile\":\"3\",\"Normal_starting_time\":\"10\",\"remote_fee\":\"1\",\"Remote_km\":\"20\"}",
         "MorningValuation":"{\"StartFare\":\"12\",\"mileage_fee\":\"3\"}",
         "EveningValuation":"not json"}
    """

    @Test
    fun buildsOneSectionPerFeeWithOneItemPerPeriod() {
        val viewModel = PriceRuleViewModel()
        PriceRuleBuilder(Gson().fromJson(json, PriceAllRulesBean::class.java), viewModel).build()
        val state = viewModel.uiState.value

        assertEquals("快车计价", state.pageTitle)
        assertEquals(listOf("起步价", "里程费", "时长费", "远途费", "远途公里"), state.sections.map { it.title })
        val start = state.sections[0].items
        // Five period items come before the included mileage and time. "10 元" comes from the usual
        // StartFare 10, and "12 元" from the morning period, labelled by its peak hours. Three
        // periods without a usable valuation get an empty label and "-". StartMile 3 and
        // Normal_starting_time 10 become "3公里" and "10分钟".
        assertEquals(
            listOf(
                ItemKV("普通时段", "10 元"), ItemKV("07:00-09:00", "12 元"), ItemKV("", "-"),
                ItemKV("", "-"), ItemKV("", "-"), ItemKV("包含里程", "3公里"), ItemKV("包含时长", "10分钟"),
            ),
            start,
        )
        // a period that has a valuation but not this fee keeps the unit
        assertEquals(ItemKV("07:00-09:00", "- 元/分钟"), state.sections[2].items[1])
        assertEquals(5, state.sections[4].items.size)
    }

    @Test
    fun missingTitlesFallBackToTheDefault() {
        val viewModel = PriceRuleViewModel()
        PriceRuleBuilder(PriceAllRulesBean(), viewModel).build()
        assertEquals("费用明细", viewModel.uiState.value.pageTitle)
        assertEquals(listOf("-", "-", "-", "-", "-"), viewModel.uiState.value.sections[1].items.map { it.value })
    }
}
