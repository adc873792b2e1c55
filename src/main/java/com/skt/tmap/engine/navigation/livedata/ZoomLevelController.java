/*
 * Picks a map zoom level and camera tilt for navigation each time calculateZoomAndTilt is called,
 * based on speed, the next turn and reroute state. Rules are checked in a fixed priority:
 * alternative-route distance first, then a nearby turn, then speed bands, then a default of zoom
 * 11 and tilt 50. Each rule row is laid out as condition, zoom, tilt. The chosen result is kept in
 * zoomLevel, subZoomLevel, tiltAngle and autoZoomType for the getters. The previous autoZoomType
 * is read on the next call, so a speed band is kept until the filtered speed leaves it by more
 * than 5.
 */
package com.skt.tmap.engine.navigation.livedata;

import com.skt.tmap.engine.navigation.util.LowPassFilter;

import java.util.LinkedHashMap;
import java.util.Map;

public class ZoomLevelController {

    public static final int INDEX_CONDITION = 0;

    public static final int INDEX_ZOOM = 1;

    public static final int INDEX_TILT = 2;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    public enum AutoZoomType {
        AUTO_ZOOM_NONE,
        AUTO_ZOOM_SPEED_LOW,
        AUTO_ZOOM_SPEED_MIDDLE,
        AUTO_ZOOM_SPEED_HIGH,
        AUTO_ZOOM_TBT,             // 12~19, 31~42
        AUTO_ZOOM_ALTERNATIVE_FAR,
        AUTO_ZOOM_ALTERNATIVE_MIDDLE,
        AUTO_ZOOM_ALTERNATIVE_NEAR
    }

    /**
     * Starting values match the NONE fallback result of zoom 11 and tilt 50.
     */
    private int zoomLevel = 11;
    private int subZoomLevel = 0;
    private float tiltAngle = 50f;
    private AutoZoomType autoZoomType = AutoZoomType.AUTO_ZOOM_NONE;

    //로우패스필터
    private final LowPassFilter speedValue = new LowPassFilter(5);

    //남은거리(nearDistance), default zoomLevel, default tiltAngle
    private Map<AutoZoomType, float[]> ZOOM_LEVEL_FOR_ALTERNATIVE_ROUTE = new LinkedHashMap<>();

    //속도, default zoomLevel, default tiltAngle
    private Map<AutoZoomType, float[]> ZOOM_LEVEL_BY_SPEED = new LinkedHashMap<>();

    //턴까지 거리, default zoomLevel, default tiltAngle
    private float[] ZOOM_LEVEL_BY_TURN = {200f, 11f, 45f};

    // 삽입 순서대로 조건을 검사한다.
    {
        // Rows are checked in insertion order: FAR (nearDistance at least 600) is tried before
        // NEAR (at least 0), so NEAR catches every positive distance under 600.
        ZOOM_LEVEL_FOR_ALTERNATIVE_ROUTE.put(AutoZoomType.AUTO_ZOOM_ALTERNATIVE_FAR, new float[]{600f, 8f, 30f});
        ZOOM_LEVEL_FOR_ALTERNATIVE_ROUTE.put(AutoZoomType.AUTO_ZOOM_ALTERNATIVE_NEAR, new float[]{0f, 9f, 30f});

        // The bands are contiguous because each row's first value is its upper bound and the
        // previous row's bound is its lower bound, giving 0–40, 40–80 and 80–2000; MIDDLE's 10.5
        // becomes zoom 10 with sub-zoom 500.
        ZOOM_LEVEL_BY_SPEED.put(AutoZoomType.AUTO_ZOOM_SPEED_LOW, new float[]{40f, 11f, 45f});
        ZOOM_LEVEL_BY_SPEED.put(AutoZoomType.AUTO_ZOOM_SPEED_MIDDLE, new float[]{80f, 10.5f, 40f});
        ZOOM_LEVEL_BY_SPEED.put(AutoZoomType.AUTO_ZOOM_SPEED_HIGH, new float[]{2000f, 10f, 40f});
    }

