package reflect;

import java.lang.reflect.Modifier;

/** Makes an instance of a class without running its constructors. */
public abstract class InstanceFactory {

    public abstract <T> T load(Class<T> cls) throws Exception;

    /** Interfaces and abstract classes have no instances to make. */
    public static void validate(Class<?> cls) {
        final int modifiers = cls.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("interface can't be instantiated: " + cls.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("abstract class can't be instantiated: " + cls.getName());
        }
    }
}
