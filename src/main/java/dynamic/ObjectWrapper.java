/*
 * An object handed across a binder: Stub wraps a local object in a Binder, and asInterface turns
 * a binder back into an ObjectWrapper (the local Stub, or a plain handle on a remote binder).
 */
package dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper extends IInterface {

    String DESCRIPTOR = "dynamic.ObjectWrapper";

    class Stub extends Binder implements ObjectWrapper {
        private final Object object;

        public Stub(Object object) {
            this.object = object;
            attachInterface(this, DESCRIPTOR);
        }

        public Object unwrap() {
            return object;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static ObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ObjectWrapper) {
                return (ObjectWrapper) local;
            }
            return () -> binder;
        }
    }
}
