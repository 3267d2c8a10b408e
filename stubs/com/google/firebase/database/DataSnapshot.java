package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in (see FirebaseDatabase): the value of one node of the in-memory tree, with its children
 * in key order.
 */
public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public DataSnapshot child(String path) {
        DataSnapshot snapshot = this;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                Object child = snapshot.value instanceof JSONObject ? ((JSONObject) snapshot.value).opt(key) : null;
                snapshot = new DataSnapshot(snapshot.ref.child(key), child);
            }
        }
        return snapshot;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<String> keys = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
        }
        // Plain string order, unlike Firebase, which puts integer keys first numerically, so "10"
        // precedes "2" here.
        Collections.sort(keys);
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : keys) {
            children.add(child(key));
        }
        return children;
    }

    /**
     * A leaf as it is, or a node mapped onto a class with a no-arg constructor: each child through
     * its public setter or public field; a child with neither is passed over.
     */
    public <T> T getValue(Class<T> valueType) {
        // An int or other primitive type fails isInstance and throws below, where Firebase
        // converts numbers to primitives.
        if (value == null || valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        if (!(value instanceof JSONObject)) {
            throw new DatabaseException("Can't convert " + value + " to " + valueType.getName());
        }
        try {
            T object = valueType.getConstructor().newInstance();
            for (DataSnapshot child : getChildren()) {
                String name = child.getKey();
                String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                for (Method method : valueType.getMethods()) {
                    if (method.getName().equals(setterName) && method.getParameterTypes().length == 1) {
                        method.invoke(object, child.getValue(method.getParameterTypes()[0]));
                        name = null;
                        break;
                    }
                }
                for (Field field : valueType.getFields()) {
                    if (field.getName().equals(name)) {
                        field.set(object, child.getValue(field.getType()));
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't map " + getKey() + " onto " + valueType.getName() + ": " + e);
        }
    }
}
