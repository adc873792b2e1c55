/*
 * The component that ComponentRegistry registers for the scanners it builds.
 */
package sdk;

public final class ComponentFactory {
}
