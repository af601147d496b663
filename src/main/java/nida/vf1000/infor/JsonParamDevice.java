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
        return jsonParamDevice.deviceInfo;
    }

    public void setDeviceInfo(JsonDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getResult() {
        return jsonParamDevice.result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getFids () {
        return new Gson().toJson(fids);
    }

    public String getReason() {
        return jsonParamDevice.reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
