/*
 * Builds a security context from request headers that an IDM server sets in front of the
 * application. The configured username header is the only required one and alone decides the
 * result. Only after it succeeds does the code read an optional cookie, roles and groups headers,
 * and personalization headers. The cookie is saved as the inherited token and tokenName, roles and
 * groups are split by configured separators, and personalization headers become attributes. A
 * missing optional item is only logged; it never turns the result false.
 */
package com.hp.sw.bto.ast.security.context;

import com.hp.sw.bto.ast.security.lwsso.conf.IDMContextConfig;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * IDMSecurityContext represents security context based on http request headers
 * provided by IDM server.
 * 
 * */
public class IDMSecurityContext extends TokenBasedSecurityContext
{
    private static final long serialVersionUID = -5130526131220120991L;
    private static final Log logger = LogFactory.getLog(IDMSecurityContext.class);

    /**
     * Never null once constructed, because the constructor rejects a null config before assigning
     * it.
     */
    private IDMContextConfig contextConfig;

    /**
     * A null config is logged at error level and rejected with SecurityContextCreationException.
     */
    public IDMSecurityContext(HttpServletRequest request, IDMContextConfig contextConfig) throws SecurityContextCreationException
    {
        if (contextConfig == null) {
            String errorString = "Can not instantiate IDMSecurityContext : contextConfig is null.";
            logger.error(errorString);
            throw new SecurityContextCreationException(errorString);
        }

        this.contextConfig = contextConfig;

        if (logger.isTraceEnabled()) {
            logger.trace("Success to create IDMSecurityContext [" + this + "]");
        }

    }

    /**
     * Returns false only for a null value, so an empty header string counts as found. Several
     * callers ignore the result and call it only for its missing-header debug log.
     */
    private boolean verifyHeader(String headerName, String headerValue, String nameForLog)
    {
        boolean ret = true;
        if (headerValue == null) {
            ret = false;
            if (logger.isDebugEnabled()) {
                logger.debug("Failed to find header [" + headerName + "] for [" + nameForLog
                        + "] on the request. Please check that IdM server " + "sends the required header and the IDM configuration is correct.");
            }
        }
        else {
            if (logger.isTraceEnabled()) {
                logger.trace("Success to find [" + nameForLog + "]:  [" + headerName + "]; value [" + headerValue + "].");
            }
        }
        return ret;
    }

