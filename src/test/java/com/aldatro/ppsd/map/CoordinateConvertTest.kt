/*
 * Checks CoordinateConvert's WGS-84 to GCJ-02 conversion and its inverse, which both take and
 * return latitude first.
 */
package com.aldatro.ppsd.map

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.abs

class CoordinateConvertTest {

    @Test
    fun wgsToGcjShiftsPointsInChinaAndBackAgain() {
        // Tiananmen: GCJ-02 moves it by a few hundred metres, east and north.
        val gcj = CoordinateConvert.wgs2GCJ(39.908823, 116.397470)
        assertTrue(gcj[0] - 39.908823 in 0.0005..0.003)
        assertTrue(gcj[1] - 116.397470 in 0.004..0.008)

        // The round trip must come back within 1e-7 degrees of each input.
        val wgs = CoordinateConvert.gcj2WGS(gcj[0], gcj[1])
        assertTrue(abs(wgs[0] - 39.908823) < 1e-7)
        assertTrue(abs(wgs[1] - 116.397470) < 1e-7)
    }

    @Test
    fun pointsOutsideChinaStayUnchanged() {
        // A delta of 0.0 demands exactly the same values, in both directions.
        val paris = CoordinateConvert.wgs2GCJ(48.8584, 2.2945)
        assertEquals(48.8584, paris[0], 0.0)
        assertEquals(2.2945, paris[1], 0.0)
        val back = CoordinateConvert.gcj2WGS(48.8584, 2.2945)
        assertEquals(48.8584, back[0], 0.0)
        assertEquals(2.2945, back[1], 0.0)
    }
}
