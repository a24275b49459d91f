/*
 * Turns a phone prefix and a raw phone number into a JSON reply for a rate lookup. getJson cleans
 * the number, rejects input that has letters or a missing part, and otherwise passes the digits to
 * getAreaCodeRates, which asks RateDao about ever shorter leading parts of the number until one
 * matches. Each reply from getJson, match or error, is serialized with Jackson's ObjectMapper, and
 * a serialization failure prints its stack trace and yields null. rateDao must be set through
 * setRateDao before a lookup reaches getAreaCodeRates. getMarketingRate stands apart and
 * serializes one fixed MarketingRate.
 */
package com.lanmelin.runtime.international.data;

import com.lanmelin.runtime.international.InternationalConnectErrorVO;
import com.lanmelin.runtime.international.InternationalConnectVO;
import com.lanmelin.runtime.international.MarketingRate;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * DataProvider gets the phone prefix and phone number and search rates on base
 * of this information
 */
public class DataProvider {

	/**
	 * Injected by setRateDao and used only in getAreaCodeRates, which also opens the connection
	 * through start().
	 */
	private RateDao rateDao;
	private static final Logger logger = Logger.getLogger(DataProvider.class);
	
	// method retrieves the marketing rate (test case scratch)
	public String getMarketingRate(String id) {
		String json = null;
		ObjectMapper mapper = new ObjectMapper();
		MarketingRate mktRate = new MarketingRate();

		mktRate.setRegion("EMERGING MARKETS");
		mktRate.setCountry("AFGHANISTAN");
		mktRate.setCountry_id("AH");
		mktRate.setSubGpuCode("S000");
		mktRate.setCountrySubgpu("AFGHANISTAN S000");
		mktRate.setSubGpuDesc(null);
		mktRate.setEfective(null);
		mktRate.setCostService(0.22);
		mktRate.setBlocked("N");
		mktRate.setMktingFilter("X");
		mktRate.setMeteredUnlimite("METERED");
		mktRate.setLandlineMobile("ALL");
		mktRate.setStdRate("2");
		mktRate.setInterConnPlusDiscRate(".24");
		mktRate.set$5addOnRates("2");
		mktRate.set$5gf1("2");
		mktRate.set$5gf2("2");
		mktRate.setDiscountMargin(".02");

		try {
			// On any Jackson failure the stack trace is printed and json stays null, and that null
			// is what is returned.
			json = mapper.writeValueAsString(mktRate);
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return json;
	}

	// look for rates on phone aux
	private InternationalConnectVO getAreaCodeRates(String phoneprefix, String phone) {
		logger.debug("phone in getAreaCodeRates : " + phone);
		// Stays null when no leading part of the number matches, which getJson turns into a
		// "Nothing found." reply.
		InternationalConnectVO tempRate = null;
		// Kept so the returned record carries the number as passed in, without the "1" added below
		// or the digits the loop trims off.
		String phoneOriginal = phone;
		logger.debug("Request connection to embeded db from dataprovider");
		// Opens the shared connection only on first use; later calls reuse it.
		rateDao.start();
		if (phone != null) {
			// For prefix "001" the digit 1 is put in front, so "2125550100" is searched as
			// "12125550100". phoneprefix must not be null here, which getJson checks first.
			if (phoneprefix.equals("001")) {
				phone = "1" + phone;
			}
			// Longest match wins, because each miss drops the last digit. For "4420" the queries
			// are "4420", "442" and "44"; a single remaining digit is never queried.
			while (phone.length() > 1) {
				logger.debug("phone in while search : " + phone.length());
				tempRate = rateDao.selectRates(phone);
				logger.debug("tempRate : " + tempRate);
				if (tempRate != null) {
					tempRate.setPhone_number(phoneOriginal);
					break;
				} else {
					logger.debug("length of phone before decrement : " + phone.length());
					phone = phone.substring(0, phone.length() - 1);
					logger.debug("phone after decrement : " + phone + " new length of phone : " + phone.length());
				}
			}
		}
		return tempRate;
	}

	// retrieves a json with rates based on phone number an phone prefix
	public String getJson(String phonePrefix, String phoneNumber) {
		logger.debug("phonePrefix : " + phonePrefix);
		logger.debug("phoneNumber : " + phoneNumber);
		String phoneNumberOriginal = phoneNumber;
		String json = null;
		InternationalConnectVO rates;
		InternationalConnectErrorVO error = null;
		ObjectMapper mapper = new ObjectMapper();

		// clean spaces from phone number
		Pattern espacios = Pattern.compile(" ");
		// Spaces go first, then every other character outside ASCII letters and digits. "+44 (20)
		// 7946-0000" becomes "442079460000", while "12ab" keeps its letters and fails the check
		// below.
		Matcher m1 = espacios.matcher(phoneNumber);
		phoneNumber = m1.replaceAll("");
		logger.debug("spaces in PhoneNumber: " + phoneNumber);

		// clean the other non numeric characters, such as '+' or '-'; letters stay for the check below
		Pattern exprNN = Pattern.compile("[^0-9A-Za-z]");
		Matcher m2 = exprNN.matcher(phoneNumber);
		phoneNumber = m2.replaceAll("");
		logger.debug(" Non Numeric characters : " + phoneNumber);

		// see if have letters
		Pattern patron = Pattern.compile("[A-Za-z ]");
		Matcher encaja = patron.matcher(phoneNumber);
		// Spaces are already gone here, so only ASCII letters can match.
		if (encaja.find()) {
			logger.debug("find alphabetic : " + phoneNumber);
			// The error reply echoes the input as first received, before any cleaning.
			error = new InternationalConnectErrorVO();
			error.setError("Phone number should not contain letters.");
			error.setPhone_number(phoneNumberOriginal);
			try {
				json = mapper.writeValueAsString(error);
			} catch (JsonGenerationException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return json;
		} else if (phonePrefix == null || phoneNumber == null || phonePrefix.equals("")
				|| phoneNumber.equals("")) {
			logger.debug("Missing criteria : " + phoneNumber);
			error = new InternationalConnectErrorVO();
			error.setError("Missing criteria.");
			error.setPhone_number(phoneNumberOriginal);
			try {
				json = mapper.writeValueAsString(error);
			} catch (JsonGenerationException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return json;
		} else {
			logger.debug("is not null, is not empty: " + phoneNumber);
			// Only numbers of two digits or more are queried, so a single digit yields "Nothing found."
			rates = getAreaCodeRates(phonePrefix, phoneNumber);
			// A match is serialized as the full rate record, whose phone_number is the cleaned
			// number given to getAreaCodeRates.
			if (rates != null) {
				logger.debug("The rate list found data for the phone_number : " + phoneNumber);
				try {
					json = mapper.writeValueAsString(rates);
					logger.debug("JSON STRING: " + json);
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return json;
			} else {
				logger.debug("Nothing found : " + phoneNumber);
				error = new InternationalConnectErrorVO();
				error.setError("Nothing found.");
				error.setPhone_number(phoneNumberOriginal);
				try {
					json = mapper.writeValueAsString(error);
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return json;
			}
		}
	}

	public void setRateDao(RateDao rateDao) {
		this.rateDao = rateDao;
	}
}
