/*
 * The simulator's control: a slider over the route (0 to 100 percent) whose drags move the auto
 * drive through SimulatorSeekListener, which also hands every slider event on to
 * seekBarChangeListener.
 */
package com.cyrifen.tmap.tmapsdk.ui.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import app.map.view.SimulatorSeekListener;

public class SimulatorControlView extends FrameLayout {
    public SeekBar.OnSeekBarChangeListener seekBarChangeListener;
    public final SeekBar seekBar;

    public SimulatorControlView(Context context) {
        super(context);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SimulatorSeekListener(this));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
