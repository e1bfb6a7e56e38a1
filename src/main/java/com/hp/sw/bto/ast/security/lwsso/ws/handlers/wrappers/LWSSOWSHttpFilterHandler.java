package com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers;

import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.generichandlers.wrappers.AbtsractHttpFilter;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.BasicSecurityHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.SecurityHandlersException;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.ValidationException;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class that plays as a wrapper for the HTTP filter handlers. Here we have the calls to runGenericHandlers
 */
public class LWSSOWSHttpFilterHandler extends AbtsractHttpFilter {
    
    private static final InvocationManager manager = WSInvocationManager.getInstance();
    
    private static final Log logger = LogFactory.getLog(LWSSOWSHttpFilterHandler.class);
    
    /**
     * Holds, for each request thread, the problems of its own latest invoke. It is null before then,
     * and when runGenericHandlers throws.
     */
    private final ThreadLocal<List<String>> validationProblems = new ThreadLocal<List<String>>();
    

    protected void invoke(MessageContext msgContext) throws Exception {
        validationProblems.remove();
        manager.runGenericHandlers(msgContext, null);
        // Read after the handlers run, because they record validation problems in the message
        // context.
        validationProblems.set(BasicSecurityHandler.getValidationProblems(msgContext));
    }

    public List<String> getValidationProblems() {
        return validationProblems.get();
    }

    /*
     * Validation failures are passed on as they are, any other exception is wrapped
     */
    @Override
    protected void handleException(Exception e) {
        if (e instanceof ValidationException) {
            // Rethrown unwrapped and unlogged. This compiles only because ValidationException is
            // unchecked, as the method declares no throws.
            throw (ValidationException) e;
        }
        logger.warn("Exception occurred during the invocation", e);
        super.handleException(new SecurityHandlersException());
    }

}
