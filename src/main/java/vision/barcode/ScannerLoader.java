/*
 * Builds a ScannerInstance for a ScannerRequest when the sdk TaskLoader asks for one, joining the
 * application context, the registry's ComponentFactory and a new ScannerSession.
 */
package vision.barcode;

import android.content.Context;

final class ScannerLoader extends sdk.TaskLoader {
@Override
protected final Object create(Object argument) {
// ScannerProvider passes a ScannerRequest here; any other argument type fails this cast with
// ClassCastException.
ScannerRequest request = (ScannerRequest) argument;
sdk.ComponentRegistry registry = sdk.ComponentRegistry.getInstance();
Context context = registry.getApplicationContext();
ScannerSession session = new ScannerSession(context, request);
String name = request.getName();
sdk.ComponentFactory componentFactory = registry.get(sdk.ComponentFactory.class);
return new ScannerInstance(context, componentFactory, session, name);
}

}
