package cn.com.p2m.mornstar.jtjy.photoview.gestures;

import android.view.MotionEvent;

/***
 * Interface definition for a callback to be invoked when a {@link GestureDetector} detects that some gestures
 * have occurred
 * 
 */
public interface GestureDetector {
	boolean isScaling();

	/**
	 * Drag, fling and scale results are delivered to the listener set here.
	 */
	void setOnGestureListener(OnGestureListener listener);

	boolean onTouchEvent(MotionEvent event);
}
