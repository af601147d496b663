/*
 * Uses Gson to parse a list entry's fid and "Last Updated" values into an inner instance;
 * toJsonString writes that inner instance back to JSON.
 */
package nida.vf1000.infor;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class JsonEmployeeList {
    public String fid;
    @SerializedName("Last Updated")
    public String last_Updated;

    public JsonEmployeeList(String jsonString) {
        employeeList = new Gson().fromJson(jsonString, JsonEmployeeList.class);
    }

    private JsonEmployeeList employeeList;

    public String toJsonString () {
        return new Gson().toJson(employeeList);
    }
}
