package com.hp.sw.bto.ast.generichandlers;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base of the handlers: the debug and trace flags are read once, from the log of the concrete class.
 */
public abstract class AbstractGenericHandler implements GenericHandler {

    protected boolean debug;

    protected boolean trace;

    protected AbstractGenericHandler() {
        Log log = LogFactory.getLog(getClass());
        debug = log.isDebugEnabled();
        trace = log.isTraceEnabled();
    }
}
