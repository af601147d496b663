/*
 * Holds a single-employee reply's result, reason and record fields. toJsonString serializes them
 * with Gson, writing last_Updated under the key "Last Updated" and skipping null fields.
 */
package nida.vf1000.infor;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class JsonParamGetEmp {
    public String result;
    public String reason;
    public String capturejpg;
    public String icCard;
    public String id;
    public String idcardjpg;
    public String job_num;
    public String name;
    public String userType;
    public String recogPermission;
    public String Pin;
    @SerializedName("Last Updated")
    public String last_Updated;

    public String toJsonString () {
        return new Gson().toJson(this);
    }
}
