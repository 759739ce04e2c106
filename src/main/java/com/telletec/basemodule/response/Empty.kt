package com.telletec.basemodule.response

/** Stands for the data of a successful reply that carried none. */
enum class Empty { EMPTY }
