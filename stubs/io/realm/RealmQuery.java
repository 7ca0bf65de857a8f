// Stand-in for Realm's io.realm.RealmQuery (part of the in-memory Realm stand-in): conditions on
// the fields of one model class, evaluated over the store's rows. Conditions join with AND unless
// or() stands between them (AND binds first, as in Realm's query language); beginGroup/endGroup
// bracket, not() negates the next condition or group. sort, distinct and limit apply to the
// matches in that order, whatever order they were called in; a later sort replaces an earlier.
// Field values compare as Realm does: numbers by value, strings case-sensitively, null equal only
// to null and never ordered.
package io.realm;

import android.os.Looper;

import org.bson.types.ObjectId;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

public class RealmQuery<E> {

    private interface Condition {
        boolean test(Object row);
    }

    /** A bracket: OR of AND-chains. */
    private static final class Group implements Condition {
        final List<List<Condition>> anyOf = new ArrayList<>();
        boolean negated;

        Group() {
            anyOf.add(new ArrayList<>());
        }

        @Override
        public boolean test(Object row) {
            boolean result = false;
            for (List<Condition> allOf : anyOf) {
                boolean all = true;
                for (Condition c : allOf) {
                    if (!c.test(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    result = true;
                    break;
                }
            }
            return negated != result;
        }
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final ModelInfo info;
    private final ArrayList<Group> groups = new ArrayList<>();
    private boolean negateNext;
    private String[] sortFields;
    private Sort[] sortOrders;
    private String[] distinctFields;
    private long limit = -1;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.info = ModelInfo.of(clazz);
        groups.add(new Group());
    }

    // ---- building ----

    private List<Condition> currentChain() {
        Group g = groups.get(groups.size() - 1);
        return g.anyOf.get(g.anyOf.size() - 1);
    }

    private RealmQuery<E> add(String fieldName, ValueTest test) {
        final Field f = info.field(fieldName);
        final boolean negate = negateNext;
        negateNext = false;
        currentChain().add(row -> negate != test.test(ModelInfo.get(f, row)));
        return this;
    }

    private interface ValueTest {
        boolean test(Object value);
    }

    public RealmQuery<E> beginGroup() {
        Group g = new Group();
        g.negated = negateNext;
        negateNext = false;
        currentChain().add(g);
        groups.add(g);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() <= 1) {
            throw new IllegalStateException("endGroup() without a matching beginGroup()");
        }
        groups.remove(groups.size() - 1);
        return this;
    }

    public RealmQuery<E> or() {
        Group g = groups.get(groups.size() - 1);
        if (currentChain().isEmpty()) {
            throw new IllegalStateException("Missing left-hand side of OR");
        }
        g.anyOf.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = !negateNext;
        return this;
    }

