package com.localytics.android;

import android.annotation.TargetApi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * Builds the local paths for in-app and inbox creatives. Every path sits under getZipFileDirPath,
 * and the methods that create a directory return null when it cannot be made.
 */
final class CreativeFileUtils {
    private CreativeFileUtils() {
    }

    /**
     * This is the same name as the unzipped filename below, so the non-zip file URL points into
     * the directory that getInAppUnzipFileDirPath creates. For campaign 42 this is
     * "marketing_rule_42", and the zip is "amp_rule_42.zip".
     */
    private static String getInAppCreativeDirectoryName(final long campaignId) {
        return String.format("marketing_rule_%d", campaignId);
    }

    private static String getInAppLocalCreativeFilename(final long campaignId,
                                                        final boolean zipDownloaded) {
        if (zipDownloaded) {
            return CreativeFileUtils.getInAppZipName(campaignId);
        } else {
            return String.format("marketing_rule_%d", campaignId);
        }
    }

    static String getInAppZipName(final long campaignId) {
        return String.format("amp_rule_%d.zip", campaignId);
    }

    /**
     * Test mode names add the nonce, so several test creatives of one campaign can coexist:
     * campaign 42 with nonce "n1" gives "inapp_test_mode_campaign_42_creative_n1".
     */
    private static String getInAppTestModeCreativeDirectoryName(final long campaignId,
                                                                final String nonceId) {
        return String.format("inapp_test_mode_campaign_%d_creative_%s", campaignId, nonceId);
    }

    private static String getInAppTestModeLocalCreativeFilename(final long campaignId,
                                                                final String nonceId,
                                                                final boolean zipDownloaded) {
        if (zipDownloaded) {
            return getInAppTestModeZipName(campaignId, nonceId);
        } else {
            return String.format("inapp_test_mode_campaign_%d_creative_%s", campaignId, nonceId);
        }
    }

    static String getInAppTestModeZipName(final long campaignId, final String nonceId) {
        return String.format("inapp_test_mode_campaign_%d_creative_%s.zip", campaignId, nonceId);
    }

    /**
     * Returns the in-app local html file location for the specified {@code campaignId}. The
     * absolute local path is always appended with "index.html".
     */
    @Nullable
    static String getInAppLocalHtmlLocation(final long campaignId,
                                            @NonNull final LocalyticsDelegate delegate) {
        final String dirPath = getInAppUnzipFileDirPath(campaignId, delegate);
        return dirPath == null ? null : dirPath + File.separator + "index.html";
    }

    /**
     * Returns the test mode in-app local html file location for the specified {@code campaignId}
     * and {@code nonceId}. The absolute local path is always appended with "index.html".
     */
    @Nullable
    static String getInAppTestModeLocalHtmlLocation(final long campaignId,
                                                    final String nonceId,
                                                    @NonNull final LocalyticsDelegate delegate) {
        final String dirPath = getInAppTestModeUnzipFileDirPath(campaignId, nonceId, delegate);
        return dirPath == null ? null : dirPath + File.separator + "index.html";
    }

    /**
     * Returns the in-app campaign local URL for the specified {@code campaignId}: the zip file
     * path if the zip was downloaded, otherwise the "index.html" path in the creative directory.
     */
    static String getInAppLocalFileURL(final long campaignId, final boolean zipDownloaded,
                                       @NonNull final LocalyticsDelegate delegate) {
        // In the zip case this is the path to the zip file, and no directory is created. Otherwise
        // the creative directory is created first and "index.html" is appended; the result is null
        // if that directory cannot be made. For campaign 42: <base>/amp_rule_42.zip or
        // <base>/marketing_rule_42/index.html.
        final StringBuilder fileURLBuffer = new StringBuilder();
        fileURLBuffer.append(getZipFileDirPath(delegate));
        fileURLBuffer.append(File.separator);
        fileURLBuffer.append(getInAppLocalCreativeFilename(campaignId, zipDownloaded));
        if (!zipDownloaded) {
            if (!ensureDir(fileURLBuffer.toString())) {
                return null;
            }
            fileURLBuffer.append(File.separator);
            fileURLBuffer.append("index.html");
        } else {
            return fileURLBuffer.toString();
        }
        return fileURLBuffer.toString();
    }

