/*
 * Configures an IDM receiver from the global LWSSOConfigurationManager configuration rather than
 * from the element it is given. The element is still passed to the superclass configure, and
 * message handling comes from IDMBaseReceiverHandler.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Security Handler for IDM UI components
 *
 */
public class IDMUIReceiverHandler extends IDMBaseReceiverHandler {

    private static final Log logger = LogFactory.getLog(IDMUIReceiverHandler.class);


	/**
     * Configure handler using JAXBElement cast to xsd generated type.
     * @param obj  potential cast to xsd generated type
     */
    public void configure(final Object obj) {
    	if (logger.isDebugEnabled()) {
    		logger.debug("configure(Object) - start");
    	}

    	LWSSOConfigurationImpl configuration = LWSSOConfigurationManager.getInstance().getConfiguration();
    	// This assignment precedes super.configure, so any enabled flag set there goes onto this
    	// IDM config.
    	contextConfig = configuration.getIdmContextConfig();
		if (contextConfig == null) {
			// A missing IDM configuration stops configuration here instead of failing later on the
			// cast in createSecurityContext.
			throw new LWSSOConfigurationException("Can not configure [" + this + "]. IDM configuration for validation from LWSSOConfigurationManager is null.");
		}
		super.configure(obj);

    	if (logger.isDebugEnabled()) {
    		logger.debug("configure(Object) - end");
    	}
    }




}
