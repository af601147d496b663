/*
 * Holds a device reply's COMMAND name and its single-employee PARAM payload.
 */
package nida.vf1000.infor;

public class JsonDataRespondGetEmp {
    public String COMMAND;
    public JsonParamGetEmp PARAM;
}
