/*
 * Computes a hash code for any object from its field values by reflection, using a 17/37 scheme:
 * total starts at 17, and each value multiplies it by 37 before adding that value's own hash.
 * reflectionHashCode walks the runtime class and each superclass, appendFields folds in each
 * class's own eligible fields in name order, and appendValue handles nulls and arrays. A
 * thread-local identity set, shared by these calls, marks the objects currently being hashed.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Set;

public final class ReflectionHashCode {
    /**
     * The running hash. equals and hashCode compare and return only this value.
     */
    public int total = 17;
    
    // Per-thread set of objects currently being hashed, so cycles are skipped.
    public static final SuppliedThreadLocal registry;
    
    static {
        final RegistrySupplier supplier = RegistrySupplier.INSTANCE;
        registry = new SuppliedThreadLocal(supplier, (byte)2);
    }
    
    /**
     * Fields of the runtime class are hashed first, then those of each superclass in turn, so one
     * object's fields are always folded in the same order.
     */
    public static int reflectionHashCode(final Object o) {
        final ReflectionHashCode computer = new ReflectionHashCode();
        Class<?> declaringClass = o.getClass();
        appendFields(o, declaringClass, computer);
        while (declaringClass.getSuperclass() != null) {
            declaringClass = declaringClass.getSuperclass();
            appendFields(o, declaringClass, computer);
        }
        return computer.hashCode();
    }
    
    public static void appendFields(final Object o, final Class<?> clazz, final ReflectionHashCode reflectionHashCode) {
        final Set get = (Set)ReflectionHashCode.registry.get();
        // Membership is decided by identity, so two equal but distinct objects are both hashed.
        if (get != null && get.contains(new IdentityKey(o))) {
            return;
        }
        try {
            ((Set)ReflectionHashCode.registry.get()).add(new IdentityKey(o));
            final Field[] fields = clazz.getDeclaredFields();
            final Comparator<Field> comparator = Comparator.comparing(Field::getName);
            if (fields != null) {
                // Sorting by name makes the order independent of getDeclaredFields, whose order is
                // unspecified.
                Arrays.sort(fields, comparator);
            }
            AccessibleObject.setAccessible(fields, true);
            for (final Field field : fields) {
                field.getName();
                // Fields whose names contain $ are excluded, along with transient, static and
                // @HashCodeExclude fields.
                if (!field.getName().contains("$") && !Modifier.isTransient(field.getModifiers()) && !Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(HashCodeExclude.class)) {
                    reflectionHashCode.appendValue(FieldAccess.getValue(field, o));
                }
            }
        }
        finally {
            // Removal runs even if reading a field throws. Once the set is empty, the thread-local
            // is cleared so no set stays attached to the thread.
            final Set get2 = (Set)ReflectionHashCode.registry.get();
            get2.remove(new IdentityKey(o));
            if (get2.isEmpty()) {
                ReflectionHashCode.registry.remove();
            }
        }
    }
    
    public final void appendValue(final Object o) {
        if (o == null) {
            // null contributes 0, so total becomes total * 37.
            this.total *= 37;
        }
        else if (o.getClass().isArray()) {
            if (o instanceof long[]) {
                for (long n : (long[])o) {
                    // Each long element folds its high 32 bits into its low 32 bits with XOR, as
                    // Long.hashCode does. Doubles are folded the same way after conversion to
                    // their bit pattern.
                    this.total = this.total * 37 + (int)(n ^ n >> 32);
                }
            }
            else if (o instanceof int[]) {
                for (final int n2 : (int[])o) {
                    this.total = this.total * 37 + n2;
                }
            }
            else if (o instanceof short[]) {
                for (final int n3 : (short[])o) {
                    this.total = this.total * 37 + n3;
                }
            }
            else if (o instanceof char[]) {
                for (final int total : (char[])o) {
                    this.total = this.total * 37 + total;
                }
            }
            else if (o instanceof byte[]) {
                for (final int n4 : (byte[])o) {
                    this.total = this.total * 37 + n4;
                }
            }
            else if (o instanceof double[]) {
                for (final double n5 : (double[])o) {
                    long bits = Double.doubleToLongBits(n5);
                    this.total = this.total * 37 + (int)(bits ^ bits >> 32);
                }
            }
            else if (o instanceof float[]) {
                for (final float n6 : (float[])o) {
                    this.total = this.total * 37 + Float.floatToIntBits(n6);
                }
            }
            else if (o instanceof boolean[]) {
                for (final boolean b : (boolean[])o) {
                    // true adds 0 and false adds 1. Example: total 17 with {true, false} gives
                    // 17*37+0 = 629, then 629*37+1 = 23274.
                    this.total = this.total * 37 + (b ? 0 : 1);
                }
            }
            else {
                // Any other array, including nested arrays such as int[][], is hashed element by
                // element through appendValue.
                for (final Object o2 : (Object[])o) {
                    this.appendValue(o2);
                }
            }
        }
        else {
            // A non-array value uses its own hashCode. Example: total 17 with Integer 5 gives
            // 17*37+5 = 634.
            this.total = this.total * 37 + o.hashCode();
        }
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReflectionHashCode)) {
            return false;
        }
        final ReflectionHashCode reflectionHashCode = (ReflectionHashCode)o;
        return this.total == reflectionHashCode.total;
    }
    
    @Override
    public final int hashCode() {
        return this.total;
    }
}
