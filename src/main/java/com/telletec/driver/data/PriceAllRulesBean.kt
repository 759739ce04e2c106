/*
 * Holds one set of pricing rules as plain values, with no parsing, checks or behaviour of its own.
 * Every time bound and valuation is kept as a nullable String, and the identifiers and
 * enable_status are nullable Ints, so callers must convert each value and handle null before using
 * it.
 */
package com.telletec.driver.data

/**
 * Every property defaults to null, so an instance can be built with no arguments, and any field
 * left out stays null rather than failing. Being a data class, equality, hashCode, toString and
 * copy cover all the constructor properties. So two rule sets are equal only when every time
 * bound, valuation and id matches.
 */
data class PriceAllRulesBean(val EveningPeakTimeOff :String?= null,
                             val EveningPeakTimeOn :String?= null,
                                val EveningValuation :String?= null,
                                val HolidaysEveningOff :String?= null,
                                val HolidaysEveningOn :String?= null,
                                val HolidaysEveningValuation :String?= null,
                                val HolidaysLateNightOff :String?= null,
                                val HolidaysLateNightOn :String?= null,
                                val HolidaysLateNightValuation :String?= null,
                                val HolidaysMorningOff :String?= null,
                                val HolidaysMorningOn :String?= null,
                                val HolidaysMorningValuation :String?= null,
                                val HolidaysUsuallyValuation :String?= null,
                                val HolidaysWeeOff :String?= null,
                                val HolidaysWeeOn :String?= null,
                                val HolidaysWeeValuation :String?= null,
                                val LateNightValuation :String?= null,
                                val MorningPeakTimeOff :String?= null,
                                val MorningPeakTimeOn :String?= null,
                                val MorningValuation :String?= null,
                                val UsuallyLateNightOff :String?= null,
                                val UsuallyLateNightOn :String?= null,
                                val UsuallyValuation :String?= null,
                                val WeeValuation :String?= null,
                                val business_id :Int?= null,
                                val businesstype_id :Int?= null,
                                val company_id :Int?= null,
                                val enable_status :Int?= null,
                                val id :Int?= null,
                                val titles :String?= null,
                                val weehoursOff :String?= null,
                                val weehoursOn :String?= null)
