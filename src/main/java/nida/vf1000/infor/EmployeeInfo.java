/*
 * Holds one employee's record as plain, mutable string fields with getters and setters. An
 * instance starts either empty or as a copy of a parsed JsonEmployeeInfo. The copy constructor
 * reads through JsonEmployeeInfo's getters, which take their values from that object's Gson-parsed
 * copy.
 */
package nida.vf1000.infor;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class EmployeeInfo{
    private String id;
    private String name;
    private String Pin;
    private String icCard;
    private String userType;
    private String job_num;
    private String recogPermission;
    private String idcardjpg;
    private String capturejpg;
    /**
     * Gson reads and writes this field under the JSON key "Last Updated", which contains a space,
     * instead of under the field name.
     */
    @SerializedName("Last Updated")
    public String last_Updated;
    private JsonObject jsonObj = new JsonObject();

    public EmployeeInfo () {
    }

    /**
     * Copies seven of the ten values, so userType, job_num and idcardjpg stay null until their
     * setters are called. Throws NullPointerException if jsonEmployee or its parsed copy is null.
     */
    public EmployeeInfo (JsonEmployeeInfo jsonEmployee) {
        id = jsonEmployee.getId();
        name = jsonEmployee.getName();
        icCard = jsonEmployee.getIcCard();
        Pin = jsonEmployee.getPin();
        recogPermission = jsonEmployee.getRecogPermission();
        last_Updated = jsonEmployee.getLast_Updated();
        capturejpg = jsonEmployee.getCapturejpg();
    }

    public String getCapturejpg() {
        return capturejpg;
    }

    public void setCapturejpg(String capturejpg) {
        this.capturejpg = capturejpg;
    }

    public String getIcCard() {
        return icCard;
    }

    public void setIcCard(String icCard) {
        this.icCard = icCard;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdcardjpg() {
        return idcardjpg;
    }

    public void setIdcardjpg(String idcardjpg) {
        this.idcardjpg = idcardjpg;
    }

    public String getJob_num() {
        return job_num;
    }

    public void setJob_num(String job_num) {
        this.job_num = job_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getRecogPermission() {
        return recogPermission;
    }

    public void setRecogPermission(String recogPermission) {
        this.recogPermission = recogPermission;
    }

    public String getLast_Updated() {
        return last_Updated;
    }

    public void setLast_Updated(String last_Updated) {
        this.last_Updated = last_Updated;
    }

    public String getPin() {
        return Pin;
    }

    /**
     * Assigns the field Pin, whose name differs from the parameter only by case.
     */
    public void setPin(String pin) {
        Pin = pin;
    }
}
