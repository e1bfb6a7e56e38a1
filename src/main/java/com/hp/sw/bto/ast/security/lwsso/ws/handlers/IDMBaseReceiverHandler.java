/*
 * Shared receiver logic for IDM handlers: the request is turned into an IDM security context,
 * which is validated and then either returned alone or attached to a context already associated
 * with the request. Subclasses must put an IDMContextConfig into contextConfig during configure,
 * because createSecurityContext casts it on every message. Validation failures and
 * SecurityContextCreationException are recorded in the message context's validation-problem list
 * and yield null. isValidateAlways returns true for this class.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.security.context.BaseSecurityContext;
import com.hp.sw.bto.ast.security.context.IDMSecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextCreationException;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactory;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;
import com.hp.sw.bto.ast.security.lwsso.conf.IDMContextConfig;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base class for IDM receiver handlers.
 *
 */
public abstract class IDMBaseReceiverHandler extends BaseReceiverHandler {

    private static final Log logger = LogFactory.getLog(IDMBaseReceiverHandler.class);

	private static final long serialVersionUID = 7623399276837359030L;

    /**
     * Factory for securityContext.
     */
    protected static final SecurityContextInternalFactory securityContextFactory = SecurityContextInternalFactoryImpl.getInstance();




	/**
     * Create securtyContext.
     * @param messageContext  messageContext for current message
	 * @return SecurityContext for the handler
     * @throws Exception if security context can not be created
     */
    @Override
	protected SecurityContext createSecurityContext(final MessageContext messageContext) throws Exception {
    	if (logger.isTraceEnabled()) {
    		logger.trace("createSecurityContext(MessageContext) - start");
    	}

    	try {
			SecurityContext ret = null;
			HttpServletRequest request = messageContext.getRequest();

			// Looks up a context already associated with the request; the branches below depend on
			// whether one exists and whether it is already an IDM context.
			SecurityContext securityContext = SecurityContextUtils.getSecurityContext(request);
			// With no existing context, or an existing IDM one, a fresh IDM context is built; an
			// existing IDM context is replaced, not reused.
			if (securityContext == null || securityContext instanceof IDMSecurityContext) {
				if (logger.isTraceEnabled()) {
		    		logger.trace("return IDMSecurityContext [" + securityContext + "]; .");
				}
				ret = securityContextFactory.createIDMSecurityContext((IDMContextConfig) contextConfig, request);
				if (!ret.validate(request, messageContext.getResponse())) {
					// The context's problems are concatenated without separators; a null or empty
					// list falls back to the generic text.
					String validationProblem = BasicSecurityHandler.getValidationProblemsAsString(ret.getValidationProblems());
					if (validationProblem == null) {
						validationProblem = "IdM token is not valid.";
					}
					addValidationProblem(messageContext, "Handler [" + this + "]. " + validationProblem);
					ret = null;
				}
			} else  {
				if (logger.isTraceEnabled()) {
					logger.trace("add IDMSecurityContext to the current securityContext [" + securityContext + "]; .");
				}
				// The existing context is of another kind, so the IDM context is built separately
				// and may be merged into it.
				SecurityContext idmSecurityContext = securityContextFactory.createIDMSecurityContext((IDMContextConfig) contextConfig, request);
				if (!idmSecurityContext.validate(request, messageContext.getResponse())) {
					// This branch uses a fixed message and does not read the IDM context's own
					// problem list.
					addValidationProblem(messageContext, "Handler [" + this + "]. IdM token is not valid.");
					ret = null;
				} else {
					// The names are compared with idmName.equals(name), so a null name from the
					// existing context counts as a mismatch.
					String idmName = idmSecurityContext.getSecurityContextData().getUserName();
					String name = null;
					if (securityContext.getSecurityContextData() != null) {
						name = securityContext.getSecurityContextData().getUserName();
					}
					// the user and IdMUser are the same, append the token to current securityContext
					if (idmName.equals(name)) {
						((BaseSecurityContext)securityContext).setIdmSecurityContext(idmSecurityContext);
						// Same user: the existing context is returned with the IDM context
						// attached, which requires it to be a BaseSecurityContext. Example:
						// existing "alice" and IDM "alice" returns the existing context; IDM "bob"
						// returns the IDM context and leaves the existing one untouched.
						ret = securityContext;
					} else {
						// the user and IdMUser are different, return IdM user as resulting security context
						ret = idmSecurityContext;
					}
				}
			}

    		// Debug output only covers a successful result, while trace output also logs a null
    		// result.
    		if (logger.isDebugEnabled() && ret != null) {
    			logger.debug("createSecurityContext(MessageContext) - end; ret [" + ret + "]");
    		}
    		if (logger.isTraceEnabled()) {
    			logger.trace("createSecurityContext(MessageContext) - end; ret [" + ret + "]");
    		}
			return ret;
		} catch (SecurityContextCreationException e) {
			// Only creation failures are converted into a validation problem and null; other
			// exceptions reach the caller.
			String validationProblem = "Handler [" + this + "]. Can not create IdM token :[" + e.getMessage() +"].";
	    	logger.trace(validationProblem);
			addValidationProblem(messageContext, validationProblem);
			if (logger.isTraceEnabled()) {
				logger.trace("createSecurityContext(MessageContext) - end");
			}
            return null;
        }
    }


	/*
	 * (non-Javadoc)
	 * @see com.hp.sw.bto.ast.security.lwsso.ws.handlers.BaseReceiverHandler#isValidateAlways()
	 */
	@Override
	protected boolean isValidateAlways() {
		if (logger.isTraceEnabled()) {
			logger.trace("isValidateAlways() is true");
		}
		// Always true, whatever the message or configuration.
		return true;
	}
}
