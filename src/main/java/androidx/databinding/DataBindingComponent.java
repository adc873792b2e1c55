/*
 * What a data-binding compiler would generate for this project: the component that bindings are
 * created with. No binding adapter here needs an instance, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
