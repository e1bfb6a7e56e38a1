/*
 * A receiver handler whose createSecurityContext only writes each configured property to the debug
 * log and always returns null, so it never supplies a security context. The properties come from
 * getProperties, which stays null until a configure call has processed a HandlerType, so an
 * unconfigured handler logs nothing but the start and end markers.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextFactory;
import com.hp.sw.bto.ast.security.context.SecurityContextFactoryUtils;

import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Receiver handler that logs its configured properties and creates no security context.
 * 
 */
public class CustomReceiverHandler extends BaseReceiverHandler {

    private static final Log logger = LogFactory.getLog(CustomReceiverHandler.class);

    /**
     * Factory for securityContext.
     */
    private SecurityContextFactory factory = SecurityContextFactoryUtils.getSecurityContextFactory();

    /*
     * (non-Javadoc)
     * 
     * @see com.hp.sw.bto.ast.security.lwsso.ws.handlers.BaseReceiverHandler#createSecurityContext (com.hp.sw.bto.ast .generichandlers.MessageContext)
     */
    @Override
    protected SecurityContext createSecurityContext(MessageContext messageContext) {
    	if (logger.isDebugEnabled()) {
    		logger.debug("createSecurityContext(MessageContext) - start");
    	}

        SecurityContext securityContext = null;
        // This is null before configure has read a HandlerType; the loop is then skipped entirely.
        Properties properties = getProperties();
        if (properties != null) {
            Set<Object> keyset = properties.keySet();
            for (Iterator<Object> iterator = keyset.iterator(); iterator.hasNext();) {
				// Keys are cast to String, so a non-String key stored in the Properties would
				// raise ClassCastException here.
				String key = (String) iterator.next();
				// get is used rather than getProperty, so values that are not Strings are still
				// logged instead of appearing as null.
				Object value = properties.get(key);
				if (logger.isDebugEnabled()) {
					logger.debug("property [" + key + "] with value [" + value + "].");
				}
			}
        }

    	if (logger.isDebugEnabled()) {
    		logger.debug("createSecurityContext(MessageContext) - end");
    	}
        return securityContext;
    }
}
