/*
 * Single shared registry of DeviceStatusDelegate objects keyed by device id, reached through
 * getInstance. Every delegate added is also filed under a random shared key, so the broadcast
 * queries find every delegate, including ones registered with no device id. notifyDelegate looks
 * only at one id's list, while getAllDelegate and getNeedNotifyDelegate merge all lists into a
 * set. removeDelegate drops the shared entry only once the delegate is under no other id;
 * removeAllDelegate drops one id's list and leaves the shared key alone.
 */
package com.v4.nhe.libdevicemanager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class VIoTDeviceManagerCenter {
     /**
      * Each list holds a delegate at most once because addDelegate checks contains first; the map
      * is concurrent but the lists are plain ArrayLists.
      */
     private Map<String, List<IVIoTDeviceManager.DeviceStatusDelegate>> delegateMap = new ConcurrentHashMap<>();
     volatile private static VIoTDeviceManagerCenter sInstance;
     /**
      * Generated once when the class loads; every registered delegate is also filed under this
      * key.
      */
     private static String uniqueUUID = UUID.randomUUID().toString();
     private VIoTDeviceManagerCenter(){

     }

   /**
    * Double-checked lazy creation; the volatile field makes the fully built instance visible to
    * other threads.
    */
   public static   VIoTDeviceManagerCenter getInstance(){
         if(sInstance == null){
             synchronized (VIoTDeviceManagerCenter.class){
                 if(sInstance == null){
                     sInstance = new VIoTDeviceManagerCenter();
                 }
             }
         }
         return sInstance;
     }

     public void addDelegate(List<String> deviceID,IVIoTDeviceManager.DeviceStatusDelegate delegate){
         if(deviceID == null){
             deviceID = new ArrayList<>();
         }
         // The shared key is appended to the caller's own list, so the list passed in grows by one
         // entry and must accept additions; a null list registers the delegate under the shared
         // key only.
         deviceID.add(uniqueUUID);
         for(String device : deviceID){
             List<IVIoTDeviceManager.DeviceStatusDelegate> delegateList = delegateMap.get(device);
             if(delegateList == null){
                 delegateList = new ArrayList<>();
             }
             if(!delegateList.contains(delegate)){
                 delegateList.add(delegate);
             }
             delegateMap.put(device,delegateList);
         }
     }

     public Set<IVIoTDeviceManager.DeviceStatusDelegate> getAllDelegate(){
         Set<IVIoTDeviceManager.DeviceStatusDelegate> delegateList = new HashSet<>();
         for(String key : delegateMap.keySet()){
             List<IVIoTDeviceManager.DeviceStatusDelegate> delegates = delegateMap.get(key);
             if(delegates != null){
                 delegateList.addAll(delegates);
             }
         }
         return delegateList;
     }
     /**
      * The set collapses a delegate filed under several ids into one entry, so each opted-in
      * delegate is called once per broadcast.
      */
     public Set<IVIoTDeviceManager.DeviceStatusDelegate> getNeedNotifyDelegate(){
         Set<IVIoTDeviceManager.DeviceStatusDelegate> delegateList = new HashSet<>();
         for(String key : delegateMap.keySet()){
             List<IVIoTDeviceManager.DeviceStatusDelegate> delegates = delegateMap.get(key);
             if(delegates != null){
                for(IVIoTDeviceManager.DeviceStatusDelegate delegateItem:delegates){
                    if(delegateItem.isNeedNotifyDeviceInsert()){
                        delegateList.add(delegateItem);
                    }
                }
             }
         }
         return delegateList;
     }

    public void removeDelegate(List<String> deviceIDS,IVIoTDeviceManager.DeviceStatusDelegate delegate){
         if(deviceIDS != null && deviceIDS.size() != 0){
             for(String deviceID : deviceIDS){
                 List<IVIoTDeviceManager.DeviceStatusDelegate> delegateList = delegateMap.get(deviceID);
                 if(delegateList == null){
                     delegateList = new ArrayList<>();
                 }
                 delegateList.remove(delegate);
                 delegateMap.put(deviceID,delegateList);
             }
             // Looks for the delegate under any real device id; only if none is left is it dropped
             // from the shared key. Example: registered for A and B, removing A keeps it shared,
             // then removing B clears it.
             boolean stillListed = false;
             for(Map.Entry<String, List<IVIoTDeviceManager.DeviceStatusDelegate>> entry : delegateMap.entrySet()){
                 if(!uniqueUUID.equals(entry.getKey()) && entry.getValue().contains(delegate)){
                     stillListed = true;
                 }
             }
             List<IVIoTDeviceManager.DeviceStatusDelegate> sharedList = delegateMap.get(uniqueUUID);
             if(!stillListed && sharedList != null){
                 sharedList.remove(delegate);
             }
         }
    }
    /**
     * Calls only the delegates filed under this exact id, in registration order; an id with no
     * entry is ignored.
     */
    public void notifyDelegate(String deviceID, VIoTDeviceChangedStatus status, Object object) {
         List<IVIoTDeviceManager.DeviceStatusDelegate> delegates =  VIoTDeviceManagerCenter.getInstance().getDelegateMap().get(deviceID);
         if(delegates != null){
             for(IVIoTDeviceManager.DeviceStatusDelegate delegateItem : delegates){
                     delegateItem.onDeviceStatusChanged(status, object);
             }
         }
    }
    public void removeDelegate(String deviceID,IVIoTDeviceManager.DeviceStatusDelegate delegate){
         List<String> deviceIDs = new ArrayList<>();
         deviceIDs.add(deviceID);
         removeDelegate(deviceIDs,delegate);
    }

    public void addDelegate(String deviceID,IVIoTDeviceManager.DeviceStatusDelegate delegate){
         List<String> deviceIDs = new ArrayList<>();
         deviceIDs.add(deviceID);
         addDelegate(deviceIDs,delegate);
    }

    public  Map<String, List<IVIoTDeviceManager.DeviceStatusDelegate>> getDelegateMap(){
         return delegateMap;
     }
    /**
     * Removes the id's whole list; its delegates keep their shared-key entry and so still receive
     * broadcasts.
     */
    public void removeAllDelegate(String deviceId) {
         delegateMap.remove(deviceId);
    }
}
