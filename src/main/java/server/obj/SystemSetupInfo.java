/*
 * Holds the server's setup values as plain strings. They cover the database connection, network
 * address and ports, connection and thread settings, scheduled and auto-run switches, ID cleanup,
 * employee import, logging, line and branch settings, API settings, and two active/port pairs.
 * Every field starts null and each setter stores its argument unchanged. Most getters hand the
 * field back as is. The getters for the time-of-day fields instead turn a null or wrong-length
 * value into "**:**" and write that mask back into the field. Nothing is parsed or cross-checked
 * here, so numbers, flags and addresses are left for callers to interpret.
 */
package server.obj;

/**
 * Only the implicit no-argument constructor exists, so a fresh instance has every field null until
 * the matching setter runs.
 */
public class SystemSetupInfo {
    /**
     * The database fields have plain getters, so each one returns null until it is set, and
     * callers must handle that null themselves.
     */
    private String dbHost = null;
    private String dbName = null;
    private String dbUser = null;
    private String dbPass = null;
    private String dbType = null;
    
    /**
     * Address and port values are kept as text. Turning a port into a number, and handling text
     * that is not a number, is up to the caller.
     */
    private String networkMode = null;
    private String specifyServerIP = null;
    private String serverIPAddress = null;
    private String portConnection = null;
    private String portTimeout = null;
    
    /**
     * The counts and on/off switches in this block are stored as strings with no accepted set of
     * values enforced here. A caller comparing them must match whatever text the setter received.
     */
    private String maxConnection = null;
    private String autoStart = null;
    private String autoOnline = null;
    private String threadOnline = null;
    private String activeRequest = null;
    private String threadRequest = null;
    private String debugLib = null;
    private String onlineSche = null;
    private String scheInterval = null;
    /**
     * The four schedule times, the reset, ID-deletion and import times below, and the
     * transaction-fetch times further down are the only fields whose getters change the stored
     * value.
     */
    private String scheTime1 = null;
    private String scheTime2 = null;
    private String scheTime3 = null;
    private String scheTime4 = null;
    private String resetApp = null;
    private String resetTime1 = null;
    private String resetTime2 = null;
    private String useMinimize = null;
    private String autoProcess = null;
    private String delIDAuto = null;
    /**
     * The day count is kept as a string, so an empty or non-numeric value reaches the caller
     * unchanged.
     */
    private String dayExpire = null;
    private String delIDInterval = null;
    private String delIDTime1 = null;
    private String delIDTime2 = null;
    
    private String changeGroupIDExpire = null;
    private String changeGroupIDExpireTo = null;
    private String importEmp = null;
    private String importTime1 = null;
    private String importTime2 = null;
    
    private String useRefId = null;
    private String useSerialNo = null;
    private String timeIncreased = null;
    private String idTransCurrDate = null;
    
    private String writeLog = null;
    private String deleteLog = null;
    private String dayKeepLog = null;
    
    private String transLine = null;
    private String processLine = null;
    private String connectLine = null;
    private String branchCode = null;
    
    /**
     * The API address and limit are stored as given. Neither a URL format nor a numeric range is
     * checked.
     */
    private String apiLocalServer = null;
    private String apiURL = null;
    private String getTransLimit = null;
    private String filterTracking = null;
    private String filterTrackingOnly = null;
    private String filterTAStatus = null;
    private String filterTAStatusSuccess = null;
    
    private String getTransaction = null;
    private String getTransactionBranch = null;
    private String getTransTime1 = null;
    private String getTransTime2 = null;
    private String getTransTime3 = null;
    private String getTransTime4 = null;
    private String postTransaction = null;
    private String postStatusOnline = null;
    private String postEnrollEmployee = null;
    
    /**
     * Each active switch pairs with the port field after it, and both are plain strings with no
     * link enforced between them.
     */
    private String activeHanvonOnline = null;
    private String hanvonPortOnline = null;
    
    private String activeHanvonCommunicate = null;
    private String hanvonPortCommunicate = null;

    /**
     * Returns null if setDbHost was never called, because the field's initial value is null.
     */
    public String getDbHost() {
        return dbHost;
    }

