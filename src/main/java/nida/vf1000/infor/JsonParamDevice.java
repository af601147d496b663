/*
 * Holds the PARAM part of a device reply: a result, a reason, a device info object and an array of
 * fids. As in JsonDataRespond, getters use the Gson-parsed copy from the string constructor when
 * it exists, and otherwise this object's fields.
 */
package nida.vf1000.infor;

import com.google.gson.Gson;

public class JsonParamDevice {
    public JsonDeviceInfo deviceInfo;
    public String result;
    public String reason;
    public String[] fids;

    public JsonParamDevice() {
    }

    public JsonParamDevice(String jsonString) {
        jsonParamDevice = new Gson().fromJson(jsonString, JsonParamDevice.class);
    }

    private JsonParamDevice jsonParamDevice;

    public JsonDeviceInfo getDeviceInfo() {
        return jsonParamDevice != null ? jsonParamDevice.deviceInfo : deviceInfo;
    }

    public void setDeviceInfo(JsonDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getResult() {
        return jsonParamDevice != null ? jsonParamDevice.result : result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Returns the fids array as JSON text, for example ["3","7"]; a null array gives the text
     * null.
     */
    public String getFids () {
        return new Gson().toJson(jsonParamDevice != null ? jsonParamDevice.fids : fids);
    }

    public String getReason() {
        return jsonParamDevice != null ? jsonParamDevice.reason : reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
