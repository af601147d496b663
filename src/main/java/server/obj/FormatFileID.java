/*
 * Serialises one ID-table entry into byte records for the add-ID commands. Setters store raw
 * strings. Each getter normalises its field (null to empty, date and time reformatting, hex
 * decoding) and passes it through StringUtil.padStr to a fixed width, often writing the result
 * back into the field. GetDetails_ID, GetDetails_CARD and GetDetails_Card join those getters into
 * an ID block and a card block, and the GetDataIDTableToByte* builders join the ID block, the
 * template and, for two of them, the card block. The builders are synchronized on the instance but
 * the getters and setters are not; setTemplate must run before any builder, since getTemplate
 * dereferences the array.
 */
package server.obj;

import java.io.UnsupportedEncodingException;

import server.util.LabelUtil;
import server.utility.util.StringUtil;

public class FormatFileID {
	private String updateMU = "";// 1	INT1
	private String updateCRU1 = "";// 1	INT1
	private String updateCRU2 = "";// 1	INT1
	private String idCard = "";// 16	BYTE[16]
	private String issue = "";// 2	INT2
	private String pinCode = "";// 4	INT4
	private String startDate = "";// 8	YYYYMMDD
	private String expireDate = "";// 8	YYYYMMDD
	private String timeCode1 = "";// 2	INT1
	private String timeCode2 = "";// 2	INT1
	private String dateData = "";// 14	YYYYMMDDHHMMSS
	
	
	
	private String useFinger = "";// 1	CHAR
	private String idName = "";// 32	CHAR
	private String useSNCard = "";// 1	CHAR
	private String SNCard = "";// 4	DWORD
	private String startTime = "";// 4	HHMM
	private String expireTime = "";// 4	HHMM
	/**
	 * Held as text but emitted as bytes by getBlank1: two hex characters are decoded, otherwise a
	 * one-character filler is used.
	 */
	private String blank1 = null;// 2	Blank
	private String blank2 = null;// 4	Blank
	/**
	 * Supplied by setTemplate; getTemplate writes lenSNCard into this same array, so the caller's
	 * array is changed too.
	 */
	private byte[] template = null;
	private String typeBIO = ""; // default "A"
	
	private String customer = ""; // reserved for customer
	private String SNCard16 = "";// 16	CHAR
	private String message = "";// 40	CHAR
	/**
	 * Text written into the middle of the template by getTemplate, not into either card block.
	 */
	private String lenSNCard = "0";
	
	/**
	 * The fields always come in this order: 16 idCard, 2 issue, 4 pin, 8 start date, 8 expire
	 * date, 2 and 2 time codes, then 14 date characters. That makes 56 characters when each padStr
	 * call yields its stated width.
	 */
	public synchronized String GetDetails_ID() {
		return getIdCard() + getIssue() + getPinCode() + getStartDate() + getExpireDate() + getTimeCode1() 
				+ getTimeCode2()+getDateData();
	}
	
	/**
	 * Header for commands "80" and "44": the one-character typeBIO (filled with 'A' when empty)
	 * ahead of the ID block, encoded with the platform default charset.
	 */
	public synchronized byte[] GetDataAddIDTable() {
		return (getTypeBIO()+GetDetails_ID()).getBytes();
	}
	
	/**
	 * Header for commands "A0" and "47": three one-character update flags ahead of the ID block.
	 */
	public synchronized byte[] GetDataAddIDTableFile() {
		return (getUpdateMU()+getUpdateCRU1()+getUpdateCRU2()+GetDetails_ID()).getBytes();
	}

