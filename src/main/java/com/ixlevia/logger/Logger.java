/*
 * Sets up the com.orhanobut.logger library from a Builder and offers static shortcuts that join
 * their arguments into one message at a chosen level. Construction happens once, through init or
 * Builder.build. It prunes old day folders under the log folder, may wipe that folder, then
 * installs a console adapter. When disk logging is on, it also installs a disk adapter whose
 * MyFormatStrategy writes through DiskLogStrategy. The single instance is kept in a static field,
 * and rebuild clears it so a new construction replaces the installed adapters.
 */
package com.ixlevia.logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;

public class Logger {

    /**
     * Null until initInstance succeeds. initInstance builds only while this is null, and
     * setInstance(null) is what allows a later rebuild.
     */
    public static Logger instance;

    /**
     * Levels accepted by logWithType; WARM routes to the library's warn call.
     */
    public enum Type {
        INFO,
        WARM,
        VERBOSE,
        DEBUG,
        ERROR
    }

    /**
     * A null or disabled builder returns before anything is touched, so adapters already installed
     * stay in place. The instance is still created and stored by initInstance.
     */
    public Logger(Builder builder) {
        if (builder == null) {
            return;
        }
        if (!builder.enabled)
            return;
        // Removes every adapter installed earlier, so a rebuild does not add a second console or
        // disk adapter.
        com.orhanobut.logger.Logger.clearLogAdapters();

        File folder = new File(getLogFolder(builder.context, builder.folderName));
        // Pruning keeps the newest keepCount day folders. Each entry name is parsed with the
        // builder's dateFormat, the times are sorted oldest first, and the surplus at the front is
        // deleted; for example, keepCount 7 with 10 folders deletes the 3 oldest. A keepCount of 0
        // or less turns pruning off.
        if (builder.keepCount > 0) {
            if (!TextUtils.isEmpty(folder.getAbsolutePath()) && folder.exists()) {
                String[] filenames = folder.list();
                if (!(filenames == null || filenames.length <= 0)) {
                    try {
                        long[] history = new long[filenames.length];
                        for (int i = 0; i < filenames.length; i++) {
                            // All names are parsed before any deletion, so a single name that does
                            // not parse throws ParseException and leaves every folder in place.
                            history[i] = builder.dateFormat.parse(filenames[i]).getTime();
                        }
                        Arrays.sort(history);
                        int lenght = history.length;
                        if (lenght > builder.keepCount) {
                            for (int i = 0; i < history.length - builder.keepCount; i++) {
                                // The path is rebuilt by formatting the parsed time back with the
                                // same pattern, so it matches the folder only when the folder's
                                // name round-trips through that format.
                                File file = new File(folder + File.separator + builder.dateFormat.format(history[i]));
                                deleteRecursive(file);
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        // Runs after pruning and removes the whole logger folder itself, not only its contents.
        // WriteHandler recreates day folders with mkdirs on the next write.
        if (builder.clearDiskOnInit && builder.diskEnabled) {
            deleteRecursive(folder);
        }
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(builder.showThreadInfo)  // (Optional) Whether to show thread info or not
                .methodCount(builder.methodCount)         // (Optional) How many method line to show
                .methodOffset(builder.methodOffset)        // (Optional) Hides internal method calls up to offset
                .tag(builder.tag)   // (Optional) Global tag for every log
                .build();
        // The anonymous adapters read builder.enabled on every call through the captured builder.
        // Setting that public field to false later therefore silences both console and disk output
        // without rebuilding.
        com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return builder.enabled;
            }
        });
        // The disk strategy gets the same tag, folder name, context and date pattern as the
        // pruning above, so it writes day folders into the same logger folder that pruning scans.
        if (builder.diskEnabled) {
            MyFormatStrategy strategy = MyFormatStrategy.newBuilder()
                    .setTag(builder.tag)
                    .setFolderName(builder.folderName)
                    .setContext(builder.context)
                    .setFileDateFormat(builder.dateFormat)
                    .setShowThreadInfo(builder.showThreadInfo)
                    .setMaxFileSize(builder.maxFileSize)
                    .build();
            com.orhanobut.logger.Logger.addLogAdapter(new DiskLogAdapter(strategy) {
                @Override
                public boolean isLoggable(int priority, @Nullable String tag) {
                    return builder.enabled;
                }
            });
        }
    }

    /**
     * Appends each non-null argument's toString with no separator, then routes by type; for
     * example, INFO with "id=", null, 5 logs "id=5". A null type matches no branch and logs
     * nothing.
     */
    public static void logWithType(Type type, Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (arg != null) {
                sb.append(arg.toString());//循环调用arg对象的toString()方法，就是我们相加的String字符串
            }
        }
        if (type == Type.WARM) {
            com.orhanobut.logger.Logger.w(sb.toString());
        } else if (type == Type.INFO) {
            com.orhanobut.logger.Logger.i(sb.toString());
        } else if (type == Type.VERBOSE) {
            com.orhanobut.logger.Logger.v(sb.toString());
        } else if (type == Type.DEBUG) {
            com.orhanobut.logger.Logger.d(sb.toString());
         } else if (type == Type.ERROR) {
             com.orhanobut.logger.Logger.e(sb.toString());
         }
    }

    /**
     * Deletes children depth first, then the path itself. It stops and returns false at the first
     * child that cannot be deleted, leaving later siblings and the parent in place.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (String child : fileOrDirectory.list())
                if (!deleteRecursive(new File(fileOrDirectory, child)))
                    return false;
        return fileOrDirectory.delete();
    }

    /**
     * Builds only on the first call; later calls return the existing instance and ignore their
     * builder. If construction throws, the exception is printed, the field stays null and null is
     * returned, so the next call tries again.
     */
    public static Logger initInstance(Builder builder) {
        if (null == instance) {
            try {
                instance = new Logger(builder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * Passing null is how rebuild forces initInstance to construct again.
     */
    public static Logger setInstance(Logger instance) {
        Logger.instance = instance;
        return instance;
    }

    public static Logger init(Builder builder) {
        return initInstance(builder);
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * 获取日志总目录
     */
    public static String getLogFolder(Context context, String folderName) {
        // Without a folderName, the base is the app's external files dir from the context. It
        // falls back to the external storage root when the context is null or that dir is
        // unavailable. A non-empty folderName is used as the base path unchanged. "logger" is
        // always appended, so folderName /sdcard/app gives /sdcard/app/logger.
        String directoryPath;
        if (TextUtils.isEmpty(folderName)) {
            if (context != null) {
                File filesDir = context.getExternalFilesDir(null);
                if (null != filesDir) { //判空指针异常
                    directoryPath = filesDir.getAbsolutePath();
                } else { //使用传统方法
                    directoryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                }
            } else {
                directoryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        } else {
            directoryPath = folderName;
        }
        return directoryPath + File.separatorChar + "logger";
    }

    /**
     * Each numbered shortcut here and below passes exactly that many arguments to logWithType at a
     * fixed level, so the text is their concatenation.
     */
    public static void warn2(Object o1, Object o2) {
        logWithType(Type.WARM, o1, o2);
    }

    public static void warn3(Object o, Object o1, Object o2) {
        logWithType(Type.WARM, o, o1, o2);
    }

    public static void warn4(Object o, Object o1, Object o2, Object o3) {
        logWithType(Type.WARM, o, o1, o2, o3);
    }

    public static void warn5(Object o, Object o1, Object o2, Object o3, Object o4) {
        logWithType(Type.WARM, o, o1, o2, o3, o4);
    }

    public static void warn6(Object o, Object o1, Object o2, Object o3, Object o4, Object o5) {
        logWithType(Type.WARM, o, o1, o2, o3, o4, o5);
    }

    public static void warn7(Object o, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6) {
        logWithType(Type.WARM, o, o1, o2, o3, o4, o5, o6);
    }

    public static void warn8(Object o, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7) {
        logWithType(Type.WARM, o, o1, o2, o3, o4, o5, o6, o7);
    }

    public static void debug1(Object o1) {
        logWithType(Type.DEBUG, o1);
    }

    public static void debug2(Object o1, Object o2) {
        logWithType(Type.DEBUG, o1, o2);
    }

    public static void debug3(Object o, Object o1, Object o2) {
        logWithType(Type.DEBUG, o, o1, o2);
    }

    public static void debug4(Object o, Object o1, Object o2, Object o3) {
        logWithType(Type.DEBUG, o, o1, o2, o3);
    }

    public static void debug5(Object o, Object o1, Object o2, Object o3, Object o4) {
        logWithType(Type.DEBUG, o, o1, o2, o3, o4);
    }

    public static void debug6(Object o, Object o1, Object o2, Object o3, Object o4, Object o5) {
        logWithType(Type.DEBUG, o, o1, o2, o3, o4, o5);
    }

    public static void debug7(Object o, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6) {
        logWithType(Type.DEBUG, o, o1, o2, o3, o4, o5, o6);
    }

    public static void debug8(Object o, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7) {
        logWithType(Type.DEBUG, o, o1, o2, o3, o4, o5, o6, o7);
    }

    public static void error1(Object o1) {
        logWithType(Type.ERROR, o1);
    }

    public static void error2(Object o, Object o1) {
        logWithType(Type.ERROR, o, o1);
    }

    public static void error3(Object o, Object o1, Object o2) {
        logWithType(Type.ERROR, o, o1, o2);
    }

    public static void error4(Object o, Object o1, Object o2, Object o3) {
        logWithType(Type.ERROR, o, o1, o2, o3);
    }

    public static void error5(Object o, Object o1, Object o2, Object o3, Object o4) {
        logWithType(Type.ERROR, o, o1, o2, o3, o4);
    }

    public static void error6(Object o, Object o1, Object o2, Object o3, Object o4, Object o5) {
        logWithType(Type.ERROR, o, o1, o2, o3, o4, o5);
    }

    public static void error7(Object o, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6) {
        logWithType(Type.ERROR, o, o1, o2, o3, o4, o5, o6);
    }

    public static void error8(Object o, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7) {
        logWithType(Type.ERROR, o, o1, o2, o3, o4, o5, o6, o7);
    }

    /**
     * Logs the whole stack trace text at warn level, not error.
     */
    public static void logThrowable(Throwable throwable) {
        com.orhanobut.logger.Logger.w(getStackTraceString(throwable));
    }

    public static void warn1(Object object1) {
        logWithType(Type.WARM, object1);
    }

    /**
     * Handed straight to the library's json call, bypassing logWithType.
     */
    public static void json(String json) {
        com.orhanobut.logger.Logger.json(json);
    }

    public static void xml(String xml) {
        com.orhanobut.logger.Logger.xml(xml);
    }

    public static void info2(Object o1, Object o2) {
        logWithType(Type.INFO, o1, o2);
    }

    public static void info3(Object o, Object o1, Object o2) {
        logWithType(Type.INFO, o, o1, o2);
    }

    public static void info4(Object o, Object o1, Object o2, Object o3) {
        logWithType(Type.INFO, o, o1, o2, o3);
    }

    public static void info5(Object o, Object o1, Object o2, Object o3, Object o4) {
        logWithType(Type.INFO, o, o1, o2, o3, o4);
    }

    public static void info6(Object o, Object o1, Object o2, Object o3, Object o4, Object o5) {
        logWithType(Type.INFO, o, o1, o2, o3, o4, o5);
    }

    public static void info7(Object o, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6) {
        logWithType(Type.INFO, o, o1, o2, o3, o4, o5, o6);
    }

    public static void info8(Object o, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7) {
        logWithType(Type.INFO, o, o1, o2, o3, o4, o5, o6, o7);
    }

    public static void info1(Object o) {
        logWithType(Type.INFO, o);
    }

    public static void verbose1(Object o1) {
        logWithType(Type.VERBOSE, o1);
    }

    public static void verbose2(Object o1, Object o2) {
        logWithType(Type.VERBOSE, o1, o2);
    }

    public static void verbose3(Object o, Object o1, Object o2) {
        logWithType(Type.VERBOSE, o, o1, o2);
    }

    public static void verbose4(Object o, Object o1, Object o2, Object o3) {
        logWithType(Type.VERBOSE, o, o1, o2, o3);
    }

    public static void verbose5(Object o, Object o1, Object o2, Object o3, Object o4) {
        logWithType(Type.VERBOSE, o, o1, o2, o3, o4);
    }

    public static void verbose6(Object o, Object o1, Object o2, Object o3, Object o4, Object o5) {
        logWithType(Type.VERBOSE, o, o1, o2, o3, o4, o5);
    }

    public static void verbose7(Object o, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6) {
        logWithType(Type.VERBOSE, o, o1, o2, o3, o4, o5, o6);
    }

    public static void verbose8(Object o, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7) {
        logWithType(Type.VERBOSE, o, o1, o2, o3, o4, o5, o6, o7);
    }

    /**
     * 将 e.printStackTrace() 转换为 String
     *
     * @return @NonNull String
     */
    public static String getStackTraceString(Throwable tr) {
        // Prints each throwable in the cause chain into one buffer, one trace after another. A
        // null argument skips the loop and returns an empty string.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        Throwable t = tr;
        while (t != null) {
            t.printStackTrace(pw);
            t = t.getCause();
        }
        String stacktraceAsString = sw.toString();
        pw.close();
        return stacktraceAsString;
    }

    /**
     * Settings read once by the Logger constructor. The defaults leave logging disabled and disk
     * logging off, keep 7 day folders and roll files at 1048576 bytes. The dateFormat names the
     * day folders both when writing and when pruning.
     */
    public static class Builder {
        public Context context;
        public String tag = "WMS_LOGGER";
        public boolean enabled = false;
        public int methodCount = 0;  //方法数量
        public int methodOffset = 5;  //偏移量
        public boolean showThreadInfo = false;
        public int keepCount = 7;
        public String folderName;
        public boolean diskEnabled;
        public boolean clearDiskOnInit;
        @SuppressLint("SimpleDateFormat")
        public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        public int maxFileSize = 1024 * 1024;

        /**
         * Sets the wipe flag, drops the stored instance and constructs again from this same
         * builder, so changed settings take effect. With enabled false, the old adapters are left
         * as they were.
         */
        public void rebuild(boolean clearDiskOnInit) {
            this.clearDiskOnInit = clearDiskOnInit;
            setInstance(null);
            init(this);
        }

        private Builder(){}

        /**
         * Returns nothing; the built Logger is reachable only through Logger.instance, and a
         * second build without rebuild is ignored.
         */
        public void build() {
            Logger.init(this);
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setClearDiskOnInit(boolean clear) {
            this.clearDiskOnInit = clear;
            return this;
        }

        /**
         * Must be set true for the constructor to do anything.
         */
        public Builder setEnabled(boolean open) {
            this.enabled = open;
            return this;
        }

        public Builder setDateFormat(SimpleDateFormat format) {
            this.dateFormat = format;
            return this;
        }

        public Builder setFolderName(String folderName) {
            this.folderName = folderName;
            return this;
        }

        @NonNull
        public Builder setMaxFileSize(int maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        public Builder setMethodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public Builder setMethodOffset(int methodOffset) {
            this.methodOffset = methodOffset;
            return this;
        }

        public Builder setDiskEnabled(boolean enable) {
            this.diskEnabled = enable;
            return this;
        }

        /**
         * Values of 0 or less disable pruning in the constructor.
         */
        public Builder setKeepCount(int keepCount) {
            this.keepCount = keepCount;
            return this;
        }

        public Builder setShowThreadInfo(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

    }

}
