/*
 * Reports the display size and the status bar height and caches both in static fields shared by
 * all callers. The size is replaced only by a reading that is larger in at least one dimension.
 * The bar height is measured from the window's visible frame first. If that gives no positive
 * value, it is read from the system dimension resource through reflection.
 */
package com.belmenix.meidiyuan.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class FloatDragViewUtil {
	// android activity的大小获取使用：getScreenSize(Activity activity)
	// 状态栏高度(可能未显示出来，高度是0) : getStatusBarHeight()
	// 内容高度 : size.y - statusBarHeight
	private static int statusBarHeight;
	/**
	 * The same Point is returned to every caller and starts at 0,0, so a caller that changes it
	 * changes the cache.
	 */
	private static final Point size = new Point();
	
	public static Point getScreenSize(Activity activity) {
		if (activity == null) {
			// With no activity, the cached size is returned, which is 0,0 if no earlier call
			// succeeded.
			return size;
		} else {
			WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			if (wm != null) {
				DisplayMetrics displayMetrics = new DisplayMetrics();
				Display display = wm.getDefaultDisplay();
				
				if (display != null) {
					display.getMetrics(displayMetrics);
					
					int w = displayMetrics.widthPixels;
					int h = displayMetrics.heightPixels;
					
					// The product skips readings where either side is zero.
					if (w * h > 0) {
						// Example: with 1080x1920 cached, a 1080x1800 reading is ignored, while a
						// 1920x1080 reading replaces the cache because 1920 exceeds 1080.
						if (w > size.x || h > size.y) {
							size.set(w, h);
						}
					}
				}
			}
		}
		
		return size;
	}
	
	
	public static int getStatusBarHeight(Context context) {
		// Once a positive height is cached, both lookups are skipped and the cached value is
		// returned.
		if (statusBarHeight <= 0) {
			// 通过状态栏的高度
			Rect rect = new Rect();
			// The context must be an Activity, or this cast throws.
			Activity activity = (Activity) context;
			Window window = activity.getWindow();
			View rootView = window.getDecorView();
			rootView.getWindowVisibleDisplayFrame(rect);
			statusBarHeight = rect.top;
		} 
		
		if (statusBarHeight <= 0) {
			// 通过反射系统源码的高度
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int statusBarHeightId = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
			} catch (Exception e) {
				// On any reflection failure the height stays 0 and 0 is returned, so the next call
				// tries both lookups again.
				e.printStackTrace();
			}
		}
		
		return statusBarHeight;
	}
}
