/*
 * Tests the international rates lookup servlet by posting a phone prefix and number through
 * TestWebapp and parsing the JSON reply into a map of strings. The servlet is fetched once before
 * any test and shared by all of them. Other tests read the lookup files found under
 * TestWebapp.ROOT: two HTML rate tables are checked against rows built by row(), and a
 * prefix-keyed JSON file is parsed. The last test takes the dataProvider bean from the web
 * application context and checks one marketing rate.
 */
package com.lanmelin.runtime.international;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanmelin.runtime.TestWebapp;
import com.lanmelin.runtime.international.data.DataProvider;
import com.lanmelin.runtime.util.FileUtils;

import java.io.File;
import java.util.Map;

import javax.servlet.http.HttpServlet;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.context.support.WebApplicationContextUtils;

/** The rates lookup servlet and the start-up lookup files, as web.xml and the Spring context wire them. */
public class InternationalConnectTest {

	/**
	 * Shared by every test; start() must run before lookup() can post to it.
	 */
	private static HttpServlet servlet;

	@BeforeClass
	public static void start() throws Exception {
		servlet = TestWebapp.servlet("internationalConnect");
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> lookup(String prefix, String number) throws Exception {
		// The form fields go as alternating name/value pairs, with the prefix first and then the
		// number.
		MockHttpServletResponse response = TestWebapp.post(servlet, "localhost", "phone_prefix", prefix,
				"phone_number", number);
		// Every value is compared with a String, so rates must arrive as JSON strings such as
		// "0.05" for the asserts to match.
		return new ObjectMapper().readValue(response.getContentAsString(), Map.class);
	}

	private static String row(String... cells) {
		// The row and each cell end in CRLF and cells are tab-indented, because contains() needs
		// the generated markup to match exactly.
		StringBuilder row = new StringBuilder("<tr>\r\n");
		for (int i = 0; i < cells.length; i++) {
			// The first cell is 111 wide and the rest are 60, so row("Mexico", "Landline") gives
			// "<tr>\r\n\t<td width='111'>Mexico</td>\r\n\t<td
			// width='60'>Landline</td>\r\n</tr>\r\n".
			row.append(String.format("\t<td width='%s'>%s</td>\r\n", i == 0 ? "111" : "60", cells[i]));
		}
		return row.append("</tr>\r\n").toString();
	}

	private static String webappFile(String name) {
		// The name is resolved against the test webapp root, where the lookup files are read from.
		return FileUtils.readFileAsString(new File(TestWebapp.ROOT, name).getPath());
	}

	@Test
	public void lookupAnswersTheRatesOfTheLongestPrefix() throws Exception {
		// Spaces are dropped: "52 55 1234 5678" comes back as "525512345678", and the answer names
		// the city, not just the country.
		Map<String, String> rates = lookup("011", "52 55 1234 5678");
		assertEquals("MEXICO", rates.get("country"));
		assertEquals("MEXICO CITY", rates.get("city_service_name"));
		assertEquals("525512345678", rates.get("phone_number"));
		assertEquals("0.05", rates.get("specific_std"));
		assertEquals("0.05", rates.get("land_min_std"));
		assertEquals("0.08", rates.get("land_max_std"));
		assertEquals("0.15", rates.get("mobi_min_std"));
		// A value of -1 also comes back as a string, here "-1".
		assertEquals("-1", rates.get("two_h_mobile_minutes"));
		// A 1 after the country code, as in "52155...", matches the Mobile area instead of the
		// city.
		assertEquals("Mobile", lookup("011", "5215512345678").get("area_name"));
		// The plus sign and dashes are ignored just as spaces are, so the same city is found.
		assertEquals("MEXICO CITY", lookup("011", "+52-55-1234-5678").get("city_service_name"));
	}

	@Test
	public void lookupWithPrefix001TriesTheNumberWithALeading1() throws Exception {
		// Under 001 the digits match the 1809 entry seen in ic-phones.json, but phone_number
		// echoes the input without the leading 1.
		Map<String, String> rates = lookup("001", "8095551234");
		assertEquals("DOMINICAN REPUBLIC", rates.get("country"));
		assertEquals("Landline", rates.get("area_name"));
		assertEquals("8095551234", rates.get("phone_number"));
		// The same digits under 011 find nothing, so the extra 1 is tried only for 001.
		assertEquals("Nothing found.", lookup("011", "8095551234").get("error"));
	}

	@Test
	public void lookupErrors() throws Exception {
		Map<String, String> letters = lookup("011", "44 20 ABC");
		// Letters are rejected, and the raw input is echoed back unchanged.
		assertEquals("Phone number should not contain letters.", letters.get("error"));
		assertEquals("44 20 ABC", letters.get("phone_number"));
		assertEquals("Nothing found.", lookup("011", "3312345").get("error"));
		MockHttpServletResponse response = new MockHttpServletResponse();
		// A GET with no parameters writes an empty body, so only the POST path answers with JSON.
		servlet.service(new MockHttpServletRequest("GET", "/internationalConnect"), response);
		assertEquals("", response.getContentAsString());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void startUpWritesTheLookupFiles() throws Exception {
		String rates = webappFile("ic-rates.html");
		assertTrue(rates, rates.startsWith("<table cellspacing='0' cellpadding='0'>"));
		// Mexico landline rows have five cells, and their texts begin with "As low as".
		assertTrue(rates, rates.contains(row("Mexico", "Landline", "As low as $0.05*", "As low as Unlimited*",
				"Unlimited")));
		assertTrue(rates, rates.contains(row("Mexico", "Mobile", "$0.15", "$0.05",
				"200 mobile minutes included, then rates as low as Unlimited*")));
		assertTrue(rates, rates.contains(row("United Kingdom", "Landline", "$0.05", "Unlimited", "Unlimited")));

		String itsOn = webappFile("ic-itson-rates.html");
		// The ItsOn table has four cells per row, not the five of the standard table.
		assertTrue(itsOn, itsOn.contains(row("Mexico", "Mobile", "Not Included", "Included with Plan Allowance**")));
		assertTrue(itsOn, itsOn.contains(row("Dominican Republic", "Landline", "Not Included",
				"Included with Plan Allowance**")));
		assertTrue(itsOn, itsOn.contains(row("Mexico", "Landline", "Unlimited for Most Locations*", "Unlimited")));
		// There is no United Kingdom landline row in the ItsOn table, though the standard table
		// has one.
		assertFalse(itsOn, itsOn.contains("United Kingdom</td>\r\n\t<td width='60'>Landline"));

		Map<String, Map<String, String>> phones = new ObjectMapper().readValue(webappFile("ic-phones.json"), Map.class);
		// Keys are prefix digits such as "1809" and "5255", and each value is a map of string
		// fields.
		assertEquals("0.1", phones.get("1809").get("land_min_std"));
		assertEquals("MEXICO CITY", phones.get("5255").get("city_service_name"));
	}

	@Test
	public void sampleMarketingRate() {
		DataProvider dataProvider = (DataProvider) WebApplicationContextUtils
				.getRequiredWebApplicationContext(TestWebapp.context()).getBean("dataProvider");
		String json = dataProvider.getMarketingRate("AH");
		// Here costService is a bare JSON number, while the lookup servlet returns rates as
		// strings.
		assertTrue(json, json.contains("\"country\":\"AFGHANISTAN\"") && json.contains("\"costService\":0.22"));
	}
}
