/*
 * Holds a compiled regular expression together with a parameter name and value. The fields are
 * assigned only in the constructor and exposed through getters, with no setters.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

import java.util.regex.Pattern;

public class PatternParameters {
	private Pattern pattern = null;
	private String parameterName = null;
	private String parameterValue = null;
	
	public Pattern getPattern() {
		return pattern;
	}

	public String getParameterName() {
		return parameterName;
	}
	
	public String getParameterValue() {
		return parameterValue;
	}
	
	public PatternParameters(Pattern pattern, String parameterName, String parameterValue) {
		this.pattern = pattern;
		this.parameterName = parameterName;
		this.parameterValue = parameterValue;
	}	
}
