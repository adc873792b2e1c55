/*
 * Binds the home screen's views to its inputs (showDetails, isDay, dayIndex, mode, status,
 * isActive, nightMode, the click handler and the clock model) and recomputes only what changed.
 * Each setter stores its value, ORs one bit into mDirtyFlags and requests a rebind.
 * executeBindings later snapshots and clears those bits under the object lock and derives
 * visibilities, anchors, colors and drawables from the stored values. It writes to a group of
 * views only when one of the bits that group depends on is dirty. The constructor ends with
 * invalidateAll, which sets the bit every group tests, so the first pass writes everything.
 */
package app.ui.home;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import a9.BindingAdapters;
import app.map.view.ClickHandler;
import i.DrawableLoader;
import u8.R;
import app.map.view.ClockModel;
import w2.BackgroundAdapter;
import w2.ColorConverter;

import com.cyrifen.tmap.tmapsdk.ui.view.CustomTextView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class HomeScreenBinding extends BaseScreenBinding {

    /**
     * Maps the layout ids of views that carry no binding expressions to slots 31 to 38 of the
     * bindings array, so mapBindings can place them beside the expression-bearing views in slots 0
     * to 30.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 31);
        sViewsWithIds.put(R.id.info_layout, 32);
        sViewsWithIds.put(R.id.control_layout, 33);
        sViewsWithIds.put(R.id.title_text, 34);
        sViewsWithIds.put(R.id.guideline_start, 35);
        sViewsWithIds.put(R.id.guideline_center, 36);
        sViewsWithIds.put(R.id.guideline_end, 37);
        sViewsWithIds.put(R.id.divider, 38);
    }

    /**
     * Dirty bits, one per input: 0x1 click handler, 0x2 showDetails, 0x4 isDay, 0x8 dayIndex, 0x10
     * mode, 0x20 status, 0x40 clock model, 0x100 nightMode, 0x200 full rebind. The all-ones start
     * value lasts only until the constructor's invalidateAll replaces it, and both words are read
     * and written under the lock on this.
     */
    public long mDirtyFlags = -1L;
    public long mDirtyFlagsExt = -1L;

    public HomeScreenBinding(DataBindingComponent component, View view) {
        // mapBindings walks the inflated view tree and fills a 39-slot array, 31 tagged views plus
        // the 8 id-mapped ones, which the three-argument constructor then casts.
        this(component, view, ViewDataBinding.mapBindings(component, view, 39, null, sViewsWithIds));
    }

    public HomeScreenBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slots are passed in the order the superclass constructor declares its view fields, not
        // in slot order. A wrong index here becomes a ClassCastException at inflation or a view
        // bound to the wrong field.
        super(component, view,
                (ConstraintLayout) bindings[17],
                (ConstraintLayout) bindings[21],
                (View) bindings[22],
                (TextView) bindings[12],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (ConstraintLayout) bindings[1],
                (TextView) bindings[19],
                (ImageView) bindings[18],
                (View) bindings[20],
                (ConstraintLayout) bindings[0],
                (ConstraintLayout) bindings[28],
                (ImageView) bindings[29],
                (CustomTextView) bindings[30],
                (TextView) bindings[13],
                (TextView) bindings[14],
                (TextView) bindings[15],
                (TextView) bindings[16],
                (ImageButton) bindings[2],
                (ImageButton) bindings[5],
                (ImageButton) bindings[3],
                (ImageButton) bindings[4],
                (TextView) bindings[11],
                (ConstraintLayout) bindings[6],
                (View) bindings[7],
                (View) bindings[8],
                (View) bindings[27],
                (ConstraintLayout) bindings[23],
                (View) bindings[25],
                (View) bindings[26],
                (TextView) bindings[24]);

        // Clears the layout tags that mapBindings used to locate each view, since from here on the
        // fields hold the references.
        dayLayout.setTag(null);
        dayButton.setTag(null);
        dayIcon.setTag(null);
        clockText.setTag(null);
        dateText.setTag(null);
        titleText.setTag(null);
        modeLayer.setTag(null);
        weatherText.setTag(null);
        modeIcon.setTag(null);
        statusBackground.setTag(null);
        rootLayout.setTag(null);
        weatherLayout.setTag(null);
        modeIconSecondary.setTag(null);
        temperatureText.setTag(null);
        sunText.setTag(null);
        sunLabel.setTag(null);
        moonLabel.setTag(null);
        moonText.setTag(null);
        prevButton.setTag(null);
        stopButton.setTag(null);
        playButton.setTag(null);
        nextButton.setTag(null);
        amPmText.setTag(null);
        panelLayout.setTag(null);
        sideIconA.setTag(null);
        sideIconB.setTag(null);
        sideIconC.setTag(null);
        actionButton.setTag(null);
        headerIcon.setTag(null);
        headerLabel.setTag(null);
        footerText.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll then schedules
        // the first full pass.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Snapshots and clears the dirty bits under the lock, so a setter called during this pass
        // marks a fresh bit for the next pass instead of having it wiped afterwards.
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
            mDirtyFlagsExt = 0L;
        }

        // Reads the stored inputs once into locals so every derived value below uses one
        // consistent reading.
        boolean showDetails = this.showDetails;
        boolean isDay = this.isDay;
        int dayIndex = this.dayIndex;
        int mode = this.mode;
        int status = this.status;
        boolean isActive = this.isActive;
        boolean nightMode = this.nightMode;
        ClickHandler clickHandler = this.clickHandler;

        // The action button is hidden only when showDetails is false. The result is written only
        // under the same 0x202 mask at the end, so when that mask is clear this VISIBLE default is
        // never applied.
        int actionButtonVisibility = (flags & 0x202L) != 0L
                && !showDetails ? View.GONE : View.VISIBLE;

        int clockTextVisibility = View.VISIBLE;
        // Clock and AM/PM visibility. For example, after setIsDay(false) the flags hold 0x4, both
        // 0x244 and 0x204 match, and the clock becomes GONE; by day it stays VISIBLE.
        if ((flags & 0x244L) != 0L) {
            if ((flags & 0x204L) != 0L) {
                flags |= isDay ? 2097152L : 1048576L;
            }

            if ((flags & 0x204L) != 0L
                    && !isDay) {
                clockTextVisibility = View.GONE;
            }
        }

        int weatherLayoutVisibility = View.VISIBLE;
        int anchorId = 0;
        int dayLayoutVisibility = View.VISIBLE;
        long modeFlags;

        // Runs only when mode (0x10) or a full rebind (0x200) is dirty. The assignment inside the
        // condition captures that mask, so nightMode or dayIndex changes alone do not recompute
        // the layout.
        if ((flags & 0x318L) != 0L && (modeFlags = flags & 0x210L) != 0L) {
            boolean isNavigation = mode == 2;
            if (modeFlags != 0L) {
                flags |= isNavigation ? 2048L : 1024L;
            }

            // With mode 2, the weather layout hides, the day layout shows, and dayButton,
            // panelLayout and actionButton anchor to navigation_anchor. Any other mode, for
            // example 0, shows the weather layout, hides the day layout and anchors to
            // guideline_end.
            weatherLayoutVisibility = isNavigation ? View.GONE : View.VISIBLE;
            anchorId = isNavigation ? R.id.navigation_anchor : R.id.guideline_end;
            dayLayoutVisibility = isNavigation ? View.VISIBLE : View.GONE;
        }

        boolean isReady = false;
        int dayButtonVisibility = View.VISIBLE;
        int prevButtonVisibility = View.VISIBLE;
        int stopPlayVisibility = View.VISIBLE;
        int nextButtonVisibility = View.VISIBLE;

        // Status buttons: status 2 shows prev, status 3 shows stop and play and hides next, and
        // status 0 sets isReady, which keeps dayButton visible. For example, status 1 leaves prev,
        // stop and play GONE, next VISIBLE and dayButton GONE.
        if ((flags & 0x222L) != 0L) {
            long statusFlags = flags & 0x220L;
            if (statusFlags != 0L) {
                boolean isNavigation = status == 2;
                boolean isStandby = status == 3;
                if (statusFlags != 0L) {
                    flags |= isNavigation ? 562949953421312L : 281474976710656L;
                }
                if ((flags & 0x220L) != 0L) {
                    flags |= isStandby ? 8192L : 4096L;
                }

                prevButtonVisibility = isNavigation ? View.VISIBLE : View.GONE;
                stopPlayVisibility = isStandby ? View.VISIBLE : View.GONE;
                nextButtonVisibility = isStandby ? View.GONE : View.VISIBLE;
            }

            // isReady is computed whenever showDetails, status or a full rebind is dirty, because
            // the panel visibility below depends on it even when only showDetails changed.
            isReady = status == 0;
            if ((flags & 0x222L) != 0L) {
                // detailsShown below tests the 0x100000000000000 bit set here when isReady is
                // false, so showDetails counts only while status is not 0.
                flags |= isReady ? 0x200000000000000L : 0x100000000000000L;
            }
            if ((flags & 0x220L) != 0L) {
                flags |= isReady ? 2305843009213693952L : 1152921504606846976L;
            }
            if ((flags & 0x220L) != 0L && !isReady) {
                dayButtonVisibility = View.GONE;
            }
        }

        // Theme values default to 0 or null, and they are computed and written to views under the
        // same condition, nightMode or a full rebind being dirty, so a default is never applied.
        int headerIconBackground = 0;
        int sideIconABackground = 0;
        int sideIconCBackground = 0;
        int footerTextColor = 0;
        int amPmTextColor = 0;
        int weatherTextColor = 0;
        int statusBackgroundColor = 0;
        Drawable playBackground = null;
        int modeLayerBackground = 0;
        int weatherLayoutBackground = 0;
        int dayButtonBackground = 0;
        int moonTextColor = 0;
        Drawable stopBackground = null;
        int clockTextColor = 0;
        Drawable stopIcon = null;
        int sunTextColor = 0;
        int temperatureTextColor = 0;
        int sideIconBBackground = 0;
        Drawable footerBackground = null;
        Drawable prevIcon = null;
        Drawable nextBackground = null;
        int headerLabelBackground = 0;
        Drawable nextIcon = null;
        int temperatureStrokeColor = 0;
        int dateTextColor = 0;
        int moonLabelColor = 0;
        int actionButtonBackground = 0;
        int dayIconBackground = 0;
        int titleTextColor = 0;
        int sunLabelColor = 0;
        Drawable prevBackground = null;

        if ((flags & 0x398L) != 0L) {
            if ((flags & 0x300L) != 0L) {
                long styleFlags;
                long highFlag;
                if (nightMode) {
                    styleFlags = flags | 0x8000L | 0x20000L | 0x80000L | 0x800000L | 0x2000000L | 0x8000000L | 0x20000000L
                            | 0x80000000L | 0x200000000L | 0x800000000L | 0x2000000000L | 0x8000000000L | 0x20000000000L
                            | 0x80000000000L | 0x200000000000L | 0x800000000000L | 0x8000000000000L | 0x20000000000000L
                            | 0x80000000000000L | 0x800000000000000L;
                    highFlag = Long.MIN_VALUE;
                } else {
                    styleFlags = flags | 0x4000L | 0x10000L | 0x40000L | 0x400000L | 0x1000000L | 0x4000000L | 0x10000000L
                            | 0x40000000L | 0x100000000L | 0x400000000L | 0x1000000000L | 0x4000000000L | 0x10000000000L
                            | 0x40000000000L | 0x100000000000L | 0x400000000000L | 0x4000000000000L | 0x10000000000000L
                            | 0x40000000000000L | 0x400000000000000L;
                    highFlag = 4611686018427387904L;
                }
                flags = styleFlags | highFlag;
            }

            // Each themed value takes the night resource when nightMode is true and the day
            // resource otherwise, resolved through the target view.
            if ((flags & 0x300L) != 0L) {
                sunTextColor = nightMode
                        ? getColorFromResource(sunText, R.color.light)
                        : getColorFromResource(sunText, R.color.dark);

                modeLayerBackground = nightMode
                        ? getColorFromResource(modeLayer, R.color.surface_night)
                        : getColorFromResource(modeLayer, R.color.light);

                dateTextColor = getColorFromResource(dateText, nightMode ? R.color.light : R.color.dark);

                dayButtonBackground = nightMode
                        ? getColorFromResource(dayButton, R.color.surface_night)
                        : getColorFromResource(dayButton, R.color.light);

                titleTextColor = nightMode
                        ? getColorFromResource(titleText, R.color.light)
                        : getColorFromResource(titleText, R.color.dark);

                nextIcon = nightMode
                        ? DrawableLoader.getDrawable(nextButton.getContext(), R.drawable.next_icon_night)
                        : DrawableLoader.getDrawable(nextButton.getContext(), R.drawable.next_icon_day);

                stopIcon = nightMode
                        ? DrawableLoader.getDrawable(stopButton.getContext(), R.drawable.stop_icon_night)
                        : DrawableLoader.getDrawable(stopButton.getContext(), R.drawable.stop_icon_day);

                statusBackgroundColor = nightMode
                        ? getColorFromResource(statusBackground, R.color.panel_night)
                        : getColorFromResource(statusBackground, R.color.panel_day);

                sunLabelColor = nightMode
                        ? getColorFromResource(sunLabel, R.color.light)
                        : getColorFromResource(sunLabel, R.color.dark);

                weatherLayoutBackground = nightMode
                        ? getColorFromResource(weatherLayout, R.color.mode_background_night)
                        : getColorFromResource(weatherLayout, R.color.mode_background_day);

                dayIconBackground = nightMode
                        ? getColorFromResource(dayIcon, R.color.panel_night)
                        : getColorFromResource(dayIcon, R.color.panel_day);

                footerTextColor = nightMode
                        ? getColorFromResource(footerText, R.color.light)
                        : getColorFromResource(footerText, R.color.dark);

                sideIconBBackground = nightMode
                        ? getColorFromResource(sideIconB, R.color.panel_night)
                        : getColorFromResource(sideIconB, R.color.panel_day);

                playBackground = nightMode
                        ? DrawableLoader.getDrawable(playButton.getContext(), R.drawable.button_background_night)
                        : DrawableLoader.getDrawable(playButton.getContext(), R.drawable.button_background_day);

                actionButtonBackground = nightMode
                        ? getColorFromResource(actionButton, R.color.surface_night)
                        : getColorFromResource(actionButton, R.color.light);

                temperatureTextColor = nightMode
                        ? getColorFromResource(temperatureText, R.color.accent_night)
                        : getColorFromResource(temperatureText, R.color.accent_day);

                moonLabelColor = nightMode
                        ? getColorFromResource(moonLabel, R.color.light)
                        : getColorFromResource(moonLabel, R.color.dark);

                headerLabelBackground = nightMode
                        ? getColorFromResource(headerLabel, R.color.panel_night)
                        : getColorFromResource(headerLabel, R.color.panel_day);

                prevIcon = nightMode
                        ? DrawableLoader.getDrawable(prevButton.getContext(), R.drawable.prev_icon_night)
                        : DrawableLoader.getDrawable(prevButton.getContext(), R.drawable.prev_icon_day);

                nextBackground = nightMode
                        ? DrawableLoader.getDrawable(nextButton.getContext(), R.drawable.button_background_night)
                        : DrawableLoader.getDrawable(nextButton.getContext(), R.drawable.button_background_day);

                headerIconBackground = nightMode
                        ? getColorFromResource(headerIcon, R.color.panel_night)
                        : getColorFromResource(headerIcon, R.color.panel_day);

                amPmTextColor = nightMode
                        ? getColorFromResource(amPmText, R.color.light)
                        : getColorFromResource(amPmText, R.color.dark);

                stopBackground = nightMode
                        ? DrawableLoader.getDrawable(stopButton.getContext(), R.drawable.button_background_night)
                        : DrawableLoader.getDrawable(stopButton.getContext(), R.drawable.button_background_day);

                moonTextColor = nightMode
                        ? getColorFromResource(moonText, R.color.light)
                        : getColorFromResource(moonText, R.color.dark);

                footerBackground = nightMode
                        ? DrawableLoader.getDrawable(footerText.getContext(), R.drawable.footer_background_night)
                        : DrawableLoader.getDrawable(footerText.getContext(), R.drawable.footer_background_day);

                sideIconABackground = nightMode
                        ? getColorFromResource(sideIconA, R.color.panel_night)
                        : getColorFromResource(sideIconA, R.color.panel_day);

                weatherTextColor = nightMode
                        ? getColorFromResource(weatherText, R.color.accent_night)
                        : getColorFromResource(weatherText, R.color.accent_day);

                // sideIconC is the one panel background with its own day color, panel_day_alt,
                // while its night color is the shared panel_night.
                sideIconCBackground = nightMode
                        ? getColorFromResource(sideIconC, R.color.panel_night)
                        : getColorFromResource(sideIconC, R.color.panel_day_alt);

                prevBackground = nightMode
                        ? DrawableLoader.getDrawable(prevButton.getContext(), R.drawable.button_background_night)
                        : DrawableLoader.getDrawable(prevButton.getContext(), R.drawable.button_background_day);

                clockTextColor = nightMode
                        ? getColorFromResource(clockText, R.color.light)
                        : getColorFromResource(clockText, R.color.dark);

                // The temperature outline takes the opposite tone to the regular text colors, dark
                // at night and light by day, so it contrasts with the accent fill set above.
                temperatureStrokeColor = nightMode
                        ? getColorFromResource(temperatureText, R.color.dark)
                        : getColorFromResource(temperatureText, R.color.light);
            }
        }

        // True only when status is not 0 and showDetails is set. For example, status 2 with
        // showDetails true gives true, and status 0 with showDetails true gives false.
        boolean detailsShown = (flags & 0x100000000000000L) != 0L && showDetails;

        // Masks showDetails, status and full rebind, and decides at the end whether panelLayout's
        // visibility is written at all.
        long panelFlags = flags & 0x222L;
        // the panel is hidden while ready or while details are shown
        int panelLayoutVisibility = panelFlags != 0L && (isReady || detailsShown) ? View.GONE : View.VISIBLE;

        // dayButton, panelLayout and actionButton receive the same anchor id, so a mode change
        // moves all three together.
        if ((flags & 0x210L) != 0L) {
            dayLayout.setVisibility(dayLayoutVisibility);
            BindingAdapters.setAnchor(anchorId, dayButton);
            weatherLayout.setVisibility(weatherLayoutVisibility);
            BindingAdapters.setAnchor(anchorId, panelLayout);
            BindingAdapters.setAnchor(anchorId, actionButton);
        }

        // Integer colors are wrapped as drawables before use as backgrounds, while the media
        // button backgrounds and the footer use drawables loaded directly. prevButton, stopButton
        // and nextButton also get themed icons, but playButton's icon comes from the isActive
        // block further down.
        if ((flags & 0x300L) != 0L) {
            BackgroundAdapter.setBackground(dayButton, ColorConverter.toDrawable(dayButtonBackground));
            BackgroundAdapter.setBackground(dayIcon, ColorConverter.toDrawable(dayIconBackground));
            clockText.setTextColor(clockTextColor);
            dateText.setTextColor(dateTextColor);
            titleText.setTextColor(titleTextColor);
            BackgroundAdapter.setBackground(modeLayer, ColorConverter.toDrawable(modeLayerBackground));
            weatherText.setTextColor(weatherTextColor);
            BackgroundAdapter.setBackground(statusBackground, ColorConverter.toDrawable(statusBackgroundColor));
            BackgroundAdapter.setBackground(weatherLayout, ColorConverter.toDrawable(weatherLayoutBackground));
            temperatureText.setTextColor(temperatureTextColor);
            temperatureText.setTextStrokeColor(temperatureStrokeColor);
            sunText.setTextColor(sunTextColor);
            sunLabel.setTextColor(sunLabelColor);
            moonLabel.setTextColor(moonLabelColor);
            moonText.setTextColor(moonTextColor);
            BackgroundAdapter.setBackground(prevButton, prevBackground);
            BindingAdapters.setIcon(prevButton, prevIcon);
            BackgroundAdapter.setBackground(stopButton, stopBackground);
            BindingAdapters.setIcon(stopButton, stopIcon);
            BackgroundAdapter.setBackground(playButton, playBackground);
            BackgroundAdapter.setBackground(nextButton, nextBackground);
            BindingAdapters.setIcon(nextButton, nextIcon);
            amPmText.setTextColor(amPmTextColor);
            BackgroundAdapter.setBackground(sideIconA, ColorConverter.toDrawable(sideIconABackground));
            BackgroundAdapter.setBackground(sideIconB, ColorConverter.toDrawable(sideIconBBackground));
            BackgroundAdapter.setBackground(sideIconC, ColorConverter.toDrawable(sideIconCBackground));
            BackgroundAdapter.setBackground(actionButton, ColorConverter.toDrawable(actionButtonBackground));
            BackgroundAdapter.setBackground(headerIcon, ColorConverter.toDrawable(headerIconBackground));
            BackgroundAdapter.setBackground(headerLabel, ColorConverter.toDrawable(headerLabelBackground));
            footerText.setTextColor(footerTextColor);
            BackgroundAdapter.setBackground(footerText, footerBackground);
        }

        if ((0x201L & flags) != 0L) {
            dayButton.setOnClickListener(clickHandler);
            prevButton.setOnClickListener(clickHandler);
            stopButton.setOnClickListener(clickHandler);
            playButton.setOnClickListener(clickHandler);
            nextButton.setOnClickListener(clickHandler);
            panelLayout.setOnClickListener(clickHandler);
            actionButton.setOnClickListener(clickHandler);
        }

        // Stop and play share one visibility value, so both appear only in status 3.
        if ((flags & 0x220L) != 0L) {
            dayButton.setVisibility(dayButtonVisibility);
            prevButton.setVisibility(prevButtonVisibility);
            stopButton.setVisibility(stopPlayVisibility);
            playButton.setVisibility(stopPlayVisibility);
            nextButton.setVisibility(nextButtonVisibility);
        }

        // The AM/PM marker follows the clock's visibility, so the two show and hide together.
        if ((flags & 0x204L) != 0L) {
            clockText.setVisibility(clockTextVisibility);
            amPmText.setVisibility(clockTextVisibility);
        }

        // Time text is read from the system clock at bind time, so it changes only when
        // setClockModel or invalidateAll marks the 0x40 or 0x200 bit. Nothing in this class reruns
        // it on a timer.
        if ((flags & 0x240L) != 0L) {
            Format format = new SimpleDateFormat("h:mm", Locale.KOREAN);
            clockText.setText(format.format(System.currentTimeMillis()));
            BindingAdapters.setDateText(dateText, 0);
            titleText.setText(R.string.title);
            // Pattern "a" yields the Korean locale's AM/PM marker, which pairs with the 12-hour
            // "h:mm" clock text that carries none.
            amPmText.setText(new SimpleDateFormat("a", Locale.KOREAN).format(System.currentTimeMillis()));
        }

        // The mode icons depend on dayIndex, nightMode and mode together, so a change to any of
        // them (0x8, 0x100, 0x10) or a full rebind redraws both.
        if ((flags & 0x318L) != 0L) {
            BindingAdapters.switchBtn(modeIcon, dayIndex, nightMode, mode);
            BindingAdapters.switchBtn(modeIconSecondary, dayIndex, nightMode, mode);
        }

        // The sun views are always hidden here, and the moon label receives isDay through
        // setProgressMode. moonText shows the notice string only at night: isDay false gives
        // VISIBLE with the notice, and isDay true gives GONE.
        if ((flags & 0x244L) != 0L) {
            sunText.setVisibility(View.GONE);
            sunLabel.setVisibility(View.GONE);
            BindingAdapters.setProgressMode(moonLabel, 0, isDay);
            int moonTextVisibility = View.GONE;
            if (!isDay) {
                moonText.setText(moonText.getContext().getResources().getString(R.string.notice));
                moonTextVisibility = View.VISIBLE;
            }
            moonText.setVisibility(moonTextVisibility);
        }

        // Picks one of four play drawables, first by nightMode and then by isActive. It reruns
        // when bit 0x80, 0x100 or 0x200 is dirty.
        if ((0x380L & flags) != 0L) {
            playButton.setImageResource(nightMode
                    ? (isActive ? R.drawable.play_icon_night_active : R.drawable.play_icon_night)
                    : (isActive ? R.drawable.play_icon_day_active : R.drawable.play_icon_day));
        }

        // Panel visibility examples: status 0 gives GONE through isReady, status 1 with
        // showDetails true gives GONE through detailsShown, and status 1 with showDetails false
        // gives VISIBLE.
        if (panelFlags != 0L) {
            panelLayout.setVisibility(panelLayoutVisibility);
        }

        if ((flags & 0x202L) != 0L) {
            actionButton.setVisibility(actionButtonVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Both dirty words are read under the same lock that executeBindings and the setters use,
        // so this never sees a half-cleared state.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlagsExt != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        // 0x200 is the bit every binding block checks
        synchronized (this) {
            mDirtyFlags = 512L;
            mDirtyFlagsExt = 0;
        }
        // requestRebind schedules executeBindings rather than running it, so several invalidations
        // before the next frame coalesce into one pass.
        requestRebind();
    }

    @Override
    public final void setDayIndex(int index) {
        // Stores the value before marking bit 0x8, so the pass that consumes the bit reads the new
        // index. Only the mode icons depend on it.
        this.dayIndex = index;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        // The argument is the property id reported to observers, not a dirty bit.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void setClockModel(ClockModel model) {
        synchronized (this) {
            // Bit 0x40 reruns the time, date, title and AM/PM text from the system clock at the
            // next pass.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public final void setIsDay(boolean isDay) {
        this.isDay = isDay;
        synchronized (this) {
            // Bit 0x4 reruns the clock visibility and the sun and moon block.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void setStatus(int status) {
        this.status = status;
        synchronized (this) {
            // Bit 0x20 reruns the status button visibilities and, through isReady and
            // detailsShown, the panel visibility.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public final void setClickHandler(ClickHandler handler) {
        this.clickHandler = handler;
        synchronized (this) {
            // Bit 0x1 reruns only the click listener block.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        synchronized (this) {
            // Bit 0x100 reruns every themed color and drawable, the mode icons and the play icon.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void setMode(int mode) {
        this.mode = mode;
        synchronized (this) {
            // Bit 0x10 reruns the mode visibilities and anchors and the mode icons.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public final void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
        synchronized (this) {
            // Bit 0x2 reruns the action button and panel visibility. For the panel, showDetails
            // hides it only while status is not 0.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
}
