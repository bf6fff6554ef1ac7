/*
 * Holds one process-wide stack of open activities. addActivity pushes a screen, finishActivity
 * drops a single one, and finishAllActivity finishes every held screen and empties the stack.
 */
package com.solvano.xqzxapp;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open screens, so that logging out can close them all.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        // An activity not in the stack is left running. One already finishing is only removed, not
        // finished a second time.
        if (activityStack.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }
}
