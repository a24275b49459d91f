/*
 * Turns international rate data into published files and reads rate spreadsheets into value
 * objects. The injected RateDao supplies the rows: grouped rates become an HTML table whose price
 * cells come from the getPrice helpers, and all rates become one JSON object keyed by phone
 * number, with both written out through FileUtils. The three load methods each walk one POI sheet
 * row by row into a list of MarketingRate, BoostRate or AreaCode objects. Any row that throws
 * while being read is logged and left out.
 */
package com.lanmelin.runtime.international.data;

import com.lanmelin.runtime.international.AreaCode;
import com.lanmelin.runtime.international.BoostRate;
import com.lanmelin.runtime.international.InternationalConnectVO;
import com.lanmelin.runtime.international.MarketingRate;
import com.lanmelin.runtime.util.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.WordUtils;
import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class DataLoader {

	private static final Logger logger = Logger.getLogger(DataLoader.class);
	
	/**
	 * Injected through setRateDao. createLookupPage, createJsonPhoneLookupSource and runLoading
	 * dereference it without a null check, so it must be set before any of them runs, and the
	 * subclass reads it directly.
	 */
	protected RateDao rateDao;
	
	/**
	 * Uses the US currency pattern, so 0.1 is shown as "$0.10". This one instance is shared by
	 * every getPrice call on the loader, and NumberFormat is not synchronized.
	 */
	private NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.US);
	
	protected final String INCLUDED_VALUE = "Unlimited";
	
	/**
	 * Read by DataLoaderItsOnRates.getPrice together with UNLIMITED_MOST_LOCATIONS and
	 * INCLUDED_WITH_PLAN_ALLOWANCE.
	 */
	protected final String NOT_INCLUDED = "Not Included";
	
	/**
	 * getType compares city names against this with startsWith, so any city text that begins with
	 * this string maps to OTHER_VALUE.
	 */
	protected final String UNDEFINED_VALUE = "UNDEFINED FIXED CODES DEFAULT TO COUNTRY CODE LEVEL";
	
	protected final String UNLIMITED_MOST_LOCATIONS = "Unlimited for Most Locations*"; 

	protected final String OTHER_VALUE = "Other";
	
	/**
	 * Filled by String.format with either a formatted price or INCLUDED_VALUE, giving for example
	 * "As low as $0.05*" or "As low as Unlimited*".
	 */
	protected final String AS_LOW_VALUE = "As low as %s*";
	
	protected final String TWO_HUNDRED_AS_LOW_VALUE = "200 mobile minutes included, then rates as low as %s*";
	
	protected final String INCLUDED_WITH_PLAN_ALLOWANCE = "Included with Plan Allowance**";
	
	
	
	/**
	 * Builds one HTML table row per grouped rate with five cells: the capitalized country, the
	 * capitalized area name, then the std, add5 and add10 price labels. Only the add10 cell takes
	 * the two-hundred-minutes flag into account. The whole page is built in memory and written
	 * once at the end.
	 */
	public void createLookupPage(String path){
		logger.info("Creating file "+path);
		StringBuilder builder = new StringBuilder("<table cellspacing='0' cellpadding='0'><col width='111' /><col width='60' /><col width='60' /><col width='60' /><col width='60' />\r\n");
		
		List<InternationalConnectVO> rates = rateDao.selectGroupedRates();
		for(InternationalConnectVO rate: rates){

			builder.append("<tr>\r\n");
			//country, type, champ min, add 5 min, add 10 min
			builder.append(String.format("\t<td width='111'>%s</td>\r\n", WordUtils.capitalizeFully(rate.getCountry())));
			//Format Landline or Mobile
			builder.append(String.format("\t<td width='60'>%s</td>\r\n", WordUtils.capitalizeFully(rate.getArea_name())));
			//Rate
			builder.append(String.format("\t<td width='60'>%s</td>\r\n", getPrice(rate.getMobi_min_std(), rate.getMobi_max_std())));
			//Rate de add 5
			builder.append(String.format("\t<td width='60'>%s</td>\r\n", getPrice(rate.getMobi_min_add5(), rate.getMobi_max_add5())));
			//Rate de add 10
			builder.append(String.format("\t<td width='60'>%s</td>\r\n", getPrice(rate.getMobi_min_add10(), rate.getMobi_max_add10(), rate.getTwo_h_mobile_minutes())));
			// Debuging 
			logger.debug("200 Mobile Minutes on Lookup file : " + rate.getTwo_h_mobile_minutes());
			System.out.println("200 Mobile Minutes on Lookup file : " + rate.getTwo_h_mobile_minutes());
			builder.append("</tr>\r\n");
		}
		
		builder.append("</table>\r\n");
		// The file is written only after every row has been appended. An empty rate list still
		// produces a table, just an empty one.
		FileUtils.writeInFile(path, builder.toString());
	}
	
	/**
	 * Produces a single JSON object whose keys are phone numbers and whose values are the Jackson
	 * serializations of each InternationalConnectVO, one entry per line.
	 */
	public void createJsonPhoneLookupSource(String path) {
		logger.info("Creating file "+path);
		StringBuilder builder = new StringBuilder("");
		
		ObjectMapper objectMapper = new ObjectMapper();
		List<InternationalConnectVO> rates = rateDao.getAllRates();

		// One JSON object, keyed by phone number.
		builder.append("{\n");
		
		// Controls where commas go. It is cleared only after an entry has actually been appended,
		// so the first entry that succeeds never gets a leading comma.
		boolean firstResult = true;

		for (InternationalConnectVO rate : rates){						
				try {
					// writeValueAsString runs before append, so if serialization fails nothing is
					// appended for that rate and the comma logic stays intact. Two rates give
					// {"111":{...} on one line and ,"222":{...} on the next.
					builder.append((firstResult?"":",")+"\""+rate.getPhone_number()+"\":"+objectMapper.writeValueAsString(rate)+"\n");
					if (firstResult) firstResult= false;
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
		}
		// With no rates, or none that serialize, the output is an empty object.
		builder.append ("}\n");
			
		
		FileUtils.writeInFile(path, builder.toString());
	}



	
	/**
	 * Turns a min/max pair of decimal strings into a display label. Equal bounds give a single
	 * value: 0 gives "Unlimited" and 0.05 gives "$0.05". Unequal bounds give a floor: min 0.05
	 * with max 0.2 gives "As low as $0.05*", and min 0 gives "As low as Unlimited*". Input that
	 * cannot be parsed is logged and yields an empty string.
	 */
	protected String getPrice(String min, String max){
		String result = "";
		try{

			double minD = Double.parseDouble(min);
			double maxD = Double.parseDouble(max);
			// The comparison is made on the parsed doubles, so "0.10" and "0.1" count as equal.
			if(minD == maxD){
				result = minD == 0 ? INCLUDED_VALUE: numberFormat.format(minD);
			}else{
				result = minD == 0 ? String.format(AS_LOW_VALUE, INCLUDED_VALUE):String.format(AS_LOW_VALUE, numberFormat.format(minD));
			}
			
		}catch(NumberFormatException e){
			logger.error(String.format("Error formating prices '%s' '%s'", min, max), e);
		}
		return result;
	}
	
	/**
	 * Gives the same labels as the two-argument form, but steered by an integer flag. Equal bounds
	 * with a negative flag give the plain value. Any positive flag gives the 200-minutes text, so
	 * min 0.03 yields "200 mobile minutes included, then rates as low as $0.03*". Every other
	 * case, including equal bounds with a flag of 0, gives the "As low as" text.
	 */
	protected String getPrice(String min, String max, String two_hundred_mobile){
		String result = "";
		try{

			double minD = Double.parseDouble(min);
			double maxD = Double.parseDouble(max);
			int twoHundredMobile = Integer.parseInt(two_hundred_mobile);
			// The non-short-circuit & evaluates both comparisons; neither has side effects, so the
			// outcome matches &&.
			if((minD == maxD)&(twoHundredMobile < 0)){
				result = minD == 0 ? INCLUDED_VALUE : numberFormat.format(minD);
			}else if(twoHundredMobile > 0){
				result = minD == 0 ? String.format(TWO_HUNDRED_AS_LOW_VALUE, INCLUDED_VALUE):String.format(TWO_HUNDRED_AS_LOW_VALUE, numberFormat.format(minD));
			}else{
				result = minD == 0 ? String.format(AS_LOW_VALUE, INCLUDED_VALUE):String.format(AS_LOW_VALUE, numberFormat.format(minD));
			}
			
		}catch(NumberFormatException e){
			// A flag that is not an integer also lands here, yet the message shows only min and
			// max.
			logger.error(String.format("Error formating prices '%s' '%s'", min, max), e);
		}
		return result;
	}
	
	/**
	 * Builds a type label from the area and city names. Unless uniqueCity is set, a city starting
	 * with UNDEFINED_VALUE becomes "Other" and any other city is joined to the area, so "MOBILE"
	 * and "MEXICO CITY" give "Mobile Mexico City". When uniqueCity is set, it returns an empty
	 * string.
	 */
	@Deprecated
	protected String getType(InternationalConnectVO rate, boolean uniqueCity){
		
		String result = "";
		
		//if there is only one then we use the default format
		if(!uniqueCity){
			//if the city is "UNDEFINED FIXED CODES DEFAULT TO COUNTRY CODE LEVEL" then the value will be "Other"
			if(rate.getCity_service_name().startsWith(UNDEFINED_VALUE)){
				result = OTHER_VALUE;
				logger.debug(String.format("Changing to %s from %s - %s", OTHER_VALUE, rate.getCountry(), rate.getCity_service_name()));
			}else{
				result = rate.getArea_name() + " " +  rate.getCity_service_name();
			}
		}else{
			logger.debug("Only one city for " + rate.getCountry());
		}
		
		return WordUtils.capitalizeFully(result.trim());
	}
	
	/**
	 * Opens fileName from the classpath the way Class.getResourceAsStream does, so a name with no
	 * leading slash is looked up in this class's package. It then parses the stream as a POI
	 * workbook, calls rateDao.start() and logs the start and finish times. Failures are logged
	 * rather than thrown, so the caller cannot tell whether the load succeeded.
	 */
	public void runLoading(String fileName){

		InputStream inp = null;	
		Workbook workbook = null;
			
		try {
				inp = DataLoader.class.getResourceAsStream(fileName);
				workbook = WorkbookFactory.create(inp);
				
				Date start = new Date ();
				logger.debug("Request connection to embeded db from Dataloader");

				rateDao.start();
			
				logger.info("Start: " + start + "\tFinish: "+ new Date());
			
		} catch (Exception e){

			logger.error(e.getMessage(), e);

		} finally {
			// Runs on every path, so the input stream is released whether parsing succeeded or
			// threw.
			try {
				if (inp != null) inp.close();
			} catch (IOException e) {
				logger.warn("Error closing " + fileName);
			}
		}
	}
			
	
	/**
	 * Reads the marketing sheet from row index 5 through the last row, skipping the first five
	 * rows. Columns 0 to 17 map in a fixed order, with a date in column 6 and a numeric cost in
	 * column 7. Columns 9 and 12 to 17 accept numeric or text cells; numeric ones are stored as
	 * double strings, so 5 becomes "5.0".
	 */
	public List<MarketingRate> loadMarketingCard(Sheet sheet){
		List<MarketingRate> listRates = new ArrayList<MarketingRate>();
		logger.debug(sheet.getSheetName() + " - First: "+sheet.getFirstRowNum() + " Last:" + sheet.getLastRowNum());
		// getLastRowNum is a zero-based index, which is why the loop uses <=.
		for(int i = 5; i <= sheet.getLastRowNum(); i++){
			Row row = sheet.getRow(i);
			MarketingRate rate = new MarketingRate();
			// A missing row (getRow returns null), a missing cell or a cell of the wrong type
			// throws inside this block. That row is logged and dropped while later rows still
			// load.
			try{
				rate.setRegion(row.getCell(0).getRichStringCellValue().getString());
				rate.setCountry(row.getCell(1).getRichStringCellValue().getString());
				rate.setCountry_id(row.getCell(2).getRichStringCellValue().getString());
				rate.setSubGpuCode(row.getCell(3).getRichStringCellValue().getString());
				rate.setCountrySubgpu(row.getCell(4).getRichStringCellValue().getString());
				rate.setSubGpuDesc(row.getCell(5).getRichStringCellValue().getString());
				rate.setEfective(row.getCell(6).getDateCellValue());
				rate.setCostService(row.getCell(7).getNumericCellValue());
				rate.setBlocked(row.getCell(8).getRichStringCellValue().getString());
				if(row.getCell(9).getCellType() == Cell.CELL_TYPE_NUMERIC)
					rate.setMktingFilter((row.getCell(9).getNumericCellValue()+""));
				else
					rate.setMktingFilter(row.getCell(9).getRichStringCellValue().toString());
				rate.setMeteredUnlimite(row.getCell(10).getRichStringCellValue().getString());
				rate.setLandlineMobile(row.getCell(11).getRichStringCellValue().getString());
				if(row.getCell(12).getCellType() == Cell.CELL_TYPE_NUMERIC)
					rate.setStdRate(row.getCell(12).getNumericCellValue()+"");
				else
					rate.setStdRate(row.getCell(12).getStringCellValue());
				if(row.getCell(13).getCellType() == Cell.CELL_TYPE_NUMERIC)
					rate.setInterConnPlusDiscRate(row.getCell(13).getNumericCellValue()+"");
				else
					rate.setInterConnPlusDiscRate(row.getCell(13).getStringCellValue());
				if(row.getCell(14).getCellType() == Cell.CELL_TYPE_NUMERIC)
					rate.set$5addOnRates(row.getCell(14).getNumericCellValue()+"");
				else
					rate.set$5addOnRates(row.getCell(14).getStringCellValue());
				if(row.getCell(15).getCellType() == Cell.CELL_TYPE_NUMERIC)
					rate.set$5gf1(row.getCell(15).getNumericCellValue()+"");
				else
					rate.set$5gf1(row.getCell(15).getStringCellValue());
				if(row.getCell(16).getCellType() == Cell.CELL_TYPE_NUMERIC)
					rate.set$5gf2(row.getCell(16).getNumericCellValue()+"");
				else
					rate.set$5gf2(row.getCell(16).getStringCellValue());
				if(row.getCell(17).getCellType() == Cell.CELL_TYPE_NUMERIC)
					rate.setDiscountMargin(row.getCell(17).getNumericCellValue()+"");
				else
					rate.setDiscountMargin(row.getCell(17).getStringCellValue());
				
				// getLastCellNum is one past the last cell index, so 19 means a cell exists at
				// index 18. Rows with fewer or more cells get no notes.
				if(row.getLastCellNum() == 19) // if there is note we add the info
					rate.setNotes(row.getCell(18).getStringCellValue()); 				
					
				listRates.add(rate);
			}catch(Exception e){
				logger.error(e.getMessage(), e);
			}
		}		
		
		return listRates;
	}
	
	/**
	 * Follows the same rules as loadMarketingCard, with three differences. Data starts at row 1,
	 * column 11 holds a marketing description, and column 13 holds the add10 rate where the
	 * marketing sheet has the interconnect rate.
	 */
	public List<BoostRate> loadBoostCard(Sheet sheet){
		List<BoostRate> listRates = new ArrayList<BoostRate>();
		logger.debug(sheet.getSheetName() + " - First: "+sheet.getFirstRowNum() + " Last:" + sheet.getLastRowNum());
		for(int i = 1; i <= sheet.getLastRowNum(); i++){
			Row row = sheet.getRow(i);
			BoostRate rate = new BoostRate();
			try{
				rate.setRegion(row.getCell(0).getRichStringCellValue().getString());
				rate.setCountry(row.getCell(1).getRichStringCellValue().getString());
				rate.setCountry_id(row.getCell(2).getRichStringCellValue().getString());
				rate.setSubGpuCode(row.getCell(3).getRichStringCellValue().getString());
				rate.setCountrySubgpu(row.getCell(4).getRichStringCellValue().getString());
				rate.setSubGpuDesc(row.getCell(5).getRichStringCellValue().getString());
				rate.setEfective(row.getCell(6).getDateCellValue());
				rate.setCostService(row.getCell(7).getNumericCellValue());
				rate.setBlocked(row.getCell(8).getRichStringCellValue().getString());
				if(row.getCell(9).getCellType() == Cell.CELL_TYPE_NUMERIC)
					rate.setMktingFilter((row.getCell(9).getNumericCellValue()+""));
				else
					rate.setMktingFilter(row.getCell(9).getRichStringCellValue().toString());
				rate.setMeteredUnlimite(row.getCell(10).getRichStringCellValue().getString());
				rate.setMktingDesc(row.getCell(11).getRichStringCellValue().getString());
				if(row.getCell(12).getCellType() == Cell.CELL_TYPE_NUMERIC)
					rate.setStdRate(row.getCell(12).getNumericCellValue()+"");
				else
					rate.setStdRate(row.getCell(12).getStringCellValue());
				if(row.getCell(13).getCellType() == Cell.CELL_TYPE_NUMERIC)
					rate.set$10addOnRates(row.getCell(13).getNumericCellValue()+"");
				else
					rate.set$10addOnRates(row.getCell(13).getStringCellValue());
				if(row.getCell(14).getCellType() == Cell.CELL_TYPE_NUMERIC)
					rate.set$5addOnRates(row.getCell(14).getNumericCellValue()+"");
				else
					rate.set$5addOnRates(row.getCell(14).getStringCellValue());
				if(row.getCell(15).getCellType() == Cell.CELL_TYPE_NUMERIC)
					rate.set$5gf1(row.getCell(15).getNumericCellValue()+"");
				else
					rate.set$5gf1(row.getCell(15).getStringCellValue());
				if(row.getCell(16).getCellType() == Cell.CELL_TYPE_NUMERIC)
					rate.set$5gf2(row.getCell(16).getNumericCellValue()+"");
				else
					rate.set$5gf2(row.getCell(16).getStringCellValue());
				if(row.getCell(17).getCellType() == Cell.CELL_TYPE_NUMERIC)
					rate.setDiscountMargin(row.getCell(17).getNumericCellValue()+"");
				else
					rate.setDiscountMargin(row.getCell(17).getStringCellValue());
				if(row.getLastCellNum() == 19) // if there is note we add the info
					rate.setNotes(row.getCell(18).getStringCellValue());
				listRates.add(rate);
			}catch(Exception e){
				logger.error(e.getMessage(), e);
			}
		}
				
		
		return listRates;
	}	
		
	
	/**
	 * Reads the area code sheet from row 1 on. The country id and area code are cast to int before
	 * becoming strings, so 52.0 becomes "52" and 1.9 becomes "1". Rate columns 6 to 10 keep the
	 * double form, such as "0.05".
	 */
	public List<AreaCode> loadAreaCodes(Sheet sheet){
		List<AreaCode> listAreaCodes = new ArrayList<AreaCode>();
		logger.debug(sheet.getSheetName() + " - First: "+sheet.getFirstRowNum() + " Last:" + sheet.getLastRowNum());
		for(int i = 1; i <= sheet.getLastRowNum(); i++){
			Row row = sheet.getRow(i);
			AreaCode areaCode = new AreaCode();
			try{
				areaCode.setCountry(row.getCell(0).getStringCellValue());
				if(row.getCell(1).getCellType() == Cell.CELL_TYPE_NUMERIC){
					areaCode.setCountry_id((int) row.getCell(1).getNumericCellValue()+"");
				}else{
					areaCode.setCountry_id(row.getCell(1).getStringCellValue());
				}
				areaCode.setAreaName(row.getCell(2).getStringCellValue());
				if(row.getCell(3).getCellType() == Cell.CELL_TYPE_NUMERIC){
					areaCode.setAreacode((int) row.getCell(3).getNumericCellValue()+"");
				}else{
					areaCode.setAreacode(row.getCell(3).getStringCellValue());
				}
				areaCode.setSubGpuCode(row.getCell(4).getStringCellValue());
				areaCode.setCountrySubgpu(row.getCell(5).getStringCellValue());
				if(row.getCell(6).getCellType() == Cell.CELL_TYPE_NUMERIC){
					areaCode.setStdRate(row.getCell(6).getNumericCellValue()+"");
				}else{
					areaCode.setStdRate(row.getCell(6).getStringCellValue());
				}
				if(row.getCell(7).getCellType() == Cell.CELL_TYPE_NUMERIC){
					areaCode.set$10addOnRates(row.getCell(7).getNumericCellValue()+"");
				}else{
					areaCode.set$10addOnRates(row.getCell(7).getStringCellValue());
				}
				if(row.getCell(8).getCellType() == Cell.CELL_TYPE_NUMERIC){
					areaCode.set$5addOnRates(row.getCell(8).getNumericCellValue()+"");
				}else{
					areaCode.set$5addOnRates(row.getCell(8).getStringCellValue());
				}
				if(row.getCell(9).getCellType() == Cell.CELL_TYPE_NUMERIC){
					areaCode.set$5gf1(row.getCell(9).getNumericCellValue()+"");
				}else{
					areaCode.set$5gf1(row.getCell(9).getStringCellValue());
				}
				if(row.getCell(10).getCellType() == Cell.CELL_TYPE_NUMERIC){
					areaCode.set$5gf2(row.getCell(10).getNumericCellValue()+"");
				}else{
					areaCode.set$5gf2(row.getCell(10).getStringCellValue());
				}
				// Dialed Digits
				if(row.getCell(11) != null && row.getCell(11).getCellType() == Cell.CELL_TYPE_NUMERIC){
					areaCode.setDialedDigits((int)row.getCell(11).getNumericCellValue() + "");
				}else{
					areaCode.setDialedDigits((row.getCell(11) != null ?  row.getCell(11).getStringCellValue() :""));
				}
				areaCode.setCityServiceName(row.getCell(12).getRichStringCellValue().getString());
				areaCode.setMobileNetwork(row.getCell(13).getRichStringCellValue().getString());
				areaCode.setSubGpuAssingDate(row.getCell(14).getDateCellValue());
				areaCode.setAdd(row.getCell(15).getRichStringCellValue().getString());
				// Here 17 means a cell is present at index 16.
				if(row.getLastCellNum() == 17) // if there is note we add the info
					areaCode.setNotes(row.getCell(16).getStringCellValue());
				listAreaCodes.add(areaCode);
			}catch(Exception e){
				logger.error(e.getMessage(), e);
			}			
		}
		
		// Rows that threw are absent, so the list can be shorter than the sheet. Its order follows
		// the sheet.
		return listAreaCodes;
	}
	

	public void setRateDao(RateDao rateDao) {
		this.rateDao = rateDao;
	}

	
	
}