    public void setDbHost(String dbHost) {
        this.dbHost = dbHost;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getDbUser() {
        return dbUser;
    }

    public void setDbUser(String dbUser) {
        this.dbUser = dbUser;
    }

    public String getDbPass() {
        return dbPass;
    }

    public void setDbPass(String dbPass) {
        this.dbPass = dbPass;
    }

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public String getNetworkMode() {
        return networkMode;
    }

    public void setNetworkMode(String networkMode) {
        this.networkMode = networkMode;
    }

    public String getSpecifyServerIP() {
        return specifyServerIP;
    }

    public void setSpecifyServerIP(String specifyServerIP) {
        this.specifyServerIP = specifyServerIP;
    }

    public String getServerIPAddress() {
        return serverIPAddress;
    }

    public void setServerIPAddress(String serverIPAddress) {
        this.serverIPAddress = serverIPAddress;
    }

    public String getPortConnection() {
        return portConnection;
    }

    public void setPortConnection(String portConnection) {
        this.portConnection = portConnection;
    }

    public String getPortTimeout() {
        return portTimeout;
    }

    public void setPortTimeout(String portTimeout) {
        this.portTimeout = portTimeout;
    }

    public String getMaxConnection() {
        return maxConnection;
    }

    public void setMaxConnection(String maxConnection) {
        this.maxConnection = maxConnection;
    }

    public String getAutoStart() {
        return autoStart;
    }

    public void setAutoStart(String autoStart) {
        this.autoStart = autoStart;
    }

    public String getAutoOnline() {
        return autoOnline;
    }

    public void setAutoOnline(String autoOnline) {
        this.autoOnline = autoOnline;
    }

    public String getThreadOnline() {
        return threadOnline;
    }

    public void setThreadOnline(String threadOnline) {
        this.threadOnline = threadOnline;
    }

    public String getActiveRequest() {
        return activeRequest;
    }

    public void setActiveRequest(String activeRequest) {
        this.activeRequest = activeRequest;
    }

    public String getThreadRequest() {
        return threadRequest;
    }

    public void setThreadRequest(String threadRequest) {
        this.threadRequest = threadRequest;
    }

    public String getDebugLib() {
        return debugLib;
    }

    public void setDebugLib(String debugLib) {
        this.debugLib = debugLib;
    }

    public String getOnlineSche() {
        return onlineSche;
    }

    public void setOnlineSche(String onlineSche) {
        this.onlineSche = onlineSche;
    }

    public String getScheInterval() {
        return scheInterval;
    }

    public void setScheInterval(String scheInterval) {
        this.scheInterval = scheInterval;
    }

    /**
     * Only length is tested, so any value of exactly five characters passes. For example, "08:30"
     * is returned as is, while "8:30" (length 4) becomes "**:**". "ab:cd" or "12345" would also
     * pass through untouched.
     */
    public String getScheTime1() {
        // A never-set field gets the mask instead of being returned as null, so callers of this
        // getter never see null.
        if (scheTime1 == null) {
            scheTime1 = "**:**";
        } else if (scheTime1.equals(":")) {
            scheTime1 = "**:**";
        } else if (scheTime1.length() != 5) {
            scheTime1 = "**:**";
        }
        // The mask is written back into the field, so after this call the earlier value is gone.
        // Because "**:**" is itself five characters, later calls return it unchanged.
        return scheTime1;
    }

    /**
     * The value is stored raw, so a short or null time stays in place until the getter next reads
     * and overwrites it.
     */
    public void setScheTime1(String scheTime1) {
        this.scheTime1 = scheTime1;
    }

    /**
     * Same rule as getScheTime1: null, ":" or any length other than five becomes "**:**", stored
     * and returned.
     */
    public String getScheTime2() {
        if (scheTime2 == null) {
            scheTime2 = "**:**";
        } else if (scheTime2.equals(":")) {
            scheTime2 = "**:**";
        } else if (scheTime2.length() != 5) {
            scheTime2 = "**:**";
        }
        return scheTime2;
    }

    public void setScheTime2(String scheTime2) {
        this.scheTime2 = scheTime2;
    }

    /**
     * Same masking as the other schedule times. "23:59" is returned as given, while "7" becomes
     * "**:**" and stays that way.
     */
    public String getScheTime3() {
        if (scheTime3 == null) {
            scheTime3 = "**:**";
        } else if (scheTime3.equals(":")) {
            scheTime3 = "**:**";
        } else if (scheTime3.length() != 5) {
            scheTime3 = "**:**";
        }
        return scheTime3;
    }

    public void setScheTime3(String scheTime3) {
        this.scheTime3 = scheTime3;
    }

    /**
     * Follows the same five-character rule, and the masked value replaces whatever was stored.
     */
    public String getScheTime4() {
        if (scheTime4 == null) {
            scheTime4 = "**:**";
        } else if (scheTime4.equals(":")) {
            scheTime4 = "**:**";
        } else if (scheTime4.length() != 5) {
            scheTime4 = "**:**";
        }
        return scheTime4;
    }

    public void setScheTime4(String scheTime4) {
        this.scheTime4 = scheTime4;
    }

    public String getResetApp() {
        return resetApp;
    }

    public void setResetApp(String resetApp) {
        this.resetApp = resetApp;
    }

    /**
     * The reset time uses the same check. A null value set through setResetTime1 comes back as
     * "**:**" on the first read.
     */
    public String getResetTime1() {
        if (resetTime1 == null) {
            resetTime1 = "**:**";
        } else if (resetTime1.equals(":")) {
            resetTime1 = "**:**";
        } else if (resetTime1.length() != 5) {
            resetTime1 = "**:**";
        }
        return resetTime1;
    }

    public void setResetTime1(String resetTime1) {
        this.resetTime1 = resetTime1;
    }

    /**
     * Same masking rule as getResetTime1, and it writes the mask into resetTime2.
     */
    public String getResetTime2() {
        if (resetTime2 == null) {
            resetTime2 = "**:**";
        } else if (resetTime2.equals(":")) {
            resetTime2 = "**:**";
        } else if (resetTime2.length() != 5) {
            resetTime2 = "**:**";
        }
        return resetTime2;
    }

    public void setResetTime2(String resetTime2) {
        this.resetTime2 = resetTime2;
    }

    public String getUseMinimize() {
        return useMinimize;
    }

    public void setUseMinimize(String useMinimize) {
        this.useMinimize = useMinimize;
    }

    public String getAutoProcess() {
        return autoProcess;
    }

    public void setAutoProcess(String autoProcess) {
        this.autoProcess = autoProcess;
    }

    public String getDelIDAuto() {
        return delIDAuto;
    }

    public void setDelIDAuto(String delIDAuto) {
        this.delIDAuto = delIDAuto;
    }

    public String getDayExpire() {
        return dayExpire;
    }

    public void setDayExpire(String dayExpire) {
        this.dayExpire = dayExpire;
    }

    public String getDelIDInterval() {
        return delIDInterval;
    }

    public void setDelIDInterval(String delIDInterval) {
        this.delIDInterval = delIDInterval;
    }

    /**
     * The ID-deletion time is normalized the same way. For example, "9:00" (four characters)
     * becomes "**:**" and the original text is lost.
     */
    public String getDelIDTime1() {
        if (delIDTime1 == null) {
            delIDTime1 = "**:**";
        } else if (delIDTime1.equals(":")) {
            delIDTime1 = "**:**";
        } else if (delIDTime1.length() != 5) {
            delIDTime1 = "**:**";
        }
        return delIDTime1;
    }

    public void setDelIDTime1(String delIDTime1) {
        this.delIDTime1 = delIDTime1;
    }

    /**
     * Same five-character check and write-back as getDelIDTime1.
     */
    public String getDelIDTime2() {
        if (delIDTime2 == null) {
            delIDTime2 = "**:**";
        } else if (delIDTime2.equals(":")) {
            delIDTime2 = "**:**";
        } else if (delIDTime2.length() != 5) {
            delIDTime2 = "**:**";
        }
        return delIDTime2;
    }

    public void setDelIDTime2(String delIDTime2) {
        this.delIDTime2 = delIDTime2;
    }

    public String getChangeGroupIDExpire() {
        return changeGroupIDExpire;
    }

    public void setChangeGroupIDExpire(String changeGroupIDExpire) {
        this.changeGroupIDExpire = changeGroupIDExpire;
    }

    public String getChangeGroupIDExpireTo() {
        return changeGroupIDExpireTo;
    }

    public void setChangeGroupIDExpireTo(String changeGroupIDExpireTo) {
        this.changeGroupIDExpireTo = changeGroupIDExpireTo;
    }

    public String getImportEmp() {
        return importEmp;
    }

    public void setImportEmp(String importEmp) {
        this.importEmp = importEmp;
    }

    /**
     * The import time follows the same rule. "06:15" passes, while null or ":" yields "**:**".
     */
    public String getImportTime1() {
        if (importTime1 == null) {
            importTime1 = "**:**";
        } else if (importTime1.equals(":")) {
            importTime1 = "**:**";
        } else if (importTime1.length() != 5) {
            importTime1 = "**:**";
        }
        return importTime1;
    }

    public void setImportTime1(String importTime1) {
        this.importTime1 = importTime1;
    }

    /**
     * Same masking as getImportTime1, and the result is stored into importTime2.
     */
    public String getImportTime2() {
        if (importTime2 == null) {
            importTime2 = "**:**";
        } else if (importTime2.equals(":")) {
            importTime2 = "**:**";
        } else if (importTime2.length() != 5) {
            importTime2 = "**:**";
        }
        return importTime2;
    }

    public void setImportTime2(String importTime2) {
        this.importTime2 = importTime2;
    }

    public String getUseRefId() {
        return useRefId;
    }

    public void setUseRefId(String useRefId) {
        this.useRefId = useRefId;
    }

    public String getUseSerialNo() {
        return useSerialNo;
    }

    public void setUseSerialNo(String useSerialNo) {
        this.useSerialNo = useSerialNo;
    }

    public String getTimeIncreased() {
        return timeIncreased;
    }

    public void setTimeIncreased(String timeIncreased) {
        this.timeIncreased = timeIncreased;
    }

    public String getIdTransCurrDate() {
        return idTransCurrDate;
    }

    public void setIdTransCurrDate(String idTransCurrDate) {
        this.idTransCurrDate = idTransCurrDate;
    }

    public String getWriteLog() {
        return writeLog;
    }

    public void setWriteLog(String writeLog) {
        this.writeLog = writeLog;
    }

    public String getDeleteLog() {
        return deleteLog;
    }

    public void setDeleteLog(String deleteLog) {
        this.deleteLog = deleteLog;
    }

    public String getDayKeepLog() {
        return dayKeepLog;
    }

    public void setDayKeepLog(String dayKeepLog) {
        this.dayKeepLog = dayKeepLog;
    }
    
    
    public String getTransLine() {
        return transLine;
    }

    public void setTransLine(String transLine) {
        this.transLine = transLine;
    }

    public String getProcessLine() {
        return processLine;
    }

    public void setProcessLine(String processLine) {
        this.processLine = processLine;
    }

    public String getConnectLine() {
        return connectLine;
    }

    public void setConnectLine(String connectLine) {
        this.connectLine = connectLine;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getApiLocalServer() {
        return apiLocalServer;
    }

    public void setApiLocalServer(String apiLocalServer) {
        this.apiLocalServer = apiLocalServer;
    }

    public String getApiURL() {
        return apiURL;
    }

    public void setApiURL(String apiURL) {
        this.apiURL = apiURL;
    }

    public String getGetTransLimit() {
        return getTransLimit;
    }

    public void setGetTransLimit(String getTransLimit) {
        this.getTransLimit = getTransLimit;
    }

    public String getFilterTracking() {
        return filterTracking;
    }

    public void setFilterTracking(String filterTracking) {
        this.filterTracking = filterTracking;
    }

    public String getFilterTrackingOnly() {
        return filterTrackingOnly;
    }

    public void setFilterTrackingOnly(String filterTrackingOnly) {
        this.filterTrackingOnly = filterTrackingOnly;
    }

    public String getFilterTAStatus() {
        return filterTAStatus;
    }

    public void setFilterTAStatus(String filterTAStatus) {
        this.filterTAStatus = filterTAStatus;
    }

    public String getFilterTAStatusSuccess() {
        return filterTAStatusSuccess;
    }

    public void setFilterTAStatusSuccess(String filterTAStatusSuccess) {
        this.filterTAStatusSuccess = filterTAStatusSuccess;
    }

    public String getGetTransaction() {
        return getTransaction;
    }

    public void setGetTransaction(String getTransaction) {
        this.getTransaction = getTransaction;
    }

    public String getGetTransactionBranch() {
        return getTransactionBranch;
    }

    public void setGetTransactionBranch(String getTransactionBranch) {
        this.getTransactionBranch = getTransactionBranch;
    }

    /**
     * The transaction-fetch times use the same rule as the schedule times: a null or wrong-length
     * value is replaced in the field by "**:**" and then returned.
     */
    public String getGetTransTime1() {
        if (getTransTime1 == null) {
            getTransTime1 = "**:**";
        } else if (getTransTime1.equals(":")) {
            getTransTime1 = "**:**";
        } else if (getTransTime1.length() != 5) {
            getTransTime1 = "**:**";
        }
        return getTransTime1;
    }

    public void setGetTransTime1(String getTransTime1) {
        this.getTransTime1 = getTransTime1;
    }

    /**
     * Same check and write-back as getGetTransTime1.
     */
    public String getGetTransTime2() {
        if (getTransTime2 == null) {
            getTransTime2 = "**:**";
        } else if (getTransTime2.equals(":")) {
            getTransTime2 = "**:**";
        } else if (getTransTime2.length() != 5) {
            getTransTime2 = "**:**";
        }
        return getTransTime2;
    }

    public void setGetTransTime2(String getTransTime2) {
        this.getTransTime2 = getTransTime2;
    }

    /**
     * Same check and write-back. "12:00" is returned unchanged.
     */
    public String getGetTransTime3() {
        if (getTransTime3 == null) {
            getTransTime3 = "**:**";
        } else if (getTransTime3.equals(":")) {
            getTransTime3 = "**:**";
        } else if (getTransTime3.length() != 5) {
            getTransTime3 = "**:**";
        }
        return getTransTime3;
    }

    public void setGetTransTime3(String getTransTime3) {
        this.getTransTime3 = getTransTime3;
    }

    /**
     * Same rule as the other fetch times. An empty string becomes "**:**" because its length is 0.
     */
    public String getGetTransTime4() {
        if (getTransTime4 == null) {
            getTransTime4 = "**:**";
        } else if (getTransTime4.equals(":")) {
            getTransTime4 = "**:**";
        } else if (getTransTime4.length() != 5) {
            getTransTime4 = "**:**";
        }
        return getTransTime4;
    }

    public void setGetTransTime4(String getTransTime4) {
        this.getTransTime4 = getTransTime4;
    }

    public String getPostTransaction() {
        return postTransaction;
    }

    public void setPostTransaction(String postTransaction) {
        this.postTransaction = postTransaction;
    }

    public String getPostStatusOnline() {
        return postStatusOnline;
    }

    public void setPostStatusOnline(String postStatusOnline) {
        this.postStatusOnline = postStatusOnline;
    }

    public String getPostEnrollEmployee() {
        return postEnrollEmployee;
    }

    public void setPostEnrollEmployee(String postEnrollEmployee) {
        this.postEnrollEmployee = postEnrollEmployee;
    }

    public String getActiveHanvonOnline() {
        return activeHanvonOnline;
    }

    public void setActiveHanvonOnline(String activeHanvonOnline) {
        this.activeHanvonOnline = activeHanvonOnline;
    }

    public String getHanvonPortOnline() {
        return hanvonPortOnline;
    }

    public void setHanvonPortOnline(String hanvonPortOnline) {
        this.hanvonPortOnline = hanvonPortOnline;
    }

    public String getActiveHanvonCommunicate() {
        return activeHanvonCommunicate;
    }

    public void setActiveHanvonCommunicate(String activeHanvonCommunicate) {
        this.activeHanvonCommunicate = activeHanvonCommunicate;
    }

    /**
     * Like the other plain getters, this returns null until setHanvonPortCommunicate has run.
     */
    public String getHanvonPortCommunicate() {
        return hanvonPortCommunicate;
    }

    public void setHanvonPortCommunicate(String hanvonPortCommunicate) {
        this.hanvonPortCommunicate = hanvonPortCommunicate;
    }

}
