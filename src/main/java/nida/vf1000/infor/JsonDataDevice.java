/*
 * Keeps a raw JSON string and turns it into a JsonDataRespond with fastjson on demand. Each
 * getJsonDataRespond call parses the string again and replaces the stored result.
 */
package nida.vf1000.infor;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

public class JsonDataDevice {
    private String jsonDataString;
    private Gson jsonObjct;
    private JsonDataRespond jsonDataRespond;

    public JsonDataDevice (String jsonString) {
        jsonDataString = jsonString;
    }

    public JsonDataRespond getJsonDataRespond() {
        jsonDataRespond = JSON.parseObject(jsonDataString, JsonDataRespond.class);
        return jsonDataRespond;
    }
}
