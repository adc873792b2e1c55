/*
 * Declares an abstract data-binding base for a layout built from a card, a dim overlay, a
 * container frame, included header and footer bindings, a circular progress indicator and a
 * Compose view. A subclass constructor passes in the inflated views, which are kept in final
 * fields. The loading, refresh, error and progress state sits in mutable fields, and subclasses
 * update it through the abstract setLoading and setProgress.
 */
package app.ui.home;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class BaseLayoutBinding extends ViewDataBinding {

    public final CardViewBinding cardView;

    public final View dimView;

    public final FrameLayout container;

    public final HeaderBinding headerBinding;

    public final CircularProgressIndicator progressIndicator;

    public final ComposeView composeView;

    public final FooterBinding footerBinding;

    public boolean isLoaded;

    public boolean isRefreshing;

    public boolean isError;

    public int progressValue;

    public int progressMax;

    public BaseLayoutBinding(Object component,
                             View root,
                             CardViewBinding cardView,
                             View dimView,
                             FrameLayout container,
                             HeaderBinding headerBinding,
                             CircularProgressIndicator progressIndicator,
                             ComposeView composeView,
                             FooterBinding footerBinding) {
        // 3 is the number of observable local fields that ViewDataBinding tracks for this layout.
        super(component, root, 3);
        this.cardView = cardView;
        this.dimView = dimView;
        this.container = container;
        this.headerBinding = headerBinding;
        this.progressIndicator = progressIndicator;
        this.composeView = composeView;
        this.footerBinding = footerBinding;
    }

    public abstract void setLoading(boolean loading);

    public abstract void setProgress(int progress);
}
