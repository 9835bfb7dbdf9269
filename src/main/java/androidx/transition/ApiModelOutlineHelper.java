/*
 * Static helpers that each forward one call to a platform or library object passed as the first
 * argument, returning its result unchanged. They keep no state and need no particular order of
 * calls.
 */
package androidx.transition;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.background.systemjob.SystemJobService;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

// Outlined API call helpers.

/* synthetic */ public final class ApiModelOutlineHelper {
    /* synthetic */ public static Application getApplication(SystemJobService systemJobService) {
        // Returns the service's Application object, typed as Application rather than the more
        // general Context.
        return systemJobService.getApplication();
    }

    /* synthetic */ public static Context getApplicationContext(SystemJobService systemJobService) {
        return systemJobService.getApplicationContext();
    }

    /* synthetic */ public static Context getJobInfoApplicationContext(JobInfoSchedulerService jobInfoSchedulerService) {
        // The same lookup as getApplicationContext, but for the transport scheduler's job service.
        return jobInfoSchedulerService.getApplicationContext();
    }

    /* synthetic */ public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        // Stores the mode as given with no range check. The field exists only on Android 9 and
        // later.
        layoutParams.layoutInDisplayCutoutMode = mode;
    }

    /* synthetic */ public static void saveStyleableAttributeData(ViewPager2 viewPager2, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        // Forwards all six arguments in the same order.
        viewPager2.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }

    /* synthetic */ public static void finishSystemJob(SystemJobService systemJobService, JobParameters jobParameters, boolean needsReschedule) {
        // True asks the job scheduler to run this job again, false marks it done.
        systemJobService.jobFinished(jobParameters, needsReschedule);
    }

    /* synthetic */ public static void finishJobInfoSchedulerJob(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters, boolean needsReschedule) {
        // The JobParameters should be the ones this service received for the job.
        jobInfoSchedulerService.jobFinished(jobParameters, needsReschedule);
    }
}
