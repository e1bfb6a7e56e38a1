/*
 * Validates a request by its X.509 client certificate. The configured retriever extracts the
 * certificate, and the user identifier retriever derives an identifier from it. A callback can
 * optionally resolve that identifier to a login name. On success the whole securityContextData is
 * replaced with the principal name and certificate attributes. Each failure path except a null
 * request or an unresolved name stores a validation problem and returns false.
 */
package com.hp.sw.bto.ast.security.context;

import com.hp.sw.bto.ast.security.cert.ClientCertificateRetriever;
import com.hp.sw.bto.ast.security.cert.UserIdentifierRetriever;
import com.hp.sw.bto.ast.security.lwsso.Constants;
import com.hp.sw.bto.ast.security.lwsso.conf.ClientCertificateContextConfig;

import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ClientCertificateSecurityContext represents security context based on client
 * certificate.
 * 
 */
public class ClientCertificateSecurityContext extends BaseSecurityContext
{
    private static final Log logger = LogFactory.getLog(ClientCertificateSecurityContext.class);
    private static final long serialVersionUID = -7626719646955457922L;

    /**
     * Transient, so serialization skips it; a deserialized instance has a null config and validate
     * then takes the contextConfig-null branch.
     */
    private transient ClientCertificateContextConfig contextConfig = null;

    /**
     * A null config is rejected with SecurityContextCreationException, so a newly built instance
     * always holds a config.
     */
    public ClientCertificateSecurityContext(ClientCertificateContextConfig contextConfig, HttpServletRequest httpServletRequest) throws SecurityContextCreationException {
        this.contextConfig = contextConfig;
        if (contextConfig == null) {
            String errorString = "Can not create CertificateSecurityContext : contextConfig is null.";
            logger.debug(errorString);
            throw new SecurityContextCreationException(errorString);
        }
    }

    public boolean disableSSO(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String domainName)
    {
        return false;
    }

    public boolean enableSSO(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String domainName)
    {
        return false;
    }

    public boolean validate(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {

        if (logger.isTraceEnabled()) {
            logger.trace("validate() - start. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
        }
        boolean ret = false;

        // A null request returns false with only a warning; no validation problem is stored.
        if (httpServletRequest == null) {
            logger.warn("validate cannot be performed, httpServletRequest [" + httpServletRequest + "] is null. RequestInfo is ["
                    + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
            return ret;
        }

        if (contextConfig != null) {
            ClientCertificateRetriever clientCertificateRetriever = contextConfig.getClientCertificateRetriever();

            // A null result leads to the "does not exist" problem below.
            X509Certificate clientCertificate = clientCertificateRetriever.getClientCertificate(httpServletRequest);
            if (clientCertificate != null) {

                UserIdentifierRetriever userIdentifierRetriever = contextConfig.getUserIdentifierRetriever();
                if (userIdentifierRetriever != null) {
                    String principalNameCandidate = userIdentifierRetriever.getUserIdentifier(clientCertificate);
                    String principalName = null;
                    if (!LWSSOInternalUtils.isStringEmpty(principalNameCandidate)) {

                        // The field part is read only when the retrieve mode equals the FieldPart
                        // constant's name. Otherwise it stays null: the callback receives null and
                        // no extra attribute is added.
                        String userIdentifierRetrieveFieldPart = null;
                        if (Constants.UserIdentifierRetrieveMode.FieldPart.name().equals(contextConfig.getUserIdentifierRetrieveMode())) {
                            userIdentifierRetrieveFieldPart = contextConfig.getUserIdentifierRetrieveFieldPart();
                        }

                        // With resolving on, an empty callback result leaves principalName null.
                        // validate then returns false with only a debug log and no stored
                        // validation problem.
                        if (contextConfig.isEnabledLoginNameResolving()) {
                            principalName = contextConfig.getLoginNameResolvingCallback().resolveLoginNameByUserIdentifier(principalNameCandidate, userIdentifierRetrieveFieldPart,
                                    clientCertificate);
                            if (!LWSSOInternalUtils.isStringEmpty(principalName)) {
                                if (logger.isDebugEnabled()) {
                                    logger.debug("Sucess to resolve [" + principalNameCandidate + "] to [" + principalName + "]. RequestInfo is ["
                                            + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                                }
                            }
                            else {
                                if (logger.isDebugEnabled()) {
                                    logger.debug("Failed to resolve [" + principalNameCandidate + "]; Set principalName to [null]. RequestInfo is ["
                                            + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                                }
                                principalName = null;
                            }
                        }
                        else {
                            principalName = principalNameCandidate;
                            if (logger.isDebugEnabled()) {
                                logger.debug("Resolving is not required. Set principalName to [" + principalNameCandidate + "]. RequestInfo is ["
                                        + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                            }
                        }

                        // Example: with mode FieldPart and field part "CN", a candidate "jdoe"
                        // resolved to "john.doe" yields principal "john.doe" and attributes
                        // {Subject=<subject DN>, CN=jdoe}.
                        if (!LWSSOInternalUtils.isStringEmpty(principalName)) {
                            String subjectDN = userIdentifierRetriever.getSubjectDN(clientCertificate);
                            Map<String, String> attributes = new HashMap<String, String>();
                            // The Subject attribute is added only when the certificate yields a
                            // non-empty subject DN.
                            if (!LWSSOInternalUtils.isStringEmpty(subjectDN)) {
                                attributes.put("Subject", subjectDN);
                            }
                            if (userIdentifierRetrieveFieldPart != null) {
                                attributes.put(userIdentifierRetrieveFieldPart, principalNameCandidate);
                            }
                            // This assigns a new object instead of updating the existing one, so
                            // any data the previous securityContextData held is dropped.
                            securityContextData = new SecurityContextData(principalName, null, null, attributes);
                            ret = true;
                        }
                    }
                    else {
                        // This branch is also taken for an empty identifier, since isStringEmpty
                        // guards the branch above.
                        String validationProblem = "Validation cannot be performed, principalName in the clientCertificate is null. clientCertificate is [" + clientCertificate
                                + "].";
                        logAndAddValidationProblems(httpServletRequest, validationProblem);
                    }
                }
                else {
                    String validationProblem = "Validation cannot be performed, userIdentifierRetriever in the configuration is null.";
                    logAndAddValidationProblems(httpServletRequest, validationProblem);
                }
            }
            else {
                String validationProblem = "Validation cannot be performed, client clientCertificate does not exist.";
                logAndAddValidationProblems(httpServletRequest, validationProblem);
            }
        }
        else {
            String validationProblem = "Validation cannot be performed, client contextConfig is null.";
            logAndAddValidationProblems(httpServletRequest, validationProblem);
        }

        if (logger.isDebugEnabled()) {
            logger.debug("validate() - end. Ret [" + ret + "]. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
        }

        return ret;
    }

    /**
     * Marks this context as session scoped.
     */
    public boolean isSessionScope()
    {
        return true;
    }

    /**
     * The debug log depends on the log level, but the problem is always stored through
     * addValidationProblem.
     */
    private void logAndAddValidationProblems(HttpServletRequest httpServletRequest, String validationProblem)
    {

        if (logger.isDebugEnabled()) {
            logger.debug(validationProblem + " RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
        }
        addValidationProblem(validationProblem);
    }

}
