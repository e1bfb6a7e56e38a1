package com.hp.sw.bto.ast.security.lwsso.ui.handlers.wrappers;

import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.generichandlers.wrappers.AbtsractHttpFilter;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.BasicSecurityHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.SecurityHandlersException;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.ValidationException;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers.InvocationManager;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Runs the shared UI handler chains for a request and keeps, for each request thread, the
 * validation problems from its latest invocation.
 */
public class LWSSOUIHttpFilterHandler extends AbtsractHttpFilter {
	
	private static final InvocationManager manager=UIInvocationManager.getInstance();
	private static final Log logger = LogFactory
			.getLog(LWSSOUIHttpFilterHandler.class);

	/**
	 * Per request thread; stays null until invoke has run on that thread, and when it throws.
	 */
	private final ThreadLocal<List<String>> validationProblems=new ThreadLocal<List<String>>();

	@Override
	protected void invoke(MessageContext msgContext)  throws Exception{
			validationProblems.remove();
			manager.runGenericHandlers(msgContext, null);
			validationProblems.set(BasicSecurityHandler.getValidationProblems(msgContext));
	}
	
	
	public List<String> getValidationProblems() {
		return validationProblems.get();
	}

	@Override
	protected void handleException(Exception e) {
		// Validation failures pass through unchanged so callers can tell them apart. Any other
		// exception is logged and replaced by a generic SecurityHandlersException.
		if (e instanceof ValidationException)
			throw (ValidationException) e;
		logger.warn("Exception occurred during the invocation", e);
		super.handleException(new SecurityHandlersException());
	}

}
