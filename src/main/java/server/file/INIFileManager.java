/*
 * Reads and writes a sectioned INI configuration file and copies its values into a shared
 * FileIOManager and DBParameter. Nearly every getter follows one pattern: if StringUtil.isEmpty
 * judges the key's value empty, it writes a default and saves the file, then reads the key back
 * and returns it as a string, an int, or a boolean that is true only for "1". Defaults come from
 * the current FileIOManager or DBParameter value, from LabelUtil constants, or from literals. The
 * constructor checks the file named by fileIO, then reloadINIFile builds the INIFile and
 * setINIToFileIO pushes every setting out, writing any missing defaults on the way. While the
 * iniFile field is null, reads give null or the supplied default and writes are dropped.
 */
package server.file;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.DBParameter;
import server.util.LabelUtil;
import server.utility.encrypt.Base64Utils;
import server.utility.file.FileUtility;
import server.utility.file.INIFile;
import server.utility.util.DatetimeUtil;
import server.utility.util.InetAddrUtil;
import server.utility.util.StringUtil;

/**
 * Holds one INIFile at a time. Its getters are not pure reads, because any of them may write and
 * save the file when its key reads as empty.
 */
public class INIFileManager 
{ 
    /**
     * Settings holder shared with the rest of the server. It names the INI file to open, supplies
     * fallback values for empty path and file keys, and receives every parsed setting from
     * setINIToFileIO.
     */
    private FileIOManager fileIO = null;
    /**
     * Supplies the defaults for the DATABASE section and receives the values read back from it. It
     * can be swapped through setDbParameter, which affects only later calls.
     */
    private DBParameter dbParameter = null;
    /**
     * Null until a load succeeds. getIniValue and saveIniValue both check it, so after a failed
     * load every getter returns null or its coded default and nothing reaches disk.
     */
    private INIFile iniFile = null;
    private Logger log = null;
                 
    public INIFileManager(FileIOManager _fileIO, DBParameter _dbParameter)
    {
        fileIO = _fileIO; 
        dbParameter = _dbParameter;
                                    
        // The logger must exist before loadDefaultINIFile runs, because that method logs its
        // success or failure.
        log = LogManager.getLogger(getClass().getName()); 
        // Loading runs inside the constructor, so fileIO and dbParameter already hold the file's
        // values when construction returns, provided fileIO's INI name can be opened or created.
        loadDefaultINIFile(); 
    }
    
    /**
     * Works on the server config INI in the LabelUtil config directory rather than on the file
     * named by fileIO, then points fileIO at the INI path recorded there. It leaves iniFile bound
     * to that server config file, so getters called afterwards read it until reloadINIFile swaps
     * in fileIO's file.
     */
    private String getConfigINIFileNameInitial()
    {
        String result = "";
        String iniFName = FileUtility.makeDirectory(LabelUtil.pathServerConfig) + LabelUtil.fileConfigINI;
        
        // The file is created if missing, so this fails only for an unusable path or a read error.
        boolean isLoad = loadINIfile(iniFName);
        if (isLoad == true)
        { 
            iniFile = new INIFile(iniFName); 
            
            // PATH_INI is seeded with fileIO's current INI name. On a first run the recorded path
            // therefore equals the one already in use, and fileIO ends up unchanged.
            if (StringUtil.isEmpty(getIniValue("SERVER_CONFIGURATION", "PATH_INI")) == true)
            {
                String fName = fileIO.getFileINI();
                saveIniValue("SERVER_CONFIGURATION", "PATH_INI", fName);
            }
                
            if (StringUtil.isEmpty(getIniValue("SERVER_CONFIGURATION", "VERSION")) == true)
            {
                // VERSION is written only when it reads as empty, so a value already in the file
                // is never overwritten here.
                saveIniValue("SERVER_CONFIGURATION", "VERSION", "67");
            }
            
            // The result is whatever PATH_INI holds now, which differs from fileIO's name if
            // someone edited the file.
            result = getIniValue("SERVER_CONFIGURATION", "PATH_INI");
            log.info("Load Server CONFIG.INI Success");
        }
        else
        {   
            // When the server config cannot be opened or created, fileIO's own INI name is kept as
            // the result.
            result = fileIO.getFileINI();
            log.error("Load Server CONFIG.INI Fail");
        }
        
        // Both branches end here, so the config directory is always derived from the chosen INI
        // file and pathConfig and fileINI stay consistent with each other.
        fileIO.setPathConfig(FileUtility.getPathOfFile(result));
        fileIO.setFileINI(result);
        
        return result;
    }
    
    public void loadDefaultINIFile()
    {  
        // Checks that fileIO's INI file can be opened, creating it empty if it is missing, before
        // any parsing.
        String iniFName = fileIO.getFileINI();
        boolean isLoad = loadINIfile(iniFName);
        
        if (isLoad == true)
        {
            log.info("Load CONFIG.INI Success");
            // loadINIfile only proves the file is readable; reloadINIFile does the actual parsing
            // and publishes the settings.
            reloadINIFile();
        }
        else
        {
            // On failure only an error is logged. iniFile keeps its previous value, which is null
            // on first construction, so dbParameter and fileIO keep their prior contents.
            log.error("Load CONFIG.INI Fail");
        }
    }
        
    public void reloadINIFile()
    {
        // Builds a fresh INIFile from fileIO's current file name, discarding the previous
        // instance, then republishes every setting. Call it after the file or fileIO.getFileINI
        // changes to pick up new values. Called directly, it skips loadINIfile, so a missing file
        // is not created first.
        iniFile = new INIFile(fileIO.getFileINI());
        setINIToFileIO();
    }
        
