package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.EffectiveUser;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.HandlerType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.PropertiesType;
import com.hp.sw.bto.ast.generichandlers.AbstractGenericHandler;
import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.security.context.LWSSOInternalUtils;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextFactory;
import com.hp.sw.bto.ast.security.context.SecurityContextFactoryUtils;
import com.hp.sw.bto.ast.security.lwsso.conf.BasicContextConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Base class for sender and receiver security handlers.
 * 
 */
public abstract class BasicSecurityHandler extends
		AbstractGenericHandler {

    private static final Log logger = LogFactory.getLog(BasicSecurityHandler.class);

    /**
     * Factory for securityContext.
     */
    protected static final SecurityContextFactory contextFactory = SecurityContextFactoryUtils.getSecurityContextFactory();

    /**
     * Configuration for handler.
     */
    protected BasicContextConfig contextConfig = null;

    /**
     * Holds handler properties.
     */
    private Properties properties = null;

    /**
     * Get security context from message context.
     *
     * @param msgContext Message context
     * @return Security context
     */
    protected SecurityContext getSecurityContext(MessageContext msgContext) {
        // Callers that can proceed without a context should use getSecurityContextOrNull; this one
        // treats an absent context as a hard error.
        SecurityContext context = getSecurityContextOrNull(msgContext);
        if (context == null) {
            throw new NullPointerException(SecurityContext.class.getName() + " cannot be null!");
        }
        return context;
    }

    /**
     * Get security context from message context.
     *
     * @param msgContext Message context
     * @return Security context or null
     */
    protected SecurityContext getSecurityContextOrNull(MessageContext msgContext) {
        // Reads whatever was stored under SECURITY_CONTEXT_STUB_PARAM. A non-SecurityContext value
        // there causes a ClassCastException here.
        return (SecurityContext) msgContext.getAdditionalProperty(Constants.SECURITY_CONTEXT_STUB_PARAM);
    }

    /**
     * 
     * Creates security context for event user.
     * 
     * @param effectiveUser
     *            Event user
     * @return Created context
     * @throws com.hp.sw.bto.ast.security.lwsso.ws.handlers.SecurityHandlersException If security handler can't be created
     */
    protected SecurityContext createSecurityContextUsingEffectiveUser(EffectiveUser effectiveUser) {
        // A null effective user is rejected rather than producing a context with no user name or
        // customer.
        if (effectiveUser != null) {
            SecurityContext context = contextFactory.createSecurityContext(effectiveUser.getUsername(), effectiveUser.getCustomer());
            return context;
        } else {
            throw new SecurityHandlersException("Either effective user should be defined in configuration or  Security context should be populated!");
        }
    }

    /**
     * 
     * Adds validation problem message to message context.
     * 
     * @param messageContext
     *            Message context to use for adding validation problem
     * @param problem
     *            Problem description
     */
    @SuppressWarnings("unchecked")
    protected void addValidationProblem(MessageContext messageContext, String problem) {
        // The list is created on the first problem and stored in the message context. Later
        // handlers on the same message then append to the same list.
        List<String>  validationProblmes = (List) messageContext.getAdditionalProperty(Constants.SECURITY_VALIDATION_PROBLEM_PARAM);
        if (validationProblmes == null) {
            validationProblmes = new ArrayList<String>();
            messageContext.setAdditionalProperty(Constants.SECURITY_VALIDATION_PROBLEM_PARAM, validationProblmes);
        }
        if (logger.isDebugEnabled()) {
            logger.debug("Validation problem occurred: " + problem);
        }
        validationProblmes.add(problem);
    }

    /**
     * Get set of validation problems from message context or empty list if set of problems is not
     * found.
     * 
     * @param messageContext Message context to get set of validation problems from
     * @return List of validation problem messages
     */
    @SuppressWarnings("unchecked")
    public static List<String> getValidationProblems(MessageContext messageContext) {
        List<String>  validationProblmes = (List) messageContext.getAdditionalProperty(
                Constants.SECURITY_VALIDATION_PROBLEM_PARAM);
        if (validationProblmes == null) {
            // Collections.emptyList() is immutable, so callers must not add to the result. New
            // problems go through addValidationProblem, which creates the stored list.
            return Collections.emptyList();
        } else {
            return validationProblmes;
        }
    }

    /**
     * Get validation problems as string
     * 
     * @param validationProblems
     *            List of problems
     * @return Validation problems as string or null if it's null or empty
     */
    public static String getValidationProblemsAsString(List<String> validationProblems) {
        String ret = null;
        // Null or empty input yields null, so callers can substitute their own default text.
        // Entries are joined with no separator, so ["a", "b"] gives "ab".
        if (validationProblems != null && validationProblems.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (Iterator<String> iterator = validationProblems.iterator(); iterator.hasNext();) {
                String problem = iterator.next();
                builder.append(problem);
            }
            ret = builder.toString();
        }
        return ret;
    }


    /**
     * Create Properties from the handler configuration.
     * @param handlerType handler type
     * @return properteis
     */
    protected Properties createProperties(HandlerType handlerType) {
		PropertiesType properties = handlerType.getProperties();
		Properties ret = LWSSOInternalUtils.getPropetiesFromConfiguration(properties);
		return ret;
	}


	/**
     * Configure handler using JAXBElement cast to xsd generated type.
     * @param obj  potential cast to xsd generated type
     */
    @SuppressWarnings("unchecked")
	public void configure(final Object obj) {
    	if (logger.isDebugEnabled()) {
    		logger.debug("configure(Object) - start");
    	}

    	if (obj instanceof HandlerType) {
                	HandlerType handlerType = (HandlerType)obj;
                	// Only a HandlerType replaces the properties and sets the enabled flag. Any
                	// other object leaves both the properties and contextConfig as they were.
                	properties = createProperties(handlerType);
                    // Subclasses set their own contextConfig before calling this method, so it is
                    // kept and only its enabled flag is overwritten. A plain BasicContextConfig is
                    // created only when none is set.
                    if(contextConfig == null) {
                    	contextConfig = new BasicContextConfig();
                    }
                    final boolean enabled = handlerType.isEnabled();
                    if (logger.isDebugEnabled()) {
                    	logger.debug("Handler [" + this + "], set enabled to [" + enabled + "].");
                    }
                    contextConfig.setEnabled(enabled);
                }

    	if (logger.isDebugEnabled()) {
    		logger.debug("configure(Object) - end");
    	}
    }

    /**
     * Returns handler properties.
     * @return handler properties
     */
    protected Properties getProperties() {
    	return properties;
    }


    /**
     * Log message context.
     * @param messageContext message context.
     */
    protected void logMessageContext(final MessageContext messageContext) {
    	// All string building is skipped unless trace logging is on.
    	if (logger.isTraceEnabled()) {
    		if (messageContext != null) {
    			StringBuilder buildedRet = new StringBuilder();
    			buildedRet.append("Handler [");
    			buildedRet.append(this);
    			buildedRet.append("]; ");
    			String service = messageContext.getServicePattern();
    			if (service != null) {
    				buildedRet.append("Service pattern [");
    				buildedRet.append(service.toString());
    				buildedRet.append("]; ");
    			}

    			HttpServletRequest httpServletRequest = messageContext.getRequest();
    			if (httpServletRequest != null) {
        			logger.trace("RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
    				buildedRet.append("HttpServletRequest [");
    				buildedRet.append(httpServletRequest);
    				buildedRet.append("]; ");
    			}
    			HttpServletResponse httpServletResponse = messageContext.getResponse();
    			if (httpServletResponse != null) {
    				buildedRet.append("HttpServletResponse [");
    				buildedRet.append(httpServletResponse);
    				buildedRet.append("]; ");
    			}
    			buildedRet.append("messageContext [");
    			buildedRet.append(messageContext);
    			buildedRet.append("]; ");
    			logger.trace(buildedRet.toString());

    		} else {
    			logger.trace(new StringBuilder().append("messageContext is [").append(messageContext).append("].").toString());

    		}
    	}
    }


    /**
     * Returns if handler is enables.
     * @return is handler enabled.
     */
    protected boolean isEnabled() {
    	// A handler with no contextConfig reports itself as disabled.
    	boolean ret = false;
    	if (contextConfig != null) {
    		ret = contextConfig.isEnabled();
    	}
    	return ret;
    }

    /**
     * Sets if the handler ienabled.
     * @param enabled is handler enabled.
     */
    protected void setEnabled(final boolean enabled) {
    	// Before configuration there is nowhere to store the flag, so the call has no effect.
    	if (contextConfig != null) {
        	contextConfig.setEnabled(enabled);
        	if (logger.isDebugEnabled()) {
        	   	logger.debug("Handler [" + this + "], set enabled to [" + enabled + "].");
        	}
    	}
    }

}
