package com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.Inbound;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InnerInboundType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InnerOutboundType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LwssoConfig;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.Outbound;
import com.hp.sw.bto.ast.generichandlers.EngineType;
import com.hp.sw.bto.ast.generichandlers.invokers.GenericHandlersInvoker;
import com.hp.sw.bto.ast.generichandlers.invokers.HandlerChainInvoker;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * WSInvocationManager - singleton that is in charge of initializing the
 * generic handlers invoker with the inbound and outbound handler chains
 * configured for web services.
 */
public class WSInvocationManager extends InvocationManager {
	final private static Log logger = LogFactory
			.getLog(WSInvocationManager.class);

	private WSInvocationManager() {
		if (logger.isDebugEnabled()) {
			logger
					.debug("WSInvocationManager - default constructor; this is ["
							+ this + "].");
		}
	}

	/**
	 * Method getInstance.
	 *
	 * @return WSInvocationManager instance of WSInvocationManager
	 */
	public static WSInvocationManager getInstance() {
		return instance;
	}

	/**
	 * This must stay below the logger field. Static fields initialize in text order, and the
	 * constructor reads the logger, so moving it above would make the constructor hit a null
	 * logger.
	 */
	final private static WSInvocationManager instance = new WSInvocationManager();

	/**
	 * Method init.
	 *
	 * @param webServiceType
	 *            do nothing upon null (for example, for transparent invoker)
	 */
	public void init(LwssoConfig.WebService webServiceType) {
		// Each call replaces the invoker and drops every chain added before. A null config leaves
		// it with no chains at all. The invoker is published only when every chain is built.
		GenericHandlersInvoker invoker = new GenericHandlersInvoker();
		if (webServiceType != null) {
			// The constructor is private and only this one object exists, so this is the same
			// object as this.
			instance.initialize(webServiceType, invoker);
		}
		this.genericHandlersInvoker = invoker;
		if (logger.isDebugEnabled()) {
			logger.debug("init(WebServiceType webServiceType) - end; "
					+ "InvocationManager is [" + this
					+ "] genericHandlersInvoker is ["
					+ this.genericHandlersInvoker + "].");
		}
	}

	/**
	 * Method initialize.
	 *
	 * @param webServiceType
	 *            web service configuration holding the inbound and outbound
	 *            handler chains
	 */
	@Override
	protected void initFromConfiguration(LWSSOConfigurationImpl conf) {
		init(conf.getWebService());
	}

	private void initialize(LwssoConfig.WebService webServiceType, GenericHandlersInvoker genericHandlersInvoker) {
		if (logger.isDebugEnabled()) {
			logger.debug("initialize(WebServiceType) - start");
		}
		// A missing inbound or outbound section, service list or default is skipped, not treated
		// as an error.
		Inbound inbound = webServiceType.getInbound();
		if (inbound != null) {
			// configure Inbound service handler chains
			List<Inbound.Service> inboundServices = inbound.getService();
			if (inboundServices != null) {
				for (Inbound.Service inboundType : inboundServices) {
					HandlerChainConfig handlerChainConfig = new HandlerChainConfig(
							inboundType, inboundType.getServicePattern(),
							EngineType
									.valueOfIgnoreCase(inboundType
											.getServiceType()));
					HandlerChainInvoker invoker = handlerChainConfig
							.createHandlerChainInvoker();
					genericHandlersInvoker.addHandlerChainInvokerToInbound(invoker);

				} // for inboundType
			} // if inboundServices not null
			// The default inbound chain is added after all per-service chains, so it always comes
			// last in the inbound list.
			InnerInboundType inboundDefault = inbound.getDefault();
			if (inboundDefault != null) {
				HandlerChainConfig handlerChainConfig = new HandlerChainConfig(
						inboundDefault);
				HandlerChainInvoker invoker = handlerChainConfig
						.createHandlerChainInvoker();
				genericHandlersInvoker.addHandlerChainInvokerToInbound(invoker);

			}
		}

		Outbound outbound = webServiceType.getOutbound();
		if (outbound != null) {
			// configure Outbound service handler chains
			List<Outbound.Service> outboundServices = outbound.getService();
			if (outboundServices != null) {
				for (Outbound.Service outboundType : outboundServices) {
					HandlerChainConfig handlerChainConfig = new HandlerChainConfig(
							outboundType, outboundType.getServicePattern(),
							EngineType
									.valueOfIgnoreCase(outboundType
											.getServiceType()));
					HandlerChainInvoker invoker = handlerChainConfig
							.createHandlerChainInvoker();
					genericHandlersInvoker.addHandlerChainInvokerToOutbound(invoker);
				} // for outboundType
			} // if outboundservices not null
			// Likewise, the default outbound chain is added after the per-service outbound chains.
			InnerOutboundType outboundDefault = outbound.getDefault();
			if (outboundDefault != null) {
				HandlerChainConfig handlerChainConfig = new HandlerChainConfig(
						outboundDefault);
				HandlerChainInvoker invoker = handlerChainConfig
						.createHandlerChainInvoker();
				genericHandlersInvoker.addHandlerChainInvokerToOutbound(invoker);
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("initialize(WebServiceType) - end");
		}
	}

}
