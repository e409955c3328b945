/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the value found at a
 * path of the JSON tree.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    /**
     * Null for an absent node; a JSON object becomes a new instance of valueType with each key set
     * on the field of the same name; any other value, and an object asked for as a String, is
     * cast to valueType.
     */
    public <T> T getValue(Class<T> valueType) {
        if (!(value instanceof JSONObject) || valueType == String.class) {
            return valueType.cast(value);
        }
        JSONObject node = (JSONObject) value;
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Field field : valueType.getDeclaredFields()) {
                if (node.has(field.getName())) {
                    field.setAccessible(true);
                    field.set(object, node.isNull(field.getName()) ? null : node.get(field.getName()));
                }
            }
            return object;
        } catch (ReflectiveOperationException | org.json.JSONException e) {
            throw new IllegalArgumentException("Can't map " + node + " onto " + valueType, e);
        }
    }
}
