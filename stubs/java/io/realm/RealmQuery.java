/*
 * Stand-in for Realm's query builder (the real Realm needs its native engine, which loads only on
 * Android; this in-memory stand-in is described in Realm.java). Conditions are and-ed; a field
 * name may follow links ("link.field"), and a null link matches nothing.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private static final Object NO_VALUE = new Object();

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        conditions.add(object -> {
            Object fieldValue = valueOf(object, fieldName);
            for (Integer value : values) {
                if (same(fieldValue, value)) {
                    return true;
                }
            }
            return false;
        });
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(realm, this, null);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        realm.checkIfValid();
        Comparator<E> order = Comparator.comparing(
                object -> (Comparable<Object>) valueOf(object, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        return new RealmResults<>(realm, this, sortOrder == Sort.DESCENDING ? order.reversed() : order);
    }

    public E findFirst() {
        List<E> matches = matches();
        return matches.isEmpty() ? null : matches.get(0);
    }

    public long count() {
        return matches().size();
    }

    /** The largest value of a numeric field: a Long, or a Double for a floating field; null if none. */
    public Number max(String fieldName) {
        Number max = null;
        for (E object : matches()) {
            Number value = (Number) valueOf(object, fieldName);
            if (value != null && (max == null || compare(value, max) > 0)) {
                max = value;
            }
        }
        if (max == null) {
            return null;
        }
        return max instanceof Double || max instanceof Float ? (Number) max.doubleValue() : (Number) max.longValue();
    }

    /** The stored objects of the class that meet every condition, in storage order. */
    @SuppressWarnings("unchecked")
    List<E> matches() {
        realm.checkIfValid();
        List<E> matches = new ArrayList<>();
        for (RealmObject row : realm.store.rows(clazz)) {
            boolean match = true;
            for (Predicate<Object> condition : conditions) {
                match = match && condition.test(row);
            }
            if (match) {
                matches.add((E) row);
            }
        }
        return matches;
    }

    private RealmQuery<E> equalToValue(String fieldName, Object value) {
        conditions.add(object -> {
            Object fieldValue = valueOf(object, fieldName);
            return fieldValue != NO_VALUE && same(fieldValue, value);
        });
        return this;
    }

    /** Follows the dotted path; NO_VALUE where a link on the way is null. */
    private static Object valueOf(Object object, String fieldPath) {
        Object value = object;
        for (String name : fieldPath.split("\\.")) {
            if (value == null || value == NO_VALUE) {
                return NO_VALUE;
            }
            // An unknown field name throws here only when a stored row is tested, so a bad name
            // given to equalTo or in shows up later, at findFirst, count or when results are read,
            // and never while the class has no rows; Realm rejects it as soon as the condition is
            // added.
            Field field = RealmStore.field(value.getClass(), name);
            // A path through a list field reads the RealmList itself, so the next name is looked
            // up on the list object rather than on its elements as Realm's link queries do.
            value = RealmStore.read(field, value);
        }
        return value;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compare((Number) a, (Number) b) == 0;
        }
        return Objects.equals(a, b);
    }

    private static int compare(Number a, Number b) {
        if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
            return Double.compare(a.doubleValue(), b.doubleValue());
        }
        return Long.compare(a.longValue(), b.longValue());
    }
}