    /**
     * Returns the in-app campaign local URL for the specified {@code campaignId} and {@code nonceId}.
     */
    @Nullable
    static String getInAppTestModeLocalFileURL(final long campaignId, final String nonceId,
                                               final boolean zipDownloaded,
                                               @NonNull final LocalyticsDelegate delegate) {
        // The test mode zip sits directly in the base directory, while its unzipped html sits
        // under <base>/test_mode.
        if (zipDownloaded) {
            return getZipFileDirPath(delegate) + File.separator +
                getInAppTestModeLocalCreativeFilename(campaignId, nonceId, zipDownloaded);
        } else {
            return getInAppTestModeLocalHtmlLocation(campaignId, nonceId, delegate);
        }
    }

    /**
     * Returns the unzip file directory path of in-app creative campaign for the specified
     * {@code campaignId}. If the directory doesn't exist, this method will attempt to create it.
     */
    static String getInAppUnzipFileDirPath(final long campaignId,
                                           @NonNull final LocalyticsDelegate delegate) {
        // Null when the directory neither exists nor can be created.
        final String path =
            getZipFileDirPath(delegate) + File.separator + getInAppCreativeDirectoryName(campaignId);
        if (!ensureDir(path)) {
            return null;
        }
        return path;
    }

    /**
     * Returns the unzip file directory path of test mode in-app creative campaign for the
     * specified {@code campaignId} and {@code nonceId}. If the directory doesn't exist,
     * this method will attempt to create it.
     */
    static String getInAppTestModeUnzipFileDirPath(final long campaignId, final String nonceId,
                                                   @NonNull final LocalyticsDelegate delegate) {
        final String path = getTestModeZipFileDirPath(delegate) +
            File.separator +
            getInAppTestModeCreativeDirectoryName(campaignId, nonceId);
        if (!ensureDir(path)) {
            return null;
        }
        return path;
    }

    /**
     * Inbox uses one name for the unzipped directory and for the zip without its extension:
     * campaign 7 gives "inbox_creative_assets_7" and "inbox_creative_assets_7.zip".
     */
    private static String getInboxCreativeDirectoryName(final long campaignId) {
        return String.format("inbox_creative_assets_%d", campaignId);
    }

    private static String getInboxLocalThumbnailFilename(final long campaignId) {
        return String.format("inbox_%d.png", campaignId);
    }

    private static String getInboxLocalCreativeFilename(final long campaignId, final boolean zipDownloaded) {
        if (zipDownloaded) {
            return getInboxZipName(campaignId);
        } else {
            return String.format("inbox_creative_assets_%d", campaignId);
        }
    }

    static String getInboxZipName(final long campaignId) {
        return String.format("inbox_creative_assets_%d.zip", campaignId);
    }

    /**
     * Returns the inbox local html file location for the specified {@code campaignId}. The
     * absolute local path is always appended with "index.html".
     */
    @Nullable
    static String getInboxLocalHtmlLocation(final long campaignId,
                                            @NonNull final LocalyticsDelegate delegate) {
        final String dirPath = getInboxUnzipFileDirPath(campaignId, delegate);
        return dirPath == null ? null : dirPath + File.separator + "index.html";
    }

    /**
     * Returns the inbox campaign local URL for the specified {@code campaignId}: the zip file
     * path if the zip was downloaded, otherwise the "index.html" path in the creative directory.
     */
    static String getInboxLocalFileURL(final long campaignId, final boolean zipDownloaded,
                                       @NonNull final LocalyticsDelegate delegate) {
        // Same rules as getInAppLocalFileURL: the zip path needs no directory, while the html path
        // creates it and is null on failure.
        final StringBuilder fileURLBuffer = new StringBuilder();
        fileURLBuffer.append(getZipFileDirPath(delegate));
        fileURLBuffer.append(File.separator);
        fileURLBuffer.append(getInboxLocalCreativeFilename(campaignId, zipDownloaded));
        if (!zipDownloaded) {
            if (!ensureDir(fileURLBuffer.toString())) {
                return null;
            }
            fileURLBuffer.append(File.separator);
            fileURLBuffer.append("index.html");
        } else {
            return fileURLBuffer.toString();
        }
        return fileURLBuffer.toString();
    }

