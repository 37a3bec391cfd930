package com.evrerel.universalapp.smarthome.control.nas.model;

/**
 * There is no constructor with arguments and no setter, so a new instance holds a null value and a
 * false flag.
 */
public class FlaggedValue
{
	private String value;
	private boolean flag;

	/**
	 * @return the flag
	 */
	public boolean isFlag()
	{
		return flag;
	}

	/**
	 * @return the value
	 */
	public String getValue()
	{
		return value;
	}
}
