/*
 * Validates a request from its Basic Authentication header: BAParser supplies the username, and
 * that name is stored in the inherited securityContextData. When verifyPrincipal is set, the name
 * must also match the principal that the servlet container already authenticated. Each failed
 * check stores a message through addValidationProblem and returns false. enableSSO and disableSSO
 * both return false, and the context reports session scope.
 */
package com.hp.sw.bto.ast.security.context;

import com.hp.sw.bto.ast.security.lwcrypto.LWCryptoException;
import com.hp.sw.bto.ast.security.lwsso.utils.BAParser;

import java.security.Principal;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * BAContainerSecurityContext represents serveletContainer security context (based on basic authentication (BA)).
 * 
 */
public class BAContainerSecurityContext extends BaseSecurityContext
{
    private static final long serialVersionUID = -7147848556568043698L;
    private static final Log logger = LogFactory.getLog(BAContainerSecurityContext.class);

    /**
     * When true, validate also requires a container principal whose name equals the header
     * username. It is false by default and is set only through the two-argument constructor.
     */
    private boolean verifyPrincipal = false;

    /**
     * Leaves verifyPrincipal false, so validate accepts any username that the header yields.
     */
    protected BAContainerSecurityContext() {
    }

    /**
     * Initialize BAContainerSecurityContext.
     * 
     * @param httpServletRequest
     *            request
     * @param verifyPrincipal
     *            check if user principal exists in the request.
     */
    protected BAContainerSecurityContext(HttpServletRequest httpServletRequest, boolean verifyPrincipal)
    {

        if (logger.isDebugEnabled()) {
            logger.debug("BAContainerSecurityContext(HttpServletRequest)");
        }
        this.verifyPrincipal = verifyPrincipal;
    }

    /**
     * Validate the security context. Validation is performed if there is a
     * user/password data in the request basic authentication header. If
     * verifyPrincipal == true, additional verification is performed - there is
     * a user principal in the request and this principal equals to
     * username in the basic authentication data.
     * 
     */
    @Override
    public boolean validate(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
    {
        if (logger.isDebugEnabled()) {
            logger.debug("validate(HttpServletRequest, HttpServletResponse) - start");
        }
        String userName = null;

        // A parse failure is recorded but does not return at once: userName stays null, so the
        // next check records a second problem and returns false.
        try {
            BAParser parser = new BAParser(httpServletRequest);
            userName = parser.getUsername();
        } catch (LWCryptoException e) {
            String validationProblem = "Validation cannot be performed, cannot parse the Basic Authentication header. [" + e.getMessage() + "].";
            logAndAddValidationProblems(httpServletRequest, validationProblem);
        }

        // Null covers both an absent header and a header that BAParser could not parse.
        if (userName == null) {
            String validationProblem = "Validation cannot be performed, since the request does not contain the Basic Authentication header.";
            logAndAddValidationProblems(httpServletRequest, validationProblem);
            return false;
        }

        if (verifyPrincipal) {
            if (logger.isDebugEnabled()) {
                logger.debug("Checking if servlet container has validated the user [" + userName + "].");
            }
            // The container returns null here when it has not authenticated the request itself.
            Principal userPrincipal = httpServletRequest.getUserPrincipal();
            if (userPrincipal == null) {
                String validationProblem = "Validation cannot be performed, since the request was not validated by servlet container (No user principal was found).";
                logAndAddValidationProblems(httpServletRequest, validationProblem);
                return false;
            }

            String userNameFromPrinciple = userPrincipal.getName();
            if (userNameFromPrinciple == null) {
                String validationProblem = "Validation cannot be performed, username on the user principal was not found.";
                logAndAddValidationProblems(httpServletRequest, validationProblem);
                return false;
            }

            // The comparison is exact and case-sensitive: a principal named "Alice" fails against
            // a header username of "alice".
            if (!userNameFromPrinciple.equals(userName)) {
                String validationProblem = "Validation cannot be performed, since the username from the user principal [" + userNameFromPrinciple
                        + "] is not equal to username from Basic Authentication header [" + userName + "].";
                logAndAddValidationProblems(httpServletRequest, validationProblem);
                return false;
            }

            if (logger.isDebugEnabled()) {
                logger.debug("The user [" + userName + "] has validated by servlet container. " + "RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
            }

        }

        securityContextData.setUserName(userName); // register valid user also if no principal was checked
        if (logger.isDebugEnabled()) {
            logger.debug("securityContext is validated." + " RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
        }

        return true;
    }

    /**
     * Marks this context as session scoped.
     */
    @Override
    public boolean isSessionScope()
    {
        return true;
    }

    /**
     * This context does no SSO work, so both enableSSO and disableSSO report false.
     */
    @Override
    public boolean enableSSO(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String domainName)
    {
        return false;
    }

    @Override
    public boolean disableSSO(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String domainName)
    {
        return false;
    }

    /**
     * The debug log depends on the log level, but the problem is stored in the base class in every
     * case, so callers can still read it.
     */
    private void logAndAddValidationProblems(HttpServletRequest httpServletRequest, String validationProblem)
    {
        if (logger.isDebugEnabled()) {
            logger.debug(validationProblem + " RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
        }
        addValidationProblem(validationProblem);
    }

}
