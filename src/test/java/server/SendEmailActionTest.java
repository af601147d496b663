package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static server.TerminalSocket.CARD;
import static server.TerminalSocket.frame;
import static server.TerminalSocket.record;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;
import server.base.DBTestSupport;

/**
 * E-mail on an event (SendEmailAction, started by FileIOTransaction.transEventAction) in the running program (P = 5320):
 * event 1 carries the mail flag and two addresses; the SMTP server named in dbcompany is GreenMail on 127.0.0.1:5325.
 */
class SendEmailActionTest {

	static final int P = 5320, SMTP = 5325, NO_SMTP = 5326;

	@RegisterExtension
	static GreenMailExtension smtp = new GreenMailExtension(new ServerSetup(SMTP, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
			.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());

	@BeforeAll
	static void start() throws Exception {
		TerminalSocket.addDoors();
		DBTestSupport.exec("delete from dbevent where event_code = 1",
				"insert into dbevent (event_code, en_desc, software_act, email1, email2)"
						+ " values (1, 'Normal', '0100000000', 'hr@taff.local', 'guard@taff.local')");
		ServerTestSupport.start("SERVER:SERVER_PORT=" + P, "SERVER:AUTO_START=1", "SERVER:AUTO_ONLINE=1", "SERVER:THREAD_ONLINE=0");
	}

	@AfterAll
	static void removeDoors() throws Exception {
		TerminalSocket.removeDoors();
		DBTestSupport.exec("delete from dbevent where event_code = 1", "delete from dbcompany");
	}

	static void company(String type, int port) throws Exception {
		DBTestSupport.exec("delete from dbcompany", "insert into dbcompany (com_email, mail_smtp, mail_user, mail_pass, mail_type, mail_port)"
				+ " values ('taff@taff.local', '127.0.0.1', 'taff', 'taff', '" + type + "', '" + port + "')");
	}

	static void transaction(String seq) throws Exception {
		try (TerminalSocket t = TerminalSocket.open(P + 1)) {
			assertEquals(frame('%', "83", "1"), t.ask("83", record(seq, "01")));
		}
	}

	/** Messages GreenMail has received, after polling for the expected count (10 s at most). */
	static int mails(int expected) throws Exception {
		for (int i = 0; i < 100 && smtp.getReceivedMessages().length < expected; i++) {
			Thread.sleep(100);
		}
		return smtp.getReceivedMessages().length;
	}

	@Test
	void eventMailGoesToTheEventsAddressesWithBothMailTypes() throws Exception {
		company("0", SMTP);
		transaction("0001");
		assertEquals(2, mails(2));
		company("1", SMTP);
		transaction("0002");
		assertEquals(4, mails(4));
		List<String> sequences = new ArrayList<String>();
		for (MimeMessage mail : smtp.getReceivedMessages()) {
			assertEquals("taff@taff.local", mail.getFrom()[0].toString());
			assertEquals("hr@taff.local, guard@taff.local", mail.getHeader("To", ","));
			assertEquals("Advise about event action information", mail.getSubject());
			String body = GreenMailUtil.getBody(mail);
			assertTrue(body.contains("ID Card : " + CARD) && body.contains("TAFF ID : 5121 / IN") && body.contains("Event Code : 01\t\tNormal"), body);
			sequences.add(body.substring(body.indexOf("Sequence : ")).trim());
		}
		Collections.sort(sequences);
		assertEquals(List.of("Sequence : 0001", "Sequence : 0001", "Sequence : 0002", "Sequence : 0002"), sequences);
	}

	@Test
	void aMistypedAddressStillLetsTheOthersGetTheMail() throws Exception {
		company("1", SMTP);
		DBTestSupport.exec("update dbevent set email2 = 'guard taff.local' where event_code = 1");
		try {
			transaction("0004");
			assertEquals(1, mails(1));
			assertEquals("hr@taff.local", smtp.getReceivedMessages()[0].getHeader("To", ","));
		} finally {
			DBTestSupport.exec("update dbevent set email2 = 'guard@taff.local' where event_code = 1");
		}
	}

	@Test
	void unreachableSmtpServerIsLoggedAndTheTransactionStillAnswered() throws Exception {
		company("1", NO_SMTP);
		long from = new java.io.File("LOG/Server/server_log.tmp").length();
		transaction("0003");
		String expected = "SendEmail MessagingException : Couldn't connect to host, port: 127.0.0.1, " + NO_SMTP;
		String log = ServerTestSupport.logSince(from, expected);
		assertTrue(log.contains(expected), log);
		assertEquals(0, smtp.getReceivedMessages().length);
	}
}
