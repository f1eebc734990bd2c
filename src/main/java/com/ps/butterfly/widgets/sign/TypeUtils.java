/*
 * Decides whether a value is a scalar (a boxed primitive or a String), which SignUtils appends
 * directly, or anything else, which SignUtils serialises to JSON and signs as a nested map.
 */
package com.ps.butterfly.widgets.sign;

public class TypeUtils {

    public static Boolean isComplexType(Object value) {
        if (value instanceof Integer) {
            return false;
        }

        if (value instanceof Long) {
            return false;
        }

        if (value instanceof Byte) {
            return false;
        }

        if (value instanceof Double) {
            return false;
        }

        if (value instanceof Float) {
            return false;
        }

        if (value instanceof Boolean) {
            return false;
        }
        if (value instanceof String) {
            return false;
        }
        if (value instanceof Short) {
            return false;
        }
        if (value instanceof Character) {
            return false;
        }
        if (value.getClass().isPrimitive()) {
            return false;
        }

        // Collections, maps and all other objects reach this line.
        return true;
    }

}
