/*
 * What ScannerProvider asks the loader for: a module name and whether the module is optional.
 * Equal requests are one key, so the loader hands them the same ScannerInstance.
 */
package vision.barcode;

final class ScannerRequest {
    private final String name;
    final boolean optionalModule;

    ScannerRequest(String name, boolean optionalModule) {
        this.name = name;
        this.optionalModule = optionalModule;
    }

    static ScannerRequestBuilder builder(String name) {
        return new ScannerRequestBuilder(name);
    }

    String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ScannerRequest && ((ScannerRequest) other).name.equals(name)
                && ((ScannerRequest) other).optionalModule == optionalModule;
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + (optionalModule ? 1 : 0);
    }
}
