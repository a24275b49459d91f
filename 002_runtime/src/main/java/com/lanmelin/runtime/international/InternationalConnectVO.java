/*
 * Holds one rate lookup result as string properties with no logic: min and max pairs for land_ and
 * mobi_, single specific_ values, and descriptive fields for the country, area and phone number.
 * Only the implicit no-argument constructor exists, so every field starts as null until its setter
 * runs. JavaBeans introspection names each property exactly as its field, underscores included,
 * for example land_min_std from getLand_min_std.
 */
package com.lanmelin.runtime.international;

public class InternationalConnectVO {

	/**
	 * The ten land_ fields form five min and max pairs, one for each of the suffixes std, add5,
	 * add10, gf1 and gf2. Nothing here checks that a min value is not above its max.
	 */
	private String land_min_std;
	private String land_max_std;
	private String land_min_add5;
	private String land_max_add5;
	private String land_min_add10;
	private String land_max_add10;
	private String land_min_gf1;
	private String land_max_gf1;
	private String land_min_gf2;
	private String land_max_gf2;
	/**
	 * The mobi_ group repeats the land_ group key for key, so a suffix added or renamed in one
	 * group has no counterpart in the other unless both are changed.
	 */
	private String mobi_min_std;
	private String mobi_max_std;
	private String mobi_min_add5;
	private String mobi_max_add5;
	private String mobi_min_add10;
	private String mobi_max_add10;
	private String mobi_min_gf1;
	private String mobi_max_gf1;
	private String mobi_min_gf2;
	private String mobi_max_gf2;
	private String country;
	/**
	 * These descriptive names match AreaCode's areaName, cityServiceName and mobileNetwork in
	 * snake case, but nothing here copies values between the two classes.
	 */
	private String area_name;
	private String subgpu;
	private String city_service_name;
	private String mobile_network;
	/**
	 * The specific_ group holds one value per suffix rather than a min and max pair, using the
	 * same five suffixes as the land_ and mobi_ groups.
	 */
	private String specific_std;
	private String specific_add5;
	private String specific_add10;
	private String specific_gf1;
	private String specific_gf2;
	/**
	 * Stored as free text next to the specific_ values, with no set of allowed values enforced.
	 */
	private String specific_type;
	/**
	 * Shares its name with the request parameter that InternationalConnectServlet passes to
	 * DataProvider.getJson and with the field in InternationalConnectErrorVO.
	 */
	private String phone_number;
	/**
	 * Text like every other field here, so any count stored in it must be parsed by whoever reads
	 * it.
	 */
	private String two_h_mobile_minutes;
	
