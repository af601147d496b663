/*
 * Wraps one employee record that Gson parses from JSON. The string constructor stores the parsed
 * instance in Employeeinfor, and every getter and setter reads or writes that instance instead of
 * this object's public fields. toString serializes that same instance back to JSON, so changes
 * made through setters appear in its output.
 */
package nida.vf1000.infor;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class JsonEmployeeInfo {
    public String capturejpg;
    public String icCard;
    public String id;
    public String idcardjpg;
    public String job_num;
    public String name;
    public String userType;
    public String recogPermission;
    public String Pin;
    /**
     * Maps the JSON key "Last Updated", which contains a space, to this field when reading and
     * when writing.
     */
    @SerializedName("Last Updated")
    public String last_Updated;
    private JsonEmployeeInfo Employeeinfor;

    /**
     * Gson returns null for a null jsonString. After that, every getter and setter throws
     * NullPointerException and toString returns the text null.
     */
    public JsonEmployeeInfo (String jsonString) {
        Employeeinfor = new Gson().fromJson(jsonString, JsonEmployeeInfo.class);
    }

    public String getCapturejpg() {
        return Employeeinfor.capturejpg;
    }

    public void setCapturejpg(String capturejpg) {
        Employeeinfor.capturejpg = capturejpg;
    }

    public String getIcCard() {
        return Employeeinfor.icCard;
    }

    public void setIcCard(String icCard) {
        Employeeinfor.icCard = icCard;
    }

    public String getId() {
        return Employeeinfor.id;
    }

    public void setId(String id) {
        Employeeinfor.id = id;
    }

    public String getIdcardjpg() {
        return Employeeinfor.idcardjpg;
    }

    public void setIdcardjpg(String idcardjpg) {
        Employeeinfor.idcardjpg = idcardjpg;
    }

    public String getJob_num() {
        return Employeeinfor.job_num;
    }

    public void setJob_num(String job_num) {
        Employeeinfor.job_num = job_num;
    }

    public String getName() {
        return Employeeinfor.name;
    }

    public void setName(String name) {
        Employeeinfor.name = name;
    }

    public String getUserType() {
        return Employeeinfor.userType;
    }

    public void setUserType(String userType) {
        Employeeinfor.userType = userType;
    }

    public String getRecogPermission() {
        return Employeeinfor.recogPermission;
    }

    public void setRecogPermission(String recogPermission) {
        Employeeinfor.recogPermission = recogPermission;
    }

    public String getLast_Updated() {
        return Employeeinfor.last_Updated;
    }

    public void setLast_Updated(String last_Updated) {
        Employeeinfor.last_Updated = last_Updated;
    }

    public String getPin() {
        return Employeeinfor.Pin;
    }

    public void setPin(String pin) {
        Employeeinfor.Pin = pin;
    }

    /**
     * The output writes last_Updated under "Last Updated" and leaves out null fields. This
     * includes the parsed instance's own Employeeinfor field, which is null.
     */
    @Override
    public String toString() {
        return new Gson().toJson(Employeeinfor);
    }
}
