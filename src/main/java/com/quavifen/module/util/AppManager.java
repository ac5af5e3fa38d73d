/*
 * Keeps a static stack of activities, filled through addActivity, and finishes one of them, all of
 * them, or all but one class; finishing an activity also removes it from the stack. The start
 * methods build an explicit Intent and attach the payload through putData. They then start the
 * activity plainly when requestCode is -1, or for a result otherwise.
 */
package com.quavifen.module.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quavifen.module.widget.FaAppPageContentIntentData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理和界面跳转。跳转数据放在 "Data" 中，requestCode 为 -1 时不需要返回结果
 */
public class AppManager {

    /**
     * Created lazily by addActivity. Before the first add, every finish method returns without
     * doing anything, except finishActivity, which still finishes the activity it is given.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * 结束指定的Activity（已在结束中的只从栈中移除）
     */
    public void finishActivity(Activity activity) {
        if (activityStack != null) {
            // Removed first, so the stack no longer holds the activity even when it is already
            // finishing.
            activityStack.remove(activity);
        }
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        if (activityStack == null) {
            return;
        }
        // Loops over a copy, so the stack can change while activities finish without a
        // ConcurrentModificationException. clear then drops every entry.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 结束除指定类以外的所有Activity
     */
    public void finishOtherActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        // Matches the exact class, so subclasses of cls are finished while every instance of cls
        // stays. The copy is needed because finishActivity removes entries from the stack.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 从 Activity 跳转
     */
    public void startActivity(Activity activity, Class<?> cls, Object data, int requestCode) {
        Intent intent = new Intent(activity, cls);
        putData(intent, data);
        if (requestCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 打开页面容器 Activity，bundle 与 "Data" 一起放入 extras
     */
    public void startFaAppContentActivity(Activity activity, Class<?> cls, FaAppPageContentIntentData data, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            // Bundle extras go in before "Data", so a "Data" key inside the bundle is overwritten
            // by the payload.
            intent.putExtras(bundle);
        }
        putData(intent, data);
        if (requestCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 从 Fragment 跳转，返回结果回到该 Fragment 的 onActivityResult
     */
    public void startFaAppActivityFrg(Fragment fragment, Class<?> cls, Object data, Bundle bundle, int requestCode) {
        // requireContext throws IllegalStateException if the fragment is not attached.
        Intent intent = new Intent(fragment.requireContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        putData(intent, data);
        if (requestCode == -1) {
            fragment.startActivity(intent);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    public void startActivityForFrg(Fragment fragment, Class<?> cls, FaAppPageContentIntentData data, int requestCode) {
        startFaAppActivityFrg(fragment, cls, data, null, requestCode);
    }

    private void putData(Intent intent, Object data) {
        // 接收方用 getSerializableExtra("Data") 读取，数据须实现 Serializable
        if (data != null) {
            // A payload that does not implement Serializable fails this cast with
            // ClassCastException.
            intent.putExtra("Data", (Serializable) data);
        }
    }
}
