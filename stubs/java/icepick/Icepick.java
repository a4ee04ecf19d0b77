// Stand-in for Icepick (icepick.Icepick), which no registry here serves: the called members only.
package icepick;

import android.os.Bundle;

/**
 * Saves and restores a target's @State fields through the generated {@code $$Icepick} class of the
 * target's class or of its nearest superclass that has one; a target with none is left alone.
 */
public class Icepick {

    public static <T> void saveInstanceState(T target, Bundle state) {
        Injector.Object<T> injector = injectorFor(target.getClass());
        if (injector != null) {
            injector.save(target, state);
        }
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
        Injector.Object<T> injector = injectorFor(target.getClass());
        if (injector != null) {
            injector.restore(target, state);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Injector.Object<T> injectorFor(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return (Injector.Object<T>) Class.forName(c.getName() + "$$Icepick", true, c.getClassLoader())
                        .getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                // No generated class here: try the superclass.
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create " + c.getName() + "$$Icepick", e);
            }
        }
        return null;
    }
}
