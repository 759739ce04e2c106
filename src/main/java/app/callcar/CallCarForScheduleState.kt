/*
 * Holds the schedule call-car screen's choices as one immutable value and turns them into a
 * CallCarUiState for the request layer. Callers change fields through copy, which returns a new
 * instance rather than mutating, so each update produces a new state. The two-argument copy
 * renames the phone and note fields for dialog callbacks. The companion's mask-driven copy lets
 * callers that cannot use Kotlin default arguments choose, field by field, between the source
 * state's value and a passed one.
 */
package app.callcar

import com.telletec.driver.data.ScheduleBean
import com.telletec.driver.data.Shift

/**
 * 按班次叫车的页面状态
 */
data class CallCarForScheduleState(
    /** 出发时间戳 */
    val departTime: Long? = null,
    /** 最晚出发时间 */
    val lastDepartTime: Long? = null,
    /** 座位数 */
    val seatingCount: Int? = 1,
    /** 少儿数量 */
    val childCount: Int? = 0,
    /** 是否包车 */
    val isChartered: Int = 0,
    /** 出发时间范围 */
    val startTimeRange: Int = 0,
    /** 是否拼车 */
    val poolingIsCar: Boolean = false,
    /** 是否包车 */
    val packageIsCar: Boolean = false,
    /** 可选班次列表 */
    val shiftList: List<Shift>? = null,
    /** 包车班次列表 */
    val packageShiftList: List<Shift>? = null,
    /** 当前选中的班次index */
    val selectedShiftIndex: Int? = -1,
    val isLineBreak: Boolean = false,
    /** 订单类型 */
    val order_type: Int? = 0,
    /** 代叫车电话 */
    val helpOtherCallCarPhone: String? = null,
    /** 留言备注 */
    val PassengerNote: String? = null,
    /** 司机姓名 */
    val shiftDriverName: String? = null,
    /** 班次时间信息 */
    val shiftTimeStr: String? = null,
    /** 当前选中的班次 */
    val selectedShiftData: Shift? = null,
    /** 班次及价格信息 */
    val shiftAndPriceBean: ScheduleBean? = null,
    /** 市场ID */
    val market_id: String? = null,
    /** 优惠券ID */
    val coupon_id: String? = null
) {
    /**
     * Field-by-field mapping: snake-case and capitalised names become camel case (order_type to
     * orderType, PassengerNote to passengerNote, market_id to marketId, coupon_id to couponId),
     * and nulls pass through as they are. isLineBreak is the one property not forwarded, so
     * whatever CallCarUiState uses for it applies instead.
     */
    fun toRequest(): CallCarUiState {
        return CallCarUiState(
            isChartered = this.isChartered,
            startTimeRange = this.startTimeRange,
            orderType = this.order_type,
            departTime = this.departTime,
            lastDepartTime = this.lastDepartTime,
            shiftDriverName = this.shiftDriverName,
            shiftTimeStr = this.shiftTimeStr,
            couponId = this.coupon_id,
            poolingIsCar = this.poolingIsCar, // 是否拼车
            packageIsCar = this.packageIsCar, // 是否包车
            shiftList = this.shiftList,
            packageShiftList = this.packageShiftList,
            selectedShiftIndex = this.selectedShiftIndex,
            shiftAndPriceBean = this.shiftAndPriceBean,
            selectedShiftData = this.selectedShiftData,
            seatingCount = this.seatingCount,
            childCount = this.childCount,
            helpOtherCallCarPhone = this.helpOtherCallCarPhone,
            passengerNote = this.PassengerNote,
            marketId = this.market_id
        )
    }

    /**
     * Written by hand, so a new constructor property appears here only if it is added to this
     * string as well.
     */
    override fun toString(): String {
        // Prints all 21 properties in constructor order, and the lists and nested beans are
        // printed through their own toString. A long shiftList therefore makes a long string.
        return "CallCarForScheduleState(" +
                "departTime=$departTime, " +
                "lastDepartTime=$lastDepartTime, " +
                "seatingCount=$seatingCount, " +
                "childCount=$childCount, " +
                "isChartered=$isChartered, " +
                "startTimeRange=$startTimeRange, " +
                "poolingIsCar=$poolingIsCar, " +
                "packageIsCar=$packageIsCar, " +
                "shiftList=$shiftList, " +
                "packageShiftList=$packageShiftList, " +
                "selectedShiftIndex=$selectedShiftIndex, " +
                "isLineBreak=$isLineBreak, " +
                "order_type=$order_type, " +
                "helpOtherCallCarPhone=$helpOtherCallCarPhone, " +
                "PassengerNote=$PassengerNote, " +
                "shiftDriverName=$shiftDriverName, " +
                "shiftTimeStr=$shiftTimeStr, " +
                "selectedShiftData=$selectedShiftData, " +
                "shiftAndPriceBean=$shiftAndPriceBean, " +
                "market_id=$market_id, " +
                "coupon_id=$coupon_id" +
                ")"
    }

    /** The picked help-other-people phone and remark, under the names the dialogs' callbacks use. */
    fun copy(phone: String? = helpOtherCallCarPhone, selectedOption: String? = PassengerNote) =
        copy(helpOtherCallCarPhone = phone, PassengerNote = selectedOption)

    companion object {
        /** copy with defaults in the form Java calls it: a set bit i of mask keeps field i of [s]; isLineBreak (bit 11) is not passed and is kept. */
        @JvmStatic
        fun `copy$default`(
            s: CallCarForScheduleState, departTime: Long?, lastDepartTime: Long?, seatingCount: Int?, childCount: Int?, isChartered: Int, startTimeRange: Int,
            poolingIsCar: Boolean, packageIsCar: Boolean, shiftList: List<Shift>?, packageShiftList: List<Shift>?, selectedShiftIndex: Int?, order_type: Int?,
            helpOtherCallCarPhone: String?, PassengerNote: String?, shiftDriverName: String?, shiftTimeStr: String?, selectedShiftData: Shift?,
            shiftAndPriceBean: ScheduleBean?, market_id: String?, coupon_id: String?, mask: Int
        ): CallCarForScheduleState {
            // The bit test reads as (mask and (1 shl bit)) != 0, because infix "and" binds tighter
            // than "!=". For example, with mask = 5 (bits 0 and 2 set), departTime and
            // seatingCount stay as in s, while lastDepartTime and every other field take the
            // passed arguments.
            fun <T> pick(bit: Int, old: T, new: T) = if (mask and (1 shl bit) != 0) old else new
            // The arguments are positional, so they must follow the constructor's order exactly,
            // and s.isLineBreak fills the twelfth slot. With all 21 arguments this call resolves
            // to the data-class copy, not the two-parameter overload above.
            return s.copy(
                pick(0, s.departTime, departTime), pick(1, s.lastDepartTime, lastDepartTime), pick(2, s.seatingCount, seatingCount), pick(3, s.childCount, childCount),
                pick(4, s.isChartered, isChartered), pick(5, s.startTimeRange, startTimeRange), pick(6, s.poolingIsCar, poolingIsCar), pick(7, s.packageIsCar, packageIsCar),
                pick(8, s.shiftList, shiftList), pick(9, s.packageShiftList, packageShiftList), pick(10, s.selectedShiftIndex, selectedShiftIndex), s.isLineBreak,
                pick(12, s.order_type, order_type), pick(13, s.helpOtherCallCarPhone, helpOtherCallCarPhone), pick(14, s.PassengerNote, PassengerNote),
                pick(15, s.shiftDriverName, shiftDriverName), pick(16, s.shiftTimeStr, shiftTimeStr), pick(17, s.selectedShiftData, selectedShiftData),
                pick(18, s.shiftAndPriceBean, shiftAndPriceBean), pick(19, s.market_id, market_id), pick(20, s.coupon_id, coupon_id)
            )
        }
    }
}
