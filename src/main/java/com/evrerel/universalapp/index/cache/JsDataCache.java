/*
 * Keeps string key-value data for page script in a size-bounded LRU memory cache, mirrored to one
 * serialized map file in the app cache directory. Reads go to memory first; the first get or
 * loadKeys that finds memory lacking starts one background read of the file, and its result is
 * delivered on the main thread. Each saving put and each remove writes the whole memory snapshot
 * back on a background executor. The shared lock and the diskRead flag make the file merge into
 * memory at most once, whether a load or a write reaches it first, with keys removed beforehand
 * kept out.
 */
package com.evrerel.universalapp.index.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DirectoryUtil;
import com.evrerel.universalapp.util.StorageUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * js设置缓存
 */

public class JsDataCache {

    /**
     * Lazily created by getInstance with double-checked locking; volatile lets other threads see
     * the fully built object.
     */
    public volatile static JsDataCache instance;
    /**
     * Bounded by the summed byte length of values only; keys are not counted.
     */
    public LruCache2<String, String> memoryCache;

    /**
     * Monitor guarding each file read and write, so a load and a save never run against the file
     * together.
     */
    public final byte[] lock = new byte[0];

    /**
     * Set before the background read starts, so later calls answer straight from memory with
     * whatever it holds then, without waiting for the read.
     */
    public boolean loaded = false;

    /**
     * Set inside the lock once the cache file has been read, by a load or before the first write.
     */
    private volatile boolean diskRead = false;

    /**
     * Keys removed before the cache file was read; the first write does not bring them back.
     */
    private final Set<String> removedBeforeRead = Collections.synchronizedSet(new HashSet<String>());

    public static JsDataCache getInstance() {
        if (instance == null) {
            synchronized (JsDataCache.class) {
                if (instance == null) {
                    instance = new JsDataCache();
                }
            }
        }
        return instance;
    }

    public interface Callback2 {
        void onSuccess();

        void onFail();
    }

    public interface ResultCallback<T> {
        void onResult(T t);
    }

    /**
     * Capacity is 2 * 1024 * 1024 = 2,097,152 bytes, measured by getBytes in the platform default
     * charset.
     */
    public JsDataCache() {
        memoryCache = new LruCache2<String, String>(2 * 1024 * 1024) { // 控制 2兆以内
            @Override
            public int sizeOf(String key, String value) {
                return value.getBytes().length;
            }
        };
    }

    /**
     * Returns null when the cache directory is unavailable; load and save then do nothing with the
     * file.
     */
    public final String getCacheFilePath() {
        File dir = StorageUtil.getCacheDirectory(CommonResource.getInstance().getAppContext());
        if (dir == null) {
            return null;
        }

        String dirPath = dir.getAbsolutePath();
        if (!dirPath.endsWith("/")) {
            dirPath = dirPath + "/";
        }

        String filePath = dirPath + "jsDataCache.txt"; // 文本后缀
        return filePath;
    }

    /**
     * A null map gives a null array rather than an empty one.
     */
    public final String[] toKeyArray(Map<String, String> jsonObject) {
        if (jsonObject != null) {
            return jsonObject.keySet().toArray(new String[0]);
        }
        return null;
    }

    /**
     * Reports every key in memory; before the first load it triggers the disk read and reports
     * after it, whether the read succeeds or fails.
     */
    public void loadKeys(ResultCallback<String[]> callback) {

        if (callback == null) {
            return;
        }

        final LruCache2<String, String> memoryCache = this.memoryCache;

        if (memoryCache == null) {
            callback.onResult(null);
            return;
        }

        if (loaded) {
            callback.onResult(toKeyArray(memoryCache.snapshot()));
            return;
        }

        loadFromDisk(new Callback2() {
            @Override
            public void onSuccess() {
                callback.onResult(toKeyArray(memoryCache.snapshot()));
            }

            @Override
            public void onFail() {
                callback.onResult(toKeyArray(memoryCache.snapshot()));
            }
        });
    }

