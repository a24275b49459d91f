/*
 * Extends Rate with the fields of one area code entry and prints them as a tab-separated line
 * through toString.
 */
package com.lanmelin.runtime.international;

import java.util.Date;

public class AreaCode extends Rate{

	private String areaName; 
	private String areacode;
	private String dialedDigits;
	private String cityServiceName;
	private String mobileNetwork;
	/**
	 * This is the only Date field added here. The other added fields are plain strings with no
	 * format checks.
	 */
	private Date subGpuAssingDate;
	private String add;
	private String comments;
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getAreacode() {
		return areacode;
	}
	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}
	public String getDialedDigits() {
		return dialedDigits;
	}
	public void setDialedDigits(String dialedDigits) {
		this.dialedDigits = dialedDigits;
	}
	public String getCityServiceName() {
		return cityServiceName;
	}
	public void setCityServiceName(String cityServiceName) {
		this.cityServiceName = cityServiceName;
	}
	public String getMobileNetwork() {
		return mobileNetwork;
	}
	public void setMobileNetwork(String mobileNetwork) {
		this.mobileNetwork = mobileNetwork;
	}
	public Date getSubGpuAssingDate() {
		return subGpuAssingDate;
	}
	public void setSubGpuAssingDate(Date subGpuAssingDate) {
		this.subGpuAssingDate = subGpuAssingDate;
	}
	public String getAdd() {
		return add;
	}
	public void setAdd(String add) {
		this.add = add;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	} 
	
	
	
	/**
	 * Builds name:value pairs, each followed by a tab, so the result ends with a tab. The area
	 * fields sit between country_id and subGpuCode. Of the inherited fields, only country,
	 * country_id, subGpuCode, countrySubgpu, stdRate and the four $ fields are printed. region,
	 * subGpuDesc, efective, costService, blocked, mktingFilter, meteredUnlimite, discountMargin
	 * and notes are left out. Null fields print as null, and subGpuAssingDate prints through
	 * Date.toString.
	 */
	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("country:").append(country).append("\t");
		buff.append("country_id:").append(country_id).append("\t");
		buff.append("areaName:").append(areaName).append("\t");
		buff.append("areacode:").append(areacode).append("\t");
		buff.append("subGpuCode:").append(subGpuCode).append("\t");
		buff.append("countrySubgpu:").append(countrySubgpu).append("\t");
		buff.append("stdRate:").append(stdRate).append("\t");
		buff.append("$10addOnRates:").append($10addOnRates).append("\t");
		buff.append("$5addOnRates:").append($5addOnRates).append("\t");
		buff.append("$5gf1:").append($5gf1).append("\t");
		buff.append("$5gf2:").append($5gf2).append("\t");
		buff.append("dialedDigits:").append(dialedDigits).append("\t");
		buff.append("cityServiceName:").append(cityServiceName).append("\t");
		buff.append("mobileNetwork:").append(mobileNetwork).append("\t");
		buff.append("subGpuAssingDate:").append(subGpuAssingDate).append("\t");
		buff.append("add:").append(add).append("\t");
		buff.append("comments:").append(comments).append("\t");
		
		return buff.toString();
	}
	
	
}
