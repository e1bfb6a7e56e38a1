/*
 * Configures the IDM receiver from an InIdentityManagement element: the wrapped IdentityManagement
 * becomes the IDMContextConfig that the inherited createSecurityContext casts and uses, and the
 * element is then passed to the superclass configure. Message handling is inherited unchanged. The
 * static securityContextFactory declared here hides the parent's field of the same name, and the
 * inherited createSecurityContext still uses the parent's field.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.IdentityManagement;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InIdentityManagement;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactory;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.IDMContextConfig;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Security hander for IDM.
 *
 */
public class IDMReceiverHandler extends IDMBaseReceiverHandler {

    private static final Log logger = LogFactory.getLog(IDMReceiverHandler.class);

	private static final long serialVersionUID = 7623399276837359030L;



    /**
     * Factory for securityContext.
     */
    protected static final SecurityContextInternalFactory securityContextFactory = SecurityContextInternalFactoryImpl.getInstance();




	/**
     * Configure handler using JAXBElement cast to xsd generated type.
     * @param obj  potential cast to xsd generated type
     */
    public void configure(final Object obj) {
    	if (logger.isDebugEnabled()) {
    		logger.debug("configure(Object) - start");
    	}

    	if (obj instanceof InIdentityManagement) {
    		InIdentityManagement identityManagement = (InIdentityManagement)obj;
    		IdentityManagement identityManagementType = identityManagement.getIdentityManagement();
    		// The config is assigned before super.configure so that the superclass works on this
    		// IDM config instead of creating a default one when the field is null.
    		contextConfig = new IDMContextConfig(identityManagementType);
    		super.configure(obj);
    	} else {
            // Any object that is not an InIdentityManagement fails configuration, so the handler
            // has no default IDM settings.
            throw new LWSSOConfigurationException("Object must be instance of "
                   + IdentityManagement.class.getName() + ". Received " + obj.getClass().getName() + " instead.");
    	}
    	if (logger.isDebugEnabled()) {
    		logger.debug("configure(Object) - end");
    	}
    }
}
