/*
 * Builds one MIME message per sendMail call and hands it to Transport.send, with the SMTP host
 * taken from the host field. The host is written into the JVM-wide system properties.
 * Session.getDefaultInstance builds its Session from those properties on its first call and
 * returns that same Session on later calls. The encrypt flag decides whether the body goes through
 * the encrypted-text setter or through plain setText. The sender, recipients and subject are set
 * after the body, and any failure leaves sendMail as a MessagingException.
 */
package com.lanmelin.runtime.mail;

import com.sprintpcs.util.encryptedmail.PcsMimeMessage;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;

import org.apache.log4j.Logger;

public class BoostSendMail {
	
	private static final Logger logger = Logger.getLogger(BoostSendMail.class);
	/**
	 * SMTP server name written into mail.smtp.host. It must be set before sendMail, because
	 * Properties.setProperty throws NullPointerException on a null value.
	 */
	private String host;
	/**
	 * True routes the body through setEncryptedText; false routes it through setText.
	 */
	private boolean encrypt;
	
	
	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public boolean isEncrypt() {
		return encrypt;
	}

	public void setEncrypt(boolean encrypt) {
		this.encrypt = encrypt;
	}

	public void sendMail(ArrayList<String> to, String from, String subject, String messageContent) throws MessagingException {
        
		logger.info("subject>>"+subject);
		// Get system properties
        Properties properties = System.getProperties();
        
        // Setup mail server
        properties.setProperty("mail.smtp.host", host);
        
        // Get the default Session object.
        Session session = Session.getDefaultInstance(properties);
        
        // Create a default MimeMessage object.
        PcsMimeMessage message = new PcsMimeMessage(session);
        
        // This header is added to every message, whether or not it is encrypted.
        String headerName = "X-Form_Name";
        String headerValue = "LanmeLin Unauth";
        message.addHeader(headerName,headerValue);
	      
        if(encrypt) {
	       	logger.info("Mensaje cifrado:"+encrypt);
	        try {
				message.setEncryptedText(messageContent);
	        } 
	        catch (InvalidKeyException e) {
				logger.error(e.getMessage(),e);
				// A key failure is rethrown as MessagingException, so callers handle one exception
				// type and the message is never sent.
				throw new MessagingException(e.getMessage(), e);
			}
		
		} else {
			logger.info("Mensaje cifrado:"+encrypt);
			message.setText(messageContent);
		}
        
        // Set From: header field of the header.
        message.setFrom(new InternetAddress(from));      
        
        // Set To: header field of the header.
        for (int i = 0; i < to.size(); i++) {
        	// Each address is parsed by InternetAddress; a malformed one throws AddressException,
        	// which is a MessagingException, before anything is sent.
        	message.addRecipient(Message.RecipientType.TO,
        			new InternetAddress(to.get(i)));
        }        

        // Set Subject: header field
        message.setSubject(subject);       
        
        // Send message
        try {
        	// getContent can throw IOException, which the second catch wraps as a
        	// MessagingException.
        	logger.info(">>This is the subject of the message>>"+message.getSubject());
        	// The body may carry sensitive data, so only its length is logged
        	logger.info(">>Length of the message to be sent>>"+message.getContent().toString().length());
        	Transport.send(message);
        } 
        catch (MessagingException me)
        {	logger.info("An error has ocurred. It was not possible to send the message");
        	// The exception is logged and rethrown unchanged, so the caller sees the original
        	// transport failure.
        	throw me;
        }
        catch (IOException e) {		
			e.printStackTrace();
			throw new MessagingException(e.getMessage(), e);
		}
     }
}
