/*
 * Handles a form post by turning every request parameter except the five mail_* control parameters
 * into a labelled line of a text body. It mails that body through the injected BoostSendMail and
 * then redirects the browser. Recipients come from the comma-separated mailTo property. The
 * sender, subject, intro heading and redirect target come from mail_from, mail_subject, mail_intro
 * and mail_complete_url, and each falls back to a fixed value when missing or empty. A failed send
 * surfaces as a ServletException, so the redirect is issued only after sendMail returns.
 */
package com.lanmelin.runtime.util;

import com.lanmelin.runtime.mail.BoostSendMail;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.mail.MessagingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.web.HttpRequestHandler;

public class DynamicSendMail implements HttpRequestHandler{
	
	private static final Logger logger = Logger.getLogger(DynamicSendMail.class);
	private BoostSendMail boostSendMail;
	
	/**
	 * Comma-separated recipient list set by configuration; null or empty means the single built-in
	 * notification address is used instead.
	 */
	private String mailTo;
	
	public void setBoostSendMail(BoostSendMail boostSendMail) {
		this.boostSendMail = boostSendMail;
	}

	@Override
	public void handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
        
		logger.info(">>In the servlet>>");
		logger.info("=======================");        
        ArrayList<String> to = new ArrayList<String>();
        String redirectTo = request.getParameter("mail_complete_url");       
        String mailIntro = request.getParameter("mail_intro");
        String mailFrom = request.getParameter("mail_from");
        String mailSubject = request.getParameter("mail_subject");
        String subject = request.getParameter("subject");
        logger.info("Parameter subject >> "+subject);
        // A tab followed by a newline ends the heading and every body line.
        String newLine = "\t\n";
        
        if (mailIntro == null || mailIntro.isEmpty()) {
        	mailIntro = "SEND MAIL";
        }
        
        // A page of another host is not followed, so the form can't send its users off the site.
        if (redirectTo == null || redirectTo.isEmpty() || !isSitePage(redirectTo, request.getServerName())) {
        	// This is a relative path, so sendRedirect resolves it against the current request
        	// URI.
        	redirectTo = "support/thank-you/";
        }
        
        if (mailFrom == null || mailFrom.isEmpty()) {
        	mailFrom = "messages@mailer.example";
        }
        
        if (mailTo != null && !mailTo.isEmpty()) {
	        // StringTokenizer skips empty tokens, so "a,,b" yields two recipients; spaces next to
	        // the commas stay inside the tokens.
	        StringTokenizer tokenizer = new StringTokenizer(mailTo, ",");
	
			while(tokenizer.hasMoreElements()) {
				to.add((String)tokenizer.nextElement());
			}
		}
        else {
        	//Default recipient for the notification
        	to.add("notify@recipient.example");
        }
        
        if (mailSubject == null || mailSubject.isEmpty()) {
        	mailSubject = "Customer Care: No subject was provided";
        }
       
        // Parameters are read in the order getParameterNames yields them, and getParameter returns
        // only the first value of a repeated parameter.
        Enumeration paramNames = request.getParameterNames();
        StringBuilder sb = new StringBuilder();        
        sb.append(newLine+"**** "+mailIntro+" ****"+newLine);
        
        while(paramNames.hasMoreElements()) {
        	
        	String parameter = (String)paramNames.nextElement();
        	// Only the five control parameters are left out, so "subject" and every other field
        	// appear in the body.
        	if (!(parameter.equals("mail_intro"))
        			&& !(parameter.equals("mail_complete_url"))
        			&& !(parameter.equals("mail_from"))
        			&& !(parameter.equals("mail_to"))
        			&& !(parameter.equals("mail_subject"))
        			) {
	        	String parameterValue = request.getParameter(parameter);	       
	     		// For example, first_name=Ann becomes the line "First Name : Ann".
	     		sb.append(getLabelName(parameter)).append(" : ").append(parameterValue).append(newLine);
	     		logger.info("*****"+parameter+" : "+parameterValue);
        	}
        }
        
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    	Date date = new Date();    					        
        // The body always ends with the server's current time in MM/dd/yyyy HH:mm:ss form.
        sb.append(dateFormat.format(date)).append(newLine);
        
        try {
			logger.info("The Values: ");
        	logger.info("to : "+to);
	    	logger.info("mailFrom : "+mailFrom);
	    	logger.info("mailSubject : "+mailSubject);
	    	logger.info("sb.toString() : "+sb.toString());
	    	boostSendMail.sendMail(to, mailFrom, mailSubject, sb.toString());	    		
		} catch (MessagingException e) {
			logger.error(e.getMessage(),e);			
			// Rethrowing ends the handler here, so no redirect is sent when mailing fails.
			throw new ServletException(e);
		}
        
		// Reached only after sendMail has returned normally.
		logger.info("The Values: ");
    	logger.info("to : "+to);
    	logger.info("mailFrom : "+mailFrom);
    	logger.info("mailSubject : "+mailSubject);
    	logger.info("###################");
    	logger.info("sb.toString() : "+sb.toString());
    	logger.info("###################");
        
        response.sendRedirect(redirectTo);

		
	}
	
	/**
	 * A path of this site, or a URL whose host is serverName. A URL of another host, one that
	 * starts with "//", one with a scheme and no host, or one that is not a valid URI is refused.
	 */
	private boolean isSitePage(String url, String serverName) {
		try {
			URI uri = new URI(url);
			// For example, faq/ has no scheme and passes the first test; mailto:x has a scheme and
			// a null host, and equalsIgnoreCase(null) returns false.
			return (uri.getScheme() == null && !url.startsWith("//"))
					|| serverName.equalsIgnoreCase(uri.getHost());
		} catch (URISyntaxException e) {
			return false;
		}
	}
	
	/**
	 * Capitalises the first character and replaces each underscore with a space followed by a
	 * capital letter. The name must have at least one character, since index 0 is written
	 * unconditionally. The loop stops one short of the last index so that i + 1 stays in range; as
	 * a result a trailing underscore is kept, so name_ becomes Name_.
	 */
	public String getLabelName(String parameterName){
		
		String newName = "";
		char caracteres[] = parameterName.toCharArray();
		caracteres[0] = Character.toUpperCase(caracteres[0]);
		for (int i=0; i < parameterName.length()-1; i++) {
			if (caracteres[i] == '_') {
				caracteres[i] = ' ';
				caracteres[i + 1] = Character.toUpperCase(caracteres[i + 1]);
			}
		}
		newName = new String(caracteres);
		return newName;
		
	}
	
	public String getMailTo() {
		return mailTo;
	}

	public void setMailTo(String mailTo) {
		this.mailTo = mailTo;
	}
}
