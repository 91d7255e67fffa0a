/*
 * Node of a parsed formula: compile checks it, and evaluate computes its string.
 */
package com.zalvivia.bukkit.loginPlugin.parsing;

public interface Argument {
	public String evaluate();
	public void compile() throws Exception;
}
