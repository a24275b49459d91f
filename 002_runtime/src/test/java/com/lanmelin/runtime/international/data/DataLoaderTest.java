/*
 * Checks how DataLoader and DataLoaderItsOnRates turn a min and max rate into the price text of
 * the lookup pages. It also checks how DataLoader reads the marketing, boost and area-code sheets
 * of the workbook that the IC_file definition names. openWorkbook opens the workbook once for the
 * class, and each sheet test appends a row that holds only a first cell, so the expected counts
 * show that both the header and that row are skipped.
 */
package com.lanmelin.runtime.international.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanmelin.runtime.config.link.InitialProperties;
import com.lanmelin.runtime.international.AreaCode;
import com.lanmelin.runtime.international.BoostRate;
import com.lanmelin.runtime.international.InternationalConnectVO;
import com.lanmelin.runtime.international.MarketingRate;
import com.lanmelin.runtime.international.data.DataLoaderItsOnRates.RateType;

import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.BeforeClass;
import org.junit.Test;

/** The price rules of the lookup pages, and the rate-card sheets of the shipped IC_file workbook. */
public class DataLoaderTest {

	private static Workbook workbook;

	@BeforeClass
	public static void openWorkbook() throws Exception {
		// The IC_file definition gives the resource path, which is loaded through DataLoader's
		// class.
		String fileName = new InitialProperties().getDefinition("IC_file");
		workbook = WorkbookFactory.create(DataLoader.class.getResourceAsStream(fileName));
	}

	/** The sheet with a row appended that lacks all but its first cell. */
	private static Sheet withBadRow(int index) {
		// This changes the shared workbook in memory only; getLastRowNum() + 1 places the row
		// after the last one.
		Sheet sheet = workbook.getSheetAt(index);
		sheet.createRow(sheet.getLastRowNum() + 1).createCell(0).setCellValue("BROKEN");
		return sheet;
	}

	private static InternationalConnectVO rate(String country, String areaName) {
		InternationalConnectVO rate = new InternationalConnectVO();
		rate.setCountry(country);
		rate.setArea_name(areaName);
		return rate;
	}

	@Test
	public void priceOfAMinMaxPair() {
		DataLoader loader = new DataLoader();
		// An equal min and max give one dollar price, and both zero give Unlimited. A min below
		// the max gives "As low as" with the min, and a zero min gives "As low as Unlimited*". A
		// min that is not a number gives an empty string.
		assertEquals("$0.05", loader.getPrice("0.05", "0.05"));
		assertEquals("Unlimited", loader.getPrice("0.0", "0.0"));
		assertEquals("As low as $0.02*", loader.getPrice("0.02", "0.1"));
		assertEquals("As low as Unlimited*", loader.getPrice("0.0", "0.1"));
		assertEquals("", loader.getPrice("n/a", "0.1"));
	}

	@Test
	public void priceWithTwoHundredMobileMinutes() {
		DataLoader loader = new DataLoader();
		// The third argument is the mobile minutes figure. -1 keeps the plain price, while a
		// positive whole number such as 200 or 1 adds the 200-minutes text and uses the "as low
		// as" form. 0 gives "As low as" even for an equal pair, and a non-integer such as 1.0
		// gives an empty string.
		assertEquals("$0.05", loader.getPrice("0.05", "0.05", "-1"));
		assertEquals("200 mobile minutes included, then rates as low as $0.05*", loader.getPrice("0.05", "0.05", "200"));
		assertEquals("200 mobile minutes included, then rates as low as Unlimited*", loader.getPrice("0.0", "0.1", "1"));
		assertEquals("As low as $0.05*", loader.getPrice("0.05", "0.05", "0"));
		assertEquals("As low as $0.02*", loader.getPrice("0.02", "0.1", "-1"));
		assertEquals("", loader.getPrice("0.05", "0.05", "1.0"));
	}

