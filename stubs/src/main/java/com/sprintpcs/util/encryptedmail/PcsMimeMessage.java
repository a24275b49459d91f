/*
 * Stand-in for the mail system maker's com.sprintpcs.util.encryptedmail.PcsMimeMessage, which no
 * registry serves. It holds only what BoostSendMail calls. setEncryptedText encrypts with AES
 * (CBC, PKCS5 padding) under the key given in Base64 by the system property pcs.mail.key, and sets
 * the Base64 of the random 16-byte IV followed by the ciphertext as the text body.
 */
package com.sprintpcs.util.encryptedmail;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

public class PcsMimeMessage extends MimeMessage {

	public PcsMimeMessage(Session session) {
		super(session);
	}

	/**
	 * A missing key, a key that is not Base64 or one of a length AES does not take throws
	 * InvalidKeyException, and the body is left unset.
	 */
	public void setEncryptedText(String text) throws InvalidKeyException, MessagingException {
		String key = System.getProperty("pcs.mail.key");
		if (key == null) {
			throw new InvalidKeyException("The system property pcs.mail.key is not set");
		}
		try {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"),
					new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			byte[] body = new byte[iv.length + encrypted.length];
			System.arraycopy(iv, 0, body, 0, iv.length);
			System.arraycopy(encrypted, 0, body, iv.length, encrypted.length);
			setText(Base64.getEncoder().encodeToString(body));
		} catch (IllegalArgumentException e) {
			throw new InvalidKeyException("pcs.mail.key is not a Base64 AES key", e);
		} catch (InvalidKeyException e) {
			throw e;
		} catch (GeneralSecurityException e) {
			throw new MessagingException(e.getMessage(), e);
		}
	}
}