	/**
	 * Binary card block with fixed offsets: 0 useFinger, 1 blank1, 2–33 name, 34 useSNCard, 35–38
	 * SNCard, 39–42 startTime, 43–46 expireTime, 47–48 blank2. Each copy takes the full length of
	 * its source, so the offsets hold only while each part has its slot width; for example, SNCard
	 * must yield 4 bytes.
	 */
	public synchronized byte[] GetDetails_CARD() {
		byte[] result =  new byte[49];
		
		System.arraycopy(getUseFinger().getBytes(), 0, result, 0, getUseFinger().length());
		System.arraycopy(getBlank1(), 0, result, 1, getBlank1().length);
		
		byte[] b_name = null;		
		try {
			// The name is padded to 32 characters and encoded with the charset named by
			// LabelUtil.fontThaiByte before it is copied in from offset 2.
			b_name = StringUtil.padStr(getIdName(), 32, ' ',false).getBytes(LabelUtil.fontThaiByte);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		System.arraycopy(b_name, 0, result, 2, b_name.length);
		
		System.arraycopy(getUseSNCard().getBytes(), 0, result, 34, getUseSNCard().length());
		System.arraycopy(getSNCard(), 0, result, 35, getSNCard().length);
		System.arraycopy(getStartTime().getBytes(), 0, result, 39, getStartTime().length());
		System.arraycopy(getExpireTime().getBytes(), 0, result, 43, getExpireTime().length());
		System.arraycopy(getBlank2(), 0, result, 47, getBlank2().length);
		
		return result;
	}

	/**
	 * Text counterpart of GetDetails_CARD: 1+1+32+1+16+4+4+40 = 99 characters. It uses the
	 * 16-character SNCard16 text in place of the 4-byte SNCard and adds the 40-character message.
	 */
	public synchronized String GetDetails_Card() {
		return getUseFinger()+getBlank()+getIdName()+getUseSNCard()+getSNCard16()+getStartTime() + getExpireTime()+getMessage();
	}
	
	/*
	 * 1,issue,pincode,finger,message,idcard,name,
	 */
	public synchronized String GetDetails_IDModeOnline49() {
		// Comma-separated text with a leading "1," and a trailing comma. Fields keep their padded
		// widths, so issue appears as two characters and the name as 32.
		StringBuffer sbf = new StringBuffer();
		sbf.append("1,").append(getIssue()).append(",").append(getPinCode()).append(",")
		.append(getUseFinger()).append(",").append(getMessage()).append(",")
		.append(getIdCard()).append(",").append(getIdName()).append(",");
		
		return sbf.toString();
	}

	/**
	 * set group of IDTable & Template
	 * 
	 * @return byte[]
	 */
	public synchronized byte[] GetDataIDTableToByte(String cmd) {
		byte[] result = null;
		byte[] byte_detailID = null;
		byte[] byte_detailCard;
		// getIdCard already pads, so the trim is what detects a blank card number; a blank one
		// makes the method return null.
		if (getIdCard().trim().length() != 0) {
			// The command code picks the ID header: the typeBIO prefix, the bare ID block, or the
			// three update flags. Any other code leaves byte_detailID null, and the method returns
			// null.
			if (cmd.equals("80") || cmd.equals("44"))
			{
				byte_detailID = GetDataAddIDTable();
			} else if (cmd.equals("82") || cmd.equals("46"))
			{
				byte_detailID = GetDetails_ID().getBytes();
			} else if (cmd.equals("A0") || cmd.equals("47"))
			{
				byte_detailID = GetDataAddIDTableFile();
			}
		}
		if (byte_detailID == null) return null;

		byte[] byte_template = getTemplate();

		// The result is header + template + 49-byte card block; for "80" with a 514-byte template
		// that is 57 + 514 + 49 = 620 bytes.
		byte_detailCard = GetDetails_CARD();
		

		result = new byte[byte_detailID.length + byte_template.length + byte_detailCard.length];
		int index = 0;
		for (int i = 0; i < byte_detailID.length; i++) {
			// Masking with 0xFF and casting back leaves each byte unchanged, so these loops are
			// plain sequential copies.
			result[index] = (byte) (byte_detailID[i] & 0xFF);
			index++;
		}

		for (int i = 0; i < byte_template.length; i++) {
			result[index] = (byte) (byte_template[i] & 0xFF);
			index++;
		}

		for (int i = 0; i < byte_detailCard.length; i++) {
			result[index] = (byte) (byte_detailCard[i] & 0xFF);
			index++;
		}

		return result;
	}
	
	/**
	 * set group of IDTable & Template BY cmd=49
	 * 
	 * @return byte[]
	 */
	public synchronized byte[] GetDataIDTableToByte49() {
		byte[] result = null;
		byte[] byte_detailID = null;
		byte[] byte_detailCard;
		// Same null-on-blank-card rule as GetDataIDTableToByte, but always with the bare
		// 56-character ID block and no command choice.
		if (getIdCard().trim().length() != 0) {
			byte_detailID = GetDetails_ID().getBytes();
		}
		if (byte_detailID == null) return null;

		byte[] byte_template = getTemplate();

		byte_detailCard = null;
		
		
		try {
			// Here the card part is the 99-character text form, encoded with
			// LabelUtil.fontThaiByte, so its byte length depends on that charset.
			byte_detailCard = StringUtil.padStr(GetDetails_Card(), 99, ' ',false).getBytes(LabelUtil.fontThaiByte);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		result = new byte[byte_detailID.length + byte_template.length + byte_detailCard.length];
		int index = 0;
		for (int i = 0; i < byte_detailID.length; i++) {
			result[index] = (byte) (byte_detailID[i] & 0xFF);
			index++;
		}

		for (int i = 0; i < byte_template.length; i++) {
			result[index] = (byte) (byte_template[i] & 0xFF);
			index++;
		}

		for (int i = 0; i < byte_detailCard.length; i++) {
			result[index] = (byte) (byte_detailCard[i] & 0xFF);
			index++;
		}

		return result;
	}
	
	/**
	 * set group of IDTable & Template BY cmd=49
	 * 
	 * @return byte[]
	 * for online 1,issue,pincode,finger,message,idcard,name, followed by the template
	 */
	public synchronized byte[] GetDataIDTableToByte49ModeOnline() {
		byte[] result = null;
		byte[] byte_detailID = null;
			// There is no idCard check here, so the record is built even when the card number is
			// blank.
			byte_detailID = GetDetails_IDModeOnline49().getBytes();

		byte[] byte_template = getTemplate();

		// Only two parts, the comma text followed by the template, with no card block.
		result = new byte[byte_detailID.length + byte_template.length];
		int index = 0;
		for (int i = 0; i < byte_detailID.length; i++) {
			result[index] = (byte) (byte_detailID[i] & 0xFF);
			index++;
		}

		for (int i = 0; i < byte_template.length; i++) {
			result[index] = (byte) (byte_template[i] & 0xFF);
			index++;
		}

		return result;
	}
	
	
	
	
	public String getUpdateMU() {
		if(updateMU==null) updateMU = "";
		// The same pattern holds for all three update flags: null becomes empty, and padStr fills
		// the one position with '*'.
		return StringUtil.padStr(updateMU, 1, '*',true);
	}

	public void setUpdateMU(String updateMU) {
		this.updateMU = updateMU;
	}

	public String getUpdateCRU1() {
		if(updateCRU1==null) updateCRU1 = "";
		return StringUtil.padStr(updateCRU1, 1, '*',true);
	}

	public void setUpdateCRU1(String updateCRU1) {
		this.updateCRU1 = updateCRU1;
	}

	public String getUpdateCRU2() {
		if(updateCRU2==null) updateCRU2 = "";
		return StringUtil.padStr(updateCRU2, 1, '*',true);
	}

	public void setUpdateCRU2(String updateCRU2) {
		this.updateCRU2 = updateCRU2;
	}

	public String getIdCard() {
		if(idCard==null) idCard = "";
		return StringUtil.padStr(idCard, 16, ' ',false);
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getIssue() {
		// Null becomes empty and is then filled with '0'. A non-numeric or non-positive value is
		// replaced by "1" and stored, so "0" or "x" both yield issue "1" padded to two characters.
		if(issue==null) {
			issue = "";
		}else{
			int tmp = 1;
			try {
				tmp = Integer.parseInt(issue);
				if(tmp<=0) issue = "1";
			}catch (Exception e2) {
				issue = "1";
			}
		}
		return StringUtil.padStr(issue, 2, '0',true);
	}

	public void setIssue(String issue) {
		this.issue = issue;
	}

	public String getPinCode() {
		// A pin made only of spaces is cleared, so padStr fills all four positions with '*'.
		if(pinCode == null || pinCode.trim().length()==0) pinCode = "";
		return StringUtil.padStr(pinCode, 4, '*',true);
	}

	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	public String getStartDate() {
		if(startDate==null) {
			startDate = "";
		}else{
			// A slash-separated day/month/year value is reordered into year, month and day,
			// zero-filled to 4, 2 and 2 digits, and stored; parts "5", "3" and a four-digit year
			// become the year followed by "03" and "05".
			String[] dateArray = startDate.split("/");
			if(dateArray.length==3){
				startDate = StringUtil.padStr(dateArray[2], 4, '0',true)+StringUtil.padStr(dateArray[1], 2, '0',true)+StringUtil.padStr(dateArray[0], 2, '0',true);
			}else if(startDate.length()!=8){
				startDate = "";
			}
		}
		return StringUtil.padStr(startDate, 8, '*',false);
	}

	public void setStartDate(String startDate) {
		// A 10-character input is converted by StringUtil.subStrDateToDBase; other lengths are
		// stored as given and normalised later by getStartDate.
		if(startDate.length()==10){
			this.startDate = StringUtil.subStrDateToDBase(startDate);
		}else{
			this.startDate = startDate;
		}
	}

	public String getExpireDate() {
		if(expireDate==null) {
			expireDate = "";
		}else{
			// Same conversion as getStartDate: slash dates become year-month-day digits, and other
			// values that are not 8 characters are cleared.
			String[] dateArray = expireDate.split("/");
			if(dateArray.length==3){
				expireDate = StringUtil.padStr(dateArray[2], 4, '0',true)+StringUtil.padStr(dateArray[1], 2, '0',true)+StringUtil.padStr(dateArray[0], 2, '0',true);
			}else if(expireDate.length()!=8){
				expireDate = "";
			}
		}
		return StringUtil.padStr(expireDate, 8, '*',false);
	}

	public void setExpireDate(String expireDate) {
		if(expireDate.length()==10){
			this.expireDate = StringUtil.subStrDateToDBase(expireDate);
		}else{
			this.expireDate = expireDate;
		}
	}

	public String getTimeCode1() {
		if(timeCode1==null) timeCode1 = "";
		// Both time codes are filled with '*' to two characters.
		return StringUtil.padStr(timeCode1, 2, '*',false);
	}

	public void setTimeCode1(String timeCode1) {
		this.timeCode1 = timeCode1;
	}

	public String getTimeCode2() {
		if(timeCode2==null) timeCode2 = "";
		return StringUtil.padStr(timeCode2, 2, '*',false);
	}

	public void setTimeCode2(String timeCode2) {
		this.timeCode2 = timeCode2;
	}
	
	public String getDateData() {
		String tmp_date = "";
		String tmp_time = "";
		if(dateData==null) {
			dateData = "";
		}else if(dateData.length()==19){
			// "dd/MM/yyyy HH:mm:ss" -> date part + time digits
			try {
				// A 19-character value is split into its first 10 characters, converted by
				// subStrDateToDBase, and its eight time characters with ':' removed. The joined
				// result is stored; if either step throws, the value stays as it was.
				tmp_date = StringUtil.subStrDateToDBase(dateData.substring(0,10));
				tmp_time = StringUtil.removeString(dateData.substring(11,19), ":");
				
				dateData = tmp_date+tmp_time;
			} catch (Exception e) {
			}
		}
		// Padded to 14 characters with '*', so an empty or null value gives only fillers.
		return StringUtil.padStr(dateData, 14, '*',false);
	}

	public void setDateData(String dateData) {
		this.dateData = dateData;
	}

	public String getUseFinger() {
		if(useFinger==null) useFinger = "";
		// An empty finger flag is filled with '1'.
		return StringUtil.padStr(useFinger, 1, '1',false);
	}

	public void setUseFinger(String useFinger) {
		this.useFinger = useFinger;
	}

	public String getIdName() {
		int lengthName = 32;
		if(idName==null) {
			idName = "";			
		}else{
			try {
				// Names longer than 32 characters are cut and the cut value is stored, so the
				// encoded name starts from at most 32 characters.
				if(idName.length()>lengthName){
					idName = idName.substring(0, lengthName);
				}
			} catch (Exception e) {
			}
			
		}
		return StringUtil.padStr(idName, lengthName, ' ',false);
	}

	public void setIdName(String idName) {
		this.idName = idName;
	}

	public String getUseSNCard() {
		if(useSNCard==null || useSNCard.trim().length()==0) useSNCard = "";
		// A blank flag becomes a single '0'.
		return StringUtil.padStr(useSNCard, 1, '0',false);
	}

	public void setUseSNCard(String useSNCard) {
		this.useSNCard = useSNCard;
	}	
	
	public byte[] getSNCard() {
		// Only a value that is 8 characters after trimming, other than eight '*', is hex-decoded.
		// Anything else is replaced by four '*' characters, which keeps the 4-byte slot at offset
		// 35 of GetDetails_CARD filled.
		if(SNCard==null || SNCard.trim().length()!=8 || SNCard.trim().equals("********")) {
			SNCard = StringUtil.padStr("",4, '*',true);
			return SNCard.getBytes();
		}else{
			SNCard = SNCard.trim();
			return StringUtil.hexToByte(SNCard);
		}		 
	}

	public void setSNCard(String SNCard) {
		this.SNCard = SNCard;
	}

	public String getStartTime() {
		if(startTime==null) {
			startTime = "";
		}else{
			// "H:M" times are split at ':' and each half is zero-filled to two digits, so "8:5"
			// becomes "0805". Other values that are not four characters are cleared to '*'
			// fillers.
			String[] timeArray = startTime.split(":");
			if(timeArray.length==2){
				startTime = StringUtil.padStr(timeArray[0].trim(), 2, '0',true)+StringUtil.padStr(timeArray[1].trim(), 2, '0',true);
			}else if(startTime.length()!=4){
				startTime = "";
			}
		}
		return StringUtil.padStr(startTime, 4, '*',true);
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getExpireTime() {
		if(expireTime==null) {
			expireTime = "";
		}else{
			String[] timeArray = expireTime.split(":");
			if(timeArray.length==2){
				// Same split and zero-fill as getStartTime, stored back into expireTime.
				expireTime = StringUtil.padStr(timeArray[0].trim(), 2, '0',true)+StringUtil.padStr(timeArray[1].trim(), 2, '0',true);
			}else if(expireTime.length()!=4){
				expireTime = "";
			}			
		}
		return StringUtil.padStr(expireTime, 4, '*',true);
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	
	/**
	 * One-character text form of blank1, used by GetDetails_Card; getBlank1 gives the byte form.
	 */
	public String getBlank() {
		if(blank1==null) blank1 = "";
		return StringUtil.padStr(blank1, 1, '*',true);
	}
	
	public byte[] getBlank1() {	
		// Two hex characters other than "**" are decoded; anything else goes through padStr to one
		// '*'-filled character, and its text bytes are returned for offset 1.
		if(blank1 == null || blank1.trim().length()!=2 || blank1.trim().equals("**")) {
			blank1 = StringUtil.padStr(blank1,1, '*',true);
			return blank1.getBytes();
		}else{
			blank1 = blank1.trim(); 
			return StringUtil.hexToByte(blank1);
		}
	}

	public void setBlank1(String blank1) {
		this.blank1 = blank1;
	}
	
	public byte[] getBlank2() {	
		// Same rule for blank2, with four hex characters or a two-character filler, feeding
		// offsets 47–48.
		if(blank2 == null || blank2.trim().length()!=4 || blank2.trim().equals("****")) {
			blank2 = StringUtil.padStr(blank2,2, '*',true);
			return blank2.getBytes();
		}else{
			blank2 = blank2.trim();
			return StringUtil.hexToByte(blank2);
		}
	
	}

	public void setBlank2(String blank2) {
		this.blank2 = blank2;
	}

	public byte[] getTemplate() {		
		// The offset is half the template length minus 7; a 514-byte template gives (514 - 14) / 2
		// = 250. lenSNCard's characters overwrite the template from there on every call.
		int len = (template.length-14)/2;
		System.arraycopy(lenSNCard.getBytes(), 0, this.template, len, lenSNCard.length()); // write lenSNCard into the template at this offset
		
		return template;
	}

	public void setTemplate(byte[] template) {
		this.template = template;
	}

	public String getTypeBIO() {
		if(typeBIO == null) typeBIO = "";
		// An empty type becomes 'A'.
		return StringUtil.padStr(typeBIO, 1, 'A',false);
	}

	public void setTypeBIO(String typeBIO) {
		this.typeBIO = typeBIO;
	}

	public String getCustomer() {
		if(customer == null) customer = "";
		return StringUtil.padStr(customer, 3, ' ',false);
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getSNCard16() {
		if(SNCard16==null) SNCard16 = "";
		return StringUtil.padStr(SNCard16, 16, ' ',false);
	}

	public void setSNCard16(String sNCard16) {
		SNCard16 = sNCard16;
	}

	public String getMessage() {
		if(message==null) message = "";
		return StringUtil.padStr(message, 40, ' ',false);
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getLenSNCard() {
		return lenSNCard;
	}

	public void setLenSNCard(String lenSNCard) {
		this.lenSNCard = lenSNCard;
	}	
	
}