	@Test
	public void itsOnAddOnPrice() {
		DataLoaderItsOnRates loader = new DataLoaderItsOnRates();
		InternationalConnectVO india = rate("INDIA", "Mobile");
		// For an ItsOn add-on, both rates zero read Unlimited, a zero min below the max reads
		// "Unlimited for Most Locations*", and a nonzero min reads "Not Included".
		assertEquals("Unlimited", loader.getPrice("0.0", "0.0", india, RateType.RATE_5));
		assertEquals("Not Included", loader.getPrice("0.1", "0.1", india, RateType.RATE_10));
		assertEquals("Unlimited for Most Locations*", loader.getPrice("0.0", "0.1", india, RateType.RATE_5));
		assertEquals("Not Included", loader.getPrice("0.02", "0.1", india, RateType.RATE_10));
	}

	@Test
	public void itsOnPlanAllowanceOnlyOnTheTenDollarAddOnOfMexicoMobileAndDominicanLandline() {
		DataLoaderItsOnRates loader = new DataLoaderItsOnRates();
		String allowance = "Included with Plan Allowance**";
		// Only RATE_10 on Mexico Mobile or Dominican Republic Landline gives the allowance text,
		// even with nonzero rates, and both mixed-case Mexico and upper-case DOMINICAN REPUBLIC
		// match; a min that is not a number still gives an empty string.
		assertEquals(allowance, loader.getPrice("0.1", "0.1", rate("Mexico", "Mobile"), RateType.RATE_10));
		assertEquals(allowance, loader.getPrice("0.0", "0.1", rate("DOMINICAN REPUBLIC", "Landline"), RateType.RATE_10));
		assertEquals("Not Included", loader.getPrice("0.1", "0.1", rate("MEXICO", "Mobile"), RateType.RATE_5));
		assertEquals("Not Included", loader.getPrice("0.1", "0.1", rate("MEXICO", "Landline"), RateType.RATE_10));
		assertEquals("Not Included", loader.getPrice("0.1", "0.1", rate("DOMINICAN REPUBLIC", "Mobile"), RateType.RATE_10));
		assertEquals("", loader.getPrice("n/a", "0.1", rate("MEXICO", "Mobile"), RateType.RATE_10));
	}

	@Test
	public void marketingCardSkipsItsHeaderAndBadRows() {
		List<MarketingRate> rates = new DataLoader().loadMarketingCard(withBadRow(0));
		// Four rows remain once the header and the BROKEN row are skipped. An empty notes cell
		// reads as null, and numeric cells come back as text such as 0.08 or 1.0.
		assertEquals(4, rates.size());
		assertEquals("MEXICO", rates.get(0).getCountry());
		assertEquals("X", rates.get(0).getMktingFilter());
		assertEquals("0.08", rates.get(0).getStdRate());
		assertEquals("0.06", rates.get(0).getInterConnPlusDiscRate());
		assertNull(rates.get(0).getNotes());
		assertEquals("1.0", rates.get(1).getMktingFilter());
		assertEquals("Telcel only", rates.get(1).getNotes());
	}

	@Test
	public void boostCardSkipsItsHeaderAndBadRows() {
		List<BoostRate> rates = new DataLoader().loadBoostCard(withBadRow(1));
		assertEquals(3, rates.size());
		assertEquals("Mexico Mobile", rates.get(1).getMktingDesc());
		assertEquals("0.0", rates.get(1).get$10addOnRates());
		assertEquals("0.05", rates.get(1).get$5addOnRates());
		assertEquals("200 mobile minutes", rates.get(1).getNotes());
		assertEquals("2.0", rates.get(2).getMktingFilter());
	}

	@Test
	public void areaCodesSkipTheirHeaderAndBadRows() {
		List<AreaCode> codes = new DataLoader().loadAreaCodes(withBadRow(2));
		// The 809 row has an empty dialed-digits cell, and it reads as an empty string, not null
		// as the notes do.
		assertEquals(4, codes.size());
		assertEquals("52", codes.get(0).getCountry_id());
		assertEquals("55", codes.get(0).getAreacode());
		assertEquals("5255", codes.get(0).getDialedDigits());
		assertEquals("0.05", codes.get(0).getStdRate());
		assertNull(codes.get(0).getNotes());
		assertEquals("All mobile networks", codes.get(1).getNotes());
		assertEquals("809", codes.get(2).getAreacode());
		assertEquals("", codes.get(2).getDialedDigits());
	}
}
