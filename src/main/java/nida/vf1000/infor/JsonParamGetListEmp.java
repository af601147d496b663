/*
 * Holds an employee-list reply's result, reason and array of fids.
 */
package nida.vf1000.infor;

import com.google.gson.Gson;

public class JsonParamGetListEmp {
    public String result;
    public String reason;
    public String[] fids;
    public JsonParamGetListEmp jsonParamGetListEmp;

    public JsonParamGetListEmp () {
    }

    /**
     * Parses with Gson, then copies the three values into this object so the getters read plain
     * fields. On null input they stay null.
     */
    public JsonParamGetListEmp (String jsonString) {
        String jsonDataString = jsonString;
        jsonParamGetListEmp = new Gson().fromJson(jsonString, JsonParamGetListEmp.class);
        if (jsonParamGetListEmp != null) {
            result = jsonParamGetListEmp.result;
            reason = jsonParamGetListEmp.reason;
            fids = jsonParamGetListEmp.fids;
        }
    }

    public String getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }

    /**
     * This method and toJsonString both return only the fids array as JSON text, for example
     * ["1","2"].
     */
    public String getFids () {
        return new Gson().toJson(fids);
    }

    public String toJsonString () {
        return new Gson().toJson(fids);
    }
}
