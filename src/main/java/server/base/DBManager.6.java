package server.base;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.util.Date;

import server.file.FileIOManager;
import server.obj.FormatFileID;
import server.util.LabelUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class DBManager {
	private Connection dbConn = null;
	private boolean dbConnState = false;
    private int type_resultset = ResultSet.TYPE_SCROLL_INSENSITIVE;
    private int concurrency_mode = ResultSet.CONCUR_READ_ONLY;

	public synchronized int getDataIDFileForDelete(String[] idcards, String cmd, String fileName) {
		int allRec = 0;
        int j1 = 0,j2,j ;
        FileOutputStream fOutStream = null;
		try{
            File ftext = new File(fileName);
            if(!ftext.exists()) ftext.createNewFile();
            fOutStream = new FileOutputStream(fileName, false);
            int lenTPL = 786;
            if(cmd.equals("47")) lenTPL=1652;
			for (int i = 0; i < idcards.length; i++) {
				allRec++;
				String idcard= "222"+StringUtil.padStr( idcards[i] ,16,' ',false )+StringUtil.padStr("",40,'*',false)+ StringUtil.padStr("", lenTPL, '*', false)+StringUtil.padStr("",49,'*',false);
                byte[] byte_detailID = idcard.getBytes() ;
                String crc = StringUtil.getCrcASCII(byte_detailID);
                byte[] b_soh= new String("$").getBytes();
                for (j = 0; j < b_soh.length; j++) {
                    try { fOutStream.write((byte) (b_soh[j] & 0xff)); } catch (IOException e) { e.printStackTrace(); }
                }
                for (j1 = 0; j1 < byte_detailID.length; j1++) {
                    try { fOutStream.write((byte) (byte_detailID[j1] & 0xff)); } catch (IOException e) { e.printStackTrace(); }
                }
                byte[] b_eot= new String(crc +"#"+LabelUtil.endline).getBytes();
                for (j2 = 0; j2 < b_eot.length; j2++) {
                    try { fOutStream.write((byte) (b_eot[j2] & 0xff)); } catch (IOException e) { e.printStackTrace(); }
                }
			}
        }catch(Exception e){
            e.printStackTrace();
        }
        finally{
            try { if(fOutStream!=null) fOutStream.close();  } catch(Exception ee) {}
        }
		return allRec;
	}

	public synchronized byte[] getDataAddID(String door_id, String id,String cmd, FileIOManager fileIO,String typeID) {
        byte[] result = null;
        String typefile = "";
        String idcard = "";
        try{ typefile = id.substring(0,1).trim();   } catch(Exception e) {}
        try{ idcard = id.substring(1,id.length()).trim();    } catch(Exception e) {}
        String ckBlacklist = checkBlackListByID(idcard, typeID);
        if (ckBlacklist.equals("7")) {
            result = "7".getBytes();
        } else {
            FormatFileID iddata = getDataIDTableFormat(door_id,idcard, "1", "1", "1",typeID);
            if(iddata != null){
                int lenTPL = 786;
                if(cmd.equals("44")) lenTPL=1652;
                if(typefile.equals("A"))  iddata.setTemplate(fileIO.getFingerToByte(iddata.getIdCard(),lenTPL));
                else  iddata.setTemplate(fileIO.getFingerStar(lenTPL));
                result = iddata.GetDataIDTableToByte(cmd);
            }else{
                result = "0".getBytes();
            }
        }
		return result;
	}

	public synchronized byte[] getRequestIDInfo(String door_id, String id, String cmd,FileIOManager fileIO) {
		byte[] result = null;
		if (isDatabaseConnecting()) {
			String sql = "";
			String reader_no = "";
			String typefile = "A",idcard = "" ,reader="";
			String ckBlacklist;
            String error = "";
            String antipass = "";
            String compareMode = "";
            boolean resultPermission = false;
            try{ typefile = id.substring(0,1).trim();   } catch(Exception e) {}
            try{ idcard = id.substring(1,17).trim();    } catch(Exception e) {}
            try{ reader = id.substring(17,18).trim();    } catch(Exception e) {}
            ckBlacklist = checkBlackListByID(idcard, "1");
            if(fileIO.isIDTransCurrDate()){
                reader_no = "";
                if(fileIO.isIDTransByReader()) {
                    reader_no = door_id+reader;
                }
                if(checkTransactionCurrentDateByIDAndReader(idcard,reader_no,fileIO.getCountIDTrans())) {
                    error = "6";
                }
            }
			sql = genSQLDataID(door_id,idcard,"1");
            Statement stm = null;
            try{
                stm = dbConn.createStatement(type_resultset, concurrency_mode);
                ResultSet rs = stm.executeQuery(sql);
                if (rs != null) {
                    boolean setRecordOK = false;
                    FormatFileID iddata = new FormatFileID();
                    iddata.setIdCard(idcard);
                    while (rs.next()) {
                        iddata.setIdCard(rs.getString("idcard"));
                        iddata.setIssue(rs.getString("issue"));
                        iddata.setPinCode(rs.getString("pincode"));
                        iddata.setStartDate(DatetimeUtil.formatDBase.format(rs.getDate("st_date")));
                        iddata.setExpireDate(DatetimeUtil.formatDBase.format(rs.getDate("ex_date")));
                        String taffid = "";
                        try{ taffid = rs.getString("reader_no").substring(4, 5); } catch(Exception e){ }
                        if(taffid.equals("1")) iddata.setTimeCode1(rs.getString("time_code"));
                        if(taffid.equals("2")) iddata.setTimeCode2(rs.getString("time_code"));

                        iddata.setDateData(DatetimeUtil.formatDtBase.format(rs.getTimestamp("date_data")));
                        iddata.setUseFinger(rs.getString("use_finger"));
                        String nameT = rs.getString("th_fname")+" "+rs.getString("th_sname");
                        if(nameT.trim().equals("")){
                            iddata.setIdName(rs.getString("en_fname")+" "+rs.getString("en_sname"));
                        }else{
                            iddata.setIdName(nameT);
                        }
                        iddata.setUseSNCard(rs.getString("use_map_card"));
                        String snCard = rs.getString("sn_card");
                        if(snCard.length() == 14){
                            iddata.setSNCard(snCard.substring(0,8));
                            iddata.setBlank1(snCard.substring(8,10));
                            iddata.setBlank2(snCard.substring(10,14));
                            iddata.setLenSNCard("2");
                        }else{
                            iddata.setSNCard(snCard);
                            iddata.setBlank1("");
                            iddata.setBlank2("");
                            iddata.setLenSNCard("1");
                        }
                        iddata.setStartTime(rs.getString("st_time"));
                        iddata.setExpireTime(rs.getString("ex_time"));
                        setRecordOK = true;
                        compareMode = rs.getString("compare_mode") ;
                        if(error.equals("")||error.equals("1") ){
                            if(ckBlacklist.equals("7")){
                                error = "7";
                            }else if(compareMode.equals("3")){
                                String resultDt = checkCardExpireDateAndTimezone(rs.getString("st_date"),rs.getString("st_time"),rs.getString("ex_date"),rs.getString("ex_time"),rs.getString("time_code"));
                                if(resultDt.length()== 1){
                                    error = resultDt;
                                } else if (resultDt.length() >= 5) {
                                    error = resultDt.substring(0, 1);
                                }
                                if(reader.equals(taffid)&&error.equals("1")&&antipass.equals("")){
                                    int level_no = Integer.parseInt(rs.getString("level_no"));
                                    if( level_no >=1 && level_no <=5 ){
                                        antipass = checkAntipassback(rs.getString("current_level"),rs.getString("current_io"),rs.getString("group_rd"),rs.getString("level_no"),rs.getString("status_io"),rs.getString("group_door"));
                                        if(antipass.equals("1")){
                                            //update level
                                            updateLevelToDbEmployee( idcard.trim(), rs.getString("level_no"),rs.getString("status_io"),rs.getString("reader_no"),rs.getString("group_door"),rs.getString("clear_l1"),rs.getString("clear_l2"),rs.getString("clear_l3"),rs.getString("clear_l4"),rs.getString("clear_l5")  );
                                        }
                                    }
                                }
                            }else{
                                error = "1";
                            }
                        }
                        resultPermission = true;
                    }

                    if(!resultPermission) error = "6";
                    if(!error.equals("1")||antipass.equals(""))  antipass = error;
                    if(!antipass.equals("1")) {
                        iddata.setBlank1(antipass);
                        iddata.setBlank2("");
                        iddata.setLenSNCard("0");
                    }
                    if(setRecordOK){
                        int lenTPL = 786;
                        if(cmd.equals("46")) lenTPL=1652;
                        if(typefile.equals("A"))  iddata.setTemplate(fileIO.getFingerToByte(iddata.getIdCard(),lenTPL));
                        else  iddata.setTemplate(fileIO.getFingerStar(lenTPL));
                        result = iddata.GetDataIDTableToByte(cmd);
                    }
                }
                rs.close();
            }catch (SQLException e) {
                result = "5".getBytes();
                if(e.getErrorCode()==0) {
                    dbConnState = false;
                    e.printStackTrace() ;
                }
            } finally {
                try { if(stm!=null) stm.close();  } catch(Exception ee) {}
            }
		}
		if(result == null) result = "0".getBytes();
		return result;
	}

	public synchronized byte[] getRequestIDAndSerialInfo(String door_id, String id, String cmd, FileIOManager fileIO) {
		byte[] result = null;
		if (isDatabaseConnecting()) {
			String sql = "";
			String reader_no = "";
            String typeID = "1";
			String ckBlacklist;
            String compareMode = "";
			String error = "";
            String antipass = "";
            String idcard = "";
            String reader = "";
            boolean resultPermission = false;
            try{ typeID = id.substring(0,1).trim();   } catch(Exception e) {}
            try{ idcard = id.substring(1,17).trim();    } catch(Exception e) {}
            try{ reader = id.substring(17,18).trim();   } catch(Exception e) {}

            ckBlacklist = checkBlackListByID(idcard, typeID);
            if(fileIO.isIDTransCurrDate()){
                reader_no = "";
                if(fileIO.isIDTransByReader()) {
                    reader_no = door_id+reader;
                }
                if(checkTransactionCurrentDateByIDAndReader(idcard,reader_no,fileIO.getCountIDTrans())) {
                    error = "6";
                }
            }
			sql = genSQLDataID(door_id,idcard,typeID) ;
			Statement stm = null ;
            try{
                stm = dbConn.createStatement(type_resultset, concurrency_mode);
                ResultSet rs = stm.executeQuery(sql) ;
                if (rs != null) {
                    boolean setRecordOK = false;
                    FormatFileID iddata = new FormatFileID();
                    iddata.setIdCard(idcard);
                    while (rs.next()) {
                        iddata.setIdCard(rs.getString("idcard"));
                        iddata.setIssue(rs.getString("issue"));
                        iddata.setPinCode(rs.getString("pincode"));
                        iddata.setStartDate(DatetimeUtil.formatDBase.format(rs.getDate("st_date")));
                        iddata.setExpireDate(DatetimeUtil.formatDBase.format(rs.getDate("ex_date")));
                        String taffid = "";
                        try{ taffid = rs.getString("reader_no").substring(4, 5); } catch(Exception e){ }
                        if(taffid.equals("1")) iddata.setTimeCode1(rs.getString("time_code"));
                        if(taffid.equals("2")) iddata.setTimeCode2(rs.getString("time_code"));

                        iddata.setDateData(DatetimeUtil.formatDtBase.format(rs.getTimestamp("date_data")));
                        iddata.setUseFinger(rs.getString("use_finger"));
                        String nameT = rs.getString("th_fname")+" "+rs.getString("th_sname");
                        if(nameT.trim().equals("")){
                            iddata.setIdName(rs.getString("en_fname")+" "+rs.getString("en_sname"));
                        }else{
                            iddata.setIdName(nameT);
                        }
                        iddata.setUseSNCard(rs.getString("use_map_card"));
                        iddata.setSNCard16(rs.getString("sn_card"));
                        iddata.setStartTime(rs.getString("st_time"));
                        iddata.setExpireTime(rs.getString("ex_time"));
                        if(rs.getString("message_date")!=null){
                            try {
                                Date dCurrent = DatetimeUtil.formatDate.parse(DatetimeUtil.getCurrentDate());
                                Date dMessage = DatetimeUtil.formatDate.parse(StringUtil.changDateToFormat(rs.getString("message_date")));
                                if(dCurrent.equals(dMessage)){
                                    iddata.setMessage(rs.getString("message"));
                                }else{
                                    iddata.setMessage("");
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }else{
                            iddata.setMessage("");
                        }
                        setRecordOK = true;
                        compareMode = rs.getString("compare_mode") ;
                        if(error.equals("")||error.equals("1") ){
                            if(ckBlacklist.equals("7")){
                                error = "7";
                            }else if(compareMode.equals("3")){
                                String resultDt = checkCardExpireDateAndTimezone(rs.getString("st_date"),rs.getString("st_time"),rs.getString("ex_date"),rs.getString("ex_time"),rs.getString("time_code"));
                                if(resultDt.length()== 1){
                                    error = resultDt;
                                } else if (resultDt.length() >= 5) {
                                    error = resultDt.substring(0, 1);
                                    String ckFing = resultDt.substring(2,3);
                                    String ckPin = resultDt.substring(4,5);
                                    if(ckFing.equals("0")) iddata.setUseFinger(ckFing);
                                    if(ckPin.equals("0")) iddata.setPinCode("****");
                                }
                                if(reader.equals(taffid)&&error.equals("1")&&antipass.equals("")){
                                    int level_no = Integer.parseInt(rs.getString("level_no"));
                                    if( level_no >=1 && level_no <=5 ){
                                        antipass = checkAntipassback(rs.getString("current_level"),rs.getString("current_io"),rs.getString("group_rd"),rs.getString("level_no"),rs.getString("status_io"),rs.getString("group_door"));
                                        if(antipass.equals("1")){
                                            //update level
                                            updateLevelToDbEmployee( idcard.trim(), rs.getString("level_no"),rs.getString("status_io"),rs.getString("reader_no"),rs.getString("group_door"),rs.getString("clear_l1"),rs.getString("clear_l2"),rs.getString("clear_l3"),rs.getString("clear_l4"),rs.getString("clear_l5")  );
                                        }
                                    }
                                }
                            }else{
                                error = "1";
                            }
                        }
                        resultPermission = true;
                    }
                    if(!resultPermission) error = "6";
                    if( !iddata.getLenSNCard().equals("1")){
                        if(!error.equals("1")||antipass.equals(""))  antipass = error;
                        iddata.setBlank1(antipass);
                    }
                    if(compareMode.equals("3")){
                        if(typeID.equals("2")&&iddata.getUseSNCard().equals("0")) antipass = "0" ;
                        if(antipass.equals("1")){
                            if(setRecordOK){
                                iddata.setTemplate(fileIO.getFingerToByte(iddata.getIdCard(), 1652));
                                result = iddata.GetDataIDTableToByte49ModeOnline();
                            }
                        }else{
                            result = antipass.getBytes();
                        }
                    }else{
                        if(antipass.equals("0") || antipass.equals("1")){
                            iddata.setBlank1(antipass);
                            if(setRecordOK){
                                iddata.setTemplate(fileIO.getFingerToByte(iddata.getIdCard(), 1652));
                                result = iddata.GetDataIDTableToByte49();
                            }
                        }else{
                            result = antipass.getBytes();
                        }
                    }
                }
                rs.close() ;
            } catch (SQLException e) {
                result = "5".getBytes();
                if(e.getErrorCode()==0) {
                    dbConnState = false;
                    e.printStackTrace() ;
                }
            } finally {
                try { if(stm!=null) stm.close();  } catch(Exception ee) {}
            }
		}
		if(result == null) result = "0".getBytes();
		return result;
	}

	public synchronized String checkBlackListByID(String idcard,String typeID) {
        String result = "";
        if (isDatabaseConnecting()) {
            // quotes doubled so the id stays a literal inside the SQL text
            String safeIdcard = String.valueOf(idcard).replace("'", "''");
            String sql = "select emp.idcard, emp.sn_card, bl.record_detail, bl.record_date, bl.cancel_status from dbemployee emp left outer join dbblacklist bl on (emp.idcard = bl.idcard) where (bl.cancel_status = '0') ";
            if(typeID.equals("2")){
                sql += "and (emp.sn_card = '"+safeIdcard+"') " ;
                sql += "and (ex_date >= '"+DatetimeUtil.getCurrentDateBase()+"')";        // check blacklist by expire date
            }else{
                sql += "and (emp.idcard = '"+safeIdcard+"') " ;
            }
            sql += "order by record_date";
            if (!SQLexecuteQuery("GetBlackListByID", sql, "idcard").equals("")) {
                result = "7";
            }
        }
        return result;
	}

}
