/*
 * Maps a JSON object onto a new instance of a bean class: each key that names a declared field
 * (private ones included) is written into that field, converted to the field's type. Numbers and
 * other JSON values become their text for String fields, numeric strings become numbers, JSON
 * arrays fill List fields using the field's element type, and JSON objects fill nested beans.
 * Unknown keys and null values are skipped, so fields keep their initial values. Getters and
 * setters are not called. Returns null when the text is no JSON object.
 */
package com.nordevik.mobsdk.net.utilss.json;

import com.nordevik.mobsdk.log.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtility {
    private static final String TAG = "JsonUtility";

    public static <T> T createStrongObjectFromJSON(Class<T> type, String json) {
        try {
            JSONObject object = new JSONObject(json);
            return type.cast(toBean(type, object));
        } catch (Exception e) {
            Log.e(TAG + " createStrongObjectFromJSON " + type.getName() + ": " + e);
            return null;
        }
    }

    private static Object toBean(Class<?> type, JSONObject object) throws Exception {
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object bean = constructor.newInstance();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                String name = field.getName();
                if (!object.has(name) || object.isNull(name)) {
                    continue;
                }
                Object value = convert(field.getGenericType(), object.get(name));
                if (value != null) {
                    field.setAccessible(true);
                    field.set(bean, value);
                }
            }
        }
        return bean;
    }

    /**
     * Converts one JSON value to the given type; null means "leave the field as it is".
     */
    private static Object convert(Type type, Object value) throws Exception {
        Class<?> raw = rawClass(type);
        if (raw == String.class) {
            return value.toString();
        }
        if (raw == int.class || raw == Integer.class) {
            Double d = toNumber(value);
            return d == null ? null : Integer.valueOf(d.intValue());
        }
        if (raw == long.class || raw == Long.class) {
            Double d = toNumber(value);
            return d == null ? null : Long.valueOf(d.longValue());
        }
        if (raw == double.class || raw == Double.class) {
            return toNumber(value);
        }
        if (raw == float.class || raw == Float.class) {
            Double d = toNumber(value);
            return d == null ? null : Float.valueOf(d.floatValue());
        }
        if (raw == boolean.class || raw == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            String s = value.toString();
            return Boolean.valueOf("1".equals(s) || "true".equalsIgnoreCase(s));
        }
        if (List.class.isAssignableFrom(raw)) {
            if (!(value instanceof JSONArray)) {
                return null;
            }
            Type elementType = Object.class;
            if (type instanceof ParameterizedType) {
                elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                if (array.isNull(i)) {
                    list.add(null);
                } else {
                    list.add(convert(elementType, array.get(i)));
                }
            }
            return list;
        }
        if (raw == Object.class) {
            return value;
        }
        if (value instanceof JSONObject) {
            return toBean(raw, (JSONObject) value);
        }
        return null;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }

    private static Double toNumber(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
