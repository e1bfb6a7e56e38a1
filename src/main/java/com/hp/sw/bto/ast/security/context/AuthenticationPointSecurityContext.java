/*
 * Carries an authentication point's state through the login round trip: the validation point URL
 * and id, the authentication point URL, and the inherited creation time and expiration.
 * getAuthNProcessUrl serialises this state with buildToken, encrypts it through getToken and adds
 * it as the LWAP_PROCESS query parameter. validateAuthNProccess later decrypts and checks that
 * parameter with parseToken, restores the fields with createAPFromToken and accepts only requests
 * to the web application of the stored authentication point URL. validateAuthNRequest restores
 * fields from the validation request and checks expiry, and getAuthNResponseURL sends the LWSSO
 * token, extended with the VPID, to the stored validation point URL.
 */
package com.hp.sw.bto.ast.security.context;

import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOContextConfig;
import com.hp.sw.bto.ast.security.lwsso.utils.LWSSOAuthenticationPointSupport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Extends the encrypted token helpers with the fields and URL building an authentication point
 * needs.
 */
public class AuthenticationPointSecurityContext extends APSBaseSecurityContext {

    private static final long serialVersionUID = 983106167635505855L;

    /**
     * Name of the request parameter carrying the encrypted process token; getAuthNProcessUrl
     * writes it, and validateAuthNProccess and isAuthNProcessParamExist read it.
     */
    private static final String LWSSO_AP_PROCESS = "LWAP_PROCESS";

    /**
     * Request attribute key shared by setSecurityContext2Attribute and
     * getSecurityContextFromAttribute.
     */
    public static final String LWSSO_AP_SECURITY_CONTEXT_ATTR = "LWSSO_AP_SECURITY_CONTEXT_ATTR";

    public String getValidationPointURL() {
        return validationPointURL;
    }

    public void setValidationPointURL(String validationPointURL) {
        this.validationPointURL = validationPointURL;
    }

    public String getValidationPointID() {
        return validationPointID;
    }

    public void setValidationPointID(String validationPointID) {
        this.validationPointID = validationPointID;
    }

    /**
     * constructor.
     */
    protected AuthenticationPointSecurityContext(LWSSOContextConfig contextConfig) throws SecurityContextCreationException {
        super(contextConfig);
    }

    /**
     * constructor.
     */
    public AuthenticationPointSecurityContext(LWSSOContextConfig contextConfig, SecurityContextData securityContextData)
            throws SecurityContextCreationException {
        super(contextConfig, securityContextData);
    }

    private static final Log logger = LogFactory.getLog(AuthenticationPointSecurityContext.class);
    /**
     * Filled from VPURL fields by both parsing methods, with any split-off query fragments joined
     * back on with '&'.
     */
    private String validationPointURL;
    private String validationPointID = null;

    /**
     * Set by getAuthNProcessUrl to the current request URL and restored from the APURL field;
     * validateAuthNProccess compares its web app name with the request's.
     */
    private String authenticationPointURL = null;
    /**
     * Key of the authentication point URL field inside the process token.
     */
    protected static final String APS_AUTHENTICATION_POINT_URL = "APURL";

