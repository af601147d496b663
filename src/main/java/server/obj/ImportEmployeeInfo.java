/*
 * Parses one comma-separated employee import line into string fields and hands them back through
 * getters that fill in defaults. setEmployeeInto picks one of three column layouts by the number
 * of parts, trims each value, passes the two date columns through DatetimeUtil and stamps the
 * current time; the caller then reads the fields. Several getters replace an empty value with a
 * default and store it, so reading changes state. Fields are never cleared between calls, so an
 * instance reused for a second line keeps any value the new layout does not set.
 */
package server.obj;

import java.util.Date;

import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class ImportEmployeeInfo {

	private String idcard 		= "";
	private String sex			 = "";
	private String prefix			 = "";
	private String th_fname 	 = "";
	private String th_sname 	 = "";
	private String en_fname 	 = "";
	private String en_sname 	 = "";
	private String issue 		 = "";
	private String pincode 		 = "";
	private String st_date 		 = "";	
	private String ex_date 		 = "";
	private String st_time	 = "";
	private String ex_time	 = "";
	private String sec_code 	 = "";
	private String pos_code 	 = "";
	private String group_code 	 = "";
	private String type_code 	 = "";
	private String pass_word 	 = "";
	private String date_data 	 = "";
	private String emp_card 	 = "";
	private String sn_card 	 	 = "";
	private String use_map_card 	 = "";
	private String use_finger 	 = "";
	private String nationality 	 = "";
	private String card_id 	 = "";
	private String phone_no 	 = "";
	private String email 	 = "";
	private String process 	 = "";
	/**
	 * Number of parts in the last line given to setEmployeeInto, set whether or not the line was
	 * accepted, so a caller can see which count was rejected.
	 */
	private int count_column = 0;
	
	
	/**
	 * Returns true only for 18, 19, 20, 21, 25 or 26 parts; any other count returns false with no
	 * parsed field changed, though the timestamp and column count are still set. The method is
	 * synchronized, so two calls on the same instance do not interleave their writes.
	 */
	public synchronized boolean setEmployeeInto(String line) {
		boolean report = false;
		
		// The -1 limit keeps trailing empty parts, so "a,b," yields three parts rather than two,
		// and a row whose last columns are blank still matches its layout.
		String []strObj = line.split(",", -1);

		// Short layout: no English names, sex, prefix, nationality, phone or email; group code
		// comes before section and position codes. Part 18, when present, is the process value.
		if(strObj.length == 18 || strObj.length == 19) {
			this.setIdcard(strObj[0].trim());
			this.setTh_fname(strObj[1].trim());
			this.setTh_sname(strObj[2].trim());
			this.setUse_finger(strObj[3].trim());
			this.setSn_card(strObj[4].trim());
			this.setUse_map_card(strObj[5].trim());
			this.setIssue(strObj[6].trim());
			this.setPincode(strObj[7].trim());
			this.setSt_date(DatetimeUtil.dateToDateBaseFormat(strObj[8].trim()));
			this.setEx_date(DatetimeUtil.dateToDateBaseFormat(strObj[9].trim()));	
			this.setSt_time(strObj[10].trim());	
			this.setEx_time(strObj[11].trim());
			this.setGroup_code(strObj[12].trim());
			this.setSec_code(strObj[13].trim());
			this.setPos_code(strObj[14].trim());
			this.setType_code(strObj[15].trim());
			this.setEmp_card(strObj[16].trim());
			this.setCard_id(strObj[17].trim());
			if ( strObj.length == 19 ) {
				this.setProcess(strObj[18].trim());
			}
			report = true;
		}else if(strObj.length == 20 || strObj.length == 21) {
			this.setIdcard(strObj[0].trim());
			this.setTh_fname(strObj[1].trim());
			this.setTh_sname(strObj[2].trim());
			this.setEn_fname(strObj[3].trim());
			this.setEn_sname(strObj[4].trim());
			this.setUse_finger(strObj[5].trim());
			this.setSn_card(strObj[6].trim());
			this.setUse_map_card(strObj[7].trim());
			this.setIssue(strObj[8].trim());
			this.setPincode(strObj[9].trim());
			this.setSt_date(DatetimeUtil.dateToDateBaseFormat(strObj[10].trim()));
			this.setEx_date(DatetimeUtil.dateToDateBaseFormat(strObj[11].trim()));	
			this.setSt_time(strObj[12].trim());	
			this.setEx_time(strObj[13].trim());
			this.setGroup_code(strObj[14].trim());
			this.setSec_code(strObj[15].trim());
			this.setPos_code(strObj[16].trim());
			this.setType_code(strObj[17].trim());
			this.setEmp_card(strObj[18].trim());
			this.setCard_id(strObj[19].trim());
			if ( strObj.length == 21 ) {
				this.setProcess(strObj[20].trim());
			}
			report = true;
		}else if(strObj.length == 25 || strObj.length == 26) {
			this.setIdcard(strObj[0].trim());
			this.setSex(strObj[1].trim());
			this.setPrefix(strObj[2].trim());
			this.setTh_fname(strObj[3].trim());
			this.setTh_sname(strObj[4].trim());
			this.setEn_fname(strObj[5].trim());
			this.setEn_sname(strObj[6].trim());
			this.setIssue(strObj[7].trim());
			this.setPincode(strObj[8].trim());
			this.setSt_date(DatetimeUtil.dateToDateBaseFormat(strObj[9].trim()));
			this.setEx_date(DatetimeUtil.dateToDateBaseFormat(strObj[10].trim()));	
			this.setSec_code(strObj[11].trim());	
			this.setPos_code(strObj[12].trim());
			this.setGroup_code(strObj[13].trim());
			this.setType_code(strObj[14].trim());
			this.setEmp_card(strObj[15].trim());
			this.setSn_card(strObj[16].trim());
			this.setUse_map_card(strObj[17].trim());			
			this.setNationality(strObj[18].trim());			
			this.setCard_id(strObj[19].trim());
			this.setPhone_no(strObj[20].trim());
			this.setEmail(strObj[21].trim());
			this.setUse_finger(strObj[22].trim());
			this.setSt_time(strObj[23].trim());	
			this.setEx_time(strObj[24].trim());
			if ( strObj.length == 26 ) {
				this.setProcess(strObj[25].trim());
			}
			report = true;
		}
		// Runs for every line, accepted or not, recording when the parse happened in
		// DatetimeUtil.formatDateTimeBase's format.
		this.setDate_data(DatetimeUtil.formatDateTimeBase.format(new Date()));
		this.setCount_column(strObj.length);
		return report;
	}

	
	public String getIdcard() {
		return idcard;
	}


	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}


	/**
	 * When StringUtil.isEmpty judges the value empty, "0" is stored and returned, so on a fresh
	 * instance a row in either shorter layout, which has no sex column, reads as "0".
	 */
	public String getSex() {
		
		if ( StringUtil.isEmpty(this.sex)) {
			this.sex = "0";
		}
		
		return sex;
	}


	public void setSex(String sex) {
		this.sex = sex;
	}


	/**
	 * Same default as getSex: an empty prefix becomes "0" and is kept.
	 */
	public String getPrefix() {
		
		if ( StringUtil.isEmpty(this.prefix)) {
			this.prefix = "0";
		}
		
		return prefix;
	}


	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}


	public String getTh_fname() {
		return th_fname;
	}


	public void setTh_fname(String th_fname) {
		this.th_fname = th_fname;
	}


	public String getTh_sname() {
		return th_sname;
	}


	public void setTh_sname(String th_sname) {
		this.th_sname = th_sname;
	}


	public String getEn_fname() {
		return en_fname;
	}


	public void setEn_fname(String en_fname) {
		this.en_fname = en_fname;
	}


	public String getEn_sname() {
		return en_sname;
	}


	public void setEn_sname(String en_sname) {
		this.en_sname = en_sname;
	}


	/**
	 * Normalises the issue number before padding: empty, non-numeric or zero-or-negative values
	 * become "1", e.g. "abc", "0" and "-2" all turn into "1", while a positive number such as "3"
	 * is kept. The kept value then goes through StringUtil.padStr with width 2 and fill '0'.
	 */
	public String getIssue() {
		
		if ( StringUtil.isEmpty(this.issue)) {
			this.issue = "1";
		}else {
			int no = 1;
			try {
				no = Integer.parseInt(this.issue);
				if ( no<=0) {
					this.issue = "1";
				}
			}catch (Exception e) {
				this.issue = "1";
			}
			
		}
		
		return StringUtil.padStr(this.issue, 2, '0', true);
	}


	public void setIssue(String issue) {
		this.issue = issue;
	}


	public String getPincode() {
		return pincode;
	}


	public void setPincode(String pincode) {
		this.pincode = pincode;
	}


	public String getSt_date() {
		return st_date;
	}


	public void setSt_date(String st_date) {
		this.st_date = st_date;
	}


	public String getEx_date() {
		return ex_date;
	}


	public void setEx_date(String ex_date) {
		this.ex_date = ex_date;
	}


	public String getSt_time() {
		return st_time;
	}


	public void setSt_time(String st_time) {
		this.st_time = st_time;
	}


	public String getEx_time() {
		return ex_time;
	}


	public void setEx_time(String ex_time) {
		this.ex_time = ex_time;
	}


	public String getSec_code() {
		return sec_code;
	}


	public void setSec_code(String sec_code) {
		this.sec_code = sec_code;
	}


	public String getPos_code() {
		return pos_code;
	}


	public void setPos_code(String pos_code) {
		this.pos_code = pos_code;
	}


	public String getGroup_code() {
		return group_code;
	}


	public void setGroup_code(String group_code) {
		this.group_code = group_code;
	}


	public String getType_code() {
		return type_code;
	}


	public void setType_code(String type_code) {
		this.type_code = type_code;
	}


	/**
	 * Not filled by setEmployeeInto in any layout; only setPass_word changes it from its empty
	 * start.
	 */
	public String getPass_word() {
		return pass_word;
	}


	public void setPass_word(String pass_word) {
		this.pass_word = pass_word;
	}


	public String getDate_data() {
		return date_data;
	}


	public void setDate_data(String date_data) {
		this.date_data = date_data;
	}


	public String getEmp_card() {
		return emp_card;
	}


	public void setEmp_card(String emp_card) {
		this.emp_card = emp_card;
	}


	public String getSn_card() {
		return sn_card;
	}


	public void setSn_card(String sn_card) {
		this.sn_card = sn_card;
	}


	/**
	 * An empty flag reads as "0" and that default is stored; getUse_finger and getProcess follow
	 * the same rule.
	 */
	public String getUse_map_card() {
		if ( StringUtil.isEmpty(this.use_map_card)) {
			this.use_map_card = "0";
		}
		
		return use_map_card;
	}


	public void setUse_map_card(String use_map_card) {
		this.use_map_card = use_map_card;
	}


	public String getUse_finger() {
		if ( StringUtil.isEmpty(this.use_finger)) {
			this.use_finger = "0";
		}
		return use_finger;
	}


	public void setUse_finger(String use_finger) {
		this.use_finger = use_finger;
	}


	public String getNationality() {
		return nationality;
	}


	public void setNationality(String nationality) {
		this.nationality = nationality;
	}


	public String getCard_id() {
		return card_id;
	}


	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}


	public String getPhone_no() {
		return phone_no;
	}


	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}


	public String getEmail() {
		return email;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	/**
	 * Process is optional in every layout, so a line without the extra column reads as "0" here
	 * unless an earlier line set it.
	 */
	public String getProcess() {
		if ( StringUtil.isEmpty(this.process)) {
			this.process = "0";
		}
		return process;
	}


	public void setProcess(String process) {
		this.process = process;
	}


	public int getCount_column() {
		return count_column;
	}


	public void setCount_column(int count_column) {
		this.count_column = count_column;
	}


	

}
