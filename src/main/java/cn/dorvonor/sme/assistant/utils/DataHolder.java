/*
 * Lazily created process-wide singleton holding two key-value maps. One keeps values strongly; the
 * other wraps them in WeakReference, so a lookup can return null once the object has been garbage
 * collected.
 */
package cn.dorvonor.sme.assistant.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DataHolder {
    public volatile static DataHolder instance;
    public Map weakReferences;
    public Map values;

    public DataHolder(){
        weakReferences = new HashMap();
        values = new HashMap();
    }

    /**
     * Double-checked locking. The volatile field ensures a second thread sees a fully constructed
     * instance.
     */
    public static DataHolder getInstance(){
        if(instance == null){
            synchronized (DataHolder.class){
                if(instance == null){
                    instance = new DataHolder();
                }
            }
        }
        return instance;
    }

    public Object getWeak(String key){
        WeakReference reference = (WeakReference) weakReferences.get(key);
        // Returns null both for an unknown key and for a referent that has already been collected.
        return reference == null? null: reference.get();
    }

    public void putWeak(String key, Object value){
        WeakReference reference = new WeakReference(value);
        weakReferences.put(key, reference);
    }

    public <T> T get(String key){
        // The cast is unchecked; a wrong type fails with ClassCastException where the caller
        // assigns the result.
        return (T) values.get(key);
    }

    public <T> void put(String key, T value){
        values.put(key, value);
    }
}
