/*
 * Holds a device reply's COMMAND name and its employee-list PARAM payload.
 */
package nida.vf1000.infor;

public class JsonDataRespondGetListEmp {
    public String COMMAND;
    public JsonParamGetListEmp PARAM;
}