    /**
     * Validate the security context. Validation is performed if there is an
     * username http request header
     */
    @Override
    public boolean validate(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
    {

        if (logger.isTraceEnabled()) {
            logger.trace("validate() - start. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
        }

        boolean ret = false;

        // for log
        if (logger.isTraceEnabled()) {
            Enumeration<String> headerNames = httpServletRequest.getHeaderNames();
            while (headerNames.hasMoreElements()) {
                String name = headerNames.nextElement();
                String value = httpServletRequest.getHeader(name);
                logger.trace("Header [" + name + "] = [" + value + "].");
            }
        }

        // Set when the username step fails, so the optional cookie, roles, groups and
        // personalization steps are skipped.
        boolean finished = false;
        // UserNameHeaderName should be presented always
        String userNameHeader = this.contextConfig.getIdmUserNameHeaderName();
        if (!LWSSOInternalUtils.isStringEmpty(userNameHeader)) {
            String usernameValue = httpServletRequest.getHeader(userNameHeader);
            // A present header, even an empty one, sets the username and makes the result true
            // before any optional step runs.
            if (verifyHeader(userNameHeader, usernameValue, "UserNameHeaderName")) {
                securityContextData.setUserName(usernameValue);
                ret = true;
            }
            else {
                String validationProblem = "IDMSecurityContext: Validation cannot be performed, UserNameHeaderName [" + userNameHeader + "] is empty. "
                        + "Please check that IdM server sends the required header and the IDM configuration is correct.";
                logAndAddValidationProblems(httpServletRequest, validationProblem);
                finished = true;
            }
        }
        else {
            // An empty header name in the configuration fails validation without reading any
            // header.
            String validationProblem = "IDMSecurityContext: Validation cannot be performed, UserNameHeaderName is empty in the configuration. " +
            		"Please check that the IDM configuration is correct.";
            logAndAddValidationProblems(httpServletRequest, validationProblem);
            finished = true;
        }

        if (!finished) {

            // extract IDM cookie and store it as token / tokenName
            String cookieName = this.contextConfig.getIdmCookieName();
            if (!LWSSOInternalUtils.isStringEmpty(cookieName)) {
                boolean foundToken = false;
                // The first cookie with an exactly matching, case-sensitive name wins; break stops
                // the search there.
                if (httpServletRequest.getCookies() != null) {
                    for (Cookie cookie : httpServletRequest.getCookies()) {
                        if (cookie != null && cookie.getName().equals(cookieName)) {
                            this.token = cookie.getValue();
                            this.tokenName = cookieName;
                            foundToken = true;
                            if (logger.isTraceEnabled()) {
                                logger.trace("Success to find CookieName [" + cookieName + "].");
                            }
                            break;
                        }
                    }
                }
                // A missing cookie is logged at info level and is not stored as a validation
                // problem, so ret stays true.
                if (!foundToken) {
                    // Called only for its debug log; the return value is ignored.
                    verifyHeader(cookieName, null, "CookieName");
                    String validationProblem = "CookieName [" + cookieName
                                + "] is empty - reuse of IDM cookie is impossibe. Please check that IdM server sends the required header and the IDM configuration is correct.";
                    logger.info(validationProblem + " RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                }
            }

            String rolesValue = this.contextConfig.getIdmRolesHeaderName();
            if (!LWSSOInternalUtils.isStringEmpty(rolesValue)) {
                String roles = httpServletRequest.getHeader(rolesValue);
                if (verifyHeader(rolesValue, roles, "RolesHeaderName")) {
                    // String.split treats the separator as a regular expression and drops trailing
                    // empty strings: "admin,user," split on "," gives ["admin", "user"].
                    securityContextData.setRoles(PropertyOrigin.toPropertyOrigin(roles.split(this.contextConfig.getIdmRolesSeparator()), true));
                }
            }

            String groupsValue = this.contextConfig.getIdmGroupsHeaderName();
            if (!LWSSOInternalUtils.isStringEmpty(groupsValue)) {
                String groups = httpServletRequest.getHeader(groupsValue);
                if (verifyHeader(groupsValue, groups, "GroupsHeaderName")) {
                    // Groups follow the same split rules as roles, using their own configured
                    // separator.
                    securityContextData.setGroups(PropertyOrigin.toPropertyOrigin(groups.split(this.contextConfig.getIdmGroupsSeparator()), true));
                }
            }

            // dynamic attributes feature
            Map<String, String> personalizationFields = this.contextConfig.getIdmPersonalizationFields();
            // Each key is a header name and each value is the target attribute name. For example,
            // {X-Mail=email} copies the X-Mail header value into attribute "email"; an absent
            // header is only logged.
            if (personalizationFields != null && personalizationFields.size() > 0) {
                Set<String> keySet = personalizationFields.keySet();
                Iterator<String> keyIterator = keySet.iterator();
                while (keyIterator.hasNext()) {
                    String personalizationFieldHeaderName = keyIterator.next();
                    String securityContextAttributeName = personalizationFields.get(personalizationFieldHeaderName);
                    String headerDynamicField = httpServletRequest.getHeader(personalizationFieldHeaderName);
                    if (headerDynamicField != null) {
                        if (logger.isTraceEnabled()) {
                            logger.trace("Success to find personalizationField [" + personalizationFieldHeaderName + "] with value [" + headerDynamicField
                             + "]. Added as securityContextAttribute [" + securityContextAttributeName + "].");
                        }

                        securityContextData.addAttribute(securityContextAttributeName, headerDynamicField);

                    }
                    else {
                        verifyHeader(personalizationFieldHeaderName, null, "personalizationField");
                    }
                }
            }

            // ret is always true inside this block, because finished stays false only after the
            // username header succeeded.
            if (logger.isDebugEnabled() && ret) {
                logger.debug("validate() - end. Ret [" + ret + "].");
            }

        }

        // Runs on every path, including the failed username paths where ret is false.
        if (logger.isTraceEnabled()) {
            logger.trace("validate() - end. Ret [" + ret + "].");
        }

        return ret;
    }

}
