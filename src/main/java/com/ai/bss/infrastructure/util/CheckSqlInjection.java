/*
 * Scans the String fields declared by the object's own class, not inherited ones, reading each by
 * reflection. It throws IllegalArgumentException naming the first field whose value matches the
 * pattern, and a null object passes unchecked.
 */
package com.ai.bss.infrastructure.util;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

/**
 * Refuses an object whose string fields carry SQL: a quote, a statement separator or a comment marker.
 */
public final class CheckSqlInjection {
    /**
     * Matches a single or double quote, a semicolon or a hash anywhere, a double dash, or
     * slash-star.
     */
    private static final Pattern SQL = Pattern.compile("['\";#]|--|/\\*");

    private CheckSqlInjection() {
    }

    public static void checkObject(Object object) {
        if (object == null) {
            return;
        }
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.getType() != String.class) {
                continue;
            }
            field.setAccessible(true);
            Object value;
            try {
                value = field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // Null fields are skipped, so an unset filter value passes.
            if (value != null && SQL.matcher((String) value).find()) {
                throw new IllegalArgumentException("SQL in " + field.getName() + ": " + value);
            }
        }
    }
}
