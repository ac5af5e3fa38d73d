/*
 * Static helpers shared across screens: opening the dialer, requesting runtime permissions with a
 * callback, encoding a file as Base64, drawing a view into a bitmap, date arithmetic on
 * "yyyy-MM-dd HH:mm:ss" strings read in the GMT+08:00 zone, and Glide image loading. Each date
 * helper builds its own SimpleDateFormat per call and turns any parse failure into a fixed
 * fallback instead of throwing.
 */
package com.belmenix.meidiyuan.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belmenix.meidiyuan.MyApp;
import com.belmenix.meidiyuan.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Tools {

	/**
	 * Callback for askPermissions: ok() runs when every requested permission is granted, error()
	 * otherwise.
	 */
	public interface PermissionInterface {
		void ok();
		void error();
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
	 * needed; an empty or null number returns at once, and a failure such as having no dialer app
	 * is printed, not thrown.
	 */
	public static void callPhone(Activity activity, String phone){
		if (TextUtils.isEmpty(phone)){
			return;
		}
		try {
			Intent intent=new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			Uri uri = Uri.parse("tel:" + phone);
			intent.setData(uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求权限
	 */
	public static void askPermissions(FragmentActivity activity, PermissionInterface listener, String... permissions) {
		// request() emits one combined result, true only if all given permissions are granted, and
		// that result picks the callback.
		new RxPermissions(activity)
				.request(permissions)
				.subscribe(granted -> {
					if (granted){
						listener.ok();
					}else {
						listener.error();
					}
				});
	}

	/**
	 * 将文件转成base64 字符串
	 */
	public static	String encodeBase64File(String path) {
		try {
			// The whole file is read into one buffer sized from file.length(); Base64.DEFAULT
			// wraps the output into lines, and a missing or unreadable file yields an empty
			// string.
			File file = new File(path);
			FileInputStream inputFile = new FileInputStream(file);
			byte[] buffer = new byte[(int) file.length()];
			inputFile.read(buffer);
			inputFile.close();
			return Base64.encodeToString(buffer, Base64.DEFAULT);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}



	public static Bitmap convertViewToBitmap(View view) {
		int width = view.getWidth();
		int height = view.getHeight();
		// The view must already be laid out: a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		view.draw(c);
		return bitmap;
	}

	/**
	 * 根据类型计算 截止时间
	 */
	public static String getOverseeDuringTime(String dateStr, double during, int type){
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINESE);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		try {
			Date date = sdf.parse(dateStr);
			long durTime;
			// Type 1 treats during as hours and any other type as days; for example 1.5 with type
			// 1 adds 5,400,000 ms, and 0.5 with type 2 adds 43,200,000 ms.
			if (type == 1){
				durTime = (long) (during * (3600L * 1000L));
			}else {
				durTime = (long) (during * (86400L * 1000L));
			}
			// The sum is formatted by TimeUtils rather than sdf; a null or unparseable dateStr is
			// returned unchanged.
			return TimeUtils.millis2String(date.getTime() + durTime);
		} catch (Exception e) {
			return dateStr;
		}
	}

	public static boolean isOverseeDelay(String dateStr){
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINESE);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		try {
			Date date = sdf.parse(dateStr);
			// True while the given moment is now or later; unparseable input counts as false.
			return date.getTime() >= System.currentTimeMillis();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 计算 考试时间差
	 **/
	public static String getExamUseTime(String start, String over){
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINESE);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		try {
			Date dateStart = sdf.parse(start);
			Date dateOver = sdf.parse(over);
			// Minutes are not capped at 60: a difference of 125,000 ms gives "02:05" and 3,725,000
			// ms gives "62:05".
			long diff = dateOver.getTime() - dateStart.getTime();
			long min = diff / (60 * 1000);
			long sec  = (diff % (60 * 1000)) / 1000;
			return (min < 10 ? "0" + min : min + "") + ":" + (sec < 10 ? "0" + sec : sec + "");
		} catch (Exception e) {
			return "分:秒";
		}
	}


	public static void glideLoader(ImageView imageView, String url) {
		glideLoader(imageView, R.mipmap.app_icon_def_load, url);
	}

	public static void glideLoader(ImageView imageView, int failImg, String url) {
		// Paths starting with /storage or http are used as given; any other non-null string is
		// treated as server-relative and prefixed with the host URL, and failImg serves as both
		// placeholder and error image.
		if (url != null && !url.startsWith("/storage") && !url.startsWith("http")) {
			url = MyApp.getInstance().getHostUrl() + url;
		}
		RequestOptions options = new RequestOptions()
				.placeholder(failImg)
				.error(failImg);
		Glide.with(MyApp.getInstance()).load(url).apply(options).into(imageView);
	}
}
