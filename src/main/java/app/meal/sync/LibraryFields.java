package app.meal.sync;

import java.lang.reflect.Field;

/**
 * Reads fields of library classes that are package-private and so cannot be named from app code:
 * DiffUtil.Diagonal (x), GapWorker.Task (neededNextFrame, viewVelocity, distanceToItem, view) and
 * ViewPager.ItemInfo (position), which SortKeyComparator keys 2, 3 and 4 order the way the
 * libraries' own comparators do. The field is looked up by its real name on the object's class.
 */
final class LibraryFields {
    private LibraryFields() {
    }

    static Object get(Object target, String name) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no field " + name + " on " + target.getClass().getName(), e);
        }
    }

    static int getInt(Object target, String name) {
        return ((Number) get(target, name)).intValue();
    }

    static boolean getBoolean(Object target, String name) {
        return (Boolean) get(target, name);
    }
}
