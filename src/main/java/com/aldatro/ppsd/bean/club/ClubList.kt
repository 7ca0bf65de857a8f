/*
 * Holds Club records with three Int counters that default to zero.
 */
package com.aldatro.ppsd.bean.club

class ClubList {
    var total = 0
    var current = 0
    var pages = 0
    var records: List<Club>? = null
}
