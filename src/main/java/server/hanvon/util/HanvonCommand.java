package server.hanvon.util;

import java.util.Date;

import com.google.gson.Gson;

import nida.vf1000.control.DeviceJsonCommand;
import nida.vf1000.infor.EmployeeInfo;
import server.utility.util.DatetimeUtil;

public class HanvonCommand {

	public static String replyResponseCommand(String command, String result, String reason) {
		ServerReturnParamTpm param = new ServerReturnParamTpm();
		param.result = result;
		param.reason = reason;
		return new Gson().toJson(new ServerReturnTpm(param, command));
	}

	public static String setPostRequestCommand() {
		ServerReturnParamTpm param = new ServerReturnParamTpm();
		param.command = "PostRequest";
		param.result = DeviceJsonCommand.RESULT_SUCCESS;
		param.reason = "";
		return new Gson().toJson(new ServerReturnTpm(param, "DevStatus"));
	}

	public static String setDateTimeCommand() {
		return new DeviceJsonCommand().getCmmSetDateTime(DatetimeUtil.formatDateTimeBase.format(new Date()));
	}

	public static String getDeviceInfoCommand() {
		return new DeviceJsonCommand().getCmmGetDeviceInfo();
	}

	public static String getEmployeeListCommand() {
		return new DeviceJsonCommand().getCmmGetEmployeeList();
	}

	public static String getEmployeeInforCommand(String id) {
		return new DeviceJsonCommand().getCmmGetEmployeeInfor(id);
	}

	public static String delEmployeeInforCommand(String id) {
		return new DeviceJsonCommand().getCmmDelEmployee(id);
	}

	public static String setEmployeeInforCommand(EmployeeInfo employeeInfo) {
		return new DeviceJsonCommand().getCmmSetEmployeeInfor(employeeInfo);
	}
}
