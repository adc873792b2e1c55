/*
 * Hands out ScannerInstance objects through one lazily created ScannerLoader shared by all
 * callers. A module name becomes a ScannerRequest that is flagged optional when the name is in the
 * fixed optionalModules set. Both entry points are synchronized on the class, so the loader is
 * created once.
 */
package vision.barcode;

public final class ScannerProvider {
private static ScannerLoader instance;
/**
 * Names must match exactly: "face-detection" builds an optional request, and any name outside this
 * set builds one with the flag false.
 */
private static final ImmutableSet<String> optionalModules =
ImmutableSet.of("common", "vision-common", "play-services-mlkit-barcode-scanning",
        "barcode-scanning", "play-services-mlkit-face-detection", "face-detection",
        "play-services-mlkit-image-labeling", "play-services-mlkit-text-recognition");
public static synchronized ScannerInstance get(String module) {
    ScannerRequestBuilder builder = ScannerRequest.builder(module);
    builder.setOptionalModule(ScannerProvider.optionalModules.contains(module));
    return ScannerProvider.get(builder.build());
}
public static synchronized ScannerInstance get(ScannerRequest request) {
    if(ScannerProvider.instance == null) {
        ScannerProvider.instance = new ScannerLoader();
    }
    // The result is cast to ScannerInstance, the type that ScannerLoader.create returns.
    return (ScannerInstance)ScannerProvider.instance.get(request);
}

}
