/*
 * Turns a formula string such as SHA1(CONCAT(PASS(),"x")) into a Function tree by recursion that
 * strips one token per call. A function name with its bracket pushes a new Function on the shared
 * stack. A quoted text, or a nested function at its closing bracket, becomes an argument of the
 * stack top. The outermost closing bracket returns the tree and ignores anything after it.
 */
package com.zalvivia.bukkit.loginPlugin.parsing;

import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Parsing
{
	private static Stack<Function> stack = new Stack<Function>();
	private static String[] functions = { "SHA1", "SHA256", "SHA384", "SHA512", "MD5", "MD2", "CONCAT", "DB", "PASS" };

	public static Argument parse(String str)
	{
		Pattern p = null;
		Matcher m = null;

		// Function name followed by an opening bracket
		for (int i = 0; i < functions.length; i++)
		{
			p = Pattern.compile("^" + functions[i] + "\\((.*)$");
			m = p.matcher(str);
			if (m.matches())
			{
				stack.push(new Function(functions[i]));
				return parse(m.group(1));
			}
		}

		// Text ""(.+?)"(.*)$"
		p = Pattern.compile("^\"(.+?)\"(.*)$");
		m = p.matcher(str);
		if (m.matches())
		{
			stack.lastElement().addArgument(new Text(m.group(1)));
			return parse(m.group(2));
		}

		// Comma ",(.*)$"
		p = Pattern.compile("^,(.*)$");
		m = p.matcher(str);
		if (m.matches())
		{
			return parse(m.group(1));
		}

		// Closing brackets "\\)(.*)$"
		p = Pattern.compile("^\\)(.*)$");
		m = p.matcher(str);
		if (m.matches())
		{
			Function f = stack.pop();
			if (stack.size() == 0)
			{
				return f;
			}
			else
			{
				stack.lastElement().addArgument(f);
				return parse(m.group(1));
			}

		}

		// Reached on any unrecognized token, such as a space, an unquoted value or an empty pair
		// of quotes.
		return null;
	}
}
