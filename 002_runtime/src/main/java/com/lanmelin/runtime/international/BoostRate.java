/*
 * Extends Rate with a single mktingDesc field and prints the full record through toString.
 */
package com.lanmelin.runtime.international;

public class BoostRate extends Rate{

	
	private String mktingDesc;

	public String getMktingDesc() {
		return mktingDesc;
	}

	public void setMktingDesc(String mktingDesc) {
		this.mktingDesc = mktingDesc;
	}
	
	/**
	 * Prints every Rate field plus mktingDesc as name:value pairs, each followed by a tab, with
	 * mktingDesc placed between meteredUnlimite and stdRate. costService prints as a double, such
	 * as 0.0 when unset. efective prints through Date.toString, and null fields print as null.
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
		buff.append("mktingDesc:").append(mktingDesc).append("\t");
		buff.append("stdRate:").append(stdRate).append("\t");
		buff.append("$10addOnRates:").append($10addOnRates).append("\t");
		buff.append("$5addOnRates:").append($5addOnRates).append("\t");
		buff.append("$5gf1:").append($5gf1).append("\t");
		buff.append("$5gf2:").append($5gf2).append("\t");
		buff.append("discountMargin:").append(discountMargin).append("\t");
		buff.append("notes:").append(notes).append("\t");
		
		return buff.toString();
	}
	
	
}
