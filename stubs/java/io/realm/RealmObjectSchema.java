/*
 * Stand-in for Realm's migration class schema (the real Realm needs its native engine, which loads
 * only on Android; this in-memory stand-in is described in Realm.java and DynamicRealm.java): a
 * class's fields and its rows. Adding a field gives each row the field's default value.
 */
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Field names keep their insertion order and map to their types, and each row made by newRow is
 * kept so that addField and removeField can change existing rows.
 */
public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final String className;
    private final Map<String, Class<?>> fields = new LinkedHashMap<>();
    private final List<DynamicRealmObject> rows = new ArrayList<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public Set<String> getFieldNames() {
        return new LinkedHashSet<>(fields.keySet());
    }

    public Class<?> getFieldType(String fieldName) {
        checkField(fieldName);
        return fields.get(fieldName);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, fieldType);
        for (DynamicRealmObject row : rows) {
            row.values.put(fieldName, defaultValue(fieldType));
        }
        return this;
    }

    /**
     * Unlike Realm, which records the linked class, this stub uses objectSchema only for its null
     * check.
     */
    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        if (objectSchema == null) {
            throw new IllegalArgumentException("A non-null RealmObjectSchema must be provided");
        }
        return addField(fieldName, RealmList.class);
    }

    public RealmObjectSchema removeField(String fieldName) {
        checkField(fieldName);
        fields.remove(fieldName);
        for (DynamicRealmObject row : rows) {
            row.values.remove(fieldName);
        }
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject row : new ArrayList<>(rows)) {
            function.apply(row);
        }
        return this;
    }

    DynamicRealmObject newRow() {
        DynamicRealmObject row = new DynamicRealmObject(this);
        for (Map.Entry<String, Class<?>> field : fields.entrySet()) {
            row.values.put(field.getKey(), defaultValue(field.getValue()));
        }
        rows.add(row);
        return row;
    }

    void checkField(String fieldName) {
        if (!fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field name '" + fieldName + "' does not exist on schema for '"
                    + className + "'");
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == RealmList.class) {
            return new RealmList<DynamicRealmObject>();
        }
        if (type.isPrimitive()) {
            return type == float.class || type == double.class ? (Object) 0.0 : (Object) 0L;
        }
        return null;
    }
}
