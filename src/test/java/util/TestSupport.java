package util;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Test helper: reaches the panels' private handlers and fields the way their listeners do, and
 * removes what a test wrote under ./out.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static Object get(Object target, String name) throws ReflectiveOperationException {
        Field f = field(target.getClass(), name);
        return f.get(target);
    }

    public static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        field(target.getClass(), name).set(target, value);
    }

    /** Calls a private method by name; an exception it throws is rethrown unwrapped. */
    public static Object call(Object target, String name, Object... args) throws Throwable {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    try {
                        return m.invoke(target, args);
                    } catch (InvocationTargetException ex) {
                        throw ex.getCause();
                    }
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ex) {
                c = c.getSuperclass();
                if (c == null) {
                    throw ex;
                }
            }
        }
    }

    /** Deletes ./out/<project>, and ./out too when nothing else is left in it. */
    public static void deleteProject(String project) {
        delete(new File("./out/" + project));
        new File("./out").delete();
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }
}
