/*
 * Binding of the included layout header of fragment_navigation.
 */
package app.ui.home;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class HeaderBinding extends IncludedLayoutBinding {

    public HeaderBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
