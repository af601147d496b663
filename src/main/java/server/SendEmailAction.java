/*
 * Builds and sends a plain-text warning email about one transaction event. run checks the
 * transaction, the event action and the database's mail configuration, gathers up to five
 * recipient fields from the event action, drops addresses that fail to parse, and hands the rest
 * to SendEmail. Mail type "0" opens an SMTP Transport and connects with user name and password.
 * Type "1" sends through Transport.send without credentials, and any other type is only logged.
 * Every failure is logged rather than thrown, so the thread simply ends.
 */
package server;

import java.util.Arrays;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.DBManager;
import server.obj.EmailConfigInfo;
import server.obj.EmployeeInfo;
import server.obj.EventActionInfo;
import server.obj.FormatFileTrans;
import server.utility.util.StringUtil;

public class SendEmailAction extends Thread {
	private DBManager db = null;
	private FormatFileTrans trans = null;
	private EventActionInfo eventInfo = null;
	
	private Logger log = null;
	
	public SendEmailAction(DBManager db, FormatFileTrans trans, EventActionInfo eventInfo) throws Exception{
		this.db = db;
		this.trans = trans;
		this.eventInfo = eventInfo;
		
		this.log = LogManager.getLogger(this.getClass().getName());
	}
	
	public void run(){
		
		if(trans == null){
			log.error("Can't send email, no data transaction !!!");
		}
		else if(eventInfo == null){
			log.error("Can't send email, no data event action !!!");
		}
		else{
			
			EmailConfigInfo mailConfig = db.getEmailConfig();
			
			if(mailConfig == null){
				log.error("Can't send email, no data email information !!!");
			}
			else{
				
				// Null only when eventInfo is null, which the branch above already rules out.
				String[] recipients = getReciveMail(eventInfo);
				if(recipients == null || recipients.length == 0){
					log.error("Can't send email, no data InternetAddress !!!");
				}
				else{
					
					// Sized for every recipient. count advances only for parsed addresses, and
					// copyOf trims the array to that size. For example, three entries with the
					// middle one invalid give count 2 and a two-element array.
					InternetAddress[] addressTo = new InternetAddress[recipients.length]; 
					int count = 0;
			        for (int i = 0; i < recipients.length; i++){ 
			        	// trim removes spaces left around the commas used to join and split the
			        	// addresses.
			        	try { InternetAddress addr = new InternetAddress(recipients[i].trim()); addressTo[count++] = addr;} catch (AddressException e) {
			        		log.error("AddressException Error : "+recipients[i]+"  --> "+e.getMessage());
			        		e.printStackTrace();
			        	}
			        } 
			        addressTo = Arrays.copyOf(addressTo, count);
			        
			        SendEmail(mailConfig, addressTo);
			        
				}
	        	
			}
			
		}
		
	}
	
	/**
	 * The delivery path is chosen by the configured mail type. Both paths send the same subject
	 * and the same body from generateMsg.
	 */
	private void SendEmail(EmailConfigInfo mailConfig, InternetAddress[] addressTo){
		
		String subject = "Advise about event action information";
		
		// Authenticated SMTP transport
		if(mailConfig.getMailType().equals("0")){
			
			Properties props = new Properties();
			props.put("mail.smtp.sendpartial", mailConfig.getSmtpHost());
			props.put("mail.smtp.port", mailConfig.getPort());
			// These are stored as session properties; the explicit connect call below is what
			// actually passes the credentials.
			props.setProperty("mail.user", mailConfig.getUserName());
			props.setProperty("mail.password", mailConfig.getPassWord());
			props.put("mail.debug", "false");
	        
	        Session session = Session.getInstance(props, null);
	        
	        try {
	            MimeMessage msg = new MimeMessage(session);
	            msg.setFrom(new InternetAddress(mailConfig.getMailFrom()));
	            msg.setRecipients(Message.RecipientType.TO, addressTo);
	            msg.setSubject(subject,"UTF-8");
	            msg.saveChanges();
	            msg.setSentDate(new Date());
	            msg.setText(generateMsg());

            	try { 
            		// A transport is opened for each message and closed in finally, so the
            		// connection is released even when sendMessage throws.
            		Transport transport = session.getTransport("smtp");
            		try {
		            // Host, user and password are given here. The port comes from the session's
		            // mail.smtp.port property.
		            transport.connect(mailConfig.getSmtpHost(), mailConfig.getUserName(), mailConfig.getPassWord());
		            transport.sendMessage(msg, msg.getAllRecipients());
            		} finally {
            			transport.close();
            		}
            	} catch (NoSuchProviderException e) {
            		log.error("SendEmail NoSuchProviderException : "+e.getMessage());
            		e.printStackTrace();
            	}
	            
	        } catch (AddressException e) {
	        	log.error("SendEmail AddressException : "+e.getMessage());
	        	e.printStackTrace();
	        } catch (MessagingException e) {
	        	log.error("SendEmail MessagingException : "+e.getMessage());
	            e.printStackTrace();
	        }
			
		}
		// SMTP without authentication
		else if(mailConfig.getMailType().equals("1")){
			
	        Properties props = new Properties();
	        props.put("mail.smtp.host", mailConfig.getSmtpHost());
	        props.put("mail.smtp.port", mailConfig.getPort());
	        
	        Session session = Session.getInstance(props, null);
	        
	        try {
	            MimeMessage msg = new MimeMessage(session);
	            msg.setFrom(new InternetAddress(mailConfig.getMailFrom()));
	            msg.setRecipients(Message.RecipientType.TO, addressTo);
	            msg.setSubject(subject,"UTF-8");
	            msg.saveChanges();
	            msg.setSentDate(new Date());
	            msg.setText(generateMsg());
	            // The static send opens a connection from the session's host and port, delivers to
	            // all recipients and closes it.
	            Transport.send(msg);
	        } catch (AddressException e) {
	        	log.error("SendEmail AddressException : "+e.getMessage());
	        	e.printStackTrace();
	        } catch (MessagingException e) {
	        	log.error("SendEmail MessagingException : "+e.getMessage());
	            e.printStackTrace();
	        }
			
		}
		else{
			
			log.error("SendEmail Exception : Wrong type mail");
			
			System.out.println("####################");
			System.out.println("Send msg not success");
		}
		
	}
	
