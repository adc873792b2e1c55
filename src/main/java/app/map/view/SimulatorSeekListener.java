/*
 * Relays a simulator SeekBar's events to the SimulatorControlView's own seekBarChangeListener, and
 * pushes the dragged position to SDKManager as the auto-drive ratio when a drag ends.
 * onStartTrackingTouch turns isTracking on, and onProgressChanged records progress only while it
 * is on. onStopTrackingTouch then turns it off and applies the recorded value, so the ratio is set
 * once per drag rather than on every tick.
 */
package app.map.view;

import android.widget.SeekBar;

import com.skt.tmap.engine.navigation.SDKManager;
import com.cyrifen.tmap.tmapsdk.ui.view.SimulatorControlView;

import kotlin.jvm.internal.Intrinsics;

/**
 * 시뮬레이터 슬라이더 이벤트 처리 (SeekBar.OnSeekBarChangeListener 구현)
 * - 드래그 추적, 자동 주행 비율 적용, 외부 리스너 위임을 담당
 */
public final class SimulatorSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final SimulatorControlView simulatorView;
    public boolean isTracking = false;
    /**
     * NaN means no drag has recorded a value yet; it is not reset to NaN after being applied.
     */
    public float autoDriveRatio = Float.NaN;

    public SimulatorSeekListener(SimulatorControlView simulatorView) {
        this.simulatorView = simulatorView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");

        if (isTracking) {
            // The raw progress becomes the ratio unscaled, e.g. progress 40 gives 40.0f; progress
            // changes made without a touch drag are not recorded.
            autoDriveRatio = progress;
        }

        SeekBar.OnSeekBarChangeListener listener = simulatorView.seekBarChangeListener;
        if (listener != null) {
            listener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");

        isTracking = true;

        SeekBar.OnSeekBarChangeListener listener = simulatorView.seekBarChangeListener;
        if (listener != null) {
            listener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");

        isTracking = false;

        if (!Float.isNaN(autoDriveRatio)) {
            SDKManager.Companion.getInstance().setAutoDriveRatio(autoDriveRatio);
        }

        SeekBar.OnSeekBarChangeListener listener = simulatorView.seekBarChangeListener;
        if (listener != null) {
            listener.onStopTrackingTouch(seekBar);
        }
    }
}
