package server.hanvon.obj;

import com.google.gson.annotations.SerializedName;

public class COMMAND_DATA_ONLINE {

	

	private String alg_edition = "";
	private String animalHeat = "";
	private String capturejpg = "";
	private String id = "";
	private int identifyType = 0;
	private int indentifyType = 0;
	private boolean isUserUpdate = false;
	private String name = "";
	private int pass = 0;
	private int recogPermission = 0;
	private int recogType = 0;
	private String score = "";
	private String sn = "";
	private int state = 0;
	private int tablePermission = 0;
	private String threshold = "";
	private String time = "";
	private String type = "";
	private int wearMask = 0;
	private int workCode = 0;
	private int workStatus = 0;
	
	private Object face_data = "";
	private String icCard = "";
	private String idcardjpg = "";
	private String job_num = "";
	private int userType = 0;
	@SerializedName(value = "Last Updated", alternate = {"last_updated"})
	private String last_Updated;

	public String getAlg_edition() {
		return alg_edition;
	}

	public void setAlg_edition(String alg_edition) {
		this.alg_edition = alg_edition;
	}

	public String getAnimalHeat() {
		return animalHeat;
	}

	public void setAnimalHeat(String animalHeat) {
		this.animalHeat = animalHeat;
	}

	public String getCapturejpg() {
		return capturejpg;
	}

	public void setCapturejpg(String capturejpg) {
		this.capturejpg = capturejpg;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIdentifyType() {
		return identifyType;
	}

	public void setIdentifyType(int identifyType) {
		this.identifyType = identifyType;
	}

	public int getIndentifyType() {
		return indentifyType;
	}

	public void setIndentifyType(int indentifyType) {
		this.indentifyType = indentifyType;
	}

	public boolean isUserUpdate() {
		return isUserUpdate;
	}

	public void setUserUpdate(boolean isUserUpdate) {
		this.isUserUpdate = isUserUpdate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPass() {
		return pass;
	}

	public void setPass(int pass) {
		this.pass = pass;
	}

	public int getRecogPermission() {
		return recogPermission;
	}

	public void setRecogPermission(int recogPermission) {
		this.recogPermission = recogPermission;
	}

	public int getRecogType() {
		return recogType;
	}

	public void setRecogType(int recogType) {
		this.recogType = recogType;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getTablePermission() {
		return tablePermission;
	}

	public void setTablePermission(int tablePermission) {
		this.tablePermission = tablePermission;
	}

	public String getThreshold() {
		return threshold;
	}

	public void setThreshold(String threshold) {
		this.threshold = threshold;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getWearMask() {
		return wearMask;
	}

	public void setWearMask(int wearMask) {
		this.wearMask = wearMask;
	}

	public int getWorkCode() {
		return workCode;
	}

	public void setWorkCode(int workCode) {
		this.workCode = workCode;
	}

	public int getWorkStatus() {
		return workStatus;
	}

	public void setWorkStatus(int workStatus) {
		this.workStatus = workStatus;
	}

	public Object getFace_data() {
		return face_data;
	}

	public void setFace_data(Object face_data) {
		this.face_data = face_data;
	}

	public String getIcCard() {
		return icCard;
	}

	public void setIcCard(String icCard) {
		this.icCard = icCard;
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

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getLast_Updated() {
		return last_Updated;
	}

	public void setLast_Updated(String last_Updated) {
		this.last_Updated = last_Updated;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	private String pin;

}
