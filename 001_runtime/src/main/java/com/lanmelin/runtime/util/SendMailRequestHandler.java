/*
 * Handles the customer care form. It picks recipients from the name and topic parameters and mails
 * a fixed-layout summary of the submitted fields through the injected BoostSendMail, using the
 * submitter's E_mail as sender. It then redirects to one of two configured pages, chosen by the
 * Host header. The redirect targets and the fallback recipient are set through the setters; a send
 * failure is rethrown as a ServletException before any redirect happens.
 */
package com.lanmelin.runtime.util;

import com.lanmelin.runtime.mail.BoostSendMail;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import javax.mail.MessagingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.web.HttpRequestHandler;

public class SendMailRequestHandler implements HttpRequestHandler{
	
	private static final Logger logger = Logger.getLogger(SendMailRequestHandler.class);
	private BoostSendMail boostSendMail;
	private String redirect;
	private String redirectSpanish;
	/**
	 * Recipient used when the request is neither a send-to-self nor the one special topic checked
	 * in handleRequest; it can be replaced through setDefaultToAddress.
	 */
	private String defaultToAddress = "support-en@helpdesk.example";
	
	public void setBoostSendMail(BoostSendMail boostSendMail) {
		this.boostSendMail = boostSendMail;
	}

	@Override
	public void handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
        
        String from = "messages@mailer.example";
        ArrayList<String> to = new ArrayList<String>();
        // String concatenation turns a missing topic into the text "null" in the subject.
        String subject = "Customer Care: " + request.getParameter("topic");
        
        // A name of exactly "sendself" mails the summary back to the submitted E_mail address
        // instead of to any fixed recipient.
        if (request.getParameter("name").equals("sendself")) {
        	to.add(request.getParameter("E_mail"));
        } else {
        	// One topic value goes to two fixed addresses; every other topic goes to the
        	// configurable default.
        	if (request.getParameter("topic").equals("Monthly Unlimited")) {
                to.add("care@carrier.example");
                to.add("support-en@helpdesk.example");
        	} else {
        		to.add(getDefaultToAddress());
        	}
        }
        
        // From here the sender is the submitted E_mail value, which replaces the constant assigned
        // at the start of the method.
        from = request.getParameter("E_mail");
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    	Date date = new Date();    					        
        
        StringBuilder sb = new StringBuilder();
        // Fields are appended in a fixed order, each under its own label; StringBuilder writes a
        // missing parameter as "null".
        String messageContent = sb.append("**** CUSTOMER CARE. ****\n")
        .append("Topic: ").append(request.getParameter("topic")).append("\n\n")
        .append("First Name: ").append(request.getParameter("name")).append("\n")
        .append("Last Name: ").append(request.getParameter("nameLast")).append("\n")
        .append("Email: ").append(request.getParameter("E_mail")).append("\n")
        .append("Contact Phone Number: ").append(request.getParameter("contactPhoneNumber")).append("\n")
        .append("Contact Phone Ext: ").append(request.getParameter("contactPhoneExt")).append("\n\n")
        .append("Best time to contact: ").append(request.getParameter("timeToContact")).append("\n")
        .append("Best way to contact: ").append(request.getParameter("bestContact")).append("\n")
        .append("Preferred Language : ").append(request.getParameter("language")).append("\n\n")
        .append("Boost Mobile Phone Number: ").append(request.getParameter("nxtlPhoneNumber")).append("\n")
        .append("Passcode: ").append(request.getParameter("passcode")).append("\n\n")
        .append("Message: ").append(request.getParameter("comments")).append("\n\n")
        .append("Date Submitted: ").append(dateFormat.format(date)).toString();
        
    	try {
			boostSendMail.sendMail(to, from, subject, messageContent);
    	
        } catch (MessagingException e) {
			logger.error(e.getMessage(),e);			
			// Rethrowing ends the method, so no redirect follows a failed send.
			throw new ServletException(e);
        }
    	
    	// A Host header containing "espanol" anywhere, in any letter case, selects
    	// redirectSpanish; any other host gets redirect. Both fields stay null until their setters
    	// are called.
    	if (Pattern.compile("espanol", Pattern.CASE_INSENSITIVE).matcher(request.getHeader("Host")).find()) {
    		response.sendRedirect(redirectSpanish);
    	} else {
    		response.sendRedirect(redirect);
    	}
		
	}
	
	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}

	public String getRedirect() {
		return redirect;
	}
	
	/**
	 * Stores the value in redirectSpanish, even though the parameter is named redirect.
	 */
	public void setRedirectSpanish(String redirect) {
		this.redirectSpanish = redirect;
	}

	public String getRedirectSpanish() {
		return redirectSpanish;
	}

	public String getDefaultToAddress() {
		return defaultToAddress;
	}

	public void setDefaultToAddress(String defaultToAddress) {
		this.defaultToAddress = defaultToAddress;
	}
}
