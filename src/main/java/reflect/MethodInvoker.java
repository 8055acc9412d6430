/*
 * Instance factory that validates the requested class, then calls a stored static method with that
 * class and Object.class as its arguments.
 */
package reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodInvoker extends InstanceFactory {
  public final Method method;

  public MethodInvoker(Method method) {
    this.method = method;
  }

  @Override
  public final <T> T load(Class<T> cls) throws InvocationTargetException, IllegalAccessException {
    InstanceFactory.validate(cls);
    return (T) method.invoke(null, cls, Object.class);
  }
}
