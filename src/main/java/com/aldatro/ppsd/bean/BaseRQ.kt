/*
 * Open Serializable base class that gives subclasses a nullable sign property.
 */
package com.aldatro.ppsd.bean

import java.io.Serializable

open class BaseRQ : Serializable {

    /**
     * Starts null and is never assigned within this class.
     */
    var sign: String? = null

}
