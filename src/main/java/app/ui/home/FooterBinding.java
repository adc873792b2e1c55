/*
 * Binding of the included layout footer of fragment_navigation.
 */
package app.ui.home;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FooterBinding extends IncludedLayoutBinding {

    public FooterBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
