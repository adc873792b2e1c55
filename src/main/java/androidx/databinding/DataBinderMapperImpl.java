/*
 * What a data-binding compiler would generate for this project: DataBindingUtil's map from a
 * layout to its binding class, told apart by the tag on the layout's root.
 */
package androidx.databinding;

import android.view.View;

import app.ui.home.BaseLayoutBindingImpl;
import app.ui.home.HomeScreenBinding;

import u8.R;

/**
 * Only two layouts are known: fragment_navigation and home_screen.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The root's tag names the layout variant. Only variant 0 of each layout is accepted, so
        // any other tag, including null, throws.
        Object tag = view.getTag();
        if (layoutId == R.layout.fragment_navigation) {
            if ("layout/fragment_navigation_0".equals(tag)) {
                return new BaseLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_navigation is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.home_screen) {
            if ("layout/home_screen_0".equals(tag)) {
                return new HomeScreenBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for home_screen is invalid. Received: " + tag);
        }
        // Any layout id other than the two known ones gets null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several roots are not mapped, so this overload returns null for every id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/fragment_navigation_0".equals(tag)) {
            return R.layout.fragment_navigation;
        }
        if ("layout/home_screen_0".equals(tag)) {
            return R.layout.home_screen;
        }
        // An unknown tag maps to 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No BR names are mapped, so every id gives null.
        return null;
    }
}
