/*
 * Configures a receiver handler from a RemoteAuthentication object: the object is wrapped in a
 * RemoteAuthenticationContextConfig held in the inherited contextConfig field, and
 * BaseReceiverHandler.configure then finishes the setup with the same object. The class is
 * abstract, so only its subclasses are instantiated.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.RemoteAuthentication;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;
import com.hp.sw.bto.ast.security.lwsso.conf.RemoteAuthenticationContextConfig;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base handler for Remote Authentication configuration.
 * <p>
 * Title: RemoteAuthenticationConfigBaseHandler
 * </p>
 * 
 */
public abstract class RemoteAuthenticationConfigBaseHandler extends BaseReceiverHandler {
    
    private static final Log logger = LogFactory.getLog(RemoteAuthenticationConfigBaseHandler.class);
    
    /* (non-Javadoc)
     * @see com.hp.sw.bto.ast.security.lwsso.ws.handlers.BaseReceiverHandler#configure(java.lang.Object)
     */
    public void configure(Object obj) {
        if (logger.isDebugEnabled()) {
            logger.debug("configure(Object) - start");
        }
        if (obj instanceof RemoteAuthentication) {
            RemoteAuthentication remoteAuthentication = (RemoteAuthentication) obj;
            // The field is assigned before super.configure runs, so it is already populated when
            // the base configuration executes.
            contextConfig = new RemoteAuthenticationContextConfig(remoteAuthentication);
            super.configure(obj);
            if (logger.isDebugEnabled()) {
                logger.debug("configure(Object) - end");
            }
            return;
        }
        // A null obj also fails the instanceof test and reaches this line, where obj.getClass()
        // throws NullPointerException instead of this exception.
        throw new LWSSOConfigurationException("Object must be instance of " + RemoteAuthentication.class.getName() + 
                ". Received " + obj.getClass().getName() + " instead.");
    }    
}
