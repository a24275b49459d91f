/*
 * Base record shared by AreaCode, BoostRate and MarketingRate. It declares the common rate and
 * classification fields as protected, so each subclass's toString reads them directly, and exposes
 * them through plain getters and setters. It implements Serializable, which the subclasses
 * inherit. Rate itself does not override toString, so a plain Rate prints as the Object default of
 * class name and hash.
 */
package com.lanmelin.runtime.international;

import java.io.Serializable;
import java.util.Date;

public class Rate  implements Serializable{

	/**
	 * Serialized forms carry this value, and deserializing into a class with a different value
	 * throws InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	protected String region;
	protected String country;
	protected String country_id;
	protected String subGpuCode;
	protected String countrySubgpu;
	protected String subGpuDesc;
	/**
	 * The only Date field, and its getter and setter pass the same mutable Date reference in and
	 * out.
	 */
	protected Date efective;
	/**
	 * The only primitive field, so it starts at 0.0 and cannot be null, which makes an unset cost
	 * and a cost of zero look the same. Every other field is an object that defaults to null.
	 */
	protected double costService;
	protected String blocked;
	protected String mktingFilter;
	protected String meteredUnlimite;
	protected String stdRate;
	/**
	 * Java identifiers may start with $, and the accessors follow the same pattern, as in
	 * get$10addOnRates.
	 */
	protected String $10addOnRates;
	protected String $5addOnRates;
	protected String $5gf1;
	protected String $5gf2;
	protected String discountMargin;
	protected String notes;
	
	
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getCountry_id() {
		return country_id;
	}
	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}
	public String getSubGpuCode() {
		return subGpuCode;
	}
	public void setSubGpuCode(String subGpuCode) {
		this.subGpuCode = subGpuCode;
	}
	
	public String getCountrySubgpu() {
		return countrySubgpu;
	}
	public void setCountrySubgpu(String countrySubgpu) {
		this.countrySubgpu = countrySubgpu;
	}
	public String getSubGpuDesc() {
		return subGpuDesc;
	}
	public void setSubGpuDesc(String subGpuDesc) {
		this.subGpuDesc = subGpuDesc;
	}
	public Date getEfective() {
		return efective;
	}
	public void setEfective(Date efective) {
		this.efective = efective;
	}
	public double getCostService() {
		return costService;
	}
	public void setCostService(double costService) {
		this.costService = costService;
	}
	public String getBlocked() {
		return blocked;
	}
	public void setBlocked(String blocked) {
		this.blocked = blocked;
	}
	public String getMktingFilter() {
		return mktingFilter;
	}
	public void setMktingFilter(String mktingFilter) {
		this.mktingFilter = mktingFilter;
	}
	public String getMeteredUnlimite() {
		return meteredUnlimite;
	}
	public void setMeteredUnlimite(String meteredUnlimite) {
		this.meteredUnlimite = meteredUnlimite;
	}
	public String getStdRate() {
		return stdRate;
	}
	public void setStdRate(String stdRate) {
		this.stdRate = stdRate;
	}
	public String get$10addOnRates() {
		return $10addOnRates;
	}
	public void set$10addOnRates(String $10addOnRates) {
		this.$10addOnRates = $10addOnRates;
	}
	public String get$5addOnRates() {
		return $5addOnRates;
	}
	public void set$5addOnRates(String $5addOnRates) {
		this.$5addOnRates = $5addOnRates;
	}
	public String get$5gf1() {
		return $5gf1;
	}
	public void set$5gf1(String $5gf1) {
		this.$5gf1 = $5gf1;
	}
	public String get$5gf2() {
		return $5gf2;
	}
	public void set$5gf2(String $5gf2) {
		this.$5gf2 = $5gf2;
	}
	public String getDiscountMargin() {
		return discountMargin;
	}
	public void setDiscountMargin(String discountMargin) {
		this.discountMargin = discountMargin;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	
}