    /**
     * Meant to be called once per update, because the filter and the band hysteresis both depend
     * on earlier calls; results are read through the getters, and a null nearDistance skips the
     * alternative-route rule.
     */
    public final void calculateZoomAndTilt(
            float speed,
            int turnType,
            int distanceToTurn,
            boolean isReroute,
            Integer nearDistance,
            boolean alternativeRouteOptionOn
    ) {
        // The raw speed is pushed first, and the filtered value read back, not the raw speed,
        // decides the speed band.
        speedValue.push(speed);
        float resultSpeedValue = speedValue.get();
        //대안경로
        if (alternativeRouteOptionOn && isReroute && nearDistance != null && nearDistance > 0) {
            for (Map.Entry<AutoZoomType, float[]> entry : ZOOM_LEVEL_FOR_ALTERNATIVE_ROUTE.entrySet()) {
                float[] row = entry.getValue();
                // Example: nearDistance 450 fails FAR's 600 and matches NEAR's 0, giving zoom 9
                // and tilt 30.
                if (nearDistance >= row[INDEX_CONDITION]) {
                    setZoomLevel(row[INDEX_ZOOM]);
                    tiltAngle = row[INDEX_TILT];
                    autoZoomType = entry.getKey();
                    return;
                }
            }
        }

        //턴
        if (isTurn(turnType, distanceToTurn)) {
            // A qualifying turn overrides every speed band, so the turn row's zoom 11 and tilt 45
            // apply whatever the speed.
            setZoomLevel(ZOOM_LEVEL_BY_TURN[INDEX_ZOOM]);
            tiltAngle = ZOOM_LEVEL_BY_TURN[INDEX_TILT];
            autoZoomType = AutoZoomType.AUTO_ZOOM_TBT;
            return;
        }

        // The first pass gives hysteresis: only the band equal to the previous autoZoomType can
        // match, and its bounds are widened by 5 on each side. Example: with a previous SPEED_LOW
        // and a filtered speed of 43, the test -5 <= 43 <= 45 holds, so LOW is kept instead of
        // switching to MIDDLE.
        float maxSpeed = 0.0f;
        for (Map.Entry<AutoZoomType, float[]> entry : ZOOM_LEVEL_BY_SPEED.entrySet()) {
            AutoZoomType type = entry.getKey();
            float[] row = entry.getValue();
            float speedRangeValue = row[INDEX_CONDITION];
            if ((autoZoomType == type) && (maxSpeed - 5f <= resultSpeedValue) && (resultSpeedValue <= speedRangeValue + 5f)) { // zoomLevel 경계값 처리
                setZoomLevel(row[INDEX_ZOOM]);
                tiltAngle = row[INDEX_TILT];
                autoZoomType = type;
                return;
            }
            // Each row's upper bound becomes the next row's lower bound.
            maxSpeed = speedRangeValue;
        }

        // The second pass runs when the previous type is not a speed band or the speed has left
        // it, and takes the first band whose plain bounds contain the speed. A speed exactly on a
        // shared bound, such as 40, goes to the earlier band, and speeds below 0 or above 2000
        // match nothing.
        maxSpeed = 0.0f;
        for (Map.Entry<AutoZoomType, float[]> entry : ZOOM_LEVEL_BY_SPEED.entrySet()) {
            AutoZoomType type = entry.getKey();
            float[] row = entry.getValue();
            float speedRangeValue = row[INDEX_CONDITION];
            if ((maxSpeed <= resultSpeedValue) && (resultSpeedValue <= speedRangeValue)) {
                setZoomLevel(row[INDEX_ZOOM]);
                tiltAngle = row[INDEX_TILT];
                autoZoomType = type;
                return;
            }
            maxSpeed = speedRangeValue;
        }

        //NONE(11/50)
        setZoomLevel(11f);
        // Reached only when no rule matched, for example a filtered speed above 2000.
        tiltAngle = 50f;
        autoZoomType = AutoZoomType.AUTO_ZOOM_NONE;
    }

    /**
     * Splits a fractional level into an integer zoom and thousandths: 10.5 gives zoomLevel 10 and
     * subZoomLevel 500, since (int)10500 % 1000 is 500. Any digits beyond three decimals are
     * dropped.
     */
    private void setZoomLevel(float level) {
        zoomLevel = (int) level;
        subZoomLevel = (int) (level * 1000) % 1000;
    }

    /**
     * True when distanceToTurn lies in (0, 200], with 200 taken from the turn row, and
     * conditionType is in 12–19 or 31–42; a distance of 0 or less never counts.
     */
    private boolean isTurn(int conditionType, int distanceToTurn) {
        return distanceToTurn > 0 && distanceToTurn <= ZOOM_LEVEL_BY_TURN[INDEX_CONDITION] &&
                ((12 <= conditionType && conditionType <= 19) || (31 <= conditionType && conditionType <= 42));
    }

    public final AutoZoomType getAutoZoomType() {
        return autoZoomType;
    }

    public final int getSubZoomLevel() {
        return subZoomLevel;
    }

    public final float getTiltAngle() {
        return tiltAngle;
    }

    /**
     * Returns the live table, so changes made through it apply on the next calculateZoomAndTilt
     * call.
     */
    protected final Map<AutoZoomType, float[]> getZOOM_LEVEL_BY_SPEED() {
        return ZOOM_LEVEL_BY_SPEED;
    }

    protected final float[] getZOOM_LEVEL_BY_TURN() {
        return ZOOM_LEVEL_BY_TURN;
    }

    protected final Map<AutoZoomType, float[]> getZOOM_LEVEL_FOR_ALTERNATIVE_ROUTE() {
        return ZOOM_LEVEL_FOR_ALTERNATIVE_ROUTE;
    }

    public final int getZoomLevel() {
        return zoomLevel;
    }

    public final void setAutoZoomType(AutoZoomType autoZoomType) {
        this.autoZoomType = autoZoomType;
    }

    public final void setSubZoomLevel(int subZoomLevel) {
        this.subZoomLevel = subZoomLevel;
    }

    public final void setTiltAngle(float tiltAngle) {
        this.tiltAngle = tiltAngle;
    }

    /**
     * Replacement tables are iterated in their own order, so a map without ordered iteration
     * changes which row wins. Each array must hold at least three values: condition, zoom and
     * tilt.
     */
    protected final void setZOOM_LEVEL_BY_SPEED(Map<AutoZoomType, float[]> map) {
        ZOOM_LEVEL_BY_SPEED = map;
    }

    protected final void setZOOM_LEVEL_BY_TURN(float[] row) {
        ZOOM_LEVEL_BY_TURN = row;
    }

    protected final void setZOOM_LEVEL_FOR_ALTERNATIVE_ROUTE(Map<AutoZoomType, float[]> map) {
        ZOOM_LEVEL_FOR_ALTERNATIVE_ROUTE = map;
    }

    /**
     * Unlike the private float overload, this setter leaves subZoomLevel unchanged, and the next
     * calculateZoomAndTilt overwrites it.
     */
    public final void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }
}
