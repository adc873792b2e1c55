package com.skt.tmap.engine.navigation.livedata;

import static org.junit.Assert.assertEquals;

import com.skt.tmap.engine.navigation.livedata.ZoomLevelController.AutoZoomType;
import org.junit.Test;

public class ZoomLevelControllerTest {

    private static void assertResult(ZoomLevelController c, AutoZoomType type, int zoom, int sub, float tilt) {
        assertEquals(type, c.getAutoZoomType());
        assertEquals(zoom, c.getZoomLevel());
        assertEquals(sub, c.getSubZoomLevel());
        assertEquals(tilt, c.getTiltAngle(), 0f);
    }

    @Test
    public void alternativeRouteRowsComeFirst() {
        ZoomLevelController c = new ZoomLevelController();
        c.calculateZoomAndTilt(30f, 12, 100, true, 700, true);
        assertResult(c, AutoZoomType.AUTO_ZOOM_ALTERNATIVE_FAR, 8, 0, 30f);
        c.calculateZoomAndTilt(30f, 12, 100, true, 450, true);
        assertResult(c, AutoZoomType.AUTO_ZOOM_ALTERNATIVE_NEAR, 9, 0, 30f);
        // option off: the turn rule decides
        c.calculateZoomAndTilt(30f, 12, 100, true, 450, false);
        assertResult(c, AutoZoomType.AUTO_ZOOM_TBT, 11, 0, 45f);
    }

    @Test
    public void turnRuleNeedsTurnTypeAndDistance() {
        ZoomLevelController c = new ZoomLevelController();
        c.calculateZoomAndTilt(60f, 35, 200, false, null, false);
        assertResult(c, AutoZoomType.AUTO_ZOOM_TBT, 11, 0, 45f);
        ZoomLevelController far = new ZoomLevelController();
        far.calculateZoomAndTilt(60f, 35, 201, false, null, false);
        assertResult(far, AutoZoomType.AUTO_ZOOM_SPEED_MIDDLE, 10, 500, 40f);
        ZoomLevelController other = new ZoomLevelController();
        other.calculateZoomAndTilt(60f, 20, 100, false, null, false);
        assertResult(other, AutoZoomType.AUTO_ZOOM_SPEED_MIDDLE, 10, 500, 40f);
    }

    @Test
    public void speedBandsKeepThePreviousBandWithinFive() {
        ZoomLevelController c = new ZoomLevelController();
        c.setAutoZoomType(AutoZoomType.AUTO_ZOOM_SPEED_LOW);
        c.calculateZoomAndTilt(43f, 0, 0, false, null, false);
        assertResult(c, AutoZoomType.AUTO_ZOOM_SPEED_LOW, 11, 0, 45f);

        ZoomLevelController left = new ZoomLevelController();
        left.setAutoZoomType(AutoZoomType.AUTO_ZOOM_SPEED_LOW);
        left.calculateZoomAndTilt(46f, 0, 0, false, null, false);
        assertResult(left, AutoZoomType.AUTO_ZOOM_SPEED_MIDDLE, 10, 500, 40f);
    }

    @Test
    public void bandsUseTheFilteredSpeed() {
        ZoomLevelController c = new ZoomLevelController();
        c.calculateZoomAndTilt(100f, 0, 0, false, null, false);
        assertResult(c, AutoZoomType.AUTO_ZOOM_SPEED_HIGH, 10, 0, 40f);
        // mean of 100 and 0 is 50, which leaves HIGH by more than 5
        c.calculateZoomAndTilt(0f, 0, 0, false, null, false);
        assertResult(c, AutoZoomType.AUTO_ZOOM_SPEED_MIDDLE, 10, 500, 40f);
    }

    @Test
    public void noneWhenNoRuleMatches() {
        ZoomLevelController c = new ZoomLevelController();
        c.calculateZoomAndTilt(3000f, 0, 0, false, null, false);
        assertResult(c, AutoZoomType.AUTO_ZOOM_NONE, 11, 0, 50f);
    }
}
