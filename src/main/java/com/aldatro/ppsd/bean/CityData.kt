/*
 * City list and hot city names; both classes are Serializable so instances can be Java-serialized.
 */
package com.aldatro.ppsd.bean

import java.io.Serializable

class CityData : Serializable {

    var city: List<City>? = null
    var hotCity: List<String>? = null

    class City : Serializable {
        var city: String? = null
        var slideIndexText: String? = null
        var isCn: Int? = null
    }
}
