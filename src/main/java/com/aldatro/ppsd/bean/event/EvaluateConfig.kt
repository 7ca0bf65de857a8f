/*
 * Data value whose equals and hashCode change when isSelect is toggled.
 */
package com.aldatro.ppsd.bean.event

data class EvaluateConfig(var id: Int?, var evaluate: String?, var isSelect: Boolean?)