	/**
	 * Looks up the employee by the trimmed ID card. With no match, the name and section lines stay
	 * blank. The name is first name and surname joined by three spaces, and date and time are
	 * reformatted through StringUtil.
	 */
	private String generateMsg(){
		
		String idName = "";
		String section = "";
		
		EmployeeInfo empInfo = db.getEmployeeInfo(trans.getIdcard().trim());
		if(empInfo != null){
			idName = empInfo.getfName() + "   "+empInfo.getsName();
			section = empInfo.getSection();
		}
	
		String result = "----- This warning event action -----\n";
		result += "ID Card : "+ trans.getIdcard() + "\n";
		result += "Name : "+ idName + "\n";
		result += "Section : "+ section + "\n";
		result += "Date : "+ StringUtil.subStrDMYToDate(trans.getDate()) + "\n";
		result += "Time : "+ StringUtil.subStrToTime(trans.getTime()) + "\n";
		// Shows the TAFF ID followed by a direction derived from its last character by genInOut.
		result += "TAFF ID : "+ trans.getTaffid() + " / "+ genInOut(trans.getTaffid()) + "\n";
		result += "Duty : "+ trans.getDuty() + "\n";
		result += "Event Code : "+ trans.getEventcode() + "\t\t" + eventInfo.getEn_des() + "\n";
		result += "Sequence : "+ trans.getSequence() + "\n";
		
		return result;
	}
	
	/**
	 * Appends each non-empty email field followed by a comma, strips the final comma and splits on
	 * commas. For example, email1 "A" and email3 "B" give "A,B," then "A,B", which splits into two
	 * entries. A field that itself holds commas yields several entries.
	 */
	private String[] getReciveMail(EventActionInfo eventInfo){
		
		String[] result = null;
		
		if(eventInfo != null){
			
			String tmp = "";
			
			if(eventInfo.getEmail1() != null && eventInfo.getEmail1().length() > 0){
				tmp += eventInfo.getEmail1()+",";
			}
			if(eventInfo.getEmail2() != null && eventInfo.getEmail2().length() > 0){
				tmp += eventInfo.getEmail2()+",";
			}
			if(eventInfo.getEmail3() != null && eventInfo.getEmail3().length() > 0){
				tmp += eventInfo.getEmail3()+",";
			}
			if(eventInfo.getEmail4() != null && eventInfo.getEmail4().length() > 0){
				tmp += eventInfo.getEmail4()+",";
			}
			if(eventInfo.getEmail5() != null && eventInfo.getEmail5().length() > 0){
				tmp += eventInfo.getEmail5()+",";
			}
			
			if(tmp.endsWith(",")){
				tmp = tmp.substring(0,tmp.length()-1);
			}
			
			result = tmp.split(",");
			
		}
		
		return result;
	}
	
	/**
	 * Reads the last character of the TAFF ID: "1" gives IN and any other character gives OUT, so
	 * "T021" gives IN and "T022" gives OUT. A null or empty id gives "-".
	 */
	private String genInOut(String data){
		String result = "-";
		
		try {
			
			if(data != null && data.length() > 0){
				String tmp = data.substring(data.length()-1, data.length());
				if(tmp.equals("1")){
					result = "IN";
				}
				else{
					result = "OUT";
				}
			}
			
		} catch (Exception e) {
			result = null;
		}
		
		return result;
	}
	
}