    public void setINIToFileIO()
    {
        // Database getters take their defaults from dbParameter just before the matching setter
        // overwrites that field with the stored value. On a fresh file the field ends up
        // unchanged; on an edited file the file wins.
        dbParameter.setDbHost(getBaseHost());       
        dbParameter.setDbName(getBaseName());
        dbParameter.setDbUser(getBaseUser());
        dbParameter.setDbPass(getBasePass());
        dbParameter.setDbType(getBaseType());
        dbParameter.setDbPort(getBasePort());
        dbParameter.setDbDriver(getBaseDriver());
        
        fileIO.setNetworkFeature(getNetworkFeature());
        fileIO.setSpecifyServerIPAddr(isSpecifyServerIPAddress());
        fileIO.setServerIPAddr(getServerIPAddress());
        
        // The data port is never read from the file; it is always one above the communication
        // port. A SERVER_PORT of 5005 gives portMU 5005 and portOnline 5006. A SERVER_PORT that
        // fails to parse gives 0 and 1.
        int portComm = getServerPort();
        int portData = portComm + 1;
        fileIO.setPortMU(portComm);
        fileIO.setPortOnline(portData);
        fileIO.setPortTimeout(getTimeOutConnection());
        fileIO.setMaxConnection(getMaxConnection());
        fileIO.setAutoStart(isAutoStart());
        fileIO.setAutoOnline(isAutoOnline());
        fileIO.setThreadOnline(isThreadOnline());
        fileIO.setActiveRequest(isActiveRequest());
        fileIO.setThreadRequest(isThreadRequest());
        fileIO.setDebugLib(isDebugLib());
        fileIO.setOnlineSchedule(isOnlineSchedule());
        fileIO.setOnlineIntervalMinute(getOnlineIntervalMinute());
        fileIO.setOnlineTime1(getOnlineTime1());
        fileIO.setOnlineTime2(getOnlineTime2());
        fileIO.setOnlineTime3(getOnlineTime3());
        fileIO.setOnlineTime4(getOnlineTime4());
        
        // Each path getter defaults to the fileIO value that its setter then replaces, so a fresh
        // file records the built-in layout and an edited file redirects it.
        fileIO.setPathDATA(getPathData());
        fileIO.setPathTAF(getPathTAFF());
        fileIO.setPathTPL(getPathTPL());
        fileIO.setPathLOG(getPathLOG());
        fileIO.setPathERR(getPathERR());
        fileIO.setPathRAW(getPathRAW());
        fileIO.setPathImport(getPathImport());
        fileIO.setPathExport(getPathExport());
        
        fileIO.setFileBAT(getBatFile());
        // getRuntimeSet builds a path from fileIO.getPathConfig, so pathConfig must already be set
        // on fileIO before this method runs.
        fileIO.setRuntimeSet(getRuntimeSet());
        fileIO.setUseRefID(isUseRefID());
        fileIO.setUseSerial(isUseSerialNo());
        fileIO.setTimeIncreased(isTimeIncreased());
        fileIO.setIDTransCurrDate(isIDTransCurrDate());
        fileIO.setIDTransByReader(isIDTransByReader());
        fileIO.setCountIDTrans(getCountIDTrans());
        fileIO.setWriteLogRequestID(isWriteLogRequestID());
        fileIO.setDeleteLog(isDeleteLog());
        fileIO.setDayKeepLog(getDayKeepLog());
        fileIO.setLinesTransfer(getLinesTransfer());
        fileIO.setLinesProcess(getLinesProcess());
        fileIO.setLinesConnection(getLinesConnection());
        fileIO.setTimeCheckMemory(getTimeCheckMemory());
        fileIO.setMinimize(isMinimizeApp());
        fileIO.setResetApp(isResetApp());
        fileIO.setResetTime1(getResetAppTime1());
        fileIO.setResetTime2(getResetAppTime2());
        fileIO.setAutoProcess(isAutoProcess());
        fileIO.setAutoDelID(isAutoDelID());
        fileIO.setDayExpire(getDayExpire());
        fileIO.setDelIDTime1(getDelIDTime1());
        fileIO.setDelIDTime2(getDelIDTime2());
        fileIO.setDelIDIntervalMinute(getDelIDIntervalMinute());
        fileIO.setChangeGroupIDExpire(isChangeGroupIDExpire());
        fileIO.setChangeGroupIDExpireTo(getChangeGroupIDExpireTo());
        fileIO.setAutoImportEmployee(isAutoImportEmployee());
        fileIO.setImportEmployeeTime1(importEmployeeTime1());
        fileIO.setImportEmployeeTime2(importEmployeeTime2());
        
        // The API block is copied in the order the getters are called. Each getter that finds its
        // key empty adds one save of the file.
        fileIO.setAPILocalServer(isAPILocalServer());
        fileIO.setApiURL(getURL());
        fileIO.setBranchCode(getBranchCode());
        fileIO.setBranchCodeListGetTrans(getBranchCodeList());
        fileIO.setBranchCodeListSyncJob(getBranchCodeListSyncJob());
        fileIO.setGetTAFFTransaction(isGetTAFFTransaction());
        fileIO.setTransSourceID(getGetTransactionSourceID());
        fileIO.setGetTransLimit(getGetTransactionLimit());
        fileIO.setFilterTracking(isFilterTracking());
        fileIO.setFilterTrackingOnly(isFilterTrackingOnly());
        fileIO.setFilterTAStatus(isFilterTAStatus());
        fileIO.setFilterTAStatusSuccess(isFilterTAStatusSuccess());        
        fileIO.setAutoGetTransaction(isAutoGetTransaction());
        fileIO.setGetTransactionTime1(getGetTransactionTime1());
        fileIO.setGetTransactionTime2(getGetTransactionTime2());
        fileIO.setGetTransactionTime3(getGetTransactionTime3());
        fileIO.setGetTransactionTime4(getGetTransactionTime4());
        fileIO.setPostTransaction(isPostTransaction());
        fileIO.setPostStatusOnline(isPostStatusOnline());
        fileIO.setPostEnrollEmployee(isPostEnrollEmployee());
        fileIO.setPostAllReaderType(isPostAllReaderType());
        fileIO.setSyncJobToDevice(isSyncJobToDevice());
        fileIO.setSyncJobOverdue(isSyncJobOverDue());
        fileIO.setDayJobOverdue(getDayJobOverdue());
        fileIO.setSyncIntervalSec(getSyncIntervalSec());
        fileIO.setSyncLimitRec(getSyncLimitRec());
        
        fileIO.setActiveHanvonOnline(isActiveHanvonOnline());
        fileIO.setHanvonPortOnline(getHanvonPortOnline());
        fileIO.setActiveHanvonCommunicate(isActiveHanvonCommunicate());
        fileIO.setHanvonPortCommunicate(getHanvonPortCommunicate());
        fileIO.setHanvonTimeOutCommunicate(getHanvonTimeoutCommunicate());

        fileIO.setServerOnlineProcessJob(isServerOnlineProcessJob());
        
        // The PORT section only records the ports the first time. Once COMMUNICATION_PORT and
        // DATA_PORT hold values, later changes to SERVER_PORT do not update them.
        setPortCommunication(portComm);
        setPortData(portData);
        // These two calls run only to seed PATH_CONFIG and PATH_PICTURE; their results are not
        // stored in fileIO. They must stay after setPathDATA, because their default is the DATA
        // path just read from the file.
        getPathConfig();
        getPathPicture();
        
        // Each media getter defaults from fileIO's current value. On an empty key the file records
        // what fileIO already had, and the setter stores the same value back.
        fileIO.setPathPhotos(getPathEmpPic());
        fileIO.setPathVideo(getPathVideo());
        fileIO.setPathImgSlide(getPathImgSlide());
        fileIO.setPathSound(getPathSound());
    }   
    
    //database
    public String getBaseDriver()
    {
        // Every DATABASE key follows this rule: an empty value is replaced by the matching
        // dbParameter field, so the first run records whatever dbParameter held at construction.
        if (StringUtil.isEmpty(getIniValue("DATABASE", "BASE_DRIVER")) == true)
            saveIniValue("DATABASE", "BASE_DRIVER", dbParameter.getDbDriver());
        
        return getIniValue("DATABASE", "BASE_DRIVER");
    }
    
    public String getBaseHost()
    {
        if (StringUtil.isEmpty(getIniValue("DATABASE", "BASE_HOST")) == true)
            saveIniValue("DATABASE", "BASE_HOST", dbParameter.getDbHost());
        
        return getIniValue("DATABASE", "BASE_HOST");
    }
    
    public String getBaseName()
    {
        if (StringUtil.isEmpty(getIniValue("DATABASE", "BASE_NAME")) == true)
            saveIniValue("DATABASE", "BASE_NAME", dbParameter.getDbName());
        
        return getIniValue("DATABASE", "BASE_NAME");
    }
        
    public String getBaseUser()
    {
        if (StringUtil.isEmpty(getIniValue("DATABASE", "BASE_USER")) == true)
            saveIniValue("DATABASE", "BASE_USER", dbParameter.getDbUser());
        
        return getIniValue("DATABASE", "BASE_USER");
    }
    
