/*
 * Pair of start and end city IDs with value equality.
 */
package com.telletec.driver.data

data class Range(val startCityId: Int, val endCityId: Int)
