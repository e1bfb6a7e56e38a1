/*
 * Builds, in one shared instance, the handler invoker used to run the UI validation chains. init
 * creates a fresh GenericHandlersInvoker, adds an inbound handler chain built from the UI
 * validation settings when they are present, then assigns it to the inherited
 * genericHandlersInvoker field. initFromConfiguration passes init the validation settings of the
 * web UI configuration, or null when that configuration is absent.
 */
package com.hp.sw.bto.ast.security.lwsso.ui.handlers.wrappers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.UIValidationType;
import com.hp.sw.bto.ast.generichandlers.invokers.GenericHandlersInvoker;
import com.hp.sw.bto.ast.generichandlers.invokers.HandlerChainInvoker;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers.HandlerChainConfig;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers.InvocationManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UIInvocationManager extends InvocationManager {

    private static final Log logger = LogFactory.getLog(UIInvocationManager.class);

	private UIInvocationManager(){
		if ( logger.isDebugEnabled() ) {
			logger.debug("UIInvocationManager - default constructor; this is [" + this + "].");
		}
	}
	
	/**
	 * Static initializers run in textual order, so the logger above is already set when this
	 * constructor runs; placing this line above the logger would make the constructor fail with a
	 * NullPointerException.
	 */
	private static final UIInvocationManager instance=new UIInvocationManager();
	
	
	
	public static UIInvocationManager getInstance(){
		return instance;
	}
	
	public  void init(UIValidationType uivalidation) {
		// Each call replaces the invoker and drops chains added by earlier calls. With a null
		// configuration the new invoker gets no handler chain. The invoker is published only when
		// every chain is built.
		GenericHandlersInvoker invoker = new GenericHandlersInvoker();
		if (uivalidation!=null)
			instance.initialize(uivalidation, invoker);
		genericHandlersInvoker = invoker;
		
	    if (logger.isDebugEnabled()) {
            logger.debug("init(UIValidationType uivalidation) - end; InvocationManager is [" + this + "] genericHandlersInvoker is [" + genericHandlersInvoker + "].");
        }	
	}

	@Override
	protected void initFromConfiguration(LWSSOConfigurationImpl conf) {
		// Checks for a missing web UI configuration before reading its validation settings.
		init(conf.getWebuiConfig() == null ? null : conf.getWebuiConfig().getValidation());
	}

	private void initialize(UIValidationType uiValidation, GenericHandlersInvoker genericHandlersInvoker) {
        if (logger.isDebugEnabled()) {
            logger.debug("initialize(UIValidationType) - start");
        }

        if (uiValidation != null) {
        	HandlerChainConfig handlerChainConfig = new HandlerChainConfig(uiValidation);
        	HandlerChainInvoker invoker = handlerChainConfig.createHandlerChainInvoker();
        	genericHandlersInvoker.addHandlerChainInvokerToInbound(invoker);
        }
	    if (logger.isDebugEnabled()) {
	        logger.debug("initialize(UIValidationType) - end");
	    }
	}	
}