    public String getBasePass()
    {
        // The password is written through Base64Utils.encodeValue and always returned through
        // decodeValue, so the file holds only the encoded form. A value entered in the file by
        // hand must already be encoded to come back as intended.
        if (StringUtil.isEmpty(getIniValue("DATABASE", "BASE_PASS")) == true)
            saveIniValue("DATABASE", "BASE_PASS", Base64Utils.encodeValue(dbParameter.getDbPass()));
        
        return Base64Utils.decodeValue(getIniValue("DATABASE", "BASE_PASS"));
    }
    
    public String getBaseType()
    {
        if (StringUtil.isEmpty(getIniValue("DATABASE", "BASE_TYPE")) == true)
            saveIniValue("DATABASE", "BASE_TYPE", dbParameter.getDbType());
        
        return getIniValue("DATABASE", "BASE_TYPE");
    }
    
    public String getBasePort()
    {
        // The port stays a string here, unlike the SERVER section ports, so no parsing and no
        // fallback to 0 happen.
        if (StringUtil.isEmpty(getIniValue("DATABASE", "BASE_PORT")) == true) 
            saveIniValue("DATABASE", "BASE_PORT", dbParameter.getDbPort());
        
        return getIniValue("DATABASE", "BASE_PORT");
    }
    
    //server
    public int getNetworkFeature()
    {
        // Starts at 0 and stays 0 if parsing fails.
        int result = 0;
        
        if (StringUtil.isEmpty(getIniValue("SERVER", "NETWORK_FEATURE")) == true)
            saveIniValue("SERVER", "NETWORK_FEATURE", Integer.toString(LabelUtil.Network_Local));
        
        // The default passed to getIniValue applies only when the lookup returns null, not when
        // the text is malformed. A stored "abc" makes parseInt throw, so the result is 0 rather
        // than Network_Local.
        try { result = Integer.parseInt(getIniValue("SERVER", "NETWORK_FEATURE", Integer.toString(LabelUtil.Network_Local))); } catch(Exception e) {}
        return result;
    }
    
