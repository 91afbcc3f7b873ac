/* Stand-in for Firebase Realtime Database's DataSnapshot: the value at a place when it was read (see FirebaseDatabase). */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** A Map for a node, the value for a leaf, null where nothing is. */
    public Object getValue() {
        return value;
    }

    /** The bean filled from the node through its setters, or the leaf itself. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Can't convert " + value + " to " + valueType.getName());
        }
        try {
            T bean = valueType.getConstructor().newInstance();
            for (Method setter : valueType.getMethods()) {
                String name = setter.getName();
                if (name.startsWith("set") && name.length() > 3 && setter.getParameterCount() == 1) {
                    Object field = ((Map<?, ?>) value).get(FirebaseDatabase.property(name));
                    // Primitive setters never match, so int or long fields keep defaults, whereas
                    // Firebase converts numbers.
                    if (setter.getParameterTypes()[0].isInstance(field)) {
                        setter.invoke(bean, field);
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't make a " + valueType.getName(), e);
        }
    }

    public boolean hasChild(String path) {
        return value instanceof Map && ((Map<?, ?>) value).containsKey(path);
    }
}
