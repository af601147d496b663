/*
 * Runs as a background thread that once a minute compares the current time string with two
 * configured trigger times and, when automatic import is switched on and one matches, imports an
 * Employee.csv file from the configured import folder. Each data row is parsed into an
 * ImportEmployeeInfo, checked field by field, and then deleted from or imported into the database
 * through guiCenter. Accepted rows are copied to a timestamped file under Success/. Rejected rows,
 * with their reason appended, go to a file of the same name under Fail/. The source file is then
 * moved into the backup folder. The loop runs until setDone(false) is called.
 */
package server;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.gui.GuiCenter;
import server.obj.ImportEmployeeInfo;
import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.util.DatetimeUtil;
import server.utility.util.PatternUtil;

public class AutoImportEmployeeFile extends Thread {
	/**
	 * Loop flag for both run and the sleep loop; clearing it ends a pending wait within about one
	 * second.
	 */
	private boolean isDone = true;
	private GuiCenter guiCenter = null;
	private boolean isProcess = false;
	private String processTime1 = null;
	private String processTime2 = null;

	private Logger log = null;

	/**
	 * Reads the on/off switch and both trigger times once from the file settings; later changes
	 * reach the thread only through the setters.
	 */
	public AutoImportEmployeeFile(GuiCenter guiCenter) throws Exception {
		this.guiCenter = guiCenter;
		isProcess = guiCenter.getFileIO().isAutoImportEmployee();
		processTime1 = guiCenter.getFileIO().getImportEmployeeTime1();
		processTime2 = guiCenter.getFileIO().getImportEmployeeTime2();

		log = LogManager.getLogger(getClass().getName());
	}

	public void run() {
		guiCenter.ShowProcess("Open AutoImportEmployeeFile");
		log.info("Open AutoImportEmployeeFile");

		String currentTime = DatetimeUtil.getCurrentTimeShort();

		while (isDone) {
			currentTime = DatetimeUtil.getCurrentTimeShort();
			if (isProcess()) {
				// A trigger time of null never matches, because equals(null) is false, so that
				// slot is effectively disabled.
				if (currentTime.equals(processTime1) || currentTime.equals(processTime2)) {
					ImportEmployeeFile();
				}
			}

			// Each pass waits at least 60 seconds before the clock is read again.
			setTimeSleepMinute(1);
		}
		guiCenter.ShowProcess("Close AutoImportEmployeeFile");
		log.info("Close AutoImportEmployeeFile");
	}