    public boolean isSpecifyServerIPAddress()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("SERVER", "SPECIFY_SERVER_IPADDRESS")) == true)
            saveIniValue("SERVER", "SPECIFY_SERVER_IPADDRESS", "0");
        
        // Boolean keys all use this test: only the exact string "1" means true, and "true", " 1"
        // or "yes" all read as false.
        if (getIniValue("SERVER", "SPECIFY_SERVER_IPADDRESS").equals("1") == true)
            result = true;
        
        return result;
    }
    
    public String getServerIPAddress()
    {   
        // The default is the first entry of InetAddrUtil.listIpAddress after trimming and
        // splitting on commas; a list "x,y" stores "x". It is written once, so later changes to
        // the host's addresses do not reach the file.
        if (StringUtil.isEmpty(getIniValue("SERVER", "SERVER_IPADDRESS")) == true)
            saveIniValue("SERVER", "SERVER_IPADDRESS", InetAddrUtil.listIpAddress().trim().split(",")[0]);
        
        return getIniValue("SERVER", "SERVER_IPADDRESS");
    }
        
    public int getServerPort()
    {
        int result = 0;
        
        // LabelUtil.server_port is already a string and is written as is; the int comes only from
        // the parse below.
        if (StringUtil.isEmpty(getIniValue("SERVER", "SERVER_PORT")) == true)
            saveIniValue("SERVER", "SERVER_PORT", LabelUtil.server_port);
        
        try { result = Integer.parseInt(getIniValue("SERVER", "SERVER_PORT", LabelUtil.server_port)); } catch(Exception e) {}
        return result;
    }
    
    public int getTimeOutConnection()
    {
        int result = 0;
        
        if (StringUtil.isEmpty(getIniValue("SERVER", "CONNECTION_TIMEOUT")) == true)
        {   
            // Same seed-then-parse pattern as the port: the LabelUtil string is stored, and an
            // unparseable timeout becomes 0.
            saveIniValue("SERVER", "CONNECTION_TIMEOUT", LabelUtil.server_tiemout);
        }
        
        try { result = Integer.parseInt(getIniValue("SERVER", "CONNECTION_TIMEOUT", LabelUtil.server_tiemout)); } catch(Exception e) {}
        return result;    
    }
    
    public int getMaxConnection()
    {
        int result = 0;
        
        if (StringUtil.isEmpty(getIniValue("SERVER", "MAX_CONNECTION")) == true)
            saveIniValue("SERVER", "MAX_CONNECTION", LabelUtil.server_max);
        
        // Both fallbacks use LabelUtil.server_max as text, so the stored and the default forms
        // always match.
        try { result = Integer.parseInt(getIniValue("SERVER", "MAX_CONNECTION", LabelUtil.server_max)); } catch(Exception e) {}
        return result;
    }
    
    public boolean isAutoStart()
    {
        boolean result = false;
        
        // The SERVER flags take their defaults from LabelUtil strings, so whether a flag starts on
        // depends on whether that constant is "1".
        if (StringUtil.isEmpty(getIniValue("SERVER", "AUTO_START")) == true)
            saveIniValue("SERVER", "AUTO_START", LabelUtil.server_auto);
        
        if (getIniValue("SERVER", "AUTO_START").equals("1") == true)
           result = true; 
        
        return result;
    }
        
    public boolean isAutoOnline()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("SERVER", "AUTO_ONLINE")) == true)
            saveIniValue("SERVER", "AUTO_ONLINE", LabelUtil.server_online);
        
        if (getIniValue("SERVER", "AUTO_ONLINE").equals("1") == true)
           result = true; 
        
        return result;
    }
    
    public boolean isThreadOnline()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("SERVER", "THREAD_ONLINE")) == true)
            saveIniValue("SERVER", "THREAD_ONLINE", LabelUtil.thread_online);
        
        if (getIniValue("SERVER", "THREAD_ONLINE").equals("1") == true)
           result = true; 
        
        return result;
    }
    
    public boolean isActiveRequest()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("SERVER", "ACTIVE_REQUEST")) == true)
            saveIniValue("SERVER", "ACTIVE_REQUEST", LabelUtil.active_request);
        
        if (getIniValue("SERVER", "ACTIVE_REQUEST").equals("1") == true)
           result = true; 
        
        return result;
    }
    
    public boolean isThreadRequest()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("SERVER", "THREAD_REQUEST")) == true)
            saveIniValue("SERVER", "THREAD_REQUEST", LabelUtil.thread_request);
        
        if (getIniValue("SERVER", "THREAD_REQUEST").equals("1") == true)
           result = true; 
        
        return result;
    }
    
    public boolean isDebugLib()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("SERVER", "DEBUG_LIB")) == true)
            saveIniValue("SERVER", "DEBUG_LIB", LabelUtil.debug_lib);
        
        if (getIniValue("SERVER", "DEBUG_LIB").equals("1") == true)
           result = true;
        
        return result;
    }
    
    public boolean isOnlineSchedule()
    {
        boolean result = false;
        
        // This flag defaults to "0", so scheduled online runs are off until the file says
        // otherwise.
        if (StringUtil.isEmpty(getIniValue("ONLINE_SCHEDULE", "ACTIVE_SCHEDULE")) == true)
        {
            saveIniValue("ONLINE_SCHEDULE", "ACTIVE_SCHEDULE", "0");
        }
        
        if (getIniValue("ONLINE_SCHEDULE", "ACTIVE_SCHEDULE").equals("1") == true)
        {
           result = true; 
        }
        
        return result;
    }
    
    public int getOnlineIntervalMinute()
    {
        int result = 0;
        
        if (StringUtil.isEmpty(getIniValue("ONLINE_SCHEDULE", "ONLINE_INTERVAL_MINUTE")) == true)
        {
            // The default is written as the text "60" and parsed back, like every int default in
            // this class.
            saveIniValue("ONLINE_SCHEDULE", "ONLINE_INTERVAL_MINUTE", "60");
        }
        
        try { result = Integer.parseInt(getIniValue("ONLINE_SCHEDULE", "ONLINE_INTERVAL_MINUTE", "60")); } catch(Exception e) {} 
        return result;
    }
    
    public String getOnlineTime1()
    {
        if (StringUtil.isEmpty(getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME1")) == true)
        {
            // The four online times default to the literal "**:**" and are returned as raw
            // strings, with no format check.
            saveIniValue("ONLINE_SCHEDULE", "ONLINE_TIME1", "**:**");
        }
        return getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME1");
    }
    
    public String getOnlineTime2()
    {
        if (StringUtil.isEmpty(getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME2")) == true)
        {
            saveIniValue("ONLINE_SCHEDULE", "ONLINE_TIME2", "**:**");
        }
        return getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME2");
    }
    
    public String getOnlineTime3()
    {
        if (StringUtil.isEmpty(getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME3")) == true)
        {
            saveIniValue("ONLINE_SCHEDULE", "ONLINE_TIME3", "**:**");
        }
        return getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME3");
    }
    
    public String getOnlineTime4()
    {
        if (StringUtil.isEmpty(getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME4")) == true)
        {
            saveIniValue("ONLINE_SCHEDULE", "ONLINE_TIME4", "**:**");
        }
        return getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME4");
    }

    //path
    public String getPathDefault()
    {
        // setINIToFileIO does not call this getter. Reading it seeds DEFAULT with
        // fileIO.getCurPath.
        if (StringUtil.isEmpty(getIniValue("PATH_SETUP", "DEFAULT")) == true)
            saveIniValue("PATH_SETUP", "DEFAULT", fileIO.getCurPath());
        
        return getIniValue("PATH_SETUP", "DEFAULT");   
    }
    
    public String getPathData()
    {
        // Path values come back unchanged, with no check that the folder exists or ends in a
        // separator.
        if (StringUtil.isEmpty(getIniValue("PATH_SETUP", "DATA")) == true)
            saveIniValue("PATH_SETUP", "DATA", fileIO.getPathDATA());
        
        return getIniValue("PATH_SETUP", "DATA");
    }
    
    public String getPathTAFF()
    {
        if (StringUtil.isEmpty(getIniValue("PATH_SETUP", "TAFF")) == true)
            saveIniValue("PATH_SETUP", "TAFF", fileIO.getPathTAF());
        
        return getIniValue("PATH_SETUP", "TAFF");
    }
    
    public String getPathTPL()
    {
        if (StringUtil.isEmpty(getIniValue("PATH_SETUP", "TPL")) == true)
            saveIniValue("PATH_SETUP", "TPL", fileIO.getPathTPL());
        
        return getIniValue("PATH_SETUP", "TPL");
    }
    
    public String getPathLOG()
    {
        if (StringUtil.isEmpty(getIniValue("PATH_SETUP", "LOG")) == true)
            saveIniValue("PATH_SETUP", "LOG", fileIO.getPathLOG());
        
        return getIniValue("PATH_SETUP", "LOG");
    }
    
    public String getPathERR()
    {
        if (StringUtil.isEmpty(getIniValue("PATH_SETUP", "ERR")) == true)
            saveIniValue("PATH_SETUP", "ERR", fileIO.getPathERR());
        
        return getIniValue("PATH_SETUP", "ERR");
    }
    
    public String getPathRAW()
    {
        if (StringUtil.isEmpty(getIniValue("PATH_SETUP", "RAW")) == true)
            saveIniValue("PATH_SETUP", "RAW", fileIO.getPathRAW());
        
        return getIniValue("PATH_SETUP", "RAW");
    }
    
    public String getPathImport()
    {
        if (StringUtil.isEmpty(getIniValue("PATH_SETUP", "IMPORT")) == true)
            saveIniValue("PATH_SETUP", "IMPORT", fileIO.getPathImport());
        
        return getIniValue("PATH_SETUP", "IMPORT");
    }
    
    public String getPathExport()
    {
        if (StringUtil.isEmpty(getIniValue("PATH_SETUP", "EXPORT")) == true)
            saveIniValue("PATH_SETUP", "EXPORT", fileIO.getPathExport());
        
        return getIniValue("PATH_SETUP", "EXPORT");
    }
    
    //software ***************
    public boolean setSoftwareNewVersion()
    {
        boolean result = false;
        // The running build string is project_version and about_build joined by one space, the
        // same text setSotwareVersion stores.
        String sVersion = LabelUtil.project_version +" "+ LabelUtil.about_build;
        // Any mismatch triggers a rewrite, including a first run where the stored value is "". The
        // method returns true only when it wrote.
        if (getSoftwareVersion().equals(sVersion) == false)
            result = setSotwareVersion();
        
        return result;
    }
    
    public String getSoftwareVersion()
    {
        // Uses the defaulting overload, so a missing key yields "" instead of null and the equals
        // call above always has a string.
        return getIniValue("SOFTWARE", "VERSION_BUILD", "");
    }
    
    public boolean setSotwareVersion()
    {
        // The build string and the current timestamp are saved as two separate writes; the
        // timestamp marks when the stored version last changed.
        saveIniValue("SOFTWARE", "VERSION_BUILD", LabelUtil.project_version +" "+ LabelUtil.about_build);
        saveIniValue("SOFTWARE", "SCRIPT_UPDATED", DatetimeUtil.getCurrentDateTimeMs());
        
        // Always reports true, because saveIniValue returns no status.
        return true;
    }
    
    public String getBatFile()
    {
        // The BAT file name defaults to fileIO's value.
        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "BAT")) == true)
            saveIniValue("SOFTWARE", "BAT", fileIO.getFileBAT());
        
        return getIniValue("SOFTWARE", "BAT");
    }
    
    public int getRuntimeSet()
    {
        int result = 0;
        String checkDataINI = "";
                
        // The data file name is appended directly to fileIO.getPathConfig, so the result depends
        // on how that directory string ends.
        checkDataINI = fileIO.getPathConfig() + LabelUtil.fileConfigData;        
        // If that file exists, RUNTIME_SET is forced to "1" on every call, overriding the INI. If
        // not, a stored value is left alone and only an empty one becomes "0". So a stored "0"
        // with the file present gives 1, and a stored "1" with it absent stays 1.
        if (FileUtility.checkFileOnly(checkDataINI) == true)
        {
            setRuntimeSet("1");
        }
        else if (StringUtil.isEmpty(getIniValue("SOFTWARE", "RUNTIME_SET")) == true)
        {
            setRuntimeSet("0");
        }
        
        // Parsing falls back to 0 on malformed text, the same result as the seeded default.
        try { result = Integer.parseInt(getIniValue("SOFTWARE", "RUNTIME_SET", "0")); } catch(Exception e) {}
        return result;
    }
    
    public void setRuntimeSet(String value)
    {
        // Writes the string exactly as given. getRuntimeSet parses it, so a non-numeric value
        // reads back as 0.
        saveIniValue("SOFTWARE", "RUNTIME_SET", value);
    }
    
    public boolean isUseRefID()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "REF_ID")) == true)
        {
            // REF_ID and SERIAL_NO default to LabelUtil constants, while the other SOFTWARE flags
            // below default to literal "0" or "1".
            saveIniValue("SOFTWARE", "REF_ID", LabelUtil.ref_id);
        }
        
        if (getIniValue("SOFTWARE", "REF_ID").equals("1") == true)
            result = true;
        
        return result;
    }
    
    public boolean isUseSerialNo()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "SERIAL_NO")) == true)
            saveIniValue("SOFTWARE", "SERIAL_NO", LabelUtil.serial_no);
        
        if (getIniValue("SOFTWARE", "SERIAL_NO").equals("1") == true)
            result = true;
        
        return result;
    }

    public boolean isTimeIncreased()
    {
        boolean result = false;

        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "IS_TIME_INCREASED")) == true)
            saveIniValue("SOFTWARE", "IS_TIME_INCREASED", "0");

        if (getIniValue("SOFTWARE", "IS_TIME_INCREASED").equals("1") == true)
            result = true;

        return result;
    }

    public boolean isIDTransCurrDate()
    {
        boolean result = false;

        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "IS_ID_TRANS_CURRENT_DATE")) == true)
            saveIniValue("SOFTWARE", "IS_ID_TRANS_CURRENT_DATE", "0");

        if (getIniValue("SOFTWARE", "IS_ID_TRANS_CURRENT_DATE").equals("1") == true)
            result = true;

        return result;
    }

    public boolean isIDTransByReader()
    {
        boolean result = false;

        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "IS_ID_TRANS_BY_READER")) == true)
            saveIniValue("SOFTWARE", "IS_ID_TRANS_BY_READER", "0");

        if (getIniValue("SOFTWARE", "IS_ID_TRANS_BY_READER").equals("1") == true)
            result = true;

        return result;
    }
    
    public int getCountIDTrans()
    {
        int result = 0;

        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "COUNT_ID_TRANSACTION")) == true)
            saveIniValue("SOFTWARE", "COUNT_ID_TRANSACTION", "1");

        // This parse passes no default, so the number comes straight from the file after seeding
        // "1"; malformed text yields 0.
        try { result = Integer.parseInt(getIniValue("SOFTWARE", "COUNT_ID_TRANSACTION")); } catch(Exception e) {}
        return result;
    }
    
    public boolean isWriteLogRequestID()
    {
        boolean result = false;

        // WRITE_LOG_REQUESTID and DELETE_LOG default to "1", so both are on in a freshly seeded
        // file.
        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "WRITE_LOG_REQUESTID")) == true)
            saveIniValue("SOFTWARE", "WRITE_LOG_REQUESTID", "1");

        if (getIniValue("SOFTWARE", "WRITE_LOG_REQUESTID").equals("1") == true)
            result = true;

        return result;
    }
    
    public boolean isDeleteLog()
    {
        boolean result = false;

        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "DELETE_LOG")) == true)
            saveIniValue("SOFTWARE", "DELETE_LOG", "1");

        if (getIniValue("SOFTWARE", "DELETE_LOG").equals("1") == true)
            result = true;

        return result;
    }
    
    public int getDayKeepLog()
    {
        int result = 0;

        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "DAY_KEEP_LOG")) == true)
            saveIniValue("SOFTWARE", "DAY_KEEP_LOG", "30");

        // The day count is returned with no bound, so 0 or a negative number passes straight to
        // setDayKeepLog.
        try { result = Integer.parseInt(getIniValue("SOFTWARE", "DAY_KEEP_LOG")); } catch(Exception e) {}
        return result;
    }
    
    public int getLinesTransfer()
    {
        int result = 0;

        // Each of the three display line counts defaults to 1000 and is read with the same 1000
        // fallback for a null lookup.
        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "DISPLAY_TRANSFER_LINES")) == true)
            saveIniValue("SOFTWARE", "DISPLAY_TRANSFER_LINES", "1000");

        try { result = Integer.parseInt(getIniValue("SOFTWARE", "DISPLAY_TRANSFER_LINES", "1000")); } catch(Exception e) {}
        return result;
    }
    
    public int getLinesProcess()
    {
        int result = 0;

        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "DISPLAY_PROCESS_LINES")) == true)
            saveIniValue("SOFTWARE", "DISPLAY_PROCESS_LINES", "1000");

        try { result = Integer.parseInt(getIniValue("SOFTWARE", "DISPLAY_PROCESS_LINES", "1000")); } catch(Exception e) {}
        return result;
    }
    
    public int getLinesConnection()
    {
        int result = 0;

        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "DISPLAY_CONNECTION_LINES")) == true)
            saveIniValue("SOFTWARE", "DISPLAY_CONNECTION_LINES", "1000");

        try { result = Integer.parseInt(getIniValue("SOFTWARE", "DISPLAY_CONNECTION_LINES", "1000")); } catch(Exception e) {}
        return result;
    }
        
    public int getTimeCheckMemory()
    {
        int result = 0;

        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "TIME_CHECK_MEMORY_MINUTE")) == true)
            saveIniValue("SOFTWARE", "TIME_CHECK_MEMORY_MINUTE", "60");

        // The memory check interval defaults to 60. A value that fails to parse gives 0, which
        // fileIO receives unchanged.
        try { result = Integer.parseInt(getIniValue("SOFTWARE", "TIME_CHECK_MEMORY_MINUTE", "60")); } catch(Exception e) {} 
        return result;
    }
        
    public boolean isMinimizeApp()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "MINIMIZE_APP")) == true)
            saveIniValue("SOFTWARE", "MINIMIZE_APP", "0");
        
        if (getIniValue("SOFTWARE", "MINIMIZE_APP").equals("1") == true)
            result = true;
        
        return result;
    }
    
    //auto_process *********************************************
    public int getResetApp()
    {
        int result = 0;

        // getResetApp and isResetApp share the RESET_APP key. This method returns the parsed int,
        // while the other returns true only for "1", so a stored "2" gives 2 here and false there.
        if (StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "RESET_APP")) == true)
            saveIniValue("AUTO_PROCESS", "RESET_APP", "1");

        try { result = Integer.parseInt(getIniValue("AUTO_PROCESS", "RESET_APP")); } catch(Exception e) {}
        return result;
    }
    
    public boolean isResetApp()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "RESET_APP")) == true)
            saveIniValue("AUTO_PROCESS", "RESET_APP", "1");
        
        if (getIniValue("AUTO_PROCESS", "RESET_APP").equals("1") == true)
            result = true;
        
        return result;
    }
    
    public String getResetAppTime1()
    {
        if (StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "RESET_APP_TIME1")) == true)
            saveIniValue("AUTO_PROCESS", "RESET_APP_TIME1", "00:00");
        
        return getIniValue("AUTO_PROCESS", "RESET_APP_TIME1");
    }
    
    public String getResetAppTime2()
    {
        if (StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "RESET_APP_TIME2")) == true)
            saveIniValue("AUTO_PROCESS", "RESET_APP_TIME2", "**:**");
        
        return getIniValue("AUTO_PROCESS", "RESET_APP_TIME2");
    }
    
    public boolean isAutoProcess()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "ACTIVE_PROCESS")) == true)
            saveIniValue("AUTO_PROCESS", "ACTIVE_PROCESS", "0");
        
        if (getIniValue("AUTO_PROCESS", "ACTIVE_PROCESS").equals("1") == true)
            result = true;
        
        return result; 
    }
    
     public boolean isAutoDelID()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "AUTO_DEL_ID")) == true)
            saveIniValue("AUTO_PROCESS", "AUTO_DEL_ID", "0");
        
        if (getIniValue("AUTO_PROCESS", "AUTO_DEL_ID").equals("1") == true)
            result = true;
                
        return result; 
    }
    
    public int getDayExpire()
    {
        int result = 0;

        if (StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "DAY_EXPIRE")) == true)
            saveIniValue("AUTO_PROCESS", "DAY_EXPIRE", "-4");

        try { result = Integer.parseInt(getIniValue("AUTO_PROCESS", "DAY_EXPIRE", "-4")); } catch(Exception e) {}
        return result;
    }    
    
    public String getDelIDTime1()
    {
        if (StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "DEL_ID_TIME1")) == true)
            saveIniValue("AUTO_PROCESS", "DEL_ID_TIME1", "**:**");
        
        return getIniValue("AUTO_PROCESS", "DEL_ID_TIME1");
    }
    
    public String getDelIDTime2()
    {
        if (StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "DEL_ID_TIME2")) == true)
            saveIniValue("AUTO_PROCESS", "DEL_ID_TIME2", "**:**");
        
        return getIniValue("AUTO_PROCESS", "DEL_ID_TIME2");
    }
    
    public int getDelIDIntervalMinute()
    {
        int result = 0;

        if (StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "DEL_ID_INTERVAL_MINUTE")) == true)
            saveIniValue("AUTO_PROCESS", "DEL_ID_INTERVAL_MINUTE", "45");

        // The delete-ID interval defaults to 45 minutes.
        try { result = Integer.parseInt(getIniValue("AUTO_PROCESS", "DEL_ID_INTERVAL_MINUTE", "45")); } catch(Exception e) {} 
        return result;
    }
    
    public boolean isChangeGroupIDExpire()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "CHANGE_GROUP_ID_EXPIRE")) == true)
            saveIniValue("AUTO_PROCESS", "CHANGE_GROUP_ID_EXPIRE", "0");
        
        if (getIniValue("AUTO_PROCESS", "CHANGE_GROUP_ID_EXPIRE").equals("1") == true)
            result = true;
        
        return result; 
    }
    
    public String getChangeGroupIDExpireTo()
    {
        if (StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "CHANGE_GROUP_ID_EXPIRE_TO")) == true)
            saveIniValue("AUTO_PROCESS", "CHANGE_GROUP_ID_EXPIRE_TO", "");
        
        return getIniValue("AUTO_PROCESS", "CHANGE_GROUP_ID_EXPIRE_TO"); 
    }
    
    public boolean isAutoImportEmployee()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "IS_IMPORT_EMPLOYEE")) == true)
            saveIniValue("AUTO_PROCESS", "IS_IMPORT_EMPLOYEE", "0");
        
        if (getIniValue("AUTO_PROCESS", "IS_IMPORT_EMPLOYEE").equals("1") == true)
            result = true;
        
        return result; 
    }
    
    public String importEmployeeTime1()
    {
        // Both import-employee times lack the get prefix but behave exactly like the other time
        // getters, defaulting to "**:**".
        if (StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "IMPORT_EMPLOYEE_TIME1")) == true)
            saveIniValue("AUTO_PROCESS", "IMPORT_EMPLOYEE_TIME1", "**:**");
        
        return getIniValue("AUTO_PROCESS", "IMPORT_EMPLOYEE_TIME1");
    }
    
    public String importEmployeeTime2()
    {
        if (StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "IMPORT_EMPLOYEE_TIME2")) == true)
            saveIniValue("AUTO_PROCESS", "IMPORT_EMPLOYEE_TIME2", "**:**");
        
        return getIniValue("AUTO_PROCESS", "IMPORT_EMPLOYEE_TIME2");
    }
    
    //api_process *****************************************************
    public boolean isAPILocalServer()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "API_LOCAL_SERVER")) == true)
            saveIniValue("API_PROCESS", "API_LOCAL_SERVER", "0");
        
        if (getIniValue("API_PROCESS", "API_LOCAL_SERVER").equals("1") == true)
            result = true; 
        
        return result;
    }
    
    public String getURL()
    {
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "URL")) == true)
            saveIniValue("API_PROCESS", "URL", LabelUtil.apiCloud);
        
        return getIniValue("API_PROCESS", "URL");
    }
    
    public String getBranchCode()
    {
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "BRANCH_CODE")) == true)
            saveIniValue("API_PROCESS", "BRANCH_CODE", "");
        
        return getIniValue("API_PROCESS", "BRANCH_CODE");
    }
    
    public String getBranchCodeList()
    {
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "BRANCH_CODE_LIST")) == true)
            saveIniValue("API_PROCESS", "BRANCH_CODE_LIST", "");
        
        return getIniValue("API_PROCESS", "BRANCH_CODE_LIST");
    }
    
    public String getBranchCodeListSyncJob()
    {
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "BRANCH_CODE_LIST_SYNC_JOB")) == true)
            saveIniValue("API_PROCESS", "BRANCH_CODE_LIST_SYNC_JOB", "");
        
        return getIniValue("API_PROCESS", "BRANCH_CODE_LIST_SYNC_JOB");
    }
    
    public boolean isGetTAFFTransaction()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "GET_TAFF_TRANSACTION")) == true)
            saveIniValue("API_PROCESS", "GET_TAFF_TRANSACTION", "0");
        
        if (getIniValue("API_PROCESS", "GET_TAFF_TRANSACTION").equals("1") == true)
            result = true; 
        
        return result;
    }
    
    public String getGetTransactionSourceID()
    {
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "GET_TRANSACTION_SOURCE_ID")) == true)
            saveIniValue("API_PROCESS", "GET_TRANSACTION_SOURCE_ID", LabelUtil.getsourceID);
        
        return getIniValue("API_PROCESS", "GET_TRANSACTION_SOURCE_ID");
    }
    
    public int getGetTransactionLimit()
    {
        int result = 0;
        
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "GET_TRANSACTION_LIMIT")) == true)
            saveIniValue("API_PROCESS", "GET_TRANSACTION_LIMIT", "500");
        
        try{ result = Integer.parseInt(getIniValue("API_PROCESS", "GET_TRANSACTION_LIMIT", "500")); } catch(Exception e) {}
        return result;
    }
    
    public boolean isFilterTracking()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "FILTER_TRACKING")) == true)
            saveIniValue("API_PROCESS", "FILTER_TRACKING", "0");
        
        if (getIniValue("API_PROCESS", "FILTER_TRACKING").equals("1") == true)
            result = true; 
        
        return result;
    }
    
    public boolean isFilterTrackingOnly()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "FILTER_TRACKING_ONLY")) == true)
            saveIniValue("API_PROCESS", "FILTER_TRACKING_ONLY", "0");
        
        if (getIniValue("API_PROCESS", "FILTER_TRACKING_ONLY").equals("1") == true)
            result = true; 
        
        return result;
    }
    
    public boolean isFilterTAStatus()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "FILTER_TA_STATUS")) == true)
            saveIniValue("API_PROCESS", "FILTER_TA_STATUS", "0");
        
        if (getIniValue("API_PROCESS", "FILTER_TA_STATUS").equals("1") == true)
            result = true; 
        
        return result;
    }
    
    public boolean isFilterTAStatusSuccess()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "FILTER_TA_STATUS_SUCCESS")) == true)
            saveIniValue("API_PROCESS", "FILTER_TA_STATUS_SUCCESS", "0");
        
        if (getIniValue("API_PROCESS", "FILTER_TA_STATUS_SUCCESS").equals("1") == true)
            result = true; 
        
        return result;
    }
    
    public boolean isAutoGetTransaction()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "ACTIVE_GET")) == true)
            saveIniValue("API_PROCESS", "ACTIVE_GET", "0");
        
        if (getIniValue("API_PROCESS", "ACTIVE_GET").equals("1") == true)
            result = true; 
        
        return result;
    }
    
    public String getGetTransactionTime1()
    {
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "GET_TRANSACTION_TIME1")) == true)
            saveIniValue("API_PROCESS", "GET_TRANSACTION_TIME1", "**:**");
        
        return getIniValue("API_PROCESS", "GET_TRANSACTION_TIME1");
    }
    
    public String getGetTransactionTime2()
    {
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "GET_TRANSACTION_TIME2")) == true)
            saveIniValue("API_PROCESS", "GET_TRANSACTION_TIME2", "**:**");
        
        return getIniValue("API_PROCESS", "GET_TRANSACTION_TIME2");
    }
    
    public String getGetTransactionTime3()
    {
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "GET_TRANSACTION_TIME3")) == true)
            saveIniValue("API_PROCESS", "GET_TRANSACTION_TIME3", "**:**");
        
        return getIniValue("API_PROCESS", "GET_TRANSACTION_TIME3");
    }
    
    public String getGetTransactionTime4()
    {
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "GET_TRANSACTION_TIME4")) == true)
            saveIniValue("API_PROCESS", "GET_TRANSACTION_TIME4", "**:**");
        
        return getIniValue("API_PROCESS", "GET_TRANSACTION_TIME4");
    }
       
    public boolean isPostTransaction()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "ACTIVE_POST")) == true)
            saveIniValue("API_PROCESS", "ACTIVE_POST", "0");
        
        if (getIniValue("API_PROCESS", "ACTIVE_POST").equals("1") == true)
            result = true; 
        
        return result;
    }
    
    public boolean isPostStatusOnline()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "ACTIVE_POST_STATUS")) == true)
            saveIniValue("API_PROCESS", "ACTIVE_POST_STATUS", "0");
        
        if (getIniValue("API_PROCESS", "ACTIVE_POST_STATUS").equals("1") == true)
            result = true; 
        
        return result;
    }
    
    public boolean isPostEnrollEmployee()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "ACTIVE_POST_ENROLL_EMPLOYEE")) == true)
            saveIniValue("API_PROCESS", "ACTIVE_POST_ENROLL_EMPLOYEE", "0");
        
        if (getIniValue("API_PROCESS", "ACTIVE_POST_ENROLL_EMPLOYEE").equals("1") == true)
            result = true; 
        
        return result;
    }
    
    public boolean isPostAllReaderType()
    {
        boolean result = false;

        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "POST_ALL_READER_TYPE")) == true)
            saveIniValue("API_PROCESS", "POST_ALL_READER_TYPE", "0");

        if (getIniValue("API_PROCESS", "POST_ALL_READER_TYPE").equals("1") == true)
            result = true; 

        return result;
    }
    
    public boolean isSyncJobToDevice()
    {
        boolean result = false;

        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "ACTIVE_SYNC_JOB")) == true)
            saveIniValue("API_PROCESS", "ACTIVE_SYNC_JOB", "0");

        if (getIniValue("API_PROCESS", "ACTIVE_SYNC_JOB").equals("1") == true)
            result = true; 

        return result;
    }
    
    public boolean isSyncJobCanNotFail()
    {
        boolean result = false;

        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "SYNC_JOB_CAN_NOT_FAIL")) == true)
            saveIniValue("API_PROCESS", "SYNC_JOB_CAN_NOT_FAIL", "0");

        if (getIniValue("API_PROCESS", "SYNC_JOB_CAN_NOT_FAIL").equals("1") == true)
            result = true; 

        return result;
    }
    
    public boolean isSyncJobOverDue()
    {
        boolean result = false;

        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "ACTIVE_SYNC_JOB_OVERDUE")) == true)
            saveIniValue("API_PROCESS", "ACTIVE_SYNC_JOB_OVERDUE", "0");

        if (getIniValue("API_PROCESS", "ACTIVE_SYNC_JOB_OVERDUE").equals("1") == true)
            result = true; 

        return result;
    }
    
    public int getDayJobOverdue()
    {
        int result = 0;

        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "SYNC_JOB_OVERDUE_DATE")) == true)
            saveIniValue("API_PROCESS", "SYNC_JOB_OVERDUE_DATE", "3");

        try { result = Integer.parseInt(getIniValue("API_PROCESS", "SYNC_JOB_OVERDUE_DATE", "3")); } catch(Exception e) {}
        return result;
    }
    
    public int getSyncIntervalSec()
    {
        int result = 0;

        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "SYNC_JOB_INTERVAL_SEC")) == true)
            saveIniValue("API_PROCESS", "SYNC_JOB_INTERVAL_SEC", "60");

        try { result = Integer.parseInt(getIniValue("API_PROCESS", "SYNC_JOB_INTERVAL_SEC", "60")); } catch(Exception e) {}
        return result;
    }
    
    public int getSyncLimitRec()
    {
        int result = 0;
        
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "SYNC_JOB_LIMIT_REC")) == true)
            saveIniValue("API_PROCESS", "SYNC_JOB_LIMIT_REC", "20");

        try { result = Integer.parseInt(getIniValue("API_PROCESS", "SYNC_JOB_LIMIT_REC", "20")); } catch(Exception e) {}
        return result;
    }
    
    public boolean isRetrySetEmpTimeOut()
    {
        boolean result = false;

        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "RETRY_SET_EMP_TIMEOUT")) == true)
            saveIniValue("API_PROCESS", "RETRY_SET_EMP_TIMEOUT", "0");

        if (getIniValue("API_PROCESS", "RETRY_SET_EMP_TIMEOUT").equals("1") == true)
            result = true; 

        return result;
    }

    //HANVON **************************************************
    public boolean isActiveHanvonOnline()
    {
        boolean result = false;

        if (StringUtil.isEmpty(getIniValue("HANVON", "IS_ACTIVE_PORT_ONLINE")) == true)
            saveIniValue("HANVON", "IS_ACTIVE_PORT_ONLINE", "0");

        if (getIniValue("HANVON", "IS_ACTIVE_PORT_ONLINE").equals("1") == true)
            result = true; 

        return result;
    }
    
    public int getHanvonPortOnline()
    {
        int result = 0;

        if (StringUtil.isEmpty(getIniValue("HANVON", "SERVER_PORT_ONLINE")) == true)
            saveIniValue("HANVON", "SERVER_PORT_ONLINE", LabelUtil.hanvon_port_online);

        // A port that fails to parse becomes 0, and setINIToFileIO hands that 0 to fileIO
        // unchanged.
        try { result = Integer.parseInt(getIniValue("HANVON", "SERVER_PORT_ONLINE", LabelUtil.hanvon_port_online)); } catch(Exception e) {}
        return result;
    }
        
    public boolean isActiveHanvonCommunicate()
    {
        boolean result = false;

        if (StringUtil.isEmpty(getIniValue("HANVON", "IS_ACTIVE_PORT_COMMUNICATE")) == true)
            saveIniValue("HANVON", "IS_ACTIVE_PORT_COMMUNICATE", "0");

        if (getIniValue("HANVON", "IS_ACTIVE_PORT_COMMUNICATE").equals("1") == true)
            result = true; 

        return result;
    }
    
    public int getHanvonPortCommunicate()
    {
        int result = 0;

        if (StringUtil.isEmpty(getIniValue("HANVON", "SERVER_PORT_COMMUNICATE")) == true)
            saveIniValue("HANVON", "SERVER_PORT_COMMUNICATE", LabelUtil.hanvon_port_communicate);

        try { result = Integer.parseInt(getIniValue("HANVON", "SERVER_PORT_COMMUNICATE", LabelUtil.hanvon_port_communicate)); } catch(Exception e) {}
        return result;
    }
    
    public int getHanvonTimeoutCommunicate()
    {
        int result = 0;

        if (StringUtil.isEmpty(getIniValue("HANVON", "SERVER_TIMEOUT_COMMUNICATE")) == true)
            saveIniValue("HANVON", "SERVER_TIMEOUT_COMMUNICATE", LabelUtil.hanvon_timeout_communicate);

        // The timeout follows the same rule: the LabelUtil string is stored, then parsed, with 0
        // on malformed text.
        try { result = Integer.parseInt(getIniValue("HANVON", "SERVER_TIMEOUT_COMMUNICATE", LabelUtil.hanvon_timeout_communicate)); } catch(Exception e) {}
        return result;
    }
    
    public boolean isServerOnlineProcessJob()
    {
        boolean result = false;

        if (StringUtil.isEmpty(getIniValue("HANVON", "SERVER_ONLINE_PROCESS_JOB")) == true)
            saveIniValue("HANVON", "SERVER_ONLINE_PROCESS_JOB", "0");

        if (getIniValue("HANVON", "SERVER_ONLINE_PROCESS_JOB").equals("1") == true)
            result = true; 

        return result;
    }
    
    //POST MESSSAGE *************************************************************************
    public boolean isPostMessage()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("POST_MESSAGE", "ACTIVE_POST")) == true)
            saveIniValue("POST_MESSAGE", "ACTIVE_POST", "0");
        
        if (getIniValue("POST_MESSAGE", "ACTIVE_POST").equals("1") == true)
            result = true; 
        
        return result;
    }
    
    public String getPostURL()
    {
        if (StringUtil.isEmpty(getIniValue("POST_MESSAGE", "POST_URL")) == true)
            saveIniValue("POST_MESSAGE", "POST_URL", "");
        
        return getIniValue("POST_MESSAGE", "POST_URL");
    }
    
    public String getMailAdmin()
    {
        if (StringUtil.isEmpty(getIniValue("POST_MESSAGE", "MAIL_ADMIN")) == true)
            saveIniValue("POST_MESSAGE", "MAIL_ADMIN", "");
        
        return getIniValue("POST_MESSAGE", "MAIL_ADMIN");
    }
    
    public String getPassAdmin()
    {
        if (StringUtil.isEmpty(getIniValue("POST_MESSAGE", "PASS_ADMIN")) == true)
            saveIniValue("POST_MESSAGE", "PASS_ADMIN", "");
        
        return getIniValue("POST_MESSAGE", "PASS_ADMIN");
    }
    
    public boolean isTokenSignIn()
    {
        boolean result = false;
        
        if (StringUtil.isEmpty(getIniValue("POST_MESSAGE", "TOKEN_SIGNIN")) == true)
            saveIniValue("POST_MESSAGE", "TOKEN_SIGNIN", "1");
        
        if (getIniValue("POST_MESSAGE", "TOKEN_SIGNIN").equals("1") == true)
            result = true; 
        
        return result;
    }
    
    //PORT **************************************************************************
    public void setPortCommunication(int port)
    {
        if (StringUtil.isEmpty(getIniValue("PORT", "COMMUNICATION_PORT")) == true)
            saveIniValue("PORT", "COMMUNICATION_PORT", Integer.toString(port));
    }   
    
    public void setPortData(int port)
    {
        // Same write-once rule as COMMUNICATION_PORT. setINIToFileIO passes SERVER_PORT plus one
        // here.
        if (StringUtil.isEmpty(getIniValue("PORT", "DATA_PORT")) == true)
            saveIniValue("PORT", "DATA_PORT", Integer.toString(port));
    } 
    
    // PATH **************************************************************************
    public String getPathConfig()
    {
        if (StringUtil.isEmpty(getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_CONFIG")) == true)
            saveIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_CONFIG", fileIO.getPathDATA());
        
        return getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_CONFIG");
    }
    
    public String getPathPicture()
    {
        if (StringUtil.isEmpty(getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_PICTURE")) == true)
            saveIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_PICTURE", fileIO.getPathDATA());
        
        return getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_PICTURE");
    }
    
    public String getPathEmpPic()
    {
        if (StringUtil.isEmpty(getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_EMPLOYEE_PICTURE")) == true)
            saveIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_EMPLOYEE_PICTURE", fileIO.getPathPhotos());
        
        return getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_EMPLOYEE_PICTURE");
    }
    
    public String getPathVideo()
    {
        if (StringUtil.isEmpty(getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_VIDEO")) == true)
            saveIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_VIDEO", fileIO.getPathVideo());
        
        return getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_VIDEO");
    }
    
    public String getPathImgSlide()
    {   
        if (StringUtil.isEmpty(getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_IMAGE_SLIDE")) == true)
            saveIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_IMAGE_SLIDE", fileIO.getPathImgSlide());
        
        return getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_IMAGE_SLIDE");
    }
    
    public String getPathSound()
    {   
        if (StringUtil.isEmpty(getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_ACCESS_SOUND")) == true)
            saveIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_ACCESS_SOUND", fileIO.getPathSound());
        
        return getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_ACCESS_SOUND");
    }
        
    //********************** File INI Processing **************************
    public DBParameter getDbParameter() {
        return dbParameter;
    }

    public void setDbParameter(DBParameter dbParameter) {
        // Swapping the DBParameter does not reload anything; only later getters and setINIToFileIO
        // use the new object.
        this.dbParameter = dbParameter;
    }

    public boolean loadINIfile(String iniFName)
    {
        boolean result = false;
        // A null or "" name returns false without touching the disk.
        if (iniFName != null && iniFName.equals("") == false)
        {
            try 
            {
                File f = new File(iniFName);
                if (f.exists() == false)
                    f.createNewFile();
                
                Properties p = new Properties();
                // try-with-resources closes the stream even when load throws.
                try (FileInputStream in = new FileInputStream(iniFName))
                {
                    p.load(in);
                }

                // The parsed Properties are thrown away; this load only proves the file can be
                // read. Any IO error, or the IllegalArgumentException Properties.load raises for a
                // malformed escape, is printed and leaves the result false.
                p.clear();
                result = true;
            } catch(Exception e) {e.printStackTrace();}
        }
        
        return result;
    }
    
    public String getIniValue(String sSection, String sKey)
    {
        String result = null;
        
        if (iniFile != null)
        {
            // Returns whatever INIFile yields for the section and key, and null when no INIFile is
            // loaded.
            result = iniFile.getStringProperty(sSection, sKey);
        }
        return result;
    }

    public String getIniValue(String sSection, String sKey, String sDefalt)
    {
        String result = null;
        if (iniFile != null)
        {
            result = iniFile.getStringProperty(sSection, sKey);
        }

        // Only null is replaced by the default; an empty string is returned as it is.
        if (result == null)
            result = sDefalt;

        return result;
    }
    
    public void saveIniValue(String sSection, String sKey, String sValues)
    {
        if (iniFile != null)
        {
            // Each write saves the whole file immediately, so seeding many empty keys saves once
            // per key. With no INIFile loaded the write is silently dropped.
            iniFile.setStringProperty(sSection, sKey, sValues, null);
            iniFile.save();
        }
    }
}
