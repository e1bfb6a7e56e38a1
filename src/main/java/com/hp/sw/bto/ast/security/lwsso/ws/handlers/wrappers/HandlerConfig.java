/*
 * Turns a list of handler configuration elements into configured GenericHandler instances, added
 * to one HandlerInvoker in list order. Each handler class is either looked up in
 * InvocationManager.handlersMappings by the element's own class or loaded by its configured class
 * name. It is then created with its no-argument constructor and configured with the element. Any
 * failure ends construction with a GenericHandlerConfigurationException, so no HandlerConfig
 * holding a partial chain is returned.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.HandlerType;
import com.hp.sw.bto.ast.generichandlers.GenericHandler;
import com.hp.sw.bto.ast.generichandlers.GenericHandlerConfigurationException;
import com.hp.sw.bto.ast.generichandlers.invokers.HandlerInvoker;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A representation class of a list of handlers 
 */
public class HandlerConfig {

	private static final Log logger = LogFactory.getLog(HandlerConfig.class);

	private final HandlerInvoker handlerInvoker = new HandlerInvoker();

	
	public HandlerConfig(List<HandlerType> handlers){
		addHandlersToInvoker(handlers);
	}

	/*
	 * Running over the list of handlers from the configuration and adding them in the same order 
	 */
	@SuppressWarnings("unchecked")
	private void addHandlersToInvoker(List<HandlerType> handlers) {
		try {
			// Reassigned in both branches on every pass, so the class found for one element never
			// carries over to the next.
			Class<? extends GenericHandler> handler = null;
			for (HandlerType handlerConfig : handlers){
				// Null entries are skipped, so a list holding only nulls gives an invoker with no
				// handlers.
				if (handlerConfig == null) continue;
				String classname = handlerConfig.getClassname();
				if (classname == null) {
					if(logger.isDebugEnabled()){
						logger.debug("Building handler's instance using predefined class.");
					}
					// The map is keyed by exact class, so an element whose class is a subclass of
					// a mapped type gets null here and is rejected below.
					handler = InvocationManager.handlersMappings.get(handlerConfig.getClass());
				} else {
					if(logger.isDebugEnabled()){
						logger.debug("Building handler's instance using custom class: " + classname);
					}
					try {
						handler = (Class<? extends GenericHandler>) Class.forName(classname);
					} catch (ClassNotFoundException e) {
						logger.error("Custom class for building handler was not found. Classname: " + classname);
						throw new GenericHandlerConfigurationException(e);
					}
				}
	            if (handler != null) {
	                GenericHandler handlerInstance = handler.newInstance();
		            handlerInstance.configure(handlerConfig);
		            handlerInvoker.addGenericHandler(handlerInstance);
	            } else {
	            	logger.error("Predefined class was not found. Check the classpath for security handlers jar.");
		            throw new GenericHandlerConfigurationException("Handler class is not supported: "+ handlerConfig.getClass().getName());
	            }
			}
        } catch (InstantiationException e) {
            throw new GenericHandlerConfigurationException(e);
        } catch (IllegalAccessException e) {
            throw new GenericHandlerConfigurationException(e);
        }
    }
	
	/**
	 * @return the handlerInvoker
	 */
	public HandlerInvoker getHandlerInvoker() {
		return handlerInvoker;
	}
}
