/*
 * Creates one object per key through create, the first time the key is asked for, and hands out
 * that same object afterwards.
 */
package sdk;

import java.util.HashMap;
import java.util.Map;

public abstract class TaskLoader {
    private final Map<Object, Object> created = new HashMap<>();

    protected abstract Object create(Object key);

    public Object get(Object key) {
        synchronized (created) {
            Object value = created.get(key);
            if (value == null) {
                value = create(key);
                created.put(key, value);
            }
            return value;
        }
    }
}
