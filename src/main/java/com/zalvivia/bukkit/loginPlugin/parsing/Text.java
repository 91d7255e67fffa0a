/*
 * Formula leaf for a quoted literal: it evaluates to that string, and compiling checks nothing.
 */
package com.zalvivia.bukkit.loginPlugin.parsing;

public class Text implements Argument
{
	private String value;

	public Text(String value)
	{
		super();
		this.value = value;
	}

	@Override
	public String evaluate()
	{
		return value;
	}

	@Override
	public void compile() throws Exception
	{

	}

	public static String test()
	{
		return "test OK!";
	}
}
