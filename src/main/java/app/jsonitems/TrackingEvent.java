/*
 * Holds one tracking record and serializes each field under its own fixed key. The three
 * constructors differ in how many fields they fill. Fields they leave unset stay null and are left
 * out of the JSON, because put with null removes the key. isFree is computed and written only
 * while GlobalFlags.debugEnabled is true.
 */
package app.jsonitems;

import app.core.DeviceInfo;
import app.events2.GlobalFlags;

import static app.util2.XorCodec.xorToString;

import org.json.JSONObject;

public class TrackingEvent extends JsonItem{

    String sdkId;
    String type;
    String id;
    String name;
    String version;
    /**
     * A NaN or infinite amount makes put throw, and the shared catch then skips every key after
     * it.
     */
    double amount;
    String currency;
    String country;
    String network;
    String campaign;
    /**
     * Stays false unless one of the longer constructors runs while debugging is on; the
     * six-argument constructor never sets it.
     */
    boolean isFree;
    String extra1;
    String extra2;

    public TrackingEvent(String sdkId, String type, String id, String name, String version, double amount) {
        this.sdkId = sdkId;
        this.type = type;
        this.id = id;
        this.name = name;
        this.version = version;
        this.amount = amount;
    }

    @Override
    public JSONObject toJSONObject(){
        JSONObject object = new JSONObject();
        try{
            
            object.put(xorToString(new byte[]{},""), sdkId);
            object.put(xorToString(new byte[]{},""), type);
            object.put(xorToString(new byte[]{},""), id);
            object.put(xorToString(new byte[]{},""), name);
            object.put(xorToString(new byte[]{},""), version);
            object.put(xorToString(new byte[]{},""), amount);
            object.put(xorToString(new byte[]{},""), currency);
            object.put(xorToString(new byte[]{},""), country);
            object.put(xorToString(new byte[]{},""), network);
            object.put(xorToString(new byte[]{},""), campaign);

            object.put(xorToString(new byte[]{},""), extra1);
            object.put(xorToString(new byte[]{},""), extra2);

            // The flag is checked again when serializing, so if it changed after construction, the
            // default false can be written.
            if (GlobalFlags.debugEnabled) {
                object.put(xorToString(new byte[]{},""), isFree);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return object;
    }


    public TrackingEvent(String sdkId, String type, String id, String name, String version, double amount,
                         String currency, String country, String network, String campaign) {
        this.sdkId = sdkId;
        this.type = type;
        this.id = id;
        this.name = name;
        this.version = version;
        this.amount = amount;
        this.currency = currency;
        this.country = country;
        this.network = network;
        this.campaign = campaign;

        if (GlobalFlags.debugEnabled) {
            // True only when DeviceInfo.hasActiveInterface returns exactly 1.
            this.isFree = DeviceInfo.hasActiveInterface() == 1;
        }

    }

    public TrackingEvent(String sdkId, String type, String id, String name, String version,
                         double amount, String currency, String country, String network,
                         String campaign, String extra1, String extra2) {
        this.sdkId = sdkId;
        this.type = type;
        this.id = id;
        this.name = name;
        this.version = version;
        this.amount = amount;
        this.currency = currency;
        this.country = country;
        this.network = network;
        this.campaign = campaign;
        this.extra1 = extra1;
        this.extra2 = extra2;

        if (GlobalFlags.debugEnabled) {
            this.isFree = DeviceInfo.hasActiveInterface() == 1;
        }
    }

}
