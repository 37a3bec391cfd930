/*
 * Formats each log call into a single text line of timestamp, level name, tag, optional thread
 * name and message, and passes it to a LogStrategy. It is built through Builder. When no strategy
 * is supplied, build starts a dedicated HandlerThread and wires a DiskLogStrategy with a
 * WriteHandler on its looper, so lines are written to files off the calling thread. Logger uses it
 * as the format strategy of its disk adapter.
 */
package com.ixlevia.logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogStrategy;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

/**
 * 自定义打印格式策略
 */
public class MyFormatStrategy implements FormatStrategy {

    public static final String SPACE = " ";
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    @NonNull
    public final SimpleDateFormat dateFormat;
    @NonNull
    public final LogStrategy logStrategy;
    @Nullable
    public final String tag;
    public boolean showThreadInfo;

    private MyFormatStrategy(@NonNull Builder builder) {
        requireNonNull(builder);

        dateFormat = builder.dateFormat;
        logStrategy = builder.logStrategy;
        tag = builder.tag;
        showThreadInfo = builder.showThreadInfo;
    }

    /**
     * Throws NullPointerException for null and otherwise returns the argument, letting
     * constructors check and assign in one step.
     */
    @NonNull
    public static <T> T requireNonNull(@Nullable T obj) {
        return Objects.requireNonNull(obj);
    }

    /**
     * With global tag APP, a null, empty or "app" tag gives APP, since the match ignores case;
     * "Net" gives APP-Net.
     */
    @Nullable
    public final String buildTag(@Nullable String tag) {
        if (TextUtils.isEmpty(tag) || tag.equalsIgnoreCase(this.tag)) {
            return this.tag;
        }
        return this.tag + "-" + tag;
    }

    /**
     * Builds, for example, "<time> WARN/APP-Net/main:text" followed by the platform line
     * separator. The thread part appears only with showThreadInfo and names the thread that called
     * log, because formatting happens before the handoff to the writer thread. The combined tag is
     * also passed on, though DiskLogStrategy ignores it.
     */
    @Override
    public void log(int priority, @Nullable String onceOnlyTag, @NonNull String message) {
        requireNonNull(message);
        String tag = buildTag(onceOnlyTag);
        StringBuilder builder = new StringBuilder();
        //增加时间
        builder.append(dateFormat.format(System.currentTimeMillis()));
        builder.append(SPACE);
        //日志级别
        builder.append(logLevelName(priority));
        builder.append("/")
                .append(tag);
        //如果showThreadInfo为true,也会打印当前线程名
        if (showThreadInfo) {
            builder.append("/")
                    .append(Thread.currentThread().getName());
        }
        //消息
        builder.append(":")
                .append(message)
                .append(LINE_SEPARATOR);
        logStrategy.log(priority, tag, builder.toString());
    }


    /**
     * 日志级别名称
     *
     * @param priority 级别
     * @return name
     */
    public static String logLevelName(int priority) {
        // Maps the android.util.Log priority constants to names; any other value gives UNKNOWN.
        String logTypeString;
        switch (priority) {
            case Log.VERBOSE:
                logTypeString = "VERBOSE";
                break;
            case Log.DEBUG:
                logTypeString = "DEBUG";
                break;
            case Log.INFO:
                logTypeString = "INFO";
                break;
            case Log.WARN:
                logTypeString = "WARN";
                break;
            case Log.ERROR:
                logTypeString = "ERROR";
                break;
            case Log.ASSERT:
                logTypeString = "ASSERT";
                break;
            default://其他
                logTypeString = "UNKNOWN";
                break;
        }
        return logTypeString;
    }

    /**
     * Collects settings for one strategy. context, folderName, fileDateFormat and maxFileSize are
     * used only when build must create the disk strategy itself.
     */
    public static final class Builder {

        @Nullable
        public Context context;
        public String folderName;
        @Nullable
        public LogStrategy logStrategy;
        public boolean showThreadInfo;
        @Nullable
        public String tag = "PRETTY_LOGGER";
        /**
         * Timestamp pattern for each line. Left null, it defaults in build to year-month-day
         * hours:minutes:seconds in the default locale.
         */
        public SimpleDateFormat dateFormat;
        /**
         * Names the day folders WriteHandler creates. Logger sets it to its own dateFormat so
         * pruning can parse those names.
         */
        @SuppressLint("SimpleDateFormat")
        public SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        public int maxFileSize = 1024 * 1024;

        private Builder() {

        }

        @NonNull
        public MyFormatStrategy.Builder setContext(@Nullable Context context) {
            this.context = context;
            return this;
        }

        @NonNull
        public MyFormatStrategy.Builder setDateFormat(@Nullable SimpleDateFormat val) {
            dateFormat = val;
            return this;
        }

        @NonNull
        public MyFormatStrategy.Builder setFileDateFormat(@Nullable SimpleDateFormat fileDateFormat) {
            this.fileDateFormat = fileDateFormat;
            return this;
        }

        @NonNull
        public MyFormatStrategy.Builder setFolderName(String folderName) {
            this.folderName = folderName;
            return this;
        }



        @NonNull
        public MyFormatStrategy.Builder setLogStrategy(@Nullable LogStrategy strategy) {
            logStrategy = strategy;
            return this;
        }

        @NonNull
        public MyFormatStrategy.Builder setMaxFileSize(int maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        @NonNull
        public MyFormatStrategy.Builder setTag(@Nullable String tag) {
            this.tag = tag;
            return this;
        }

        public MyFormatStrategy.Builder setShowThreadInfo(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        @NonNull
        public MyFormatStrategy build() {
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            }

            // A strategy set through setLogStrategy skips this block, and then the folder,
            // file-date and size settings have no effect.
            if (logStrategy == null) {
                String diskPath = Logger.getLogFolder(context, folderName);
                HandlerThread ht = new HandlerThread("AndroidFileLogger." + diskPath);
                // The thread must be started before getLooper, which returns null for a thread
                // that has not started. Each build that reaches here starts its own thread.
                ht.start();
                DiskLogStrategy.WriteHandler handler = new DiskLogStrategy.WriteHandler(ht.getLooper(), diskPath, fileDateFormat, maxFileSize);
                logStrategy = new DiskLogStrategy(handler);
            }

            return new MyFormatStrategy(this);
        }
    }

    /**
     * 可以获得实例
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }


}
