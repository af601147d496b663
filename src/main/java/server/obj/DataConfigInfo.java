package server.obj;

import java.util.Vector;

public class DataConfigInfo {

	private int typeNameFormat = 0;
	private int yearStyle = 0;
	private Vector dataFormat = new Vector();
	private String name = "";
	private String serial = "";
	private String dateStyle = "";
	private String timeStyle = "";
	private String extension = "";
	private String prefix = "";
	private String suffix = "";
	private String subDir = "";

	public void setDefaultVar() {
		typeNameFormat = 0;
		yearStyle = 0;
		dataFormat = new Vector();
		name = "";
		serial = "";
		dateStyle = "";
		timeStyle = "";
		extension = "";
		prefix = "";
		suffix = "";
		subDir = "";
	}

	public int getTypeNameFormat() {
		return typeNameFormat;
	}

	public void setTypeNameFormat(int typeNameFormat) {
		this.typeNameFormat = typeNameFormat;
	}

	public int getYearStyle() {
		return yearStyle;
	}

	public void setYearStyle(int yearStyle) {
		this.yearStyle = yearStyle;
	}

	public Vector getDataFormat() {
		return dataFormat;
	}

	public void setDataFormat(Vector dataFormat) {
		this.dataFormat = dataFormat;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getDateStyle() {
		return dateStyle;
	}

	public void setDateStyle(String dateStyle) {
		this.dateStyle = dateStyle;
	}

	public String getTimeStyle() {
		return timeStyle;
	}

	public void setTimeStyle(String timeStyle) {
		this.timeStyle = timeStyle;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getSubDir() {
		return subDir;
	}

	public void setSubDir(String subDir) {
		this.subDir = subDir;
	}

}