    /**
     * Reads the cache file once on the io scheduler and reports success or failure on the main
     * thread. When no path is found it fails at once and leaves loaded false, so a later call
     * tries again.
     */
    public final void loadFromDisk(@NonNull final Callback2 callback) {
        if (loaded) {
            callback.onSuccess();
            return;
        }

        final String path = getCacheFilePath();
        if (TextUtils.isEmpty(path)) {
            callback.onFail();
            return;
        }

        loaded = true;
        Observable.just("").map(new Function<String, String>() {
            @Override
            public String apply(String o) throws Exception {

                synchronized (lock) {
                    // A save that ran first has already merged the file, so reading again is
                    // skipped and counts as success.
                    if (diskRead) {
                        return "success";
                    }
                    diskRead = true;

                    try {
                        Map map = (Map) DirectoryUtil.readObject(path);
                        if (map != null && memoryCache != null) {
                            // putAll copies every file entry over memory, so here a disk value
                            // replaces an in-memory value of the same key, the opposite of the
                            // merge in saveToDisk.
                            memoryCache.putAll(map);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An empty result makes the subscriber call onFail.
                        return "";
                    }
                }
                return "success";
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if ("success".equals(s)) {
                    callback.onSuccess();
                } else {
                    callback.onFail();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callback.onFail();
            }
        });

    }

    /**
     * Removes from memory and rewrites the file. A key removed before the file was read is noted,
     * so the first save's merge does not bring it back from disk.
     */
    public void remove(String key) {

        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (memoryCache == null) {
            return;
        }
        memoryCache.remove(key);
        if (!diskRead) {
            removedBeforeRead.add(key);
        }
        saveToDisk();
    }

    /**
     * Answers from memory when the key is there. Otherwise, before the first load it reads the
     * file and then looks again, and after that it answers from memory alone, giving null on a
     * miss.
     */
    public void get(final String key, final ResultCallback<String> callback) {

        if (callback == null) {
            return;
        }

        final LruCache2<String, String> memoryCache = this.memoryCache;

        if (TextUtils.isEmpty(key) || memoryCache == null) {
            callback.onResult(null);
            return;
        }

        String fromMemory = memoryCache.get(key);
        if (fromMemory != null) {
            callback.onResult(fromMemory);
            return;
        }

        if (loaded) {
            callback.onResult(memoryCache.get(key));
            return;
        }

        loadFromDisk(new Callback2() {
            @Override
            public void onSuccess() {
                callback.onResult(memoryCache.get(key));
            }

            @Override
            public void onFail() {
                callback.onResult(memoryCache.get(key));
            }
        });

    }

    /**
     * Stores and writes the file at once.
     */
    public void put(String key, String value) {
        this.put(key, value, true);
    }

    /**
     * Empty keys and values are ignored, so an empty string cannot be stored; with save false the
     * entry stays only in memory until some later save writes the snapshot.
     */
    public void put(String key, String value, boolean save) {

        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        if (memoryCache == null) {
            return;
        }

        // A value larger than the whole cache capacity could never be held, so it is rejected here
        // rather than handed to the LRU.
        if (value.getBytes().length > 2 * 1024 * 1024) { // 按照缓存最大 2M
            return;
        }

        memoryCache.put(key, value);

        if (save) {
            saveToDisk();
        }
    }

    /**
     * Rewrites the whole file from a memory snapshot on a background executor. The first save
     * before any load first merges the file, so entries only on disk are kept.
     */
    public final void saveToDisk() {
        if (memoryCache == null || memoryCache.snapshot() == null) {
            return;
        }
        final String path = getCacheFilePath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        AppExecutors.executeWrapped(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (!diskRead) {
                        diskRead = true;
                        try {
                            // Entries in memory win over the same keys on disk.
                            Map<?, ?> map = (Map<?, ?>) DirectoryUtil.readObject(path);
                            if (map != null) {
                                for (Map.Entry<?, ?> entry : map.entrySet()) {
                                    String key = (String) entry.getKey();
                                    // Worked example: disk {a:1, b:2}, memory {a:9}, b removed
                                    // before reading gives a snapshot of {a:9}, since a is already
                                    // in memory and b was removed.
                                    if (memoryCache.get(key) == null && !removedBeforeRead.contains(key)) {
                                        memoryCache.put(key, (String) entry.getValue());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // After this merge diskRead stays true, so the removal list is no longer
                        // needed.
                        removedBeforeRead.clear();
                    }
                    DirectoryUtil.writeObject(memoryCache.snapshot(), path);
                }
            }
        });
    }

}
