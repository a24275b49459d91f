/*
 * Extends Rate with landlineMobile and interConnPlusDiscRate and prints the full record through
 * toString.
 */
package com.lanmelin.runtime.international;

public class MarketingRate extends Rate{

	/**
	 * Both added fields are plain strings, with no allowed values or numeric format enforced.
	 */
	private String landlineMobile;
	private String interConnPlusDiscRate;

	public String getLandlineMobile() {
		return landlineMobile;
	}
	public void setLandlineMobile(String landlineMobile) {
		this.landlineMobile = landlineMobile;
	}
	public String getInterConnPlusDiscRate() {
		return interConnPlusDiscRate;
	}
	public void setInterConnPlusDiscRate(String interConnPlusDiscRate) {
		this.interConnPlusDiscRate = interConnPlusDiscRate;
	}

	/**
	 * Prints every Rate field plus the two added ones as name:value pairs, each followed by a tab,
	 * including the last. landlineMobile sits just before stdRate and interConnPlusDiscRate just
	 * after it, so the field order differs from BoostRate's output. Null fields print as null, and
	 * costService prints as a double, such as 0.0 when unset.
	 */
	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("region:").append(region).append("\t");
		buff.append("country:").append(country).append("\t");
		buff.append("country_id:").append(country_id).append("\t");
		buff.append("subGpuCode:").append(subGpuCode).append("\t");
		buff.append("countrySubgpu:").append(countrySubgpu).append("\t");
		buff.append("subGpuDesc:").append(subGpuDesc).append("\t");
		buff.append("efective:").append(efective).append("\t");
		buff.append("costService:").append(costService).append("\t");
		buff.append("blocked:").append(blocked).append("\t");
		buff.append("mktingFilter:").append(mktingFilter).append("\t");
		buff.append("meteredUnlimite:").append(meteredUnlimite).append("\t");
		buff.append("landlineMobile:").append(landlineMobile).append("\t");
		buff.append("stdRate:").append(stdRate).append("\t");
		buff.append("interConnPlusDiscRate:").append(interConnPlusDiscRate).append("\t");
		buff.append("$10addOnRates:").append($10addOnRates).append("\t");
		buff.append("$5addOnRates:").append($5addOnRates).append("\t");
		buff.append("$5gf1:").append($5gf1).append("\t");
		buff.append("$5gf2:").append($5gf2).append("\t");
		buff.append("discountMargin:").append(discountMargin).append("\t");
		buff.append("notes:").append(notes).append("\t");
		
		return buff.toString();
	} 
	
	 
	
}
