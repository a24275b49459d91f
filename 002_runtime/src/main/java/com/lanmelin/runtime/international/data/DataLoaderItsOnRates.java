/*
 * Replaces the lookup page with a variant that lists country, area and the two add-on columns as
 * coverage labels instead of prices. It uses a four-argument getPrice that also receives the row
 * and which add-on column it fills. Rows come from the inherited rateDao, which must be set first.
 */
package com.lanmelin.runtime.international.data;

import com.lanmelin.runtime.international.InternationalConnectVO;
import com.lanmelin.runtime.util.FileUtils;

import java.util.List;

import org.apache.commons.lang.WordUtils;
import org.apache.log4j.Logger;

public class DataLoaderItsOnRates extends DataLoader {

	private static final Logger logger = Logger.getLogger(DataLoaderItsOnRates.class);
	
	/**
	 * Tells getPrice which add-on column it is formatting; only RATE_10 can trigger the
	 * plan-allowance override.
	 */
	enum RateType {RATE_5, RATE_10}
	
	@Override
	public void createLookupPage(String path) {

		logger.info("Creating file "+path);
		StringBuilder builder = new StringBuilder("<table cellspacing='0' cellpadding='0'><col width='111' /><col width='60' /><col width='60' /><col width='60' /><col width='60' />\r\n");
		
		List<InternationalConnectVO> rates = rateDao.selectGroupedRates();
		for(InternationalConnectVO rate: rates){
			// Omits a row only when all four add-on bounds are exactly the string "0.0"; a value
			// written as "0" keeps the row.
			if(!(rate.getMobi_min_add5().equals("0.0") && rate.getMobi_max_add5().equals("0.0") && rate.getMobi_min_add10().equals("0.0") && rate.getMobi_max_add10().equals("0.0"))){
				builder.append("<tr>\r\n");
				//country, type, champ min, add 5 min, add 10 min
				builder.append(String.format("\t<td width='111'>%s</td>\r\n", WordUtils.capitalizeFully(rate.getCountry())));
				//Format Landline or Mobile
				builder.append(String.format("\t<td width='60'>%s</td>\r\n", WordUtils.capitalizeFully(rate.getArea_name())));
				//Rate de add 5
				builder.append(String.format("\t<td width='60'>%s</td>\r\n", getPrice(rate.getMobi_min_add5(), rate.getMobi_max_add5(), rate,RateType.RATE_5)));
				//Rate de add 10
				builder.append(String.format("\t<td width='60'>%s</td>\r\n", getPrice(rate.getMobi_min_add10(), rate.getMobi_max_add10(), rate,RateType.RATE_10)));
				builder.append("</tr>\r\n");				
			}
			
		}
		
		builder.append("</table>\r\n");
		FileUtils.writeInFile(path, builder.toString());
	
	}

	/**
	 * Equal bounds give "Unlimited" at 0 and "Not Included" otherwise. Unequal bounds give
	 * "Unlimited for Most Locations*" when min is 0 and "Not Included" otherwise, so min 0 with
	 * max 0.2 reads as mostly unlimited. A parse failure leaves the empty string and skips the
	 * override.
	 */
	protected String getPrice(String min, String max, InternationalConnectVO rate, RateType rateType){
		String result = "";
		try{

			double minD = Double.parseDouble(min);
			double maxD = Double.parseDouble(max);

			if(minD == maxD){
				result = minD == 0 ? INCLUDED_VALUE: NOT_INCLUDED;
			}else{
				result = minD == 0 ? UNLIMITED_MOST_LOCATIONS : NOT_INCLUDED;
			}
			
			// Mexico mobile and Dominican Republic landline are covered by the plan on the $10 add-on
			if(rate != null && ((rate.getCountry().equalsIgnoreCase("Mexico") && rate.getArea_name().equals("Mobile")) || 
					(rate.getCountry().equalsIgnoreCase("Dominican Republic") && rate.getArea_name().equals("Landline"))) 
					&& rateType == RateType.RATE_10){
				result = INCLUDED_WITH_PLAN_ALLOWANCE;
			}
				
			
			
		}catch(NumberFormatException e){
			logger.error(String.format("Error formating prices '%s' '%s'", min, max), e);
		}
		return result;
	}
	
}