    /**
     * Returns the unzip file directory path of inbox creative campaign for the specified
     * {@code campaignId}. If the directory doesn't exist, this method will attempt to create it.
     */
    static String getInboxUnzipFileDirPath(final long campaignId,
                                           @NonNull final LocalyticsDelegate delegate) {
        final String path =
            getZipFileDirPath(delegate) + File.separator + getInboxCreativeDirectoryName(campaignId);
        if (!ensureDir(path)) {
            return null;
        }
        return path;
    }

    /**
     * Returns the inbox campaign local thumbnail image location for the specified {@code campaignId}.
     */
    @NonNull
    static String getInboxLocalThumbnailLocation(final long campaignId,
                                                 @NonNull final LocalyticsDelegate delegate) {
        // For campaign 7 this is <base>/thumbnails/inbox_7.png; the thumbnails directory is
        // created if it is missing.
        return getInboxThumbnailFileDirPath(delegate) +
            File.separator +
            getInboxLocalThumbnailFilename(campaignId);
    }

    /**
     * Returns the thumbnail image file directory path for inbox creative campaign. If the directory
     * doesn't exist, this method will attempt to create it.
     */
    static String getInboxThumbnailFileDirPath(@NonNull final LocalyticsDelegate delegate) {
        final String path = getZipFileDirPath(delegate) + File.separator + "thumbnails";
        if (!ensureDir(path)) {
            return null;
        }
        return path;
    }

    /**
     * Returns the local file directory path for test mode in-app creative campaigns. If the directory
     * doesn't exist, this method will attempt to create it.
     */
    static String getTestModeZipFileDirPath(@NonNull final LocalyticsDelegate delegate) {
        final String path = getZipFileDirPath(delegate) + File.separator + "test_mode";
        if (!ensureDir(path)) {
            return null;
        }
        return path;
    }

    /**
     * Returns the local file directory path for in-app creative campaigns inside the app's
     * regular files directory.
     */
    static String getOldZipFileDirPath(@NonNull final LocalyticsDelegate delegate) {
        // The path includes the app key, so each app key gets its own creative tree under
        // files/.localytics.
        return delegate.getAppContext().getFilesDir().getAbsolutePath() +
            File.separator +
            ".localytics" +
            File.separator +
            LocalyticsConfiguration.getInstance().getAppKey();
    }

    /**
     * Returns the local file directory path for the in-app creative campaigns, inside the no-backup
     * files directory if the delegate uses it, otherwise the old location.
     */
    @TargetApi(21)
    @NonNull
    static String getZipFileDirPath(@NonNull final LocalyticsDelegate delegate) {
        final StringBuilder path = new StringBuilder();

        // The no-backup directory is used only when the delegate asks for it; otherwise paths stay
        // in the old files directory.
        if (!delegate.isUsingNoBackupDirectoryForCreatives()) {
            return getOldZipFileDirPath(delegate);
        }

        // getNoBackupFilesDir was added in API 21. TargetApi only silences the lint check, so this
        // line must not run on older devices.
        return path.append(delegate.getAppContext().getNoBackupFilesDir().getAbsolutePath())
                   .append(File.separator)
                   .append(".localytics")
                   .append(File.separator)
                   .append(LocalyticsConfiguration.getInstance().getAppKey())
                   .toString();
    }

    /** Utility method to ensure requested directory is created */
    private static boolean ensureDir(@NonNull final String path) {
        final File dir = new File(path);
        // True if a directory is already there or if mkdirs creates it along with any missing
        // parents. A plain file at the path makes both checks fail, so the result is false and a
        // warning is logged.
        if ((dir.exists() && dir.isDirectory()) || dir.mkdirs()) {
            return true;
        } else {
            Logger.get().log(Logger.LogLevel.WARN, String.format("Could not create the directory %s for saving the decompressed file.", dir.getAbsolutePath()));
        }

        return false;
    }
}
