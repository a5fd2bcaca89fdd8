/*
 * Interface a service implements to receive intents and job parameters from queued work and to
 * stop itself by start id.
 */
package app.core;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobCallback
{
    void handleIntent(Intent intent);
    void handleJob(JobParameters jobParameters);
    boolean stopSelfResult(int startId);
}
