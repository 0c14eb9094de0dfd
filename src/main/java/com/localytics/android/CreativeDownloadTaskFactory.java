package com.localytics.android;

import androidx.annotation.NonNull;

/**
 * Used for creating an instance of an {@link ICreativeDownloadTask}
 */
class CreativeDownloadTaskFactory
{
    /**
     * Gets an instance of an {@link ICreativeDownloadTask}
     *
     * @param creative Creative that should be downloaded.
     * @param priority Priority this download should have compared to other tasks
     * @param retryCount Number of times the task should automatically retry
     * @param localyticsDelegate LocalyticsDelegate to be able to access app data required by task
     * @param iCreativeDownloadTaskCallback Callback for when the task is finished
     * @return Instance of a {@link ICreativeDownloadTask}
     */
    ICreativeDownloadTask creativeDownloadTask(@NonNull final Creative creative, @NonNull final ICreativeDownloadTask.Priority priority, int retryCount, @NonNull final LocalyticsDelegate localyticsDelegate, @NonNull final ICreativeDownloadTaskCallback iCreativeDownloadTaskCallback)
    {
        // Every call builds a fresh CreativeDownloadTask; nothing is cached or shared between
        // calls, and the arguments pass through unchanged in the order the task constructor takes
        // them.
        return new CreativeDownloadTask(creative, priority, retryCount, localyticsDelegate, iCreativeDownloadTaskCallback);
    }
}
