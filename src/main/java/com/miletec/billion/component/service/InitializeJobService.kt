/*
 * scheduleJob registers this service as a persisted periodic job that needs a network connection.
 * Each run hands cleanup to a background scheduler, then marks the job finished with a reschedule
 * request.
 */
package com.miletec.billion.component.service

import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import codec.StringDecoder
import com.android.base.application.BaseApp
import com.android.base.helper.SchedulerHelper
import app.device.DeviceVersion
import app.util.ErrorReporter

@SuppressLint("NewApi")
class InitializeJobService : JobService() {
	private var jobParameters: JobParameters? = null
	
	override fun onStartJob(params: JobParameters): Boolean {
		jobParameters = params
		// The work runs off the main thread. Returning true tells the system the job is still
		// running until the task calls jobFinished.
		SchedulerHelper.scheduler().scheduleDirect {
			cleanup()
			jobFinished(jobParameters, true)
		}
		return true
	}
	
	private fun cleanup() {
	
	}
	
	/**
	 * Returning false asks the system not to retry a job stopped early.
	 */
	override fun onStopJob(jobParameters: JobParameters): Boolean = false
	
	companion object {
		
		fun scheduleJob(context: Context, e: Exception) {
			val scheduler = BaseApp.instance().getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as JobScheduler
			val builder = JobInfo.Builder(DeviceVersion.getJobId(), ComponentName(BaseApp.instance().packageName, InitializeJobService::class.java.name))
					.setPeriodic(30000)
					.setPersisted(true)
					.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
			val result = scheduler.schedule(builder.build())
			// On rejection, the exception passed in from the caller is reported, not a new one.
			if (result == JobScheduler.RESULT_FAILURE) {
				ErrorReporter.report(e)
			}
		}
	}
}