    // ---- comparisons ----

    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return compareNumbers((Number) a, (Number) b) == 0;
        }
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        return a.equals(b);
    }

    private static boolean isIntegral(Number n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }

    static int compareNumbers(Number a, Number b) {
        if (isIntegral(a) && isIntegral(b)) {
            return Long.compare(a.longValue(), b.longValue());
        }
        return Double.compare(a.doubleValue(), b.doubleValue());
    }

    /** Orders two non-null values of one field; values that don't order give null. */
    static Integer order(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compareNumbers((Number) a, (Number) b);
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        if (a instanceof ObjectId && b instanceof ObjectId) {
            return ((ObjectId) a).compareTo((ObjectId) b);
        }
        return null;
    }

    private RealmQuery<E> compare(String fieldName, Object value, int sign, boolean orEqual) {
        return add(fieldName, v -> {
            if (v == null || value == null) {
                return false;
            }
            Integer c = order(v, value);
            if (c == null) {
                return false;
            }
            return c == 0 ? orEqual : Integer.signum(c) == sign;
        });
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, ObjectId value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return add(fieldName, v -> !Objects.equals(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return add(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return add(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Double value) {
        return add(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Float value) {
        return add(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return add(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Date value) {
        return add(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, ObjectId value) {
        return add(fieldName, v -> !same(v, value));
    }

    private RealmQuery<E> anyOf(String fieldName, Object[] values) {
        // No values match nothing (Realm 10 adds an always-false condition): the app queries
        // in() with the ids of a history page that may be empty (RealmUtil.insertMessage).
        if (values == null || values.length == 0) {
            return add(fieldName, v -> false);
        }
        return add(fieldName, v -> {
            for (Object value : values) {
                if (same(v, value)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return anyOf(fieldName, values);
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return anyOf(fieldName, values);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return anyOf(fieldName, values);
    }

    public RealmQuery<E> in(String fieldName, Boolean[] values) {
        return anyOf(fieldName, values);
    }

    public RealmQuery<E> in(String fieldName, ObjectId[] values) {
        return anyOf(fieldName, values);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, float value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, double value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, float value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, double value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, float value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return compare(fieldName, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return compare(fieldName, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, double value) {
        return compare(fieldName, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, float value) {
        return compare(fieldName, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return compare(fieldName, value, -1, true);
    }

    private RealmQuery<E> range(String fieldName, Object from, Object to) {
        return add(fieldName, v -> {
            if (v == null) {
                return false;
            }
            Integer lo = order(v, from);
            Integer hi = order(v, to);
            return lo != null && hi != null && lo >= 0 && hi <= 0;
        });
    }

    public RealmQuery<E> between(String fieldName, int from, int to) {
        return range(fieldName, from, to);
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return range(fieldName, from, to);
    }

    public RealmQuery<E> between(String fieldName, double from, double to) {
        return range(fieldName, from, to);
    }

    public RealmQuery<E> between(String fieldName, float from, float to) {
        return range(fieldName, from, to);
    }

    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        return range(fieldName, from, to);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return add(fieldName, v -> v instanceof String && value != null && ((String) v).contains(value));
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return add(fieldName, v -> v instanceof String && value != null && ((String) v).startsWith(value));
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return add(fieldName, v -> v instanceof String && value != null && ((String) v).endsWith(value));
    }

    /** '*' matches any run of characters, '?' any one character. */
    public RealmQuery<E> like(String fieldName, String value) {
        StringBuilder regex = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '*') {
                regex.append(".*");
            } else if (c == '?') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        Pattern pattern = Pattern.compile(regex.toString(), Pattern.DOTALL);
        return add(fieldName, v -> v instanceof String && pattern.matcher((String) v).matches());
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(fieldName, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(fieldName, v -> v != null);
    }

    public RealmQuery<E> isEmpty(String fieldName) {
        return add(fieldName, v -> (v instanceof String && ((String) v).isEmpty())
                || (v instanceof java.util.Collection && ((java.util.Collection<?>) v).isEmpty())
                || (v instanceof byte[] && ((byte[]) v).length == 0));
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        return add(fieldName, v -> (v instanceof String && !((String) v).isEmpty())
                || (v instanceof java.util.Collection && !((java.util.Collection<?>) v).isEmpty())
                || (v instanceof byte[] && ((byte[]) v).length > 0));
    }

    // ---- sort, distinct, limit ----

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        for (String name : fieldNames) {
            info.field(name);
        }
        sortFields = fieldNames.clone();
        this.sortOrders = sortOrders.clone();
        return this;
    }

    public RealmQuery<E> distinct(String firstFieldName, String... remainingFieldNames) {
        String[] names = new String[remainingFieldNames.length + 1];
        names[0] = firstFieldName;
        System.arraycopy(remainingFieldNames, 0, names, 1, remainingFieldNames.length);
        for (String name : names) {
            info.field(name);
        }
        distinctFields = names;
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        }
        this.limit = limit;
        return this;
    }

    // ---- running ----

    private List<E> run() {
        realm.checkQuery();
        if (groups.size() != 1) {
            throw new IllegalStateException("Missing endGroup()");
        }
        Group root = groups.get(0);
        List<E> matches = new ArrayList<>();
        realm.store.writeLock.lock();
        try {
            for (Object row : realm.store.rowsOf(clazz)) {
                if (root.test(row)) {
                    matches.add(clazz.cast(row));
                }
            }
        } finally {
            realm.store.writeLock.unlock();
        }
        // Distinct runs here before sort and limit whatever the call order, keeping the first
        // match in store order for each key; Realm applies sort, distinct and limit in the order
        // they were called, so sort-then-distinct there can keep a different row for a key.
        if (distinctFields != null) {
            List<Field> fs = new ArrayList<>();
            for (String name : distinctFields) {
                fs.add(info.field(name));
            }
            Set<List<Object>> seen = new HashSet<>();
            List<E> unique = new ArrayList<>();
            for (E row : matches) {
                List<Object> key = new ArrayList<>();
                for (Field f : fs) {
                    Object v = ModelInfo.get(f, row);
                    key.add(v instanceof Number ? (Object) ((Number) v).doubleValue() : v);
                }
                if (seen.add(key)) {
                    unique.add(row);
                }
            }
            matches = unique;
        }
        if (sortFields != null) {
            Comparator<E> comparator = null;
            for (int i = 0; i < sortFields.length; i++) {
                final Field f = info.field(sortFields[i]);
                final boolean descending = sortOrders[i] == Sort.DESCENDING;
                Comparator<E> c = (a, b) -> {
                    Object va = ModelInfo.get(f, a);
                    Object vb = ModelInfo.get(f, b);
                    int r;
                    if (va == null || vb == null) {
                        r = va == vb ? 0 : (va == null ? -1 : 1);
                    } else {
                        Integer o = order(va, vb);
                        r = o == null ? 0 : o;
                    }
                    return descending ? -r : r;
                };
                comparator = comparator == null ? c : comparator.thenComparing(c);
            }
            Collections.sort(matches, comparator);
        }
        if (limit >= 0 && matches.size() > limit) {
            matches = new ArrayList<>(matches.subList(0, (int) limit));
        }
        return matches;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, run());
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The first match at once (or, when none matches, an object that is not valid); the
     * listeners added to it hear that it loaded from the calling thread's Looper.
     */
    public E findFirstAsync() {
        E first = findFirst();
        Object result = first;
        if (result == null) {
            RealmObject placeholder = (RealmObject) info.newInstance();
            placeholder.realmState = RealmObject.INVALID;
            result = placeholder;
        }
        if (result instanceof RealmObject) {
            // A thread without a Looper falls back to the main Looper here, unlike Realm, which
            // throws IllegalStateException when an async query is made on such a thread.
            Looper looper = Looper.myLooper();
            ((RealmObject) result).notifyLoaded(looper != null ? looper : Looper.getMainLooper());
        }
        return clazz.cast(result);
    }

    public long count() {
        return run().size();
    }

    private List<Object> values(String fieldName) {
        Field f = info.field(fieldName);
        List<Object> values = new ArrayList<>();
        for (E row : run()) {
            Object v = ModelInfo.get(f, row);
            if (v != null) {
                values.add(v);
            }
        }
        return values;
    }

    private static boolean integralField(Field f) {
        Class<?> t = f.getType();
        return t == int.class || t == long.class || t == short.class || t == byte.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class;
    }

    /** Long for integral fields, Double for the others; 0 when nothing matches. */
    public Number sum(String fieldName) {
        Field f = info.field(fieldName);
        if (integralField(f)) {
            long sum = 0;
            for (Object v : values(fieldName)) {
                sum += ((Number) v).longValue();
            }
            return sum;
        }
        double sum = 0;
        for (Object v : values(fieldName)) {
            sum += ((Number) v).doubleValue();
        }
        return sum;
    }

    public double average(String fieldName) {
        List<Object> values = values(fieldName);
        if (values.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (Object v : values) {
            sum += ((Number) v).doubleValue();
        }
        return sum / values.size();
    }

    private Number extreme(String fieldName, int sign) {
        Number best = null;
        for (Object v : values(fieldName)) {
            Number n = (Number) v;
            if (best == null || Integer.signum(compareNumbers(n, best)) == sign) {
                best = n;
            }
        }
        if (best == null) {
            return null;
        }
        // A float field's extreme comes back as a Double here, unlike Realm, which returns a Float
        // for float fields (Long for integral ones and Double for double ones, as here).
        return integralField(info.field(fieldName)) ? (Number) best.longValue() : (Number) best.doubleValue();
    }

    public Number max(String fieldName) {
        return extreme(fieldName, 1);
    }

    public Number min(String fieldName) {
        return extreme(fieldName, -1);
    }

    public Date maximumDate(String fieldName) {
        Date best = null;
        for (Object v : values(fieldName)) {
            if (best == null || ((Date) v).after(best)) {
                best = (Date) v;
            }
        }
        return best;
    }

    public Date minimumDate(String fieldName) {
        Date best = null;
        for (Object v : values(fieldName)) {
            if (best == null || ((Date) v).before(best)) {
                best = (Date) v;
            }
        }
        return best;
    }
}
