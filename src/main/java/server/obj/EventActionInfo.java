package server.obj;

public class EventActionInfo {

	// software_act: one '0'/'1' flag per software action of the event (10 characters)
	private static final int ACT_WRITE_TRANS = 0;
	private static final int ACT_SEND_MAIL = 1;
	private static final int ACT_SEND_SOCKET = 2;
	private static final int ACT_SEND_API_3RD = 3;

	private String code = "";
	private String th_des = "";
	private String en_des = "";
	private String soft_act = "0000000000";
	private String email1 = "";
	private String email2 = "";
	private String email3 = "";
	private String email4 = "";
	private String email5 = "";

	private boolean isAct(int pos) {
		return (soft_act != null) && (soft_act.length() > pos) && (soft_act.charAt(pos) == '1');
	}

	public boolean isWriteTransAct() {
		return isAct(ACT_WRITE_TRANS);
	}

	public boolean isSendMailAct() {
		return isAct(ACT_SEND_MAIL);
	}

	public boolean isSendSocketAct() {
		return isAct(ACT_SEND_SOCKET);
	}

	public boolean isSendApi3rdAct() {
		return isAct(ACT_SEND_API_3RD);
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setTh_des(String th_des) {
		this.th_des = th_des;
	}

	public String getEn_des() {
		return en_des;
	}

	public void setEn_des(String en_des) {
		this.en_des = en_des;
	}

	public String getSoft_act() {
		return soft_act;
	}

	public void setSoft_act(String soft_act) {
		this.soft_act = soft_act;
	}

	public String getEmail1() {
		return email1;
	}

	public void setEmail1(String email1) {
		this.email1 = email1;
	}

	public String getEmail2() {
		return email2;
	}

	public void setEmail2(String email2) {
		this.email2 = email2;
	}

	public String getEmail3() {
		return email3;
	}

	public void setEmail3(String email3) {
		this.email3 = email3;
	}

	public String getEmail4() {
		return email4;
	}

	public void setEmail4(String email4) {
		this.email4 = email4;
	}

	public String getEmail5() {
		return email5;
	}

	public void setEmail5(String email5) {
		this.email5 = email5;
	}

}
