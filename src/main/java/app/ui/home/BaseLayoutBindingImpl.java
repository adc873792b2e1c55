/*
 * The binding of fragment_navigation, as a data-binding compiler would generate it: the views come
 * from the ids of sViewsWithIds, setLoading keeps isLoaded and setProgress the orientation it is
 * given (1 portrait, 2 landscape), and the next pass shows the dim view and the progress indicator
 * only while the map is not loaded.
 */
package app.ui.home;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import u8.R;

public class BaseLayoutBindingImpl extends BaseLayoutBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * these seven ids, numbered 1 to 7, give the 8 slots passed below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.card_view, 1);
        sViewsWithIds.put(R.id.dim_view, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.progress_indicator, 5);
        sViewsWithIds.put(R.id.compose_view, 6);
        sViewsWithIds.put(R.id.footer, 7);
    }

    /** 0x1 loading, 0x2 progress, 0x4 full rebind. */
    private long mDirtyFlags = -1L;

    public BaseLayoutBindingImpl(DataBindingComponent component, View root) {
        // mapBindings walks the inflated tree and puts every view whose id is in sViewsWithIds
        // into its slot.
        this(component, root, mapBindings(component, root, 8, null, sViewsWithIds));
    }

    private BaseLayoutBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slots 1, 4 and 7 are included layouts, so they are wrapped in their own bindings. The
        // other slots are cast, and a cast throws ClassCastException if the layout uses a
        // different view type.
        super(component, root,
                new CardViewBinding(component, (View) bindings[1]),
                (View) bindings[2],
                (FrameLayout) bindings[3],
                new HeaderBinding(component, (View) bindings[4]),
                (CircularProgressIndicator) bindings[5],
                (ComposeView) bindings[6],
                new FooterBinding(component, (View) bindings[7]));
        ((View) bindings[0]).setTag(null);
        // Tags the root so that it can be looked up back to this binding.
        setRootTag(root);
        // Marks a full rebind, so the first pass sets the visibilities from isLoaded's starting
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 instead of ORing it is enough, because the 0x5 test in executeBindings
            // already includes the full-rebind bit.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // There are no variables here, so every id returns false. State comes in only through
        // setLoading and setProgress.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLoading(boolean loading) {
        // isLoaded takes the argument as given. setLoading(true) therefore hides the dim view and
        // the indicator, and setLoading(false) shows them.
        this.isLoaded = loading;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setProgress(int progress) {
        // Bit 0x2 is outside the 0x5 mask that executeBindings tests, so a pass with only this bit
        // set changes no view.
        this.progressValue = progress;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setter that runs during the pass
            // sets its bit for the next pass and the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 is the loading bit or the full-rebind bit. For example, setLoading(false) gives
        // flags 0x1, 0x1 & 0x5 is not 0, and both views become VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {
            int loadingVisibility = isLoaded ? View.GONE : View.VISIBLE;
            dimView.setVisibility(loadingVisibility);
            progressIndicator.setVisibility(loadingVisibility);
        }
    }
}
