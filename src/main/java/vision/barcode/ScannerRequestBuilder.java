/*
 * Builds a ScannerRequest for a module name; the module is not optional unless set.
 */
package vision.barcode;

final class ScannerRequestBuilder {
    private final String name;
    private boolean optionalModule;

    ScannerRequestBuilder(String name) {
        this.name = name;
    }

    ScannerRequestBuilder setOptionalModule(boolean optionalModule) {
        this.optionalModule = optionalModule;
        return this;
    }

    ScannerRequest build() {
        return new ScannerRequest(name, optionalModule);
    }
}
