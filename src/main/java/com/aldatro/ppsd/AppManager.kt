/*
 * Keeps a process-wide stack of activities, oldest at the bottom and newest on top, and finishes
 * them by instance or by class. Callers must push with addActivity and drop with removeActivity,
 * while every finish method also removes its target. Class matches compare javaClass exactly, so
 * subclasses never match.
 */
package com.aldatro.ppsd

import android.app.Activity
import java.util.Stack

object AppManager {

    @JvmField
    val activityStack = Stack<Activity>()

    /**
     * Set from the app's activity lifecycle (PPApplication): true while no activity is started.
     */
    @JvmField
    var isBackground = false

    fun isBackground(): Boolean = isBackground

    fun addActivity(activity: Activity) {
        activityStack.push(activity)
    }

    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    fun currentActivity(): Activity {
        // Throws NoSuchElementException on an empty stack; currentActivityOrNull is the
        // non-throwing form.
        return activityStack.lastElement()
    }

    fun currentActivityOrNull(): Activity? {
        return if (activityStack.isNotEmpty()) {
            activityStack.lastElement()
        } else {
            null
        }
    }

    fun isContainsActivity(activity: Class<*>): Boolean {
        activityStack.forEach {
            if (it.javaClass == activity) {
                return true
            }
        }
        return false
    }

    fun getActivity(activity: Class<*>): Activity? {
        activityStack.forEach {
            if (it.javaClass == activity) {
                return it
            }
        }
        // With no match this falls back to the top activity, so a non-null result does not mean
        // the class was found.
        return activityStack.lastOrNull()
    }

    fun secondToLastActivity(): Activity? {
        return if (activityStack.size >= 2) {
            activityStack[activityStack.size - 2]
        } else {
            null
        }
    }


    fun finishCurrentActivity() {
        // pop throws EmptyStackException when no activity is tracked.
        val activity = activityStack.pop()
        activity.finish()
    }

    fun finishActivity(activity: Activity?) {
        activity?.run {
            activityStack.remove(this)
            if (!isFinishing) {
                finish()
            }
        }
    }

    fun finishActivityAndOpenAfter(activity: Activity?) {
        activity?.run {
            var status = false
            val finishActivities = arrayListOf<Activity>()
            // Marks from the first activity whose class equals this one's through the top; e.g.
            // [A, B, C, D] with a B instance finishes B, C and D.
            activityStack.forEach {
                if (it.javaClass == javaClass) {
                    status = true
                }
                if (status) {
                    finishActivities.add(it)
                }
            }
            // Finishing waits until after the walk because finishActivity removes from the stack
            // being iterated.
            finishActivities.forEach {
                finishActivity(it)
            }
        }
    }

    fun finishActivityOpenAfter(cls: Class<*>?) {
        cls?.apply {
            var status = false
            val finishActivities = arrayListOf<Activity>()
            activityStack.forEach {
                // Checked before the class test, so the matched activity is kept: [A, B, C, D]
                // with B's class finishes only C and D.
                if (status) {
                    finishActivities.add(it)
                }
                if (it.javaClass == cls) {
                    status = true
                }
            }
            finishActivities.forEach {
                finishActivity(it)
            }
        }
    }

    fun finishActivity(cls: Class<*>) {
        activityStack.forEach {
            if (it.javaClass == cls) {
                finishActivity(it)
                // Returns after the first, oldest match, so iteration stops once the stack has
                // changed.
                return
            }
        }

    }

    /**
     * Returns the count of tracked activities, not the stack itself.
     */
    fun getActivityStack() = activityStack.size
}
