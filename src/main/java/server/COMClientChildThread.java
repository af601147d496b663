package server;

import jalsania.mj.server.socketmanager.ServerSocketManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.imageio.ImageIO;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.DBManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.obj.COMProtocolInfo;
import server.util.TAFFCommand;
import server.utility.file.FileUtility;
import server.utility.file.Picture;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class COMClientChildThread extends Thread {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private DBManager db = null;
	private ServerSocketManager ssMU = null;

	private COMProtocolInfo recive = null;
	private Logger log = null;

	public COMClientChildThread(GuiCenter guiCenter, FileIOManager fileIO, DBManager db, ServerSocketManager ssMU,
			COMProtocolInfo recive) throws Exception {

		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.db = db;
		this.ssMU = ssMU;
		this.recive = recive;

		log = LogManager.getLogger(this.getClass().getName());
	}

	@Override
	public void run() {

		String reciveData = "";
		boolean tAction = false;
		boolean ckCmd = true;
		int cmd = 0;
		String actResponse = "W";
		String clientRef = "";
		String ckVer = "";
		String fileSRC = "";
		String pathPic = "";
		String idCRU = "";
		String idCard = "";
		String typeBio = "";
		String typeAction = "";
		byte[] dataID = null;
		String filePic = "";
		String fileFW = "";
		String finger = "";
		String hand = "";

		if (recive != null) {

			clientRef = recive.getClientRef();
			try {

				reciveData = recive.getDataRecive().trim();
				// numeric commands except 47/48 go through the switch, the rest are handled below
				try {
					cmd = Integer.parseInt(recive.getCommand());
					if (cmd == 47 || cmd == 48) {
						ckCmd = false;
					}
				} catch (Exception e) {
					ckCmd = false;
				}

				if (ckCmd) {

					ckVer = ssMU.getClientProductCode(recive.getClient());

					switch (cmd) {

					case 10: // Delete all captured pictures
						tAction = fileIO.checkAndDeleteCFGFileExtension(clientRef, "CAPTURE_PICTURES", ".tar");
						fileIO.checkAndDeleteCFGFileExtension(clientRef, "CAPTURE_PICTURES/FileCapture", ".jpg");
						recive.setDataRequest(reciveData);
						break;
					case 11: // Delete all personal pictures
						tAction = fileIO.checkAndDeleteCFGFileExtension(clientRef, "EMPLOYEE_PICTURES", ".jpg");
						recive.setDataRequest(reciveData);
						break;
					case 12: // Delete all background videos
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "ListVideo.txt");
						break;
					case 13: // Delete all slide show photos
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "ListSlide.txt");
						break;
					case 21: // Reset Register Card
					case 40: // Cancel Register Card
						if (reciveData.length() > 0) {

							idCRU = reciveData.substring(0, 1);
							idCard = StringUtil.padStr(reciveData.substring(1, reciveData.length()), 16, (char) 32,
									false);

							recive.setDataRequest(idCRU + idCard);
							tAction = true;
						}
						break;
					case 22: // Refresh Clock time
					case 23: // Set Contrast Value
					case 72: // Get Finger Register Status
					case 91: // Set Ethernet Setting
						if (reciveData.length() > 0) {
							recive.setDataRequest(reciveData);
							tAction = true;
						}
						break;
					case 24: // Get Last Error
					case 27: // Enter Menu Setting
					case 28: // Clear display screen
					case 29: // Reset Device Menu
					case 43: // Enable Status Register Finger Print
					case 71: // Download Slide show image
					case 73: // Check Image file type
					case 74: // Get Card Status
					case 75: // Get Name TB_PEOPLE
					case 76: // Card Enable
					case 77: // Change Card Status
					case 78: // Clear ID Table
					case 86: // Set delete finger reg mode
					case 92: // Set Event Alert Setting
						tAction = true;
						break;
					case 25: // Get Time and Attendance
					case 41: // Get Time and Attendance Finger Print
						if (reciveData.length() > 0) {
							if (reciveData.length() == 18) {

								idCard = StringUtil.padStr(reciveData.substring(0, 16), 16, (char) 32, false);
								finger = reciveData.substring(16, 17);
								hand = reciveData.substring(17, 18);

								recive.setDataRequest(idCard + hand);
								recive.setCardID(idCard);
								recive.setHand(hand);
								recive.setFinger(finger);
								tAction = true;
							}
						}
						break;
					case 26: // Upload ID table
					case 42: // Upload ID Table Finger Print

						if (reciveData.length() > 0) {
							byte[] writeCardData = db.genDataIDForWriteCard(reciveData, recive.getCommand(), fileIO);
							recive.setDataRequestByte(writeCardData);
							tAction = true;
						}
						break;
					case 30: // Send Device menu
						tAction = fileIO.writeDataToCFGFile(clientRef, "MURD67.CFG",
								db.getConfigFileByte(recive.getClientID()));

						recive.setDataRequest(reciveData);
						break;
					case 31: // Send Event Action Menu
						tAction = fileIO.writeDataToCFGFile(clientRef, "EVENTACT.CFG", db.getEventActFile());
						break;
					case 32: // Send Time zone Menu
						tAction = fileIO.writeDataToCFGFile(clientRef, "TIMEZONE.CFG", db.getTimeZoneFile());
						break;
					case 33: // Send Unlock Time Menu
						tAction = fileIO.writeDataToCFGFile(clientRef, "UNLOCK.CFG", db.getTimeUnLockFile());
						break;
					case 34: // Send Holiday Menu
						tAction = fileIO.writeDataToCFGFile(clientRef, "HOLIDAY.CFG", db.getHolidayFile());
						break;
					case 35: // Send Lock Time Menu
						tAction = fileIO.writeDataToCFGFile(clientRef, "LOCK.CFG", db.getTimeLockFile());
						break;
					case 37: // Create Update File
						fileFW = TAFFCommand.getFileNameFirmwareType(ckVer);
						if (!StringUtil.isEmpty(fileFW)) {
							tAction = fileIO.readWriteFile(fileIO.getCurPath() + fileFW,
									fileIO.getPathDATA() + clientRef, fileFW);
							recive.setDataRequest(reciveData);
							if (!tAction) {
								actResponse = "12";
							}
						} else {
							actResponse = "10";
							tAction = false;
						}
						break;
					case 39: // Send Time On Output 4 menu
						tAction = fileIO.writeDataToCFGFile(clientRef, "TIMEON_OUT4.CFG", db.getTimeOnOut4File());
						break;
					case 44: // Delete ID table
					case 80: // Delete ID Table Finger Print
						if (reciveData.length() > 0) {
							if (reciveData.substring(0, 1).equalsIgnoreCase("A")) {
								dataID = db.getDataAddID(recive.getClientID(), reciveData, recive.getCommand(), fileIO,
										"1");
								if (dataID != null && (dataID.length != 1)) {
									recive.setDataRequestByte(dataID);
									tAction = true;
								} else {
									if (new String(dataID).equals("7")) {
										actResponse = "17";
									} else {
										actResponse = "A";
									}

								}
							}
						}
						break;
					case 45: // Delete List ID table
					case 81: // Delete List ID Table Finger Print

						if (reciveData.length() > 0) {
							typeBio = reciveData.substring(0, 1).toUpperCase();
							idCard = StringUtil.padStr(reciveData.substring(1, reciveData.length()), 16, (char) 32,
									false);

							if (typeBio.equalsIgnoreCase("A")) {
								recive.setDataRequest(typeBio + idCard);
								tAction = true;
							}
						}
						break;
					case 50: // Delete file configulation data
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "MURD67.CFG");
						break;
					case 51: // Delete file Event action
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "EVENTACT.CFG");
						break;
					case 52: // Delete file Time zone
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "TIMEZONE.CFG");
						break;
					case 53: // Delete file Unlock time
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "UNLOCK.CFG");
						break;
					case 54: // Delete file Holiday
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "HOLIDAY.CFG");
						break;
					case 55: // Delete file Lock time
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "LOCK.CFG");
						break;
					case 56: // Delete Log Recive
						tAction = fileIO.checkAndDeleteCFGFileExtension(clientRef, "REC", ".REC");
						break;
					case 57: // Delete Log Dummy
						tAction = fileIO.checkAndDeleteCFGFileExtension(clientRef, "DUM", ".REC");
						break;
					case 58: // Delete Log.txt
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "Log.txt");
						break;
					case 59: // Delete file Time on output 4
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "TIMEON_OUT4.CFG");
						break;
					case 60: // Upload Configulation 2

						tAction = fileIO.writeDataToCFGFile(clientRef, "MURD67_2.CFG",
								db.getConfig2FileByte(recive.getClientID()));
						break;
					case 61:// Delete Configulation 2
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "MURD67_2.CFG");
						break;
					case 62: // Copy Logo picture to client
						recive.setDataRequest(reciveData);
						tAction = true;

						if (reciveData.equals("1")) {

							filePic = "PIC.bmp";
							fileSRC = fileIO.getPathDATA() + filePic;
							pathPic = fileIO.getPathDATA() + clientRef + "/";

							fileIO.checkDirectoryAndDeleteFile(pathPic, filePic);

							try {

								int width = 800;
								int height = 480;

								if (ckVer.equals("CRU-67")) {
									// CRU-67
									width = 480;
									height = 182;
								}

								BufferedImage originalImage = ImageIO.read(new File(fileSRC));
								BufferedImage resizeImage = Picture.resizeImage(originalImage, width, height);
								tAction = ImageIO.write(resizeImage, "bmp", new File(pathPic + filePic));

							} catch (IOException e) {
								log.error("Upload Picture File IOException:" + e.getMessage());
								e.printStackTrace();
							}

						}
						break;
					case 63: // Get Time Zone Status
					case 64: // Get Time Unlock Status
					case 65: // Get Time Lock Status
					case 66: // Get Time On Output 4 Status
						recive.setDataRequest(reciveData);
						tAction = true;
						break;
					case 69: // Reset Dummy
						tAction = fileIO.checkAndDeleteCFGFileExtension(clientRef, "DUM", ".REC");
						recive.setDataRequest(reciveData);
						break;
					case 70: // Send datetime to MU
						if (reciveData.length() == 0) {
							recive.setDataRequest(DatetimeUtil.formatDt.format(new Date()));
						} else {
							recive.setDataRequest(reciveData);
						}
						tAction = true;
						break;
					case 79: // Delete ID table
						if (reciveData.length() > 0) {
							recive.setDataRequest(StringUtil.padStr(reciveData, 16, (char) 32, false));
							tAction = true;
						}
						break;
					case 87: // Delete single ID Table
						if (reciveData.length() > 0) {
							typeAction = reciveData.substring(0, 1);
							idCard = StringUtil.padStr(reciveData.substring(1, reciveData.length()), 16, (char) 32, false);

							recive.setDataRequest(typeAction + idCard);
							tAction = true;
						}
						break;
					case 88: // Delete File ListAdmin.txt
						tAction = fileIO.checkAndDeleteCFGFile(clientRef, "ListAdmin.txt");
						break;
					case 93: // Get Work Code
						if (reciveData.equals("0")) {
							recive.setDataRequest("");
						} else {
							recive.setDataRequest(db.getWorkCode());
						}
						tAction = true;
						break;
					}

				} else {
					if (recive.getCommand().equals("A0") ||
							recive.getCommand().equals("47")) {
						tAction = comCreateUploadID();
						
					} else if (recive.getCommand().equals("A1") || 
							recive.getCommand().equals("48")) {

						// clear previous ID files of the client
						fileIO.checkAndDeleteCFGFileAll(clientRef, "ID");

						tAction = true;
					} else if (recive.getCommand().equals("D0") ||
							recive.getCommand().equals("D1") ||
							recive.getCommand().equals("D2") ||
							recive.getCommand().equals("D3")) {
								recive.setDataRequest(reciveData);
								tAction = true;
					} 
				}
				if (tAction) {

					try {
						COMToTAFFThread comToTAFF = new COMToTAFFThread(guiCenter, fileIO, db, ssMU, recive);
						comToTAFF.start();
					} catch (Exception e) {
						log.error("COMToTAFFThread Start Thread Exception:" + e.getMessage());
						e.printStackTrace();
					}

				} else {

					if (!recive.getCommand().equals("A0") && !recive.getCommand().equals("47")) {
						if (actResponse.equals("W")) {
							actResponse = "0";
						}
						db.updateResponseToDbResult(recive.getRunning(), recive.getClientID(), actResponse, "");
						
					}
				}

			} catch (Exception e) {
				db.updateResponseToDbResult(recive.getRunning(), recive.getClientID(), "13", "");
				log.error("COMClientChildThread Run Exception:" + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	public boolean comCreateUploadID() {
		boolean result = false;
		
		String actResponse = "";
		String num_response = "";
		int numEmployee = 0;

		String msg = "";
		String reciveData = recive.getDataRecive();
		String command = recive.getCommand();
		
		String client = recive.getClient();
		String filenameID = FileUtility.makeDirectory(fileIO.getPathDATA() + recive.getClientRef() + "/ID/") + "ID" + ".IDS";
		String mu = "1";
		String c1 = "1";
		String c2 = "1";

		try {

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

			String id = reciveData.substring(3, reciveData.length());
			String dataID[] = id.split(",");

			// create ID file
			msg = "Wait for build file Upload ID Table of TAFF " + client + " [" + dataID.length + " ids]";
			guiCenter.ShowProcess(msg);
			
			
			
			if (reciveData.substring(0, 3).equals("222")) {
				numEmployee = db.getDataIDFileForDelete(dataID, command, filenameID);
			} else {
				numEmployee = db.getDataIDFile(recive.getClientID(), dataID, mu, c1, c2, command, fileIO, filenameID);
			}
			
			msg = "Build file success, Upload ID Table of TAFF " + client + " [" + numEmployee + " ids]";
			guiCenter.ShowProcess(msg);

			if (numEmployee == 0) {
				
				actResponse = "A";

				boolean dbOk = db.updateResponseToDbResult(recive.getRunning(), recive.getClientID(), actResponse, "");
				
				msg = "Not Request : " + TAFFCommand.getCommandName(command) + "[" + command + "] TAFF " + client +" [Because No Data ID]";
				guiCenter.ShowProcess(msg + " [Result : " +dbOk+"]");
			} else {
				try {
					num_response = Integer.toString(numEmployee);
				} catch (Exception e) {
				}

				num_response = StringUtil.padStr(num_response, 6, '0', true);

				recive.setDataRequest(num_response);
				guiCenter.AddClientForUploadID(client);
				result = true;
			}

		} catch (Exception e) {
			db.updateResponseToDbResult(recive.getRunning(), recive.getClientID(), "13", "");
			log.error("Create Upload ID Exception:" + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

}
