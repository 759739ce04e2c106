package com.telletec.driver.data

/**
 * 带标题的条目分组
 */
data class Section(
    val title: String,
    val items: List<ItemKV> = emptyList()
)
