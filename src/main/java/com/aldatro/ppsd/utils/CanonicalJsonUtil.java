/*
 * Serialises nested maps, lists and scalars into one canonical JSON string through a single
 * recursive writer, so equal data always gives equal text. The instanceof checks run in a fixed
 * order that decides how each value is written. Anything not recognised is written as its toString
 * in a JSON string.
 */
package com.aldatro.ppsd.utils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Writes a request body in one fixed JSON form, so the app and the server sign the same text:
 * no spaces; object members sorted by key (UTF-16 code units); strings with only '"', '\\' and
 * control characters escaped (\b \f \n \r \t, the rest as lower-case \\u00xx); whole numbers
 * without fraction, other numbers in their shortest plain decimal form (3.50 -> 3.5, 3.0 -> 3);
 * true, false and null as themselves; lists in their order.
 */
public class CanonicalJsonUtil {

    public static String encode(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object value) {
        if (value == null) {
            sb.append("null");
        } else if (value instanceof Map) {
            // Keys are turned into strings before sorting. Keys that differ as objects but print
            // the same collapse into one entry, with the value met later in iteration winning.
            // TreeMap's natural String order gives the code-unit sort.
            Map<String, Object> sorted = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                sorted.put(String.valueOf(e.getKey()), e.getValue());
            }
            sb.append('{');
            boolean first = true;
            for (Map.Entry<String, Object> e : sorted.entrySet()) {
                if (!first) sb.append(',');
                first = false;
                writeString(sb, e.getKey());
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (value instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object item : (List<?>) value) {
                if (!first) sb.append(',');
                first = false;
                write(sb, item);
            }
            sb.append(']');
        } else if (value instanceof String) {
            writeString(sb, (String) value);
        } else if (value instanceof Boolean) {
            sb.append(value.toString());
        } else if (value instanceof Double || value instanceof Float || value instanceof BigDecimal) {
            BigDecimal decimal = value instanceof BigDecimal ? (BigDecimal) value
                    : BigDecimal.valueOf(((Number) value).doubleValue());
            decimal = decimal.stripTrailingZeros();
            // Zero is written as "0" whatever its scale. toPlainString removes any exponent that
            // stripping leaves, so 1.0E+3 is written as 1000.
            sb.append(decimal.signum() == 0 ? "0" : decimal.toPlainString());
        } else if (value instanceof Number) {
            // Integer, Long, Short, Byte and other Number kinds are written as their long value.
            sb.append(((Number) value).longValue());
        } else {
            writeString(sb, value.toString());
        }
    }

    private static void writeString(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    // Characters from 0x20 up, including all non-ASCII text, are copied as they
                    // are. Only the control range below it is escaped.
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }
}
