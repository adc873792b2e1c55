/*
 * Binding of the included layout card_view of fragment_navigation.
 */
package app.ui.home;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class CardViewBinding extends IncludedLayoutBinding {

    public CardViewBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
