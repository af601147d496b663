/*
 * Models a device reply as a COMMAND name plus a PARAM object. A parser can fill the public fields
 * through the no-argument constructor, or the string constructor can store a Gson-parsed copy.
 * Getters prefer that copy when it exists.
 */
package nida.vf1000.infor;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

public class JsonDataRespond {
    public String COMMAND;
    public JsonParamDevice PARAM;
    private JsonDataRespond jsonDataRespond;

    public JsonDataRespond () {
    }

    public JsonDataRespond (String jsonString) {
        jsonDataRespond = new Gson().fromJson(jsonString, JsonDataRespond.class);
    }

    public String getCOMMAND() {
        return jsonDataRespond != null ? jsonDataRespond.COMMAND : COMMAND;
    }

    public void setCOMMAND(String cOMMAND) {
        this.COMMAND = cOMMAND;
    }

    public JsonParamDevice getPARAM() {
        return jsonDataRespond != null ? jsonDataRespond.PARAM : PARAM;
    }

    public void setPARAM(JsonParamDevice pARAM) {
        this.PARAM = pARAM;
    }

    /**
     * Calls PARAM's toString and encodes that text as a JSON string literal, so the result is
     * quoted. Throws NullPointerException when PARAM is null.
     */
    public String getDeviceInfo () {
        return JSON.toJSONString(getPARAM().toString());
    }
}
