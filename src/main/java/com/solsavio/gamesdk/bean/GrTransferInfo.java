/*
 * Carries payment details between steps as an integer id plus a HashMap of named values. It offers
 * lookup, removal, a clone that copies the map shallowly, and a toString that shows selected pay
 * keys.
 */
package com.solsavio.gamesdk.bean;

import java.util.HashMap;

public class GrTransferInfo implements Cloneable {

    protected int infoId = 0;
    protected HashMap<String, Object> hashMap;

    public GrTransferInfo(int infoId) {
        this.infoId = infoId;
        hashMap = new HashMap<String, Object>();
    }

    public Object addElement(String key, Object value) {
        // The key is removed before put, so put always finds it absent and this method always
        // returns null.
        hashMap.remove(key);
        return hashMap.put(key, value);
    }

    public void clearMap() {
        hashMap.clear();
        // The map is left null, so every later accessor call throws NullPointerException; this
        // must be the last call on the object.
        hashMap = null;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("mOrderType:" + infoId);
        sb.append("|cardId:" + getValueByKey("payCardId"));
        sb.append("|cardPass:" + getValueByKey("payCardPassword"));
        sb.append("|coinCount:" + getValueByKey("productCount"));
        return sb.toString();
    }

    public GrTransferInfo clone() throws CloneNotSupportedException {
        GrTransferInfo clone = (GrTransferInfo) super.clone();
        clone.infoId = infoId;
        // HashMap.clone copies only the entries, so the clone and the original share the value
        // objects.
        clone.hashMap = (HashMap<String, Object>) hashMap.clone();
        return clone;
    }

    public int getInfoId() {
        return infoId;
    }

    public Object getValueByKey(String key) {
        return hashMap.get(key);
    }

    public Object removeValueByKey(String key) {
        return hashMap.remove(key);
    }

}
