/*
 * Runs after SDISpeedView's layout pass to snapshot layoutView into a bitmap and install it as a
 * looping two-frame background that alternates with a drawable resource. It reads and writes the
 * view's shared fields layoutBitmap, layoutView, speedContainer, pendingText and layoutPending,
 * and clears layoutPending at the end. The listener then unregisters itself from layoutView's tree
 * observer, so later layout passes do not redraw the snapshot.
 */
package app.map.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.cyrifen.tmap.tmapsdk.ui.view.SDISpeedView;

import u8.DimenRes;
import res.DrawableRes;

/**
 * SDISpeedView의 레이아웃 완료 후 1회 실행 (실행 후 리스너 해제)
 * - layoutView를 비트맵으로 그려 배경 애니메이션 프레임으로 사용
 * - 임시 UI 정리 및 DrawingCache 비움 포함
 */
public final class SpeedViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SDISpeedView speedView;

    public SpeedViewLayoutListener(SDISpeedView speedView) {
        this.speedView = speedView;
    }

    @Override
    public void onGlobalLayout() {
        Log.e("SDISpeedView", "onGlobalLayout start");

        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.setOneShot(false);

        // 기 생성된 비트맵 객체가 있다면 종료 처리.
        if (speedView.layoutBitmap != null) {
            // An earlier bitmap is freed before a new one is made; one that is already recycled is
            // left in the field as it is.
            if (!speedView.layoutBitmap.isRecycled()) {
                speedView.layoutBitmap.recycle();
                speedView.layoutBitmap = null;
            }
        }

        // Without layoutView nothing is drawn, and the method returns before unregistering itself
        // or clearing layoutPending.
        if (speedView.layoutView == null) return;

        // layoutView를 비트맵 객체로 그림.
        speedView.layoutBitmap = Bitmap.createBitmap((int) speedView.getContext().getResources().getDimension(DimenRes.speedViewWidth), (int) speedView.getContext().getResources().getDimension(DimenRes.speedViewHeight), Bitmap.Config.ARGB_8888);
        // The bitmap size comes from two dimension resources truncated to int, so layoutView is
        // drawn into that fixed area and anything outside it is cut off.
        Canvas canvas = new Canvas(speedView.layoutBitmap);
        speedView.layoutView.draw(canvas);

        // 비트맵 객체를 drawable로 change하여 추가 및 애니매이션 설정.
        animationDrawable.addFrame(new BitmapDrawable(speedView.getResources(), speedView.layoutBitmap), 10000);
        // Each frame lasts 10000 ms, and setOneShot(false) makes the snapshot and the resource
        // drawable alternate forever.
        animationDrawable.addFrame(speedView.getResources().getDrawable(DrawableRes.speedViewBackground, null), 10000);
        speedView.layoutView.setBackground(animationDrawable);
        animationDrawable.start();

        // 기 생성된 속도계 view 삭제처리.
        if (speedView.layoutView.getChildCount() > 0) speedView.layoutView.removeAllViews();
        // Children are removed only after the draw above, so the snapshot still shows them.
        if (speedView.speedContainer.getChildCount() > 0) speedView.speedContainer.removeAllViews();

        if (!TextUtils.isEmpty(speedView.pendingText)) {
            speedView.pendingText = null;
        }

        // 이벤트 해제.
        speedView.layoutView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // 캐쉬 정리.
        speedView.layoutView.setDrawingCacheEnabled(false);
        for (int i = 0; i < speedView.layoutView.getChildCount(); i++) {
            speedView.layoutView.getChildAt(i).setDrawingCacheEnabled(false);
        }
        speedView.layoutView.destroyDrawingCache();

        speedView.layoutPending = false;
        Log.e("SDISpeedView", "onGlobalLayout end");
    }
}
