/*
 * Sorts city entries by name through ComparatorName's shared comparison. A null city counts as a
 * null name, which sorts under "#".
 */
package com.aldatro.ppsd.utils;

import com.aldatro.ppsd.bean.CityData;

import java.util.Comparator;

/**
 * Orders cities by the index letter of their name (A to Z, "#" last), then by the name's pinyin.
 */
public class ComparatorCityName implements Comparator<CityData.City> {

    @Override
    public int compare(CityData.City o1, CityData.City o2) {
        return ComparatorName.compareNames(o1 == null ? null : o1.getCity(), o2 == null ? null : o2.getCity());
    }
}
