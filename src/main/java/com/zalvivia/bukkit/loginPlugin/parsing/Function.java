/*
 * Formula node that calls a static method by name through reflection. The constructor maps a
 * recognized name to a target class, method and allowed argument count. addArgument collects child
 * nodes during parsing. compile checks the argument count recursively. evaluate evaluates the
 * children first and passes their string results as one list to the target method.
 */
package com.zalvivia.bukkit.loginPlugin.parsing;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class Function implements Argument
{
	private ArrayList<Argument> args = new ArrayList<Argument>();
	private String name;
	private String className;
	private String methodName;
	private Integer minArg;
	private Integer maxArg;

	public Function(String name)
	{
		super();
		this.name = name;

		// Each recognized name maps to the same-named static method of Login. CONCAT takes exactly
		// two arguments, PASS none, and every other function exactly one.
		if (name == "MD5")
		{
			className = "com.zalvivia.bukkit.loginPlugin.Login";
			methodName = "MD5";
			minArg = 1;
			maxArg = 1;
		}
		else if (name == "MD2")
		{
			className = "com.zalvivia.bukkit.loginPlugin.Login";
			methodName = "MD2";
			minArg = 1;
			maxArg = 1;
		}
		else if (name == "SHA1")
		{
			className = "com.zalvivia.bukkit.loginPlugin.Login";
			methodName = "SHA1";
			minArg = 1;
			maxArg = 1;
		}
		else if (name == "SHA256")
		{
			className = "com.zalvivia.bukkit.loginPlugin.Login";
			methodName = "SHA256";
			minArg = 1;
			maxArg = 1;
		}
		else if (name == "SHA384")
		{
			className = "com.zalvivia.bukkit.loginPlugin.Login";
			methodName = "SHA384";
			minArg = 1;
			maxArg = 1;
		}
		else if (name == "SHA512")
		{
			className = "com.zalvivia.bukkit.loginPlugin.Login";
			methodName = "SHA512";
			minArg = 1;
			maxArg = 1;
		}
		else if (name == "CONCAT")
		{
			className = "com.zalvivia.bukkit.loginPlugin.Login";
			methodName = "CONCAT";
			minArg = 2;
			maxArg = 2;
		}
		else if (name == "DB")
		{
			className = "com.zalvivia.bukkit.loginPlugin.Login";
			methodName = "DB";
			minArg = 1;
			maxArg = 1;
		}
		else if (name == "PASS") {
			className = "com.zalvivia.bukkit.loginPlugin.Login";
			methodName = "PASS";
			minArg = 0;
			maxArg = 0;
		}
	}

	public void addArgument(Argument arg)
	{
		this.args.add(arg);

	}

	@Override
	public String evaluate()
	{
		ArrayList<String> eval = new ArrayList<String>();
		for (int i = 0; i < args.size(); i++)
		{
			eval.add(args.get(i).evaluate());
		}

		return executeMethod(eval);
	}

	private String executeMethod(ArrayList<String> args) {
		Class<?> c;
		Method m;

		try {
			c = Class.forName(className);
			m = c.getDeclaredMethod(methodName, ArrayList.class);
			// A null receiver is enough because the target methods are static; any reflection
			// failure is printed, and the call then yields an empty string.
			return (String) m.invoke(null, args);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		return "";
	}

	@Override
	public void compile() throws Exception
	{
		// A maxArg of -1 would skip the upper bound, and because && binds tighter than ||, too few
		// arguments fail either way. For example, SHA1 with two children fails since 2 > 1.
		if (maxArg != -1 && args.size() > maxArg || args.size() < minArg)
		{
			throw new Exception("Wrong number of argument in function " + name);
		}

		for (int i = 0; i < args.size(); i++)
		{
			args.get(i).compile();
		}
	}
}
