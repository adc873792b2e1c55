/*
 * The binding of the home screen layout (home_screen): its 31 bound views, the state the bindings
 * show (details, day or night, day index, mode, status, whether playback is active, night mode,
 * the click handler of its buttons) and the setters that mark that state for the next pass.
 */
package app.ui.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.map.view.ClickHandler;
import app.map.view.ClockModel;

import com.cyrifen.tmap.tmapsdk.ui.view.CustomTextView;

/**
 * The view fields are final and set once by the constructor, while the state fields below are
 * public and mutable. All eight setters are abstract, so storing a value and scheduling a pass is
 * left to the subclass; here, assigning a state field directly schedules nothing.
 */
public abstract class BaseScreenBinding extends ViewDataBinding {
    /**
     * Each of these 31 references is whatever the subclass passes from the inflated layout. Their
     * types must match the views in home_screen, or the subclass's casts throw before this
     * constructor runs.
     */
    public final ConstraintLayout dayLayout;
    public final ConstraintLayout dayButton;
    public final View dayIcon;
    public final TextView clockText;
    public final TextView dateText;
    public final TextView titleText;
    public final ConstraintLayout modeLayer;
    public final TextView weatherText;
    public final ImageView modeIcon;
    public final View statusBackground;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout weatherLayout;
    public final ImageView modeIconSecondary;
    /**
     * This is the outlined-text view: its stroke colour makes CustomTextView draw the text twice,
     * once as a stroke and once filled.
     */
    public final CustomTextView temperatureText;
    public final TextView sunText;
    public final TextView sunLabel;
    public final TextView moonLabel;
    public final TextView moonText;
    /**
     * prevButton, stopButton, playButton and nextButton are ImageButtons. BindingAdapters.setIcon
     * can give any of them a drawable.
     */
    public final ImageButton prevButton;
    public final ImageButton stopButton;
    public final ImageButton playButton;
    public final ImageButton nextButton;
    public final TextView amPmText;
    public final ConstraintLayout panelLayout;
    public final View sideIconA;
    public final View sideIconB;
    public final View sideIconC;
    public final ConstraintLayout actionButton;
    public final View headerIcon;
    public final View headerLabel;
    public final TextView footerText;

    /**
     * These fields hold the values the bindings show. Changing one only takes effect on a view
     * once a pass runs.
     */
    public boolean showDetails;
    public boolean isDay;
    /**
     * In BindingAdapters.switchBtn, a day index is used as the mode icon's image level.
     */
    public int dayIndex;
    /**
     * BindingAdapters.switchBtn treats mode 2 as the navigation icons and any other value as the
     * weather icons.
     */
    public int mode;
    public int status;
    public boolean isActive;
    /**
     * switchBtn picks the night drawable of the chosen pair when this is true.
     */
    public boolean nightMode;
    /**
     * A ClickHandler is a View.OnClickListener, so one handler can serve every button.
     */
    public ClickHandler clickHandler;

    protected BaseScreenBinding(DataBindingComponent component, View root,
                                ConstraintLayout dayLayout, ConstraintLayout dayButton, View dayIcon,
                                TextView clockText, TextView dateText, TextView titleText,
                                ConstraintLayout modeLayer, TextView weatherText, ImageView modeIcon,
                                View statusBackground, ConstraintLayout rootLayout, ConstraintLayout weatherLayout,
                                ImageView modeIconSecondary, CustomTextView temperatureText, TextView sunText,
                                TextView sunLabel, TextView moonLabel, TextView moonText,
                                ImageButton prevButton, ImageButton stopButton, ImageButton playButton,
                                ImageButton nextButton, TextView amPmText, ConstraintLayout panelLayout,
                                View sideIconA, View sideIconB, View sideIconC, ConstraintLayout actionButton,
                                View headerIcon, View headerLabel, TextView footerText) {
        // 0 observable local fields means no observer is registered, which matches onFieldChange
        // always returning false.
        super(component, root, 0);
        this.dayLayout = dayLayout;
        this.dayButton = dayButton;
        this.dayIcon = dayIcon;
        this.clockText = clockText;
        this.dateText = dateText;
        this.titleText = titleText;
        this.modeLayer = modeLayer;
        this.weatherText = weatherText;
        this.modeIcon = modeIcon;
        this.statusBackground = statusBackground;
        this.rootLayout = rootLayout;
        this.weatherLayout = weatherLayout;
        this.modeIconSecondary = modeIconSecondary;
        this.temperatureText = temperatureText;
        this.sunText = sunText;
        this.sunLabel = sunLabel;
        this.moonLabel = moonLabel;
        this.moonText = moonText;
        this.prevButton = prevButton;
        this.stopButton = stopButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.amPmText = amPmText;
        this.panelLayout = panelLayout;
        this.sideIconA = sideIconA;
        this.sideIconB = sideIconB;
        this.sideIconC = sideIconC;
        this.actionButton = actionButton;
        this.headerIcon = headerIcon;
        this.headerLabel = headerLabel;
        this.footerText = footerText;
    }

    public abstract void setShowDetails(boolean showDetails);

    public abstract void setIsDay(boolean isDay);

    public abstract void setDayIndex(int index);

    public abstract void setMode(int mode);

    public abstract void setStatus(int status);

    public abstract void setNightMode(boolean nightMode);

    /**
     * No ClockModel field is kept here; what a model does is left to the subclass.
     */
    public abstract void setClockModel(ClockModel model);

    public abstract void setClickHandler(ClickHandler handler);

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change notification is ignored.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns false for every id here, so generic variable setting reaches none of this state;
        // the typed setters are the way in.
        return false;
    }
}
