/*
 * Stand-in for the Firebase Realtime Database, a server that can't be had here: one tree in
 * memory for the process. Objects are stored by their bean properties; listeners are called
 * later on the main thread, and a persistent one again each time the value at its place changes.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final Map<String, Object> root = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    void write(List<String> path, Object value) {
        synchronized (this) {
            Map<String, Object> node = root;
            for (String key : path.subList(0, path.size() - 1)) {
                if (!(node.get(key) instanceof Map)) {
                    node.put(key, new HashMap<String, Object>());
                }
                node = (Map<String, Object>) node.get(key);
            }
            Object data = toData(value);
            if (data == null) {
                node.remove(path.get(path.size() - 1));
            } else {
                node.put(path.get(path.size() - 1), data);
            }
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            registration.deliverIfChanged();
        }
    }

    void listen(List<String> path, ValueEventListener listener) {
        Registration registration = new Registration(path, listener);
        // Registrations are never removed, since this stub has no removeEventListener.
        registrations.add(registration);
        registration.deliverIfChanged();
    }

    void readOnce(final List<String> path, final ValueEventListener listener) {
        post(() -> listener.onDataChange(new DataSnapshot(read(path))));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Strings, numbers and booleans as they are, maps and beans as maps; empty is nothing. */
    private static Object toData(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            // Numbers keep their Java type, so an Integer reads back as Integer, not as Long as in
            // Firebase.
            return value;
        }
        Map<String, Object> data = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putIfSet(data, String.valueOf(entry.getKey()), toData(entry.getValue()));
            }
        } else {
            for (Method getter : value.getClass().getMethods()) {
                String name = getter.getName();
                if (name.startsWith("get") && name.length() > 3 && getter.getParameterCount() == 0
                        && getter.getDeclaringClass() != Object.class) {
                    try {
                        putIfSet(data, property(name), toData(getter.invoke(value)));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException("Can't read " + name + " of " + value.getClass(), e);
                    }
                }
            }
        }
        return data.isEmpty() ? null : data;
    }

    /** The bean property of a getter or setter: getCoins and setCoins are both "coins". */
    static String property(String accessor) {
        return Character.toLowerCase(accessor.charAt(3)) + accessor.substring(4);
    }

    private static void putIfSet(Map<String, Object> data, String key, Object value) {
        if (value != null) {
            data.put(key, value);
        }
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            copy.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
        }
        return copy;
    }

    private final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        boolean delivered;
        Object last;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }

        /** Checks at delivery time, so writes that end where they began call nobody. */
        void deliverIfChanged() {
            post(() -> {
                Object now = read(path);
                if (!delivered || !Objects.equals(now, last)) {
                    delivered = true;
                    last = now;
                    listener.onDataChange(new DataSnapshot(now));
                }
            });
        }
    }
}
