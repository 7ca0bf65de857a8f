/*
 * Serializable pair of a nullable record list and a nullable nextCursor string.
 */
package com.aldatro.ppsd.bean.mate

import java.io.Serializable

data class MateRecommend(var list:List<MateData.RecordsDTO>?,var nextCursor:String?) : Serializable{
}