	/**
	 * All getters and setters return or store the given reference unchanged, with no trimming,
	 * null check or validation.
	 */
	public String getLand_min_std() {
		return land_min_std;
	}
	public void setLand_min_std(String land_min_std) {
		this.land_min_std = land_min_std;
	}
	public String getLand_max_std() {
		return land_max_std;
	}
	public void setLand_max_std(String land_max_std) {
		this.land_max_std = land_max_std;
	}
	public String getLand_min_add5() {
		return land_min_add5;
	}
	public void setLand_min_add5(String land_min_add5) {
		this.land_min_add5 = land_min_add5;
	}
	public String getLand_max_add5() {
		return land_max_add5;
	}
	public void setLand_max_add5(String land_max_add5) {
		this.land_max_add5 = land_max_add5;
	}
	public String getLand_min_add10() {
		return land_min_add10;
	}
	public void setLand_min_add10(String land_min_add10) {
		this.land_min_add10 = land_min_add10;
	}
	public String getLand_max_add10() {
		return land_max_add10;
	}
	public void setLand_max_add10(String land_max_add10) {
		this.land_max_add10 = land_max_add10;
	}
	public String getLand_min_gf1() {
		return land_min_gf1;
	}
	public void setLand_min_gf1(String land_min_gf1) {
		this.land_min_gf1 = land_min_gf1;
	}
	public String getLand_max_gf1() {
		return land_max_gf1;
	}
	public void setLand_max_gf1(String land_max_gf1) {
		this.land_max_gf1 = land_max_gf1;
	}
	public String getLand_min_gf2() {
		return land_min_gf2;
	}
	public void setLand_min_gf2(String land_min_gf2) {
		this.land_min_gf2 = land_min_gf2;
	}
	public String getLand_max_gf2() {
		return land_max_gf2;
	}
	public void setLand_max_gf2(String land_max_gf2) {
		this.land_max_gf2 = land_max_gf2;
	}
	public String getMobi_min_std() {
		return mobi_min_std;
	}
	public void setMobi_min_std(String mobi_min_std) {
		this.mobi_min_std = mobi_min_std;
	}
	public String getMobi_max_std() {
		return mobi_max_std;
	}
	public void setMobi_max_std(String mobi_max_std) {
		this.mobi_max_std = mobi_max_std;
	}
	public String getMobi_min_add5() {
		return mobi_min_add5;
	}
	public void setMobi_min_add5(String mobi_min_add5) {
		this.mobi_min_add5 = mobi_min_add5;
	}
	public String getMobi_max_add5() {
		return mobi_max_add5;
	}
	public void setMobi_max_add5(String mobi_max_add5) {
		this.mobi_max_add5 = mobi_max_add5;
	}
	public String getMobi_min_add10() {
		return mobi_min_add10;
	}
	public void setMobi_min_add10(String mobi_min_add10) {
		this.mobi_min_add10 = mobi_min_add10;
	}
	public String getMobi_max_add10() {
		return mobi_max_add10;
	}
	public void setMobi_max_add10(String mobi_max_add10) {
		this.mobi_max_add10 = mobi_max_add10;
	}
	public String getMobi_min_gf1() {
		return mobi_min_gf1;
	}
	public void setMobi_min_gf1(String mobi_min_gf1) {
		this.mobi_min_gf1 = mobi_min_gf1;
	}
	public String getMobi_max_gf1() {
		return mobi_max_gf1;
	}
	public void setMobi_max_gf1(String mobi_max_gf1) {
		this.mobi_max_gf1 = mobi_max_gf1;
	}
	public String getMobi_min_gf2() {
		return mobi_min_gf2;
	}
	public void setMobi_min_gf2(String mobi_min_gf2) {
		this.mobi_min_gf2 = mobi_min_gf2;
	}
	public String getMobi_max_gf2() {
		return mobi_max_gf2;
	}
	public void setMobi_max_gf2(String mobi_max_gf2) {
		this.mobi_max_gf2 = mobi_max_gf2;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getArea_name() {
		return area_name;
	}
	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}
	public String getSubgpu() {
		return subgpu;
	}
	public void setSubgpu(String subgpu) {
		this.subgpu = subgpu;
	}
	public String getCity_service_name() {
		return city_service_name;
	}
	public void setCity_service_name(String city_service_name) {
		this.city_service_name = city_service_name;
	}
	public String getMobile_network() {
		return mobile_network;
	}
	public void setMobile_network(String mobile_network) {
		this.mobile_network = mobile_network;
	}
	public String getSpecific_std() {
		return specific_std;
	}
	public void setSpecific_std(String specific_std) {
		this.specific_std = specific_std;
	}
	public String getSpecific_add5() {
		return specific_add5;
	}
	public void setSpecific_add5(String specific_add5) {
		this.specific_add5 = specific_add5;
	}
	public String getSpecific_add10() {
		return specific_add10;
	}
	public void setSpecific_add10(String specific_add10) {
		this.specific_add10 = specific_add10;
	}
	public String getSpecific_gf1() {
		return specific_gf1;
	}
	public void setSpecific_gf1(String specific_gf1) {
		this.specific_gf1 = specific_gf1;
	}
	public String getSpecific_gf2() {
		return specific_gf2;
	}
	public void setSpecific_gf2(String specific_gf2) {
		this.specific_gf2 = specific_gf2;
	}
	public String getSpecific_type() {
		return specific_type;
	}
	public void setSpecific_type(String specific_type) {
		this.specific_type = specific_type;
	}
	public String getPhone_number() {
		return phone_number;
	}
	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}
	public String getTwo_h_mobile_minutes() {
		return two_h_mobile_minutes;
	}
	public void setTwo_h_mobile_minutes(String two_h_mobile_minutes) {
		this.two_h_mobile_minutes = two_h_mobile_minutes;
	}
	
		
}
