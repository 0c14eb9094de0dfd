/*
 * Runnable download task for a creative that can be ordered against other tasks and raised to high
 * priority.
 */
package com.localytics.android;

interface ICreativeDownloadTask extends Runnable, Comparable<ICreativeDownloadTask>
{
    enum Priority
    {
        NORMAL,
        HIGH
    }

    Creative getCreative();

    Priority getPriority();

    int getSequence();

    void updateToHighPriority(Runnable runnable);

}
