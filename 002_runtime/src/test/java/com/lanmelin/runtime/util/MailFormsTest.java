/*
 * Tests the two mail servlets by posting form fields through TestWebapp and reading what an in-JVM
 * GreenMail SMTP server received. mailSettings points mail.smtp.port at that server and sets
 * pcs.mail.key before any test runs. The rule gives each test a fresh server. send() purges the
 * mailboxes before each post, and received() asserts how many copies arrived. Customer care bodies
 * come AES-CBC encrypted and decrypt() reverses that with the same key, while dynamic form bodies
 * are read as plain text.
 */
package com.lanmelin.runtime.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.lanmelin.runtime.TestWebapp;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.servlet.ServletException;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

/** The mail forms as web.xml and the Spring context wire them, sending to an in-JVM SMTP server. */
public class MailFormsTest {

	/**
	 * The same Base64 key goes into the system property and into decrypt(), so both sides must use
	 * this one value.
	 */
	private static final String KEY = "BMfukHU104X9xdnOk3ru0g==";

	/**
	 * A new SMTP server runs for each test method, so stopping it in one test does not affect the
	 * others.
	 */
	@Rule
	public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP);

	@BeforeClass
	public static void mailSettings() {
		System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
		System.setProperty("pcs.mail.key", KEY);
	}

	private MockHttpServletResponse send(String servlet, String host, String... params) throws Exception {
		// After the purge, received() counts only messages from this post, even when a test sends
		// twice.
		greenMail.purgeEmailFromAllMailboxes();
		return TestWebapp.post(TestWebapp.servlet(servlet), host, params);
	}

	/** The last message received; the server keeps one copy per recipient. */
	private MimeMessage received(int copies) {
		MimeMessage[] messages = greenMail.getReceivedMessages();
		assertEquals(copies, messages.length);
		return messages[copies - 1];
	}

	private static String to(MimeMessage message) throws Exception {
		return InternetAddress.toString(message.getRecipients(Message.RecipientType.TO));
	}

	private static String decrypt(String body) throws Exception {
		// The MIME decoder accepts the line breaks a mail body's Base64 text may contain.
		byte[] data = Base64.getMimeDecoder().decode(body);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The first 16 bytes are the IV and the rest is ciphertext, so a 48-byte payload gives a
		// 16-byte IV and 32 bytes, two AES blocks, of ciphertext.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(KEY), "AES"),
				new IvParameterSpec(data, 0, 16));
		return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
	}

	@Test
	public void customerCareSendsOneEncryptedMailAndRedirects() throws Exception {
		MockHttpServletResponse response = send("sendMail", "localhost:8080", "topic", "Billing", "name", "Ana",
				"nameLast", "Lopez", "E_mail", "ana@example.com", "passcode", "4321", "comments", "Hello");
		MimeMessage message = received(1);
		assertEquals("ana@example.com", message.getFrom()[0].toString());
		assertEquals("support-en@helpdesk.example", to(message));
		assertEquals("Customer Care: Billing", message.getSubject());
		String body = decrypt((String) message.getContent());
		// The fields come in a fixed order and each line ends in a bare \n.
		assertTrue(body, body.startsWith("**** CUSTOMER CARE. ****\nTopic: Billing\n\nFirst Name: Ana\n"
				+ "Last Name: Lopez\nEmail: ana@example.com\n"));
		assertTrue(body, body.contains("\nPasscode: 4321\n\nMessage: Hello\n\nDate Submitted: "));
		// Host localhost:8080 leads to the English thank-you path, given as a relative URL.
		assertEquals("support/thank-you/", response.getRedirectedUrl());
	}

	@Test
	public void customerCareRoutesBySenderTopicAndHost() throws Exception {
		MockHttpServletResponse response = send("sendMail", "www.espanol.example", "topic", "Monthly Unlimited",
				"name", "Ana", "E_mail", "ana@example.com");
		// This topic from this host adds a second To address, so two copies arrive.
		assertEquals("care@carrier.example, support-en@helpdesk.example", to(received(2)));
		assertEquals("soporte/gracias/", response.getRedirectedUrl());

		// When the name is "sendself", the mail goes only to the sender's own address.
		send("sendMail", "localhost", "topic", "Monthly Unlimited", "name", "sendself", "E_mail", "me@example.com");
		assertEquals("me@example.com", to(received(1)));
	}

	@Test
	public void dynamicFormMailsEachAddressAField() throws Exception {
		// Fields starting with mail_ control the message and its redirect, and they do not appear
		// as body lines.
		MockHttpServletResponse response = send("dynamicSendMail", "localhost", "first_name", "Ana", "address_2",
				"Apt 4", "mail_intro", "Contact us", "mail_subject", "Web form", "mail_from", "web@example.com",
				"mail_complete_url", "/done/");
		MimeMessage message = received(2);
		assertEquals("forms@helpdesk.example, notify@recipient.example", to(message));
		assertEquals("web@example.com", message.getFrom()[0].toString());
		assertEquals("Web form", message.getSubject());
		// The CRs are stripped so that the regex can use \n, and each line ends in a tab.
		String body = ((String) message.getContent()).replace("\r", "");
		// The two field lines may come in either order, then a dd/MM/yyyy-style timestamp; labels
		// come from field names, so first_name becomes "First Name".
		assertTrue(body, body.matches("\t\n\\*\\*\\*\\* Contact us \\*\\*\\*\\*\t\n(First Name : Ana\t\n"
				+ "|Address 2 : Apt 4\t\n){2}\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d\t\n?"));
		assertEquals("/done/", response.getRedirectedUrl());
	}

	@Test
	public void dynamicFormDefaults() throws Exception {
		MockHttpServletResponse response = send("dynamicSendMail", "localhost", "comments", "Hi");
		MimeMessage message = received(2);
		assertEquals("messages@mailer.example", message.getFrom()[0].toString());
		assertEquals("Customer Care: No subject was provided", message.getSubject());
		String body = ((String) message.getContent()).replace("\r", "");
		// With no mail_intro, the banner reads SEND MAIL.
		assertTrue(body, body.contains("**** SEND MAIL ****\t\nComments : Hi\t\n"));
		assertEquals("support/thank-you/", response.getRedirectedUrl());

		// A mail_complete_url on another host is ignored, and the redirect falls back to the
		// thank-you path.
		response = send("dynamicSendMail", "localhost", "comments", "Hi", "mail_complete_url", "https://elsewhere.example/");
		assertEquals("support/thank-you/", response.getRedirectedUrl());
	}

	@Test
	public void aMailThatIsNotSentDoesNotRedirectToThanks() throws Exception {
		// With the server stopped, sending fails, and both servlets throw ServletException.
		greenMail.stop();
		assertThrows(ServletException.class, () -> TestWebapp.post(TestWebapp.servlet("sendMail"), "localhost",
				"topic", "Billing", "name", "Ana", "E_mail", "ana@example.com"));
		assertThrows(ServletException.class, () -> TestWebapp.post(TestWebapp.servlet("dynamicSendMail"), "localhost",
				"comments", "Hi"));
	}
}
