/*
 * Holds the application context and the components registered for it. InitProvider sets it up
 * when the application starts.
 */
package sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A process-wide registry whose initialize replaces any earlier instance. Until initialize is
 * first called, getInstance throws IllegalStateException. Components are keyed by class, and the
 * constructor registers only a ComponentFactory.
 */
public final class ComponentRegistry {
    private static ComponentRegistry instance;
    private final Context applicationContext;
    /**
     * A plain HashMap that is written only in the constructor.
     */
    private final Map<Class<?>, Object> components = new HashMap<>();

    private ComponentRegistry(Context applicationContext) {
        this.applicationContext = applicationContext;
        components.put(ComponentFactory.class, new ComponentFactory());
    }

    public static synchronized void initialize(Context context) {
        // Keeps the application context rather than the caller's.
        instance = new ComponentRegistry(context.getApplicationContext());
    }

    public static synchronized ComponentRegistry getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ComponentRegistry is not initialized");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public <T> T get(Class<T> type) {
        // Class.cast passes null through, so asking for an unregistered type returns null instead
        // of throwing.
        return type.cast(components.get(type));
    }
}
