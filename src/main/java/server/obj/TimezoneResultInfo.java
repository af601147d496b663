/*
 * Holds a time code together with three text flags for time-zone, finger and PIN use, and each
 * value is stored and returned unchanged.
 */
package server.obj;

public class TimezoneResultInfo {
    /**
     * Every field starts as "" instead of null until its setter runs.
     */
    private String timeCode = "";
    private String isTimezone = "";
    private String useFinger = "";
    private String usePin = "";


    public String getIsTimezone() {
        return isTimezone;
    }

    public void setIsTimezone(String isTimezone) {
        this.isTimezone = isTimezone;
    }

    public String getTimeCode() {
        return timeCode;
    }

    public void setTimeCode(String timeCode) {
        this.timeCode = timeCode;
    }

    public String getUseFinger() {
        return useFinger;
    }

    public void setUseFinger(String useFinger) {
        this.useFinger = useFinger;
    }

    public String getUsePin() {
        return usePin;
    }

    public void setUsePin(String usePin) {
        this.usePin = usePin;
    }
}
