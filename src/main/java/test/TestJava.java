/*
 * Parses a fixed device reply with Gson into nested inner classes and prints three values from it.
 * It then builds a small reply object with JsonObject and prints it, followed by the device-info
 * command from DeviceJsonCommand.
 */
package test;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import nida.vf1000.control.DeviceJsonCommand;

public class TestJava {
	/**
	 * Sample reply; only COMMAND, PARAM.result and PARAM.deviceInfo.alg_edition have matching
	 * fields, and Gson skips the other keys.
	 */
	private String jSon = "{\"COMMAND\" : \"Return\", \"PARAM\" : { \"deviceInfo\" : { \"alg_edition\" : \"V3.3.30.3\", \"edition\" : \"3.1000.172.1.0.122\", \"gateway\" : \"192.168.1.1\", \"ip\" : \"192.168.1.107\", \"mac\" : \"90:DE:80:04:B9:51\", \"managerlock\" : \"false\", \"managernum\" : 2, \"max_employee\" : 10000, \"max_facerecord\" : 80000, \"max_faceregist\" : 10000, \"max_managernum\" : 4, \"max_other\" : 0, \"name\" : \"\", \"netmask\" : \"255.255.255.0\", \"real_employee\" : 103, \"real_facerecord\" : 801, \"real_faceregist\" : 103, \"real_other\" : 0, \"sn\" : \"6720021050000004\", \"time\" : \"2021-09-06 20:42:27\", \"type\" : \"VF1000\", \"volume\" : 2, \"wiegand\" : 0 }, \"reason\" : \"\", \"result\" : \"success\" }}";

	public static void main(String[] args) {

		TestJava test1 = new TestJava();
		test1.testJsojn();
	}
	private void testJsojn() {
		Gson gSon = new Gson();
		
		// Gson binds by field name, not getter name, so COMMAND, PARAM, deviceInfo, result and
		// alg_edition must keep their JSON spellings; renaming a field leaves it null.
		FaceGo fg = gSon.fromJson(jSon, FaceGo.class);
		System.out.println(fg.getCommand());
		System.out.println(fg.getParam().getResult());
		// With this input the three lines are Return, success and V3.3.30.3.
		System.out.println(fg.getParam().getDeviceInfor().getAlg_edition());
		
		JsonObject objcommand = new JsonObject();
		JsonObject param = new JsonObject();
		param.addProperty("result", "success");
		objcommand.addProperty("COMMAND", "RETURN");
		objcommand.add("PARAM", param);
		
		// Prints {"COMMAND":"RETURN","PARAM":{"result":"success"}}, with members in insertion
		// order.
		System.out.println("Json String:"+objcommand.toString());
		
		DeviceJsonCommand devicecmd = new DeviceJsonCommand();
		System.out.println("Get infor cmd:"+devicecmd.getCmmGetDeviceInfo());
	}
	
	public class DeviceInfor{
		private String alg_edition;
		public String getAlg_edition() {
			return alg_edition;
		}
		public void setAlg_edition(String alg_edition) {
			this.alg_edition = alg_edition;
		}
		
	}
	public class ParamFace{
		private String result;
		private DeviceInfor deviceInfo;
		public DeviceInfor getDeviceInfor() {
			return deviceInfo;
		}
		public void setDeviceInfor(DeviceInfor deviceInfor) {
			this.deviceInfo = deviceInfor;
		}
		public String getResult() {
			return result;
		}
		public void setResult(String result) {
			this.result = result;
		}
		
	}
	public class FaceGo{
		private String COMMAND;
		private ParamFace PARAM;
		public String getCommand() {
			return COMMAND;
		}
		public void setCommand(String command) {
			this.COMMAND = command;
		}
		public ParamFace getParam() {
			return PARAM;
		}
		public void setParam(ParamFace PARAM) {
			this.PARAM = PARAM;
		}
		
		
	}
}