    /**
     * Returns true when the request has no validation request URL, since then there is nothing to
     * check. Returns false, with nothing logged, when that URL does not decrypt to a non-empty
     * body, and false when the restored token has expired. A non-numeric tme or exp value throws
     * NumberFormatException out of this method.
     */
    public boolean validateAuthNRequest(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {

        boolean ret = false;

        String validationRequestURL = LWSSOAuthenticationPointSupport.getValidationRequestURL(httpServletRequest);

        if (!LWSSOInternalUtils.isStringEmpty(validationRequestURL)) {
            String tokenCandidate = parseToken(validationRequestURL);

            if (!LWSSOInternalUtils.isStringEmpty(tokenCandidate)) {
                String[] tokens = tokenCandidate.split("&");

                for (int i = 0; i < tokens.length; i++) {
                    String token = tokens[i];
                    // Keys are matched by prefix only, and each value starts right after "key=".
                    if (token.startsWith("tme")) {
                        String time = token.substring("tme".length()
                                + "=".length());
                        long tokenTime = new Long(time);
                        this.setCreationTime(tokenTime);
                    } else if (token.startsWith("VPID")) {
                        String validationPointID = token.substring("VPID".length()
                                + "=".length());
                        this.setValidationPointID(validationPointID);
                    } else if (token.startsWith("VPURL")) {
                        String validationPointURL = token.substring("VPURL".length()
                                + "=".length());
                        this.setValidationPointURL(validationPointURL);
                    } else if (token.startsWith("exp")) {
                        String exiprationString = token.substring("exp".length()
                                + "=".length());
                        int expirationInt = new Integer(exiprationString);
                        this.setExpiration(expirationInt);
                    } else {
                        // a value containing '&' (e.g. a query in the validation point URL) was split apart
                        this.setValidationPointURL(this.getValidationPointURL() + "&"
                                + token);
                    }
                }

                // Expiry is judged from the tme and exp values just stored as the inherited
                // creation time and expiration.
                if (this.isTokenNotExpired()) {
                    ret = true;
                } else {
                    String validationProblem = "Validation cannot be performed, token is expired.";
                    logger.warn(validationProblem + " RequestInfo is ["
                            + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                    ret = false;
                }
            }
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * A null request returns false without being flagged. Every other failure records a validation
     * problem, marks the request as failed through SecurityContextUtils and returns false. Such
     * failures are a missing or empty LWAP_PROCESS, a token failing decryption or integrity, and a
     * web app mismatch.
     */
    public boolean validateAuthNProccess(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        if (logger.isDebugEnabled()) {
            logger.debug("validateAuthNProccess() - start. RequestInfo is ["
                    + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
        }
        boolean ret = false;

        if (httpServletRequest == null) {
            logger.warn("validateAuthNProccess cannot be performed, httpServletRequest [" + httpServletRequest
                    + "] is null. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
            return ret;
        }

        String tokenValue = getAPSProccesToken(httpServletRequest);

        if (tokenValue != null && !tokenValue.equals("")) {
            logger.debug("Security Context was not validated, so validate it now.");

            String plainToken = parseToken(tokenValue);
            if (plainToken != null) {
                // Restoring fields here overwrites this context's validation point and
                // authentication point values with those from the token.
                createAPFromToken(plainToken);

                String requestWebApp = LWSSOInternalUtils.getURLWebAppNameOnly(LWSSOInternalUtils.getRequestURL(httpServletRequest));
                String authenticationPointWebApp = LWSSOInternalUtils.getURLWebAppNameOnly(getAuthenticationPointURL());

                // The request passes only when its web app name, as extracted by
                // getURLWebAppNameOnly, equals that of the authentication point URL from the
                // token, which getAuthNProcessUrl set to the URL that issued it.
                if (requestWebApp.equals(authenticationPointWebApp)) {
                    ret = true;
                } else {
                    String validationProblem = "Validation can not be performed, request WebApp [" + requestWebApp
                            + "] is not equal to authenticationPoint WebApp [" + authenticationPointWebApp + "].";
                    logAndAddValidationProblems(httpServletRequest, validationProblem);
                }
            } else {
                String validationProblem = "Can not decrypt AuthN token. Skipping the validation.";
                logAndAddValidationProblems(httpServletRequest, validationProblem);
            }
        } else {
            String validationProblem = "AuthN process param does not exist in the request, therefore skipping the validation.";
            logAndAddValidationProblems(httpServletRequest, validationProblem);
        }
        if (!ret) {
            SecurityContextUtils.setAuthNHandlerFailedRequest(httpServletRequest, true);
        }
        if (logger.isDebugEnabled()) {
            logger.debug("validateAuthNProccess() - end. Ret [" + ret + "].");
        }
        return ret;
    }

    public String getAuthNResponseURL(HttpServletRequest httpServletRequest) {
        if (logger.isDebugEnabled()) {
            logger.debug("getAuthResponseURL() - start");
        }

        // Creation time and expiration are initialised first, so getLWSSOToken(true) computes the
        // token from them; the token is then sent under the LWAP_RES name to the validation point
        // URL restored earlier.
        initTokenTimeAndExpiration();
        String ret = LWSSOAuthenticationPointSupport.constructAuthNResponseURL(httpServletRequest, this.getValidationPointURL(),
                "LWAP_RES", getLWSSOToken(true));
        if (logger.isDebugEnabled()) {
            logger.debug("validateAuthNProccess() - end. Ret [" + ret + "].");
        }
        return ret;
    }

    /**
     * Appends "&VPID=<id>" to the parent's token when a validation point id is set, e.g.
     * "...&VPID=7" for id "7"; a null or empty id adds nothing.
     */
    @Override
    protected String calculateLWSSOToken() {
        String lwssoToken = super.calculateLWSSOToken();

        if (!LWSSOInternalUtils.isStringEmpty(validationPointID)) {
            String validationPointIDToken = buildValidationPointIDToken(validationPointID);
            lwssoToken = lwssoToken + "&" + validationPointIDToken;
        }
        return lwssoToken;
    }

    public String getEmptyAuthNResponseURL(HttpServletRequest httpServletRequest) {
        if (logger.isDebugEnabled()) {
            logger.debug("getEmptyAuthNResponseURL() - start");
        }

        // Passes the fixed payload "sdt=NO_COOKIE" in place of an encrypted token, so the
        // validation point receives an LWAP_RES response without one.
        String ret = LWSSOAuthenticationPointSupport.constructAuthNResponseURL(httpServletRequest, this.getValidationPointURL(),
                "LWAP_RES", "sdt=NO_COOKIE");
        if (logger.isDebugEnabled()) {
            logger.debug("getEmptyAuthNResponseURL() - end. Ret [" + ret + "].");
        }
        return ret;
    }

    /**
     * Replaces the inherited token with the encrypted process token from buildToken, which is what
     * getAuthNProcessUrl embeds in its URL.
     */
    @Override
    public String getToken() {
        return getEncryptedValue(getAPSProccesToken());
    }

    /**
     * build Token.
     *
     * @return token
     */
    private String getAPSProccesToken() {
        return buildToken();
    }

    /**
     * Returns the raw LWAP_PROCESS value, or null when the parameter is absent.
     */
    private static String getAPSProccesToken(HttpServletRequest httpServletRequest) {
        if (logger.isDebugEnabled()) {
            logger.debug("getAPSProccesToken(HttpServletRequest) - start");
        }

        String ret = httpServletRequest.getParameter(LWSSO_AP_PROCESS);

        if (logger.isDebugEnabled()) {
            logger.debug("getAPSProccesToken(HttpServletRequest) - end. Ret [" + ret + "].");
        }
        return ret;
    }

    /**
     * create authenticationPoint from token.
     *
     * @param tokenString to create the authenticationPoint from
     */
    private void createAPFromToken(String tokenString) {

        String[] tokens = tokenString.split("&");

        for (int i = 0; i < tokens.length; i++) {
            String token = tokens[i];
            if (token.startsWith("tme")) {
                String time = token.substring("tme".length()
                        + "=".length());
                long tokenTime = new Long(time);
                this.setCreationTime(tokenTime);
            } else if (token.startsWith("VPURL")) {
                String validationPointURL = token.substring("VPURL".length()
                        + "=".length());
                this.setValidationPointURL(validationPointURL);
            } else if (token.startsWith("VPID")) {
                String validationPointID = token.substring("VPID".length()
                        + "=".length());
                this.setValidationPointID(validationPointID);
            } else if (token.startsWith(APS_AUTHENTICATION_POINT_URL)) {
                String authenticationPointURL = token.substring(APS_AUTHENTICATION_POINT_URL.length()
                        + "=".length());
                this.setAuthenticationPointURL(authenticationPointURL);
            } else {
                this.setValidationPointURL(this.getValidationPointURL() + "&" + token);
            }
        }
    }

    /**
     *
     * @return the String of the token.
     */
    private String buildToken() {
        String ret = null;
        StringBuilder token = new StringBuilder();
        token.append("tme");
        token.append("=");
        token.append(this.getCreationTime());
        token.append("&");
        token.append("VPURL");
        token.append("=");
        token.append(this.getValidationPointURL());

        if (this.getValidationPointID() != null) {
            token.append("&");
            token.append("VPID");
            token.append("=");
            token.append(this.getValidationPointID());
        }

        if (this.getAuthenticationPointURL() != null) {
            token.append("&");
            token.append(APS_AUTHENTICATION_POINT_URL);
            token.append("=");
            token.append(this.getAuthenticationPointURL());
        }

        if (token != null && token.length() > 0) {
            ret = token.toString();
        }
        return ret;
    }

    /**
     * get Authentication Process Url.
     *
     * @param httpServletRequest.
     * @return Authentication Process Url
     */
    public String getAuthNProcessUrl(HttpServletRequest httpServletRequest) {
        if (logger.isDebugEnabled()) {
            logger.debug("getAuthNProcessUrl(HttpServletRequest) - start");
        }

        String authNPointUrl = LWSSOInternalUtils.getRequestURL(httpServletRequest);
        String queryString = LWSSOInternalUtils.getRequestQuery(httpServletRequest);

        // The creation time and authentication point URL must be set before getToken, because
        // buildToken reads both into the token.
        initTokenTime();
        this.setAuthenticationPointURL(authNPointUrl);
        String token = this.getToken();

        // A null token means encryption failed or no encryptor is configured, so no URL is
        // returned.
        if (token == null) {
            logger.warn("getAuthNProcessUrl cannot be performed, since the token does not contain data. RequestInfo is ["
                    + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
            return null;
        }
        if (logger.isDebugEnabled()) {
            logger.debug("Add url param with value [" + token + "].");
        }
        // Any LWAP_REQ parameter is dropped from the query and the encrypted token is added as
        // LWAP_PROCESS; the result is then appended to the request URL after '?'.
        String newQueryString = LWSSOInternalUtils.removeParamFromQuery(queryString, "LWAP_REQ");
        newQueryString = LWSSOInternalUtils.addParamToQuery(newQueryString, LWSSO_AP_PROCESS, token);

        StringBuilder sbAuthNProcessUrl = new StringBuilder(authNPointUrl).append("?").append(newQueryString);
        String authNProcessUrl = sbAuthNProcessUrl.toString();

        if (logger.isDebugEnabled()) {
            logger.debug("getAuthNProcessUrl(HttpServletRequest) - end. Ret is [" + authNProcessUrl + "].");
        }
        return authNProcessUrl;
    }

    /**
     * check if the Authentication Process parameter exist.
     *
     * @param httpServletRequest.
     * @return if Authentication Process parameter exist
     */
    public static boolean isAuthNProcessParamExist(HttpServletRequest httpServletRequest) {
        boolean ret;

        if (logger.isTraceEnabled()) {
            logger.debug("isAuthNProcessParamExist(HttpServletRequest) - start");
        }

        // A parameter present with an empty value still counts as existing here, while
        // validateAuthNProccess treats an empty value as missing.
        ret = (httpServletRequest.getParameter(LWSSO_AP_PROCESS) != null);
        if (logger.isTraceEnabled()) {
            logger.trace("isAuthNProcessParamExist(HttpServletRequest) - end. Ret [" + ret + "].");
        }
        return ret;
    }

    /**
     * set a security context to a request attribute.
     *
     * @param httpServletRequest.
     * @param securityContext - the security context
     */
    public static void setSecurityContext2Attribute(HttpServletRequest httpServletRequest, SecurityContext securityContext) {

        if (logger.isDebugEnabled()) {
            logger.trace("setSecurityContext2Attribute(HttpServletRequest) - start");
        }

        // Replaces any context already stored under the same key for this request.
        httpServletRequest.setAttribute(LWSSO_AP_SECURITY_CONTEXT_ATTR, securityContext);

    }

    /**
     * get security context from a request attribute.
     *
     * @param httpServletRequest.
     * @return security context from a request attribute
     */

    public static SecurityContext getSecurityContextFromAttribute(HttpServletRequest httpServletRequest) {
        if (logger.isDebugEnabled()) {
            logger.debug("getSecurityContextFromAttribute(HttpServletRequest) - start");
        }
        SecurityContext securityContext = null;
        Object securityContextAttribute = httpServletRequest.getAttribute(LWSSO_AP_SECURITY_CONTEXT_ATTR);

        // Returns null when the attribute is missing or holds an object of another type.
        if (securityContextAttribute instanceof SecurityContext) {
            securityContext = (SecurityContext) securityContextAttribute;
        }
        if (logger.isDebugEnabled()) {
            logger.debug("getSecurityContextFromAttribute ret is [" + securityContext + "].");
        }
        return securityContext;
    }

    protected String getAuthenticationPointURL() {
        return authenticationPointURL;
    }

    protected void setAuthenticationPointURL(String authenticationPointURL) {
        this.authenticationPointURL = authenticationPointURL;
    }

}
