package server.mastertime.util;

import nida.vf1000.infor.ProcessInfo;
import server.util.TAFFCommand;

/* masterTime hardware sync codes (SYNC_JOB_INFO.SYNC_CODE) */
public class MasterTimeCommand {
	public static final String hanvon_vf1000_get_device_info = "hanvon_vf1000_get_device_info";
	public static final String hanvon_vf1000_set_device_info = "hanvon_vf1000_set_device_info";
	public static final String hanvon_vf1000_set_datetime = "hanvon_vf1000_set_datetime";
	public static final String hanvon_vf1000_get_employee_list = "hanvon_vf1000_get_employee_list";
	public static final String hanvon_vf1000_get_last_update = "hanvon_vf1000_get_last_update";
	public static final String hanvon_vf1000_get_employee = "hanvon_vf1000_get_employee";
	public static final String hanvon_vf1000_set_employee = "hanvon_vf1000_set_employee";
	public static final String hanvon_vf1000_delete_employee = "hanvon_vf1000_delete_employee";

	public static String getCommandDescription(String syncCode) {
		if (hanvon_vf1000_get_device_info.equals(syncCode)) {
			return ProcessInfo.Cmm_GetDeviceInfo;
		} else if (hanvon_vf1000_set_device_info.equals(syncCode)) {
			return "Set Device Infor";
		} else if (hanvon_vf1000_set_datetime.equals(syncCode)) {
			return ProcessInfo.Cmm_SetDateTime;
		} else if (hanvon_vf1000_get_employee_list.equals(syncCode)) {
			return ProcessInfo.Cmm_GetEmployeeList;
		} else if (hanvon_vf1000_get_last_update.equals(syncCode)) {
			return "Get Last Update";
		} else if (hanvon_vf1000_get_employee.equals(syncCode)) {
			return ProcessInfo.Cmm_GetEmployee;
		} else if (hanvon_vf1000_set_employee.equals(syncCode)) {
			return ProcessInfo.Cmm_SetEmployee;
		} else if (hanvon_vf1000_delete_employee.equals(syncCode)) {
			return ProcessInfo.Cmm_DelEmployee;
		}
		return syncCode;
	}

	// COM-port face command (F1..F7) to sync code
	public static String getTAFFCommandToHanvon(String taffCmd) {
		if (TAFFCommand.FSetDateTime.equals(taffCmd)) {
			return hanvon_vf1000_set_datetime;
		} else if (TAFFCommand.FGetInfor.equals(taffCmd)) {
			return hanvon_vf1000_get_device_info;
		} else if (TAFFCommand.FSetInfor.equals(taffCmd)) {
			return hanvon_vf1000_set_device_info;
		} else if (TAFFCommand.FGetListEmployee.equals(taffCmd)) {
			return hanvon_vf1000_get_employee_list;
		} else if (TAFFCommand.FGetEmployee.equals(taffCmd)) {
			return hanvon_vf1000_get_employee;
		} else if (TAFFCommand.FSetEmployee.equals(taffCmd)) {
			return hanvon_vf1000_set_employee;
		} else if (TAFFCommand.FDeleteEmployee.equals(taffCmd)) {
			return hanvon_vf1000_delete_employee;
		}
		return "";
	}
}
