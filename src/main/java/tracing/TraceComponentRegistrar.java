package tracing;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import x5.b_2;
import x5.f_2;

/**
 * Processes the components of a {@link ComponentRegistrar} so that every named component
 * is created through a {@link TraceComponent}.
 */
public final class TraceComponentRegistrar implements f_2 {

    @Override
    public List<b_2<?>> a(ComponentRegistrar registrar) {
        List<b_2<?>> components = new ArrayList<>();

        for (b_2<?> component : registrar.getComponents()) {
            String name = component.a;
            if (name != null) {
                TraceComponent interceptor = new TraceComponent(name, component);
                component = new b_2<>(name, component.b, component.c,
                        component.d, component.e, interceptor, component.g);
            }
            components.add(component);
        }

        return components;
    }
}
