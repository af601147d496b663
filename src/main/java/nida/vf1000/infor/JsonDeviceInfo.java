/*
 * Holds a device's settings and record counts as text fields that are read from or written to
 * JSON. The string constructor parses JSON with fastjson into a second instance kept in
 * jsonDeviceInfo, rather than filling this one. Every getter and toJsonString go through source(),
 * which picks that parsed instance when present and this one otherwise. Setters always write this
 * instance's fields, so their values only reach the getters and the output for an object built
 * with the no-argument constructor.
 */
package nida.vf1000.infor;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

public class JsonDeviceInfo {
    /**
     * Every field is a String, so limits and counts such as max_employee or real_facerecord stay
     * as text, and a caller must parse them before comparing them as numbers.
     */
    public String alg_edition;
    public String edition;
    public String gateway;
    public String ip;
    public String mac;
    public String managerlock;
    public String managernum;
    public String max_employee;
    public String max_facerecord;
    public String max_faceregist;
    public String max_managernum;
    public String max_other;
    public String name;
    public String netmask;
    public String real_employee;
    public String real_facerecord;
    public String real_faceregist;
    public String real_other;
    public String sn;
    public String time;
    public String type;
    public String volume;
    public String wiegand;

    /**
     * Leaves every field and jsonDeviceInfo null; fill it through the setters, and source() will
     * then return this object.
     */
    public JsonDeviceInfo () {
    }

    /**
     * Parses the whole string into a new instance, so the fields of this object stay null and the
     * parsed values are reached only through the getters.
     */
    public JsonDeviceInfo (String jsonString) {
        String jsonDataString = jsonString;
        // If parsing yields null, jsonDeviceInfo stays null and source() falls back to this, so
        // every getter returns null.
        jsonDeviceInfo = JSON.parseObject(jsonString, JsonDeviceInfo.class);
    }

    /**
     * Non-null only after the string constructor; being public, it is also seen by both JSON
     * libraries as an ordinary field.
     */
    public JsonDeviceInfo jsonDeviceInfo;

    /**
     * Each getter reads from source(); on a parsed object built from a string with ip set, getIp
     * returns that ip even after setIp was called with another value.
     */
    public String getAlg_edition() {
        return source().alg_edition;
    }

    /**
     * Each setter writes this object's field, which source() ignores whenever jsonDeviceInfo is
     * set.
     */
    public void setAlg_edition(String alg_edition) {
        this.alg_edition = alg_edition;
    }

    public String getEdition() {
        return source().edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getGateway() {
        return source().gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getIp() {
        return source().ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return source().mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getManagerlock() {
        return source().managerlock;
    }

    public void setManagerlock(String managerlock) {
        this.managerlock = managerlock;
    }

    public String getManagernum() {
        return source().managernum;
    }

    public void setManagernum(String managernum) {
        this.managernum = managernum;
    }

    public String getMax_employee() {
        return source().max_employee;
    }

    public void setMax_employee(String max_employee) {
        this.max_employee = max_employee;
    }

    public String getMax_facerecord() {
        return source().max_facerecord;
    }

    public void setMax_facerecord(String max_facerecord) {
        this.max_facerecord = max_facerecord;
    }

    public String getMax_faceregist() {
        return source().max_faceregist;
    }

    public void setMax_faceregist(String max_faceregist) {
        this.max_faceregist = max_faceregist;
    }

    public String getMax_managernum() {
        return source().max_managernum;
    }

    public void setMax_managernum(String max_managernum) {
        this.max_managernum = max_managernum;
    }

    public String getMax_other() {
        return source().max_other;
    }

    public void setMax_other(String max_other) {
        this.max_other = max_other;
    }

    public String getName() {
        return source().name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNetmask() {
        return source().netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getReal_employee() {
        return source().real_employee;
    }

    public void setReal_employee(String real_employee) {
        this.real_employee = real_employee;
    }

    public String getReal_facerecord() {
        return source().real_facerecord;
    }

    public void setReal_facerecord(String real_facerecord) {
        this.real_facerecord = real_facerecord;
    }

    public String getReal_faceregist() {
        return source().real_faceregist;
    }

    public void setReal_faceregist(String real_faceregist) {
        this.real_faceregist = real_faceregist;
    }

    public String getReal_other() {
        return source().real_other;
    }

    public void setReal_other(String real_other) {
        this.real_other = real_other;
    }

    public String getSn() {
        return source().sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getTime() {
        return source().time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return source().type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVolume() {
        return source().volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getWiegand() {
        return source().wiegand;
    }

    public void setWiegand(String wiegand) {
        this.wiegand = wiegand;
    }

    /**
     * Serializes the object chosen by source() with Gson rather than fastjson; Gson leaves out
     * null fields by default, so unset values do not appear in the output.
     */
    public String toJsonString () {
        return new Gson().toJson(source());
    }

    /** The object parsed by the JSON string constructor, or this one when it was filled field by field. */
    private JsonDeviceInfo source() {
        return jsonDeviceInfo != null ? jsonDeviceInfo : this;
    }
}