	/**
	 * Sleeps in one-second steps so the isDone check stays responsive; with minute = 1, timeLap is
	 * 60, loop runs 1..60 with one sleep each and breaks at 61, giving about 60 seconds.
	 */
	private synchronized void setTimeSleepMinute(int minute) {
		int timeLap = 1 * 60 * minute;
		int loop = 1;
		while (isDone) {
			if (loop > timeLap) {
				break;
			}
			loop++;
			// An interrupt is printed and ignored, so the wait continues with the next step.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private synchronized void DisplayOutput(String msg) {
		guiCenter.ShowProcess(msg);
		log.info(msg);
	}

	/**
	 * Returns the result of moving the source file into the backup folder, not whether any row was
	 * imported; false also when the file is absent.
	 */
	private synchronized boolean ImportEmployeeFile() {
		boolean result = false;

		String path = guiCenter.getFileIO().getPathImport();
		String fileName = "Employee.csv";
		// The import path is concatenated directly with the file name, so it must already end with
		// a separator.
		String fileImport = path + fileName;
		String pathBackup = FileUtility.makeDirectory(path + LabelUtil.dirBackup);
		// The same timestamped name is used for the Success/ file, the Fail/ file and the moved
		// source file.
		String fileBackup = DatetimeUtil.getCurrentDtBase() + "_" + fileName;

		if (FileUtility.checkFileExists(path, fileName)) {
			DisplayOutput("Import Employee File => " + fileImport);
			FileInputStream fstream = null;
			DataInputStream in = null;
			BufferedReader br = null;

			try {
				fstream = new FileInputStream(fileImport);
				in = new DataInputStream(fstream);
				br = new BufferedReader(new InputStreamReader(in, LabelUtil.fontUTF8));

				int total = 0;
				int success = 0;
				int unsuccess = 0;

				String header = "";
				String strLine = null;

				boolean chkResult = false;
				ArrayList<String> msgerr = new ArrayList<String>();

				ImportEmployeeInfo emp = null;

				// total counts the header and blank lines too; with a header, three rows and one
				// blank line, total is 5 while success plus unsuccess is at most 3.
				while ((strLine = br.readLine()) != null) {
					total++;
					if (total == 1) {
						header = strLine;
					} else if (total > 1 && strLine.trim().length() != 0) {
						emp = new ImportEmployeeInfo();
						emp.setEmployeeInto(strLine);
						chkResult = false;

						// The id card checks run for every row, including delete rows: at most 16
						// characters, a valid pattern, and not on the blacklist.
						if (emp.getIdcard().length() > 16) {
							msgerr.add(strLine + " --> idcard length error");
						} else {
							if (PatternUtil.chkPatternCode(emp.getIdcard())) {
								if (guiCenter.getDb().checkBlackListID(emp.getIdcard())) {
									msgerr.add(strLine + " -->  idcard is blacklist");
								} else {
									chkResult = true;
								}
							} else {
								msgerr.add(strLine + " --> idcard pattern error");
							}
						}

						// A process value of "2" deletes by id card, and the delete result decides
						// success; a delete row that failed the id checks falls into the else
						// branch, where every step is skipped because chkResult is already false.
						if (chkResult && emp.getProcess().equals("2")) { // delete
							chkResult = guiCenter.getDb().deleteDbEmployeeByIDcard(emp.getIdcard());
						} else {
							// Each step resets chkResult and sets it true only on a pass, so the
							// first failing check adds exactly one message and all later checks
							// are skipped.
							if (chkResult) {
								chkResult = false;
								if (emp.getSn_card().equals("")) {
									chkResult = true;
								} else {
									// A card serial may be empty; otherwise it must be exactly 8
									// or 14 characters and match the serial pattern.
									if (emp.getSn_card().length() == 8 || emp.getSn_card().length() == 14) {
										if (PatternUtil.chkPatternSNCard(emp.getSn_card())) {
											chkResult = true;
										} else {
											msgerr.add(strLine + " --> serial card pattern error");
										}
									} else {
										msgerr.add(strLine + " --> serial card length error");
									}
								}
							}

							if (chkResult) {
								chkResult = false;
								if (emp.getPincode().equals("")) {
									chkResult = true;
								} else {
									if (emp.getPincode().length() == 4) {
										if (PatternUtil.chkPatternPinCode(emp.getPincode())) {
											chkResult = true;
										} else {
											msgerr.add(strLine + " -->  pin code pattern error");
										}
									} else {
										msgerr.add(strLine + " -->  pin code length error");
									}
								}
							}

							if (chkResult) {
								chkResult = false;
								// Dates must be exactly 10 characters and then parse with the base
								// date format.
								if (emp.getSt_date().length() == 10) {
									if (DatetimeUtil.isValidateFormat(emp.getSt_date(), DatetimeUtil.formatDateBase)) {
										chkResult = true;
									} else {
										msgerr.add(strLine + " --> start date pattern error");
									}
								} else {
									msgerr.add(strLine + " -->  start date length error");
								}
							}

							if (chkResult) {
								chkResult = false;
								if (emp.getEx_date().length() == 10) {
									if (DatetimeUtil.isValidateFormat(emp.getEx_date(), DatetimeUtil.formatDateBase)) {
										chkResult = true;
									} else {
										msgerr.add(strLine + " --> expire date pattern error");
									}
								} else {
									msgerr.add(strLine + " -->  expire date length error");
								}
							}

							if (chkResult) {
								chkResult = false;
								// Times must be exactly 5 characters, for example "08:30", before
								// the HH:MM pattern check.
								if (emp.getSt_time().length() == 5) {
									if (PatternUtil.chkPatternTimeHHMM(emp.getSt_time())) {
										chkResult = true;
									} else {
										msgerr.add(strLine + " --> start time pattern error");
									}
								} else {
									msgerr.add(strLine + " --> start time length error");
								}
							}

							if (chkResult) {
								chkResult = false;
								if (emp.getEx_time().length() == 5) {
									if (PatternUtil.chkPatternTimeHHMM(emp.getEx_time())) {
										chkResult = true;
									} else {
										msgerr.add(strLine + " --> expire time pattern error");
									}
								} else {
									msgerr.add(strLine + " --> expire time length error");
								}
							}

							if (chkResult) {
								// The group code may be empty; only its maximum length of 13 is
								// enforced.
								if (emp.getGroup_code().length() > 13) {
									chkResult = false;
									msgerr.add(strLine + " --> group code length error");
								}
							}

							// The section, position and type codes are all required and limited to
							// 6 characters each.
							if (chkResult) {
								chkResult = false;
								if (emp.getSec_code().equals("")) {
									msgerr.add(strLine + " --> section code is empty");
								} else {
									if (emp.getSec_code().length() > 6) {
										msgerr.add(strLine + " --> section code length error");
									} else {
										chkResult = true;
									}
								}
							}

							if (chkResult) {
								chkResult = false;
								if (emp.getPos_code().equals("")) {
									msgerr.add(strLine + " --> position code is empty");
								} else {
									if (emp.getPos_code().length() > 6) {
										msgerr.add(strLine + " --> position code length error");
									} else {
										chkResult = true;
									}
								}
							}

							if (chkResult) {
								chkResult = false;
								if (emp.getType_code().equals("")) {
									msgerr.add(strLine + " --> type code is empty");
								} else {
									if (emp.getType_code().length() > 6) {
										msgerr.add(strLine + " --> type code length error");
									} else {
										chkResult = true;
									}
								}
							}

							if (chkResult) {
								chkResult = false;
								if (emp.getCard_id().equals("")) {
									chkResult = true;
								} else {
									// A non-empty card id must be 13 characters, match its
									// pattern, and pass the database duplicate check, which
									// receives both the id card and the card id.
									if (emp.getCard_id().length() == 13) {
										if (PatternUtil.chkPatternCardID(emp.getCard_id())) {
											if (guiCenter.getDb().checkDuplicateCardID(emp.getIdcard(),
													emp.getCard_id())) {
												msgerr.add(strLine + " -->  card id is duplicate");
											} else {
												chkResult = true;
											}
										} else {
											msgerr.add(strLine + " -->  card id pattern error");
										}
									} else {
										msgerr.add(strLine + " -->  card id length error");
									}
								}
							}

							if (chkResult) {
								chkResult = false;
								if (emp.getPhone_no().equals("")) {
									chkResult = true;
								} else {
									// A phone number is accepted with 10 to 15 characters
									// inclusive.
									if (emp.getPhone_no().length() >= 10 && emp.getPhone_no().length() <= 15) {
										if (PatternUtil.chkPatternPhone(emp.getPhone_no())) {
											chkResult = true;
										} else {
											msgerr.add(strLine + " -->  phone pattern error");
										}
									} else {
										msgerr.add(strLine + " -->  phone length error");
									}
								}
							}

							if (chkResult) {
								chkResult = false;
								if (emp.getEmail().equals("")) {
									chkResult = true;
								} else {
									if (PatternUtil.chkPatternEmail(emp.getEmail())) {
										chkResult = true;
									} else {
										msgerr.add(strLine + " --> email pattern error");
									}
								}
							}

							if (chkResult) {
								// If the database import returns false, the row counts as
								// unsuccessful but gets no message, so it appears in neither the
								// Success nor the Fail file.
								chkResult = guiCenter.getDb().importEmployeeCSVFile(emp);
							}
						}

						if (chkResult) {
							success++;
							// The header is written once, just before the first accepted row.
							if (success == 1) {
								FileUtility.writeLineDataToFile(
										FileUtility.makeDirectory(pathBackup + "Success/"),
										fileBackup, header);
							}

							FileUtility.writeLineDataToFile(
									FileUtility.makeDirectory(pathBackup + "Success/"),
									fileBackup, strLine);
						} else {
							unsuccess++;
						}
					}
				}

				log.info("Import Employee File -> " + fileImport + "[ Total:" + total + " Success:" + success + " Fail:"
						+ unsuccess + " ]");

				// Messages are numbered from 1; the Fail file receives the header before the first
				// message, then each raw line with its reason.
				for (int i = 0; i < msgerr.size(); i++) {
					DisplayOutput(Integer.toString(i + 1) + ". Import Employee File Error: " + msgerr.get(i));

					if (i == 0) {
						FileUtility.writeLineDataToFile(
								FileUtility.makeDirectory(pathBackup + "Fail/"),
								fileBackup, header);
					}
					FileUtility.writeLineDataToFile(FileUtility.makeDirectory(pathBackup + "Fail/"),
							fileBackup, msgerr.get(i));
				}

			} catch (FileNotFoundException e1) {
				log.error("Import Employee File Exception:" + e1.getMessage());
			} catch (Exception e) {
				log.error("Import Employee File Exception:" + e.getMessage());
			} finally {
				try {
					if (fstream != null) {
						fstream.close();
					}
					if (in != null) {
						in.close();
					}
					if (br != null) {
						br.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			String fileDesc = pathBackup + fileBackup;

			// The move runs whenever the file existed, even after a read or database error, so the
			// same file is never imported twice.
			result = FileUtility.moveFileToDirectory(fileImport, fileDesc);
			DisplayOutput("Backup Employee File -> " + fileDesc + "[ Backup Result:"
					+ result + " ]");
		} else {
			DisplayOutput("Import Employee File => " + fileImport + " File Not Found.");
		}

		return result;
	}

	public boolean isDone() {
		return isDone;
	}

	/**
	 * Not synchronized; run reads the flag on its next step.
	 */
	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}

	public boolean isProcess() {
		return isProcess;
	}

	public void setProcess(boolean isProcess) {
		this.isProcess = isProcess;
	}

	public String getProcessTime1() {
		return processTime1;
	}

	public void setProcessTime1(String processTime1) {
		this.processTime1 = processTime1;
	}

	public String getProcessTime2() {
		return processTime2;
	}

	public void setProcessTime2(String processTime2) {
		this.processTime2 = processTime2;
	}

}
