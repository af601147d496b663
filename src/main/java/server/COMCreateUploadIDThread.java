/*
 * Builds an ID table file for one client request and, when the file holds IDs, starts a
 * COMToTAFFThread to send it. The first three characters of the received data act as
 * single-character flags, and the rest is a comma-separated ID list. The database manager writes
 * the file and returns how many IDs it wrote; with zero IDs the result row is updated to "A" and
 * nothing is sent.
 */
package server;

import jalsania.mj.server.socketmanager.ServerSocketManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.DBManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.obj.COMProtocolInfo;
import server.util.TAFFCommand;
import server.utility.file.FileUtility;
import server.utility.util.StringUtil;

public class COMCreateUploadIDThread extends Thread
{
	private FileIOManager fileIO = null;
	private COMProtocolInfo recive = null;
	private DBManager db = null;
	private GuiCenter guiCenter = null;
	private ServerSocketManager sMU = null;
	private Logger log = null;
	
	public COMCreateUploadIDThread(GuiCenter guiCenter, FileIOManager fileIO, DBManager db,
			ServerSocketManager sMU, COMProtocolInfo recive) throws Exception
	{
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.db = db;
		this.sMU = sMU;
		this.recive = recive;
		log = LogManager.getLogger(this.getClass().getName());
	}

	@Override
	public void run()
	{
		String reciveData = recive.getDataRecive();
		String command = recive.getCommand();
		String client = recive.getClient();

		// The file is ID.IDS inside the directory path returned for PathDATA + clientRef + "/ID/".
		String filenameID = FileUtility.makeDirectory(fileIO.getPathDATA()
				+ recive.getClientRef() + "/ID/") + "ID.IDS";

		// Each flag keeps "1" when the data is too short to supply its character; for example,
		// data "2" gives mu "2", c1 "1" and c2 "1".
		String mu = "1";
		String c1 = "1";
		String c2 = "1";
		
		try {
			mu = reciveData.substring(0, 1);
		} catch (Exception e) {
		}
		try {
			c1 = reciveData.substring(1, 2);
		} catch (Exception e) {
		}
		try {
			c2 = reciveData.substring(2, 3);
		} catch (Exception e) {
		}
		try
		{
			// Data shorter than three characters throws here, and the outer catch only logs, so no
			// file is built and no reply is sent.
			String id = reciveData.substring(3, reciveData.length());
			String[] dataID = id.split(",");
			guiCenter.ShowProcess("Wait for build file Upload ID Table of TAFF "
					+ client + " [" + dataID.length + " ids]");
			
			int numEmployee = 0;
			// The prefix "222" selects the delete variant, which gets only the IDs, command and
			// file name. Any other prefix also passes the client ID and the three flags.
			if (reciveData.substring(0, 3).equals("222"))
			{
				numEmployee = db.getDataIDFileForDelete(dataID,
						command, filenameID);
			}
			else
			{
				numEmployee = db.getDataIDFile(recive.getClientID(), dataID, mu, c1, c2,
						command, fileIO, filenameID);
			}
			guiCenter.ShowProcess("Build file success, Upload ID Table of TAFF "
					+ client + " [" + numEmployee + " ids]");
			
			if (numEmployee == 0)
			{
				String actResponse = "A";
				boolean dbOk = db.updateResponseToDbResult(recive.getRunning(), recive.getClientID(),
						actResponse, "");
				
				String msgDisplay = "Not Request : "
						+ TAFFCommand.getCommandName(command) + "[" + command
						+ "] TAFF " + client + " [Because No Data ID]";
				guiCenter.ShowProcess(msgDisplay + " [Result : "
						+ dbOk + "]");
			}
			else
			{
				String num_response = "";
				try
				{
					num_response = Integer.toString(numEmployee);
				}
				catch (Exception e){}
				// The count is padded with '0' to six characters by padStr and becomes the request
				// data sent to the client.
				num_response = StringUtil.padStr(num_response, 6, '0', true);
				recive.setDataRequest(num_response);
				
				// The client is registered with the GUI for upload before the sender thread
				// starts.
				guiCenter.AddClientForUploadID(client);
				
				try {
					COMToTAFFThread comToTAFF = new COMToTAFFThread(guiCenter, fileIO,
							db, sMU, recive);
					comToTAFF.start();
				} catch (Exception e) {
					log.info("COMToTAFFThread Start Thread Exception");
					e.printStackTrace();
				}
			}
		}catch (Exception e) {
			log.error("Create Upload ID Thread Exception:" + e.getMessage());
			e.printStackTrace();
		}
	}

}
