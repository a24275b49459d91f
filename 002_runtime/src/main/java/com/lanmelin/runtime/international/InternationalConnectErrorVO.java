/*
 * Holds an error message together with the phone_number it refers to, as two plain string
 * properties.
 */
package com.lanmelin.runtime.international;

public class InternationalConnectErrorVO
{
	private String error;
	private String phone_number;
	public String getError()
	{
		return error;
	}
	public void setError(String error)
	{
		this.error = error;
	}
	public String getPhone_number()
	{
		return phone_number;
	}
	public void setPhone_number(String phone_number)
	{
		this.phone_number = phone_number;
	}
}
