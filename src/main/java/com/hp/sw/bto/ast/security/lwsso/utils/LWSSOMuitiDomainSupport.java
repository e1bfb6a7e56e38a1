/*
 * Runs a multi-domain single sign-on protocol driven by browser redirects. mdssoSupport is the
 * entry point for each request. It sends requests that carry an LWMDSSO marker to takeCareMDSSO,
 * handles plain logout requests, and otherwise may redirect to the referring web app to fetch a
 * token. Each step adds one LWMDSSO_* query parameter so the next request is recognised: REQ, RES
 * and CHK for login; LGT_RGR, LG_STRT, LGT_EXE, LGT_EXD and LGT_FNS for logout. State shared
 * between steps lives in the request's security context, including the list of logout applications
 * and the logout initiator. That context is read through getValidatedSecurityContext and written
 * back by enableSSOInternal and disableSSOInternal. Most handlers return true only when doRedirect
 * reports a redirect.
 */
package com.hp.sw.bto.ast.security.lwsso.utils;

import com.hp.sw.bto.ast.security.context.LWSSOInternalUtils;
import com.hp.sw.bto.ast.security.context.LWSSOSecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextCreationException;
import com.hp.sw.bto.ast.security.context.SecurityContextData;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactory;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;
import com.hp.sw.bto.ast.security.lwsso.Constants;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.security.audit.AuditService;
import com.hp.sw.bto.security.audit.AuditServiceImpl;
import com.hp.sw.bto.security.audit.events.AuthenticationAuditEventImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This util class provide Multi Domain support.
 */
public class LWSSOMuitiDomainSupport {

	private static final Log logger;
	/**
	 * Shared audit sink; justLogout records one LOGOUT_ATTEMPT event through it on every call,
	 * even when no user name is known.
	 */
	private final static AuditService auditService = AuditServiceImpl
			.getInstance();

	static {
		logger = LogFactory.getLog(LWSSOMuitiDomainSupport.class);
	}

	/**
	 * May provide Multi Domain support.
	 * @param httpServletRequest HttpServletRequest
	 * @param httpServletResponse HttpServletResponse
	 * @return <code>true</code> if MDSSO redirect was done. <code>false</code> otherwise.
	 */
	public static boolean mdssoSupport(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) {
		if (logger.isTraceEnabled()) {
			logger.trace("mdssoSupport(HttpServletRequest, HttpServletResponse) - start");
		}

		boolean ret = false;

		// The referrer and request URL are read once here and passed to couldMDSSOHelp and
		// constructMDSSOProtocolURL, so the host and domain comparison and the built URL use the
		// same values.
		String referrerValue = LWSSOInternalUtils
				.getRefererValue(httpServletRequest);

		String requestURL = LWSSOInternalUtils
				.getRequestURL(httpServletRequest);
		String queryString = LWSSOInternalUtils
				.getRequestQuery(httpServletRequest);
		if (logger.isTraceEnabled()) {
			logger.trace("The referrer value [" + referrerValue
					+ "]. RequestURL [" + requestURL + "]. QueryString ["
					+ queryString + "].");
		}

		// First match wins. Requests already inside the protocol go to takeCareMDSSO before the
		// logout check. A valid cookie means nothing needs fetching. Only after these does the
		// code try to start a token fetch from the referrer.
		if (isMDSSOURL(httpServletRequest)) {
			ret = takeCareMDSSO(httpServletRequest, httpServletResponse);
		} else if (SecurityContextUtils
				.isLogoutRequest(httpServletRequest)) {
			ret = takeCareLogout(httpServletRequest, httpServletResponse);
		} else if (isValidLWSSOCookieExist(httpServletRequest,
				httpServletResponse)) {
			logger.trace("LWSSO cookie already exists");
		} else if (couldMDSSOHelp(httpServletRequest,referrerValue,requestURL)) {
			String referrerWebApp = LWSSOInternalUtils
					.getURLWebApp(referrerValue);
			if (logger.isTraceEnabled()) {
				logger.trace("The referrerWebApp  [" + referrerWebApp + "].");
			}

			// Example: referrer web app "a/app", requestURL "b/page" and query "q=1" give
			// "a/app?LWMDSSO_REQ=b/page&q=1". The referrer side later recognises this through
			// isMDSSORequestURL.
			String redirectURL1 = constructMDSSOProtocolURL(referrerWebApp,
					"LWMDSSO_REQ", requestURL, queryString);
			if (logger.isDebugEnabled()) {
				logger.debug("MDSSORequestURL 1 is [" + redirectURL1 + "].");
			}

			// An over-long URL is not redirected; ret stays false and the request is processed as
			// if no MDSSO help were possible.
			if (redirectURL1.length() > Constants.URL_MAX_LENGHT) {
				logger.warn("MDSSORequestURL is [" + redirectURL1
						+ "] and its length is more than ["
						+ Constants.URL_MAX_LENGHT
						+ "]. Can not redirect it. RequestInfo is ["
						+ LWSSOInternalUtils
								.getRequestInfo4Log(httpServletRequest) + "].");
			} else {
				ret = LWSSOInternalUtils.doRedirect(httpServletResponse,
						redirectURL1);
			}
		}
		if (logger.isTraceEnabled()) {
			logger.trace("mdssoSupport(HttpServletRequest, HttpServletResponse) - end. Ret is ["
					+ ret
					+ "]. RequestInfo is ["
					+ LWSSOInternalUtils
							.getRequestInfo4Log(httpServletRequest) + "].");
		}
		return ret;
	}


	/**
	 * Check if valid LWSSO cookie exists.
	 * 
	 * @param httpServletRequest HttpServletRequest
	 * @param httpServletResponse HttpServletResponse
	 * @return <code>true</code> if valid LWSSO cookie exists. <code>false</code> otherwise.
	 */
	public static boolean isValidLWSSOCookieExist(
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) {
		if (logger.isTraceEnabled()) {
			logger.trace("isValidLWSSOCookieExist(HttpServletRequest, HttpServletResponse) - start");
		}

		// The cookie's presence is only the starting answer. The checks below can only turn true
		// into false; a missing cookie returns false without looking at any context.
		boolean ret = LWSSOSecurityContext
				.isLWSSOCookieExist(httpServletRequest);
		if (ret) {
			// This call may create the context from the request and store it on the request, so
			// later steps in the same request reuse it. If it returns null or a non-LWSSO context,
			// the cookie's presence alone decides the result.
			SecurityContext securityContext = getValidatedSecurityContext(
					httpServletRequest, httpServletResponse);
			if (securityContext != null
					&& securityContext instanceof LWSSOSecurityContext) {
				LWSSOSecurityContext lwssoSecurityContext = (LWSSOSecurityContext) securityContext;
				// An expired token makes the cookie count as absent, so mdssoSupport falls through
				// to couldMDSSOHelp and may fetch a fresh token.
				if (!lwssoSecurityContext.isTokenNotExpired()) {
					if (logger.isDebugEnabled()) {
						logger.debug("securityContext is not null, but expired ["
									+ securityContext
									+ "]. RequestInfo is ["
									+ LWSSOInternalUtils
											.getRequestInfo4Log(httpServletRequest)
									+ "].");
					}

					ret = false;
				}

				// Both conditions must hold. An empty token with a non-empty context, or the
				// reverse, still counts as a valid cookie.
				if (lwssoSecurityContext.isEmptyToken()
						&& lwssoSecurityContext.isEmpty()) {
					if (logger.isTraceEnabled()) {
						logger.trace("securityContext is not null, but empty ["
									+ securityContext
									+ "]. RequestInfo is ["
									+ LWSSOInternalUtils
											.getRequestInfo4Log(httpServletRequest)
									+ "].");
					}
					ret = false;
				}
			}
		}

		if (logger.isTraceEnabled()) {
			logger.trace("isValidLWSSOCookieExist(HttpServletRequest). Ret is ["
					+ ret + "].");
		}
		return ret;
	}

	/**
	 * Is it URL dedicated for MDSSO?
	 * @param httpServletRequest HttpServletRequest
	 * @return <code>true</code> if MDSSO URL. <code>false</code> otherwise.
	 */
	public static boolean isMDSSOURL(HttpServletRequest httpServletRequest) {

		String httpMethod = httpServletRequest.getMethod();
		boolean ret = false;
		// For POST, only parameter names are scanned, and any name containing "LWMDSSO" matches.
		// Names are used because the body is not part of the query string.
		if (httpMethod.equalsIgnoreCase("POST")) {
			String key = "";
			// The raw Map is used, so each key is cast to String while iterating; servlet
			// parameter maps are keyed by String.
			Map parameterNames = httpServletRequest.getParameterMap();
			Set parameterNameSet = parameterNames.keySet();
			Iterator iterator = parameterNameSet.iterator();
			while (iterator.hasNext()) {
				key = (String) iterator.next();
				if (key.indexOf("LWMDSSO") != -1) {
					ret = true;
					break;
				}
			}
		} else {
			// For other methods the raw query text is searched, so the marker matches anywhere in
			// it, in a name or in a value.
			String queryString = LWSSOInternalUtils
					.getRequestQuery(httpServletRequest);
			ret = queryString != null && queryString.indexOf("LWMDSSO") != -1;
		}
		if (logger.isTraceEnabled()) {
			logger.trace("isMDSSOURL(String queryString) - end. Ret is ["
					+ ret + "].");
		}

		return ret;
	}

	private static boolean takeCareMDSSO(
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) {
		if (logger.isDebugEnabled()) {
			logger.debug("takeCareMDSSO(HttpServletRequest, HttpServletResponse) - start");
		}

		boolean ret = false;
		// Each branch is one protocol step. Only the first matching marker is handled, so a
		// request carrying several markers runs just the earliest branch in this chain.
		if (isMDSSORequestURL(httpServletRequest)) {
			// Runs at the referrer side: it builds a redirect back to the requesting app carrying
			// this server's token in LWMDSSO_RES.
			String redirectURL2 = constructMDSSOAuthURL(httpServletRequest,
					httpServletResponse);
			if (logger.isDebugEnabled()) {
				logger.debug("MDSSOAuthURL 2 is [" + redirectURL2 + "].");
			}

			ret = LWSSOInternalUtils.doRedirect(httpServletResponse,
					redirectURL2);
		} else if (isMDSSOAuthURL(httpServletRequest)) {
			// Runs back at the requesting app: it turns the received token into a local cookie,
			// then redirects once more with LWMDSSO_CHK to see whether the browser kept it.
			if (createAuth(httpServletRequest, httpServletResponse)) {
				String redirectURL3 = constructCheckCookieURL(httpServletRequest);
				if (logger.isDebugEnabled()) {
					logger.debug("CheckCookieURL 3 is [" + redirectURL3 + "].");
				}

				ret = LWSSOInternalUtils.doRedirect(httpServletResponse,
						redirectURL3);
			} else {
				logger.warn("Server can not create Authentication. RequestInfo is ["
							+ LWSSOInternalUtils
									.getRequestInfo4Log(httpServletRequest)
							+ "].");
				// No redirect is issued; the request continues without an SSO cookie.
				ret = false;
			}
		} else if (isCheckCookieURL(httpServletRequest)) {

			// Seeing the cookie on this follow-up request shows the browser stored the cookie set
			// in the RES step.
			if (LWSSOSecurityContext
					.isLWSSOCookieExist(httpServletRequest)) {
				SecurityContext securityContext = getValidatedSecurityContext(
						httpServletRequest, httpServletResponse);
				if (securityContext instanceof LWSSOSecurityContext) {
					LWSSOSecurityContext lwssoSecurityContext = (LWSSOSecurityContext) securityContext;
					if (lwssoSecurityContext.isEmptyToken()) {
						// If token is EMPTY_TOKEN, we can not go to the
						// registration of the logout URL.
						// Better to disable the cookie.
						logger.debug("can not go to the registration of the logout URL. It is EMPTY_TOKEN. We should disable the cookie.");
						justLogout(httpServletRequest,
								httpServletResponse);
						ret = false;
					} else {
						// Its time to go to registration of logout URL
						logger.debug("we should go to registration of logout URL.");
						// The app URL without the CHK marker is the final destination. It is used
						// directly when no logout registration URL can be built.
						String redirectURL = removeParameterAndConstructRedirect2AppURL(
								httpServletRequest, "LWMDSSO_CHK");
						// The app URL is wrapped in a redirect to the cookie issuer with
						// LWMDSSO_LGT_RGR, so the issuer adds this app to its logout list.
						String redirectURL4 = constructRegisterLogoutURL(
								httpServletRequest, httpServletResponse,
								redirectURL);

						// constructRegisterLogoutURL returns an empty string when the context has
						// no usable issuer, so the code falls back to redirecting straight to the
						// app.
						if (redirectURL4 == null
								|| redirectURL4.equals("")) {
							logger.warn("Can not construct RegisterLogoutURL. Problem with a multi domain logout is expected. RequestInfo is ["
										+ LWSSOInternalUtils
												.getRequestInfo4Log(httpServletRequest)
										+ "].");
						} else {
							redirectURL = redirectURL4;
						}
						if (logger.isDebugEnabled()) {
							logger.debug("redirectURL is ["
									+ redirectURL + "].");
						}

						ret = LWSSOInternalUtils.doRedirect(
								httpServletResponse, redirectURL);
					}
				}
			} else {
				// ret stays false here; the cookie did not come back, so no further protocol step
				// follows.
				logger.warn("Browser can not add cookie. Please ensure that domains is in the Intranet/Trusted zone. RequestInfo is ["
							+ LWSSOInternalUtils
									.getRequestInfo4Log(httpServletRequest)
							+ "].");
			}
		} else if (isRegisterLogoutURL(httpServletRequest)) {
			// Registration's result is not checked; the browser is sent back to the registering
			// app either way.
			takeCareLogoutRegistration(httpServletRequest,
					httpServletResponse);
			// Rebuilds the app URL from everything after the LWMDSSO_LGT_RGR value start, for
			// example "LWMDSSO_LGT_RGR=b/x&q=1" becomes "b/x?q=1".
			String redirectURL = constructOperationFinishedURL(
					httpServletRequest, httpServletResponse,
					"LWMDSSO_LGT_RGR");
			if (logger.isDebugEnabled()) {
				logger.debug("FinishLogout redirectURL is ["
						+ redirectURL + "].");
			}

			ret = LWSSOInternalUtils.doRedirect(httpServletResponse,
					redirectURL);
		} else if (isExecuteLogoutURL(httpServletRequest)) {
			// The local logout runs first, then the request is flagged. The redirect then reports
			// back to the caller with LWMDSSO_LGT_EXD set to this app's URL, so the caller can
			// strike it from its list.
			justLogout(httpServletRequest, httpServletResponse);

			// Mark the request as a logout request
			SecurityContextUtils.setLogoutRequest(
					httpServletRequest, true);

			String redirectURL = constructExecuteLogoutFinishedURL(
					httpServletRequest, httpServletResponse,
					"LWMDSSO_LGT_EXE");
			if (logger.isDebugEnabled()) {
				logger.debug("FinishExceuteLogout redirectURL is ["
						+ redirectURL + "].");
			}

			ret = LWSSOInternalUtils.doRedirect(httpServletResponse,
					redirectURL);
		} else if (isExecuteLogoutFinisghedURL(httpServletRequest)) {
			// This and the branch below return true only when they redirect the browser on to the
			// next logout step.
			ret = takeCareExecuteLogoutFinisghed(httpServletRequest,
					httpServletResponse);
		} else if (isStartLogoutProcessURL(httpServletRequest)) {
			ret = takeCareStartLogoutProcess(httpServletRequest,
					httpServletResponse);
		} else if (isLogoutProcessFinishedURL(httpServletRequest)) {
			// logout 
			justLogout(httpServletRequest, httpServletResponse);

			// Mark the request as a logout request
			SecurityContextUtils.setLogoutRequest(
					httpServletRequest, true);
			// Last step at the initiator. It returns false so the current request carries on, now
			// without a context and flagged as a logout request.
			ret = false;
		}
		if (logger.isDebugEnabled()) {
			logger.debug("takeCareMDSSO(HttpServletRequest, HttpServletResponse) - end. Ret is ["
						+ ret + "].");
		}

		return ret;
	}

	private static String constructCheckCookieURL(
			HttpServletRequest httpServletRequest) {
		if (logger.isDebugEnabled()) {
			logger.debug("constructCheckCookieURL(HttpServletRequest) - start");
		}

		String queryString = LWSSOInternalUtils
				.getRequestQuery(httpServletRequest);
		String requestURL = LWSSOInternalUtils
				.getRequestURL(httpServletRequest);

		String newQuery;

		// Everything from the RES marker on is dropped, together with the separator before it.
		// constructMDSSOAuthURL always puts the token last. Example: "a=1&LWMDSSO_RES=t" gives
		// "a=1", and the result is "req?a=1&LWMDSSO_CHK=null". When RES is first, the query
		// becomes just "LWMDSSO_CHK=null".
		int index = queryString.indexOf("LWMDSSO_RES");
		if (index == 0) {
			newQuery = null;
		} else if (index > 0) {
			newQuery = queryString.substring(0, index - 1);
		} else {
			newQuery = queryString;
		}

		// construct checkCookie query parameters
		StringBuffer checkQuery = new StringBuffer("");
		checkQuery.append("LWMDSSO_CHK");
		checkQuery.append("=");
		// The value is the literal text "null"; isCheckCookieURL tests only that the parameter is
		// present.
		checkQuery.append("null");

		StringBuffer url = new StringBuffer("");
		url.append(requestURL);
		if (newQuery != null && !newQuery.equals("")) {
			newQuery = newQuery + "&" + checkQuery.toString();
		} else {
			newQuery = checkQuery.toString();
		}
		url.append("?");
		url.append(newQuery);

		String ret = url.toString();
		if (logger.isDebugEnabled()) {
			logger.debug("constructCheckCookieURL(HttpServletRequest) - end. Ret is ["
						+ ret + "].");
		}
		return ret;
	}

	private static boolean isCheckCookieURL(
			HttpServletRequest httpServletRequest) {
		// A null request yields false rather than an exception. The other is*URL checks follow the
		// same pattern, each for its own parameter name.
		boolean ret = httpServletRequest != null
				&& httpServletRequest.getParameter("LWMDSSO_CHK") != null;

		if (logger.isDebugEnabled()) {
			logger.debug("isCheckCookieURL(httpServletRequest) - end. Ret is ["
						+ ret + "].");
		}

		return ret;
	}



	/**
	 * Remove passed query string parameter and construct redirect URL.
	 * 
	 * @param httpServletRequest HttpServletRequest
	 * @param parameterToRemove query string parameter to remove
	 * @return redirect URL without query string parameter
	 */
	public static String removeParameterAndConstructRedirect2AppURL(
			HttpServletRequest httpServletRequest, String parameterToRemove) {
		if (logger.isDebugEnabled()) {
			logger.debug("removeParameterAndConstructRedirect2AppURL(HttpServletRequest) - start");
		}

		String queryString = LWSSOInternalUtils
				.getRequestQuery(httpServletRequest);
		String requestURL = LWSSOInternalUtils
				.getRequestURL(httpServletRequest);

		String newQuery;
		// The parameter and everything after it are cut, and index - 1 also drops the separating
		// character. Example: "x=1&LWMDSSO_CHK=null" gives "x=1". If the text is at index 0, the
		// whole query goes. The match is a plain substring search, so the first occurrence
		// anywhere decides the cut.
		int index = queryString.indexOf(parameterToRemove);
		if (index == 0) {
			newQuery = null;
		} else if (index > 0) {
			newQuery = queryString.substring(0, index - 1);
		} else {
			newQuery = queryString;
		}

		StringBuffer url = new StringBuffer("");
		url.append(requestURL);
		// With nothing left in the query, no "?" is appended, giving just the request URL.
		if (newQuery != null && !newQuery.equals("")) {
			url.append("?");
			url.append(newQuery);
		}

		String ret = url.toString();
		if (logger.isDebugEnabled()) {
			logger.debug("removeParameterAndConstructRedirect2AppURL(HttpServletRequest) - end. Ret is ["
						+ ret + "].");
		}
		return ret;
	}

	private static boolean createAuth(
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) {
		if (logger.isDebugEnabled()) {
			logger.debug("createAuth(HttpServletRequest, HttpServletResponse) - start");
		}

		boolean ret = false;
		// The token is the value the referrer side placed after LWMDSSO_RES. It may be the
		// context's real token or one built from the "sdt=NO_COOKIE" marker.
		String token = httpServletRequest
				.getParameter("LWMDSSO_RES");
		try {
			// The factory builds a context from the received token, and enableSSOInternal then
			// sets the local SSO state with a null domain. A creation failure is logged and gives
			// false.
			LWSSOSecurityContext securityContext = (LWSSOSecurityContext) SecurityContextInternalFactoryImpl
					.getInstance().createUILWSSOCreationSecurityContext(token);

			ret = enableSSOInternal(httpServletRequest,
					httpServletResponse, securityContext, null);

		} catch (SecurityContextCreationException e) {
			logger.warn(
					"Can not create LWSSO token. RequestInfo is ["
							+ LWSSOInternalUtils
									.getRequestInfo4Log(httpServletRequest)
							+ "].", e);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("createAuth(HttpServletRequest, HttpServletResponse) - end. Ret is ["
						+ ret + "].");
		}

		return ret;
	}

	private static boolean isMDSSOAuthURL(HttpServletRequest httpServletRequest) {
		boolean ret = httpServletRequest != null
				&& httpServletRequest.getParameter("LWMDSSO_RES") != null;

		if (logger.isDebugEnabled()) {
			logger.debug("isMDSSOAuthURL(httpServletRequest) - end. Ret is ["
						+ ret + "].");
		}

		return ret;
	}

	private static String constructMDSSOAuthURL(
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) {
		if (logger.isDebugEnabled()) {
			logger.debug("constructMDSSOAuthURL(HttpServletRequest) - start");
		}

		StringBuffer orig_url = new StringBuffer("");

		String queryString = LWSSOInternalUtils
				.getRequestQuery(httpServletRequest);
		String newQuery = null;

		// Everything after "LWMDSSO_REQ=" is the requesting app's URL plus its query, as
		// constructMDSSOProtocolURL built it.
		if (queryString != null) {
			int index = queryString.indexOf("LWMDSSO_REQ");
			newQuery = queryString.substring(index
					+ "LWMDSSO_REQ".length() + 1);
			orig_url.append(newQuery);
		}

		StringBuffer buf = new StringBuffer("");
		// This reverses the "?" to "&" swap done when the URL was embedded. Example: "b/x&q=1"
		// becomes "b/x?q=1".
		String url = orig_url.toString().replaceFirst("\\&", "?");

		String redirectedHost = LWSSOInternalUtils.getURLHost(url);

		// Default payload. The context's own token replaces it only when the requesting host
		// passes isHostTrusted and the context validates.
		String token = "sdt=NO_COOKIE";

		if (LWSSOInternalUtils.isHostTrusted(redirectedHost)) {
			if (logger.isDebugEnabled()) {
				logger.debug("The request application host ["
							+ redirectedHost
							+ "] is trusted. Get token from SecurityContext.");
			}

			// get token
			SecurityContext securityContext = getValidatedSecurityContext(
					httpServletRequest, httpServletResponse);

			if (logger.isDebugEnabled()) {
				logger.debug("securityContext is ["
						+ securityContext + "], httpServletRequest is ["
						+ httpServletRequest
						+ "], httpServletResponse is ["
						+ httpServletResponse
						+ "]. RequestInfo is ["
						+ LWSSOInternalUtils
								.getRequestInfo4Log(httpServletRequest) + "].");
			}

			if (securityContext == null) {
				logger.warn("securityContext is null, problem with MD suppot can be expected!. httpServletRequest is ["
							+ httpServletRequest
							+ "], httpServletResponse is ["
							+ httpServletResponse
							+ "]. RequestInfo is ["
							+ LWSSOInternalUtils
									.getRequestInfo4Log(httpServletRequest)
							+ "].");
			}

			if (securityContext instanceof LWSSOSecurityContext) {
				LWSSOSecurityContext lwssoSecurityContext = (LWSSOSecurityContext) securityContext;
				// validate is called with false here, the same flag getValidatedSecurityContext
				// uses. Only a context that passes gives up its token.
				if (lwssoSecurityContext.validate(httpServletRequest,
						httpServletResponse, false)) {
					logger.debug("SecurityContext is validated, so get token.");
					token = lwssoSecurityContext.getToken();
				}
			}
		} else {
			logger.info("The request application host ["
					+ redirectedHost + "] is not trusted.");
		}

		// construct redirect back url
		buf.append(url);
		// The URL differs from orig_url only if the swap above found an "&", meaning the app URL
		// already has a query, so the token parameter joins with "&" instead of "?".
		if (!url.equals(orig_url.toString())) {
			buf.append("&");
		} else {
			buf.append("?");
		}
		buf.append("LWMDSSO_RES");
		buf.append("=");

		// no token was obtained, so build one from the no-cookie marker
		if (token.equals("sdt=NO_COOKIE")) {
			// If the factory fails, token keeps the marker text and that text itself is sent as
			// the RES value.
			try {
				SecurityContext securityContext = SecurityContextInternalFactoryImpl
						.getInstance().createLWSSOSecurityContext(token);
				LWSSOSecurityContext lwssoSecurityContext = (LWSSOSecurityContext) securityContext;
				token = lwssoSecurityContext.getToken();
			} catch (SecurityContextCreationException e) {
				logger.warn(
						"Can not get for MDSSO response [sdt=NO_COOKIE]. RequestInfo is ["
								+ LWSSOInternalUtils
										.getRequestInfo4Log(httpServletRequest)
								+ "].");
			}
		}

		// The length check counts the token about to be appended. When it would exceed
		// Constants.URL_MAX_LENGHT, the marker text is sent in its place so the redirect still
		// happens.
		if (buf.length() + token.length() > Constants.URL_MAX_LENGHT) {
			logger.warn("redirectURL 2 length is more than ["
							+ Constants.URL_MAX_LENGHT
							+ "]. Can not redirect it. Redirect without token. RequestInfo is ["
							+ LWSSOInternalUtils
									.getRequestInfo4Log(httpServletRequest)
							+ "].");
			buf.append("sdt=NO_COOKIE");
		} else {
			buf.append(token);
		}

		String returnString = buf.toString();
		if (logger.isDebugEnabled()) {
			logger.debug("constructMDSSOAuthURL(HttpServletRequest) - end. Ret is ["
						+ returnString + "].");
		}
		return returnString;
	}
	
	private static boolean couldMDSSOHelp(
			HttpServletRequest httpServletRequest,String referrerValue,String requestURL) {
		if (logger.isTraceEnabled()) {
			logger.trace("couldMDSSOHelp(HttpServletRequest) - start");
		}
		boolean ret = false;

		String httpMethod = httpServletRequest.getMethod();
		if (logger.isTraceEnabled()) {
			logger.trace("HttpServletRequest method ["
					+ httpMethod + "].");
		}
		// Only GET requests can start a token fetch, since the later redirects replay the URL and
		// query but not a body.
		if (httpMethod.equalsIgnoreCase("GET")) {

			// With no referrer there is no other app to ask, so the result stays false.
			if (referrerValue != null) {
				// Check requested and referrer domains. If they are not
				// equal, then it is
				// potential MDSSO case

				String referrerHost = LWSSOInternalUtils
						.getURLHost(referrerValue);
				String requestHost = LWSSOInternalUtils
						.getURLHost(requestURL);
				if (logger.isTraceEnabled()) {
					logger.trace("The referrerHost ["
								+ referrerHost + "]. and requestHost ["
								+ requestHost + "].");
				}

				LWSSOConfigurationImpl configuration = LWSSOConfigurationManager
						.getInstance().getConfiguration();
				// In DEMO mode, differing hosts are enough. Otherwise the domains, as getURLDomain
				// computes them, must differ, and both the request host and the referrer host must
				// pass isHostTrusted.
				if (Constants.LWSSOMode.DEMO.equals(configuration
						.getLWSSOMode())) {
					if (!referrerHost.equals(requestHost)) {
						ret = true;
					}
				} else {
					String referrerDomain = LWSSOInternalUtils
							.getURLDomain(referrerValue);
					String requestDomain = LWSSOInternalUtils
							.getURLDomain(requestURL);
					if (logger.isTraceEnabled()) {
						logger.trace("The referrerDomain ["
								+ referrerDomain
								+ "]. and requestDomain ["
								+ requestDomain + "].");
					}

					if (!referrerDomain.equals(requestDomain)) {

						if (LWSSOInternalUtils
								.isHostTrusted(requestHost)) {
							if (logger.isDebugEnabled()) {
								logger.debug("requestHost ["
											+ requestHost
											+ "] is trusted, referrer from a different host, so check if its host is trusted");
							}

							if (LWSSOInternalUtils
									.isHostTrusted(referrerHost)) {
								if (logger.isDebugEnabled()) {
									logger
											.debug("The referrerHost ["
													+ referrerHost
													+ "] is trusted. MDSSO could Help.");
								}
								ret = true;
							} else {
								logger.info("The referrerHost ["
										+ referrerHost
										+ "] is not trusted.");
							}
						} else {
							if (logger.isDebugEnabled()) {
								logger.debug("The requestHost ["
										+ requestHost
										+ "] is not trusted.");
							}

						}
					}
				}
			} else {
				if (logger.isTraceEnabled()) {
					logger.trace("referrerValue is ["
							+ referrerValue + "].");
				}
			}
		} else {
			logger.debug("Suppoted only method [GET].");
		}
		if (logger.isTraceEnabled()) {
			logger.trace("couldMDSSOHelp(HttpServletRequest)  - end. Ret is ["
						+ ret + "].");
		}
		return ret;
	}

	/**
	 * Construct URL according to standard MDSSO protocol.
	 * @param urlToGo the base URL to redirect to.
	 * @param redirectOperation the redirect operation
	 * @param requestURL the request URL to add to the redirect protocol URL
	 * @param queryString query string to add to the redirect protocol URL
	 * @return the constructed redirect URL
	 */
	public static String constructMDSSOProtocolURL(String urlToGo,
			String redirectOperation, String requestURL, String queryString) {
		if (logger.isDebugEnabled()) {
			logger.debug("constructMDSSOProtocolURL(String, String) - start");
		}

		StringBuffer buf = new StringBuffer("");

		// The first "?" of the embedded URL becomes "&". The receiving side's replaceFirst("\\&",
		// "?") restores it from the text after the operation marker.
		String url = requestURL.replaceFirst("\\?", "&");

		// construct destination URL
		buf.append(urlToGo);
		buf.append("?");
		buf.append(redirectOperation);
		buf.append("=");
		buf.append(url);
		// An empty or null query adds nothing. Example: urlToGo "a/app", operation "LWMDSSO_REQ",
		// URL "b/p", query "q=1" give "a/app?LWMDSSO_REQ=b/p&q=1".
		if (queryString != null && !queryString.equals("")) {
			buf.append("&");
			buf.append(queryString);
		}

		String ret = buf.toString();

		if (logger.isDebugEnabled()) {
			logger.debug("constructMDSSOProtocolURL(String, String) - end. Ret is ["
						+ ret + "].");
		}
		return ret;
	}

	private static boolean isMDSSORequestURL(
			HttpServletRequest httpServletRequest) {
		boolean ret = httpServletRequest != null
				&& httpServletRequest
						.getParameter("LWMDSSO_REQ") != null;
		if (logger.isDebugEnabled()) {
			logger.debug("isMDSSORequestURL(httpServletRequest) - end. Ret is ["
						+ ret + "].");
		}

		return ret;
	}

	private static String constructRegisterLogoutURL(
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse, String requestURL) {
		if (logger.isDebugEnabled()) {
			logger.debug("constructRegisterLogoutURL(String, String) - start");
		}

		StringBuffer buf = new StringBuffer("");

		String url = requestURL.replaceFirst("\\?", "&");

		// construct destination URL
		String cookieIssuer = null;
		// The issuer is read from the validated LWSSO context; a null or non-LWSSO context leaves
		// it null.
		SecurityContext securityContext = getValidatedSecurityContext(
				httpServletRequest, httpServletResponse);
		if (securityContext instanceof LWSSOSecurityContext) {
			LWSSOSecurityContext lwssoSecurityContext = (LWSSOSecurityContext) securityContext;
			cookieIssuer = lwssoSecurityContext.getCookieIssuer();
		}
		if (logger.isDebugEnabled()) {
			logger.debug("The securityContext issuer is ["
					+ cookieIssuer + "].");
		}

		// A null or "NO_COOKIE_ISSUER" issuer leaves buf empty, so the method returns an empty
		// string and the caller keeps its plain app URL.
		if (cookieIssuer == null
				|| cookieIssuer.equals("NO_COOKIE_ISSUER")) {
			logger.warn("The securityContext issuer is ["
					+ cookieIssuer
					+ "]. Problem with a multi domain logout is expected. RequestInfo is ["
					+ LWSSOInternalUtils
							.getRequestInfo4Log(httpServletRequest) + "].");
		} else {
			// Example: issuer "i/s" and requestURL "b/x?q=1" give "i/s?LWMDSSO_LGT_RGR=b/x&q=1".
			buf.append(cookieIssuer);
			buf.append("?");
			buf
					.append("LWMDSSO_LGT_RGR");
			buf.append("=");
			buf.append(url);
		}

		String returnString = null;
		if (!buf.equals("")) {
			returnString = buf.toString();
		}

		if (logger.isDebugEnabled()) {
			logger.debug("constructRegisterLogoutURL(String, String) - end. Ret is ["
						+ returnString + "].");
		}
		return returnString;
	}

	private static boolean isRegisterLogoutURL(
			HttpServletRequest httpServletRequest) {
		boolean ret = httpServletRequest != null
				&& httpServletRequest
						.getParameter("LWMDSSO_LGT_RGR") != null;
		if (logger.isDebugEnabled()) {
			logger.debug("isRegisterLogoutURL(httpServletRequest) - end. Ret is ["
						+ ret + "].");
		}

		return ret;
	}

	private static boolean takeCareLogoutRegistration(
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) {
		if (logger.isDebugEnabled()) {
			logger.debug("takeCareLogoutRegistration(HttpServletRequest, HttpServletResponse) - start");
		}

		boolean ret = false;
		String logoutApplication = httpServletRequest
				.getParameter("LWMDSSO_LGT_RGR");
		// Only the part before any "?" is registered, so the logout list holds app base URLs. An
		// index of 0 leaves the value unchanged.
		int index = logoutApplication.indexOf("?");
		if (index > 0) {
			logoutApplication = logoutApplication.substring(0, index);
		}

		String logoutHost = LWSSOInternalUtils.getURLHost(logoutApplication);
		// Unregistered hosts are ignored, so the list gains entries only for hosts that pass
		// isHostTrusted.
		if (LWSSOInternalUtils.isHostTrusted(logoutHost)) {
			if (logger.isDebugEnabled()) {
				logger.debug("logoutHost is trusted ["
						+ logoutHost + "]. Add it to securityContext.");
			}

			SecurityContext securityContext = getValidatedSecurityContext(
					httpServletRequest, httpServletResponse);
			if (logger.isDebugEnabled()) {
				logger.debug("securityContext is ["
						+ securityContext + "], httpServletRequest is ["
						+ httpServletRequest
						+ "], httpServletResponse is ["
						+ httpServletResponse
						+ "]. RequestInfo is ["
						+ LWSSOInternalUtils
								.getRequestInfo4Log(httpServletRequest) + "].");
			}

			if (securityContext == null) {
				logger.warn("securityContext is null, problem with MD suppot can be expected!. httpServletRequest is ["
							+ httpServletRequest
							+ "], httpServletResponse is ["
							+ httpServletResponse
							+ "]. RequestInfo is ["
							+ LWSSOInternalUtils
									.getRequestInfo4Log(httpServletRequest)
							+ "].");
			}

			if (securityContext instanceof LWSSOSecurityContext) {
				LWSSOSecurityContext lwssoSecurityContext = (LWSSOSecurityContext) securityContext;
				// After the application is added, enableSSOInternal re-enables SSO for the changed
				// context under the context's own domain; ret reflects only that call.
				lwssoSecurityContext
						.addLogoutApplication(logoutApplication);
				ret = enableSSOInternal(httpServletRequest,
						httpServletResponse, securityContext,
						lwssoSecurityContext.getDomain());
			}
		} else {
			logger.info("The logoutHost [" + logoutHost
					+ "] is not trusted.");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("takeCareLogoutRegistration(HttpServletRequest, HttpServletResponse) - end. Ret is ["
						+ ret + "].");
		}
		return ret;
	}

	private static String constructOperationFinishedURL(
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse, String operationAttribute) {
		if (logger.isDebugEnabled()) {
			logger.debug("constructOperationFinishedURL(HttpServletRequest) - start");
		}

		StringBuffer orig_url = new StringBuffer("");

		String queryString = LWSSOInternalUtils
				.getRequestQuery(httpServletRequest);
		String newQuery = null;

		if (queryString != null) {
			// The text after "<operationAttribute>=" is the caller's URL with its query joined by
			// "&". The replaceFirst below turns the first "&" back into "?".
			int index = queryString.indexOf(operationAttribute);
			newQuery = queryString.substring(index
					+ operationAttribute.length() + 1);
			orig_url.append(newQuery);
		}

		StringBuffer buf = new StringBuffer("");
		String url = orig_url.toString().replaceFirst("\\&", "?");

		// construct redirect back url
		buf.append(url);

		String ret = buf.toString();
		if (logger.isDebugEnabled()) {
			logger.debug("constructOperationFinishedURL(HttpServletRequest, HttpServletResponse) - end. Ret is ["
						+ ret + "].");
		}
		return ret;
	}

	private static boolean takeCareLogout(
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) {
		if (logger.isDebugEnabled()) {
			logger.debug("takeCareLogout(HttpServletRequest, HttpServletResponse) - start");
		}

		boolean ret = false;

		// Logout has three outcomes. Without a usable LWSSO context, only this server logs out. At
		// the issuer, it works through the logout list. Elsewhere, it hands the process to the
		// issuer.
		String cookieIssuer = null;
		SecurityContext securityContext = getValidatedSecurityContext(
				httpServletRequest, httpServletResponse);
		if (securityContext instanceof LWSSOSecurityContext) {
			LWSSOSecurityContext lwssoSecurityContext = (LWSSOSecurityContext) securityContext;
			cookieIssuer = lwssoSecurityContext.getCookieIssuer();

			if (logger.isDebugEnabled()) {
				logger.debug("The securityContext issuer is ["
							+ cookieIssuer + "].");
			}

			// Without a known issuer there is nobody to coordinate with, so only the local session
			// ends and ret stays false.
			if (cookieIssuer == null
					|| cookieIssuer.equals("NO_COOKIE_ISSUER")) {
				if (logger.isDebugEnabled()) {
					logger.debug("The securityContext issuer is ["
							+ cookieIssuer
							+ "]. Potential problem with a logout. RequestInfo is ["
							+ LWSSOInternalUtils
									.getRequestInfo4Log(httpServletRequest)
							+ "].");
				}
				// Mark the request as a logout request
				SecurityContextUtils.setLogoutRequest(
						httpServletRequest, true);
				justLogout(httpServletRequest, httpServletResponse);
				ret = false;
			} else {
				
			LWSSOConfigurationImpl configuration = LWSSOConfigurationManager
					.getInstance().getConfiguration();
			boolean demoMode = Constants.LWSSOMode.DEMO.equals(configuration
					.getLWSSOMode());

			String requestDomain = LWSSOInternalUtils
					.getURLDomain(LWSSOInternalUtils
							.getRequestURL(httpServletRequest));
			String issuerDomain = LWSSOInternalUtils
					.getURLDomain(cookieIssuer);
			String requestHost = LWSSOInternalUtils
					.getURLHost(LWSSOInternalUtils
							.getRequestURL(httpServletRequest));
			String issuerHost = LWSSOInternalUtils
					.getURLHost(cookieIssuer);
			String requestURL = LWSSOInternalUtils
					.getRequestURL(httpServletRequest);
			String queryString = LWSSOInternalUtils
					.getRequestQuery(httpServletRequest);

			// DEMO mode compares hosts and other modes compare domains, the same rule
			// couldMDSSOHelp uses. A match means this server issued the cookie and drives the
			// logout sequence.
			boolean isSameDomainOrHost = false;
			if (demoMode) {
				isSameDomainOrHost = requestHost.equals(issuerHost);
			} else {
				isSameDomainOrHost = requestDomain.equals(issuerDomain);
			}
			if (logger.isDebugEnabled()) {
				logger.debug("isSameDomainOrHost ["
						+ isSameDomainOrHost + "], demoMode ["
						+ demoMode + "], requestDomain ["
						+ requestDomain + "], issuerDomain ["
						+ issuerDomain + "], requestHost ["
						+ requestHost + "], issuerHost ["
						+ issuerHost + "].");
			}

			if (isSameDomainOrHost) {
				logger.debug("The request Domain Or Host equals to issuer Domain Or Host");

				ArrayList<String> logoutApplications = lwssoSecurityContext
						.getLogoutApplications();

				// An empty list ends the sequence. This server logs out, then either lets the
				// request continue when the issuer started the logout itself, or sends the
				// initiator the LWMDSSO_LGT_FNS step.
				if (logoutApplications == null
						|| logoutApplications.size() <= 0) {
					// logout finished
					logger.debug("Finished to logout all applications (or ohter applications were not exist).");

					// Mark the request as a logout request
					SecurityContextUtils.setLogoutRequest(
							httpServletRequest, true);

					justLogout(httpServletRequest, httpServletResponse);

					String logoutInitiator = lwssoSecurityContext
							.getLogoutInitiator();
					if (logoutInitiator == null) {
						logger.debug("The logout process was initiated by issuer [" + cookieIssuer + "]");
					} else {
						if (logger.isDebugEnabled()) {
							logger
									.debug("The logout process was initiated by ["
											+ logoutInitiator + "].");
						}
						String redirectURL = constructLogoutProcessFinishedURL(
								logoutInitiator, httpServletResponse);
						if (logger.isDebugEnabled()) {
							logger
									.debug("after LogoutProcessFinishedURL redirectURL is ["
											+ redirectURL + "].");
						}

						ret = LWSSOInternalUtils.doRedirect(
								httpServletResponse, redirectURL);
					}
				} else {
					// Apps are visited one at a time, always the first in the list.
					// takeCareExecuteLogoutFinisghed removes each one when it reports back, so the
					// next call here picks the following one.
					String logoutApplication = logoutApplications.get(0);
					String newQuery = null;
					// The LGT_EXD and LG_STRT markers and everything after them are cut, the same
					// way removeParameterAndConstructRedirect2AppURL cuts. Earlier steps' markers
					// are then not forwarded to the app being logged out.
					if (queryString != null) {
						int index = queryString
								.indexOf("LWMDSSO_LGT_EXD");
						if (index == 0) {
							newQuery = null;
						} else if (index > 0) {
							newQuery = queryString.substring(0, index - 1);
						} else {
							newQuery = queryString;
						}
						
						if (newQuery != null) {
							index = newQuery
									.indexOf("LWMDSSO_LG_STRT");
							if (index == 0) {
								newQuery = null;
							} else if (index > 0) {
								newQuery = newQuery.substring(0, index - 1);
							}
						}
					}

					// Example: app "c/app", requestURL "i/logout" and query "q=1" give
					// "c/app?LWMDSSO_LGT_EXE=i/logout&q=1". The app logs out and returns here with
					// LWMDSSO_LGT_EXD.
					String redirectURL = constructMDSSOProtocolURL(
							logoutApplication,
							"LWMDSSO_LGT_EXE",
							requestURL, newQuery);
					if (logger.isDebugEnabled()) {
						logger
								.debug("MDSSO Execute Logout RequestURL is ["
										+ redirectURL + "].");
					}
					ret = LWSSOInternalUtils.doRedirect(
							httpServletResponse, redirectURL);
				}
			} else {
				logger.debug("The request Domain Or Host does not equals to issuer Domain Or Host");
				// Not the issuer: the browser goes to the issuer with LWMDSSO_LG_STRT. That
				// carries this URL and query, and takeCareStartLogoutProcess records them as the
				// logout initiator.
				String redirectURL = constructMDSSOProtocolURL(
						cookieIssuer, "LWMDSSO_LG_STRT",
						requestURL, queryString);
				if (logger.isDebugEnabled()) {
					logger.debug("MDSSO START LOGOUT PROCESS RequestURL is ["
									+ redirectURL + "].");
				}
				ret = LWSSOInternalUtils.doRedirect(httpServletResponse,
						redirectURL);
			}
			}

		} else {
			if (logger.isDebugEnabled()) {
				logger.debug("logout securityContext ["
						+ securityContext + "].");
			}

			// Mark the request as a logout request
			SecurityContextUtils.setLogoutRequest(
					httpServletRequest, true);

			justLogout(httpServletRequest, httpServletResponse);
			ret = false;
		}

		if (logger.isDebugEnabled()) {
			logger.debug("takeCareLogout(HttpServletRequest, HttpServletResponse) - end. Ret is ["
						+ ret + "].");
		}
		return ret;
	}

	/**
	 * Just do logout.
	 * @param httpServletRequest HttpServletRequest
	 * @param httpServletResponse HttpServletResponse
	 */
	public static void justLogout(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) {
		if (logger.isDebugEnabled()) {
			logger.debug("justLogout(HttpServletRequest, HttpServletResponse) - start");
		}

		// The user name is read before the context is cleared, so the audit event names the user;
		// it stays null when there is no context or data.
		String loginName = null;
		SecurityContext securityContext = SecurityContextUtils
				.getSecurityContext(httpServletRequest);
		if (securityContext != null) {
			if (securityContext.getSecurityContextData() != null) {
				loginName = securityContext.getSecurityContextData()
						.getUserName();
			}
		}
		auditService
				.log(new AuthenticationAuditEventImpl(
						AuthenticationAuditEventImpl.AuthenticationEventType.LOGOUT_ATTEMPT,
						loginName));

		// disableSSOInternal looks the context up again through getValidatedSecurityContext, so it
		// must run before the context is set to null on the next line.
		disableSSOInternal(httpServletRequest,
				httpServletResponse, null);
		SecurityContextUtils.setSecurityContext(
				httpServletRequest, null);

		if (logger.isDebugEnabled()) {
			logger.debug("justLogout(HttpServletRequest, HttpServletResponse) - end");
		}

	}

	private static boolean isExecuteLogoutURL(
			HttpServletRequest httpServletRequest) {
		boolean ret = httpServletRequest != null
				&& httpServletRequest
						.getParameter("LWMDSSO_LGT_EXE") != null;

		if (logger.isDebugEnabled()) {
			logger.debug("isExecuteLogoutURL(httpServletRequest) - end. Ret is ["
						+ ret + "].");
		}

		return ret;
	}

	private static String constructExecuteLogoutFinishedURL(
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse, String operationAttribute) {
		if (logger.isDebugEnabled()) {
			logger.debug("constructExecuteLogoutFinishedURL(HttpServletRequest) - start");
		}

		StringBuffer orig_url = new StringBuffer("");

		String queryString = LWSSOInternalUtils
				.getRequestQuery(httpServletRequest);
		String requestURL = LWSSOInternalUtils
				.getRequestURL(httpServletRequest);
		String newQuery = null;

		if (queryString != null) {
			// The text after "LWMDSSO_LGT_EXE=" is the issuer URL to return to, embedded by
			// constructMDSSOProtocolURL.
			int index = queryString.indexOf(operationAttribute);
			newQuery = queryString.substring(index
					+ operationAttribute.length() + 1);
			orig_url.append(newQuery);
		}

		StringBuffer buf = new StringBuffer("");
		String url = orig_url.toString().replaceFirst("\\&", "?");

		// Whether the restored URL already has a "?" decides if the new parameter joins with "&"
		// or "?".
		int index = url.indexOf("?");
		// construct redirect back url
		buf.append(url);

		// construct execute-logout-finished query parameter
		StringBuffer checkQuery = new StringBuffer("");
		checkQuery.append("LWMDSSO_LGT_EXD");
		checkQuery.append("=");
		// The value is this app's request URL, so the issuer can find which entry of its logout
		// list just finished. Example: "i/logout?q=1&LWMDSSO_LGT_EXD=c/app".
		checkQuery.append(requestURL);

		if (index >= 0) {
			buf.append("&");
			buf.append(checkQuery.toString());
		} else {
			buf.append("?");
			buf.append(checkQuery.toString());
		}

		String ret = buf.toString();
		if (logger.isDebugEnabled()) {
			logger.debug("constructExecuteLogoutFinishedURL(HttpServletRequest, HttpServletResponse) - end. Ret is ["
						+ ret + "].");
		}
		return ret;
	}

	private static boolean isExecuteLogoutFinisghedURL(
			HttpServletRequest httpServletRequest) {
		boolean ret = httpServletRequest != null
				&& httpServletRequest
						.getParameter("LWMDSSO_LGT_EXD") != null;

		if (logger.isDebugEnabled()) {
			logger.debug("isExecuteLogoutFinisghedURL(httpServletRequest) - end. Ret is ["
						+ ret + "].");
		}

		return ret;
	}

	private static boolean takeCareExecuteLogoutFinisghed(
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) {
		if (logger.isDebugEnabled()) {
			logger.debug("takeCareExecuteLogoutFinisghed(HttpServletRequest, HttpServletResponse) - start");
		}

		boolean ret = false;
		// The parameter value is the app URL that just logged out; it is checked with
		// isHostTrusted before it can change the list.
		String logoutApplication = httpServletRequest
				.getParameter("LWMDSSO_LGT_EXD");
		String logoutHost = LWSSOInternalUtils.getURLHost(logoutApplication);
		if (LWSSOInternalUtils.isHostTrusted(logoutHost)) {
			if (logger.isDebugEnabled()) {
				logger.debug("logoutHost is trusted ["
						+ logoutHost + "]. Remove it from securityContext.");
			}

			SecurityContext securityContext = getValidatedSecurityContext(
					httpServletRequest, httpServletResponse);
			if (logger.isDebugEnabled()) {
				logger.debug("securityContext is ["
						+ securityContext + "], httpServletRequest is ["
						+ httpServletRequest
						+ "], httpServletResponse is ["
						+ httpServletResponse
						+ "]. RequestInfo is ["
						+ LWSSOInternalUtils
								.getRequestInfo4Log(httpServletRequest) + "].");
			}

			if (securityContext == null) {
				logger.warn("securityContext is null, problem with MD suppot can be expected!. httpServletRequest is ["
							+ httpServletRequest
							+ "], httpServletResponse is ["
							+ httpServletResponse
							+ "]. RequestInfo is ["
							+ LWSSOInternalUtils
									.getRequestInfo4Log(httpServletRequest)
							+ "].");
			}

			if (securityContext instanceof LWSSOSecurityContext) {
				LWSSOSecurityContext lwssoSecurityContext = (LWSSOSecurityContext) securityContext;
				// Removing this app is what moves the sequence forward; takeCareLogout then picks
				// the next first entry, if any.
				lwssoSecurityContext
						.removeLogoutApplication(logoutApplication);

				ArrayList<String> logoutApplications = lwssoSecurityContext
						.getLogoutApplications();
				if (logoutApplications == null
						|| logoutApplications.size() <= 0) {
					// Nothing left to log out, so the sequence is closed toward the initiator, or
					// toward this app when the issuer started the logout.
					ret = executeLogout4LogoutInitiator(httpServletRequest,
							httpServletResponse, lwssoSecurityContext);
				} else {
					// SSO is re-enabled for the context holding the shortened list before the next
					// redirect. If that fails, the sequence ends instead of continuing from a list
					// that was not written back.
					ret = enableSSOInternal(httpServletRequest,
							httpServletResponse, securityContext,
							lwssoSecurityContext.getDomain());
					if (ret) {
						ret = takeCareLogout(httpServletRequest,
								httpServletResponse);
					} else {
						logger
								.warn("Can not enableSSO during takeCareExecuteLogoutFinisghed. RequestInfo is ["
										+ LWSSOInternalUtils
												.getRequestInfo4Log(httpServletRequest)
										+ "].");
						ret = executeLogout4LogoutInitiator(httpServletRequest,
								httpServletResponse, lwssoSecurityContext);
					}
				}
			}
		} else {
			logger.info("The logoutHost [" + logoutHost
					+ "] is not trusted.");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("takeCareExecuteLogoutFinisghed(HttpServletRequest, HttpServletResponse) - end. Ret is ["
						+ ret + "].");
		}
		return ret;
	}

	private static boolean executeLogout4LogoutInitiator(
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse,
			LWSSOSecurityContext lwssoSecurityContext) {
		if (logger.isDebugEnabled()) {
			logger.debug("executeLogout4LogoutInitiator(HttpServletRequest, HttpServletResponse, LWSSOSecurityContext) - start");
		}

		boolean ret;
		// logout finished
		logger.debug("Finished to logout all applications.");

		String logoutInitiator = lwssoSecurityContext
				.getLogoutInitiator();

		// No initiator means the logout began at this issuer. The browser goes back to the current
		// URL without the LGT_EXD marker, so that request reaches mdssoSupport again without the
		// marker.
		if (logoutInitiator == null) {
			if (logger.isDebugEnabled()) {
				String cookieIssuer = lwssoSecurityContext
						.getCookieIssuer();
				logger.debug("The logout process was initiated by issuer [" + cookieIssuer + "]");
			}
			
			String redirectURL = removeParameterAndConstructRedirect2AppURL(
					httpServletRequest,
					"LWMDSSO_LGT_EXD");
			if (logger.isDebugEnabled()) {
				logger.debug("after takeCareExecuteLogoutFinisghed redirectURL is ["
								+ redirectURL + "].");
			}
			ret = LWSSOInternalUtils.doRedirect(httpServletResponse,
					redirectURL);
		} else {
			if (logger.isDebugEnabled()) {
				logger
						.debug("The logout process was initiated by ["
								+ logoutInitiator + "].");
			}

			// Mark the request as a logout request
			SecurityContextUtils.setLogoutRequest(
					httpServletRequest, true);

			// The initiator's own logout happens when it receives LWMDSSO_LGT_FNS, the last branch
			// of takeCareMDSSO.
			justLogout(httpServletRequest, httpServletResponse);
			String redirectURL = constructLogoutProcessFinishedURL(
					logoutInitiator, httpServletResponse);
			if (logger.isDebugEnabled()) {
				logger
						.debug("after takeCareExecuteLogoutFinisghed redirectURL is ["
								+ redirectURL + "].");
			}

			ret = LWSSOInternalUtils.doRedirect(
					httpServletResponse, redirectURL);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("executeLogout4LogoutInitiator(HttpServletRequest, HttpServletResponse, LWSSOSecurityContext) - end");
		}
		return ret;
	}

	private static boolean isStartLogoutProcessURL(
			HttpServletRequest httpServletRequest) {
		boolean ret = httpServletRequest != null
				&& httpServletRequest
						.getParameter("LWMDSSO_LG_STRT") != null;

		if (logger.isDebugEnabled()) {
			logger.debug("isStartLogoutProcessURL(httpServletRequest) - end. Ret is ["
						+ ret + "].");
		}

		return ret;
	}

	private static boolean takeCareStartLogoutProcess(
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) {
		if (logger.isDebugEnabled()) {
			logger.debug("takeCareStartLogoutProcess(HttpServletRequest, HttpServletResponse) - start");
		}

		boolean ret = false;
		// The initiator URL is what getRequestQueryStartFromParameter returns for the
		// LWMDSSO_LG_STRT parameter. It is later the target of the LWMDSSO_LGT_FNS redirect.
		String logoutInitiator = LWSSOInternalUtils
				.getRequestQueryStartFromParameter(httpServletRequest,
						"LWMDSSO_LG_STRT");
		SecurityContext securityContext = getValidatedSecurityContext(
				httpServletRequest, httpServletResponse);
		if (logger.isDebugEnabled()) {
			logger.debug("securityContext is ["
							+ securityContext + "], httpServletRequest is ["
							+ httpServletRequest
							+ "], httpServletResponse is ["
							+ httpServletResponse + "]. RequestInfo is ["
							+ LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
		}

		if (securityContext == null) {
			logger.warn("securityContext is null, problem with MD suppot can be expected!. httpServletRequest is ["
							+ httpServletRequest
							+ "], httpServletResponse is ["
							+ httpServletResponse
							+ "]. RequestInfo is ["
							+ LWSSOInternalUtils
									.getRequestInfo4Log(httpServletRequest)
							+ "].");
		}

		String logoutInitiatorHost = LWSSOInternalUtils.getURLHost(logoutInitiator);
		// An initiator host that fails isHostTrusted stops the process here with ret false; the
		// context is left unchanged.
		if (!LWSSOInternalUtils.isHostTrusted(logoutInitiatorHost)) {
			logger.info("The logoutInitiator host [" + logoutInitiatorHost
					+ "] is not trusted.");
		} else if (securityContext instanceof LWSSOSecurityContext) {
			LWSSOSecurityContext lwssoSecurityContext = (LWSSOSecurityContext) securityContext;
			lwssoSecurityContext.setLogoutInitiator(logoutInitiator);
			
			// Define if logout request initiator is in the list of "to-logout" applications 
			ArrayList<String> logoutApplications = lwssoSecurityContext.getLogoutApplications();
			// The first listed app in the initiator's domain is dropped, because the initiator
			// gets the LGT_FNS step at the end instead of an LGT_EXE visit. The loop stops after
			// the first match.
			if (logoutApplications != null) {
				// Search logout initiator in the list.
				for(String logoutApplication : logoutApplications) {
					String logoutInitiatorDomain = LWSSOInternalUtils.getURLDomain(logoutInitiator);
					String logoutApplicationDomain = LWSSOInternalUtils.getURLDomain(logoutApplication);
					
					if(logoutApplicationDomain.equals(logoutInitiatorDomain)) {
						// remove application from logout
						lwssoSecurityContext.removeLogoutApplication(logoutApplication);
						break;
					} 
				}
			}
			
			// SSO is re-enabled for the context so it carries the initiator and the trimmed list;
			// this server matches the issuer, so takeCareLogout then starts visiting the listed
			// apps.
			ret = enableSSOInternal(httpServletRequest,
					httpServletResponse, securityContext, lwssoSecurityContext
							.getDomain());
			if (ret) {
				ret = takeCareLogout(httpServletRequest,
						httpServletResponse);
			} else {
				// If re-enabling fails, the other apps are skipped and the initiator is sent
				// straight to the finished step.
				String redirectURL = constructLogoutProcessFinishedURL(
						logoutInitiator, httpServletResponse);
				logger
						.warn("Can not enableSSO during takeCareStartLogoutProcess; got to redirectURL [" + redirectURL + "]. RequestInfo is ["
								+ LWSSOInternalUtils
										.getRequestInfo4Log(httpServletRequest)
								+ "].");
				ret = LWSSOInternalUtils.doRedirect(
						httpServletResponse, redirectURL);
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("takeCareStartLogoutProcess(HttpServletRequest, HttpServletResponse) - end. Ret is ["
						+ ret + "].");
		}
		return ret;
	}

	private static String constructLogoutProcessFinishedURL(String queryString,
			HttpServletResponse httpServletResponse) {
		if (logger.isDebugEnabled()) {
			logger
					.debug("constructLogoutProcessFinishedURL(HttpServletRequest) - start");
		}

		StringBuffer orig_url = new StringBuffer("");

		// The queryString parameter holds the initiator URL with its query joined by "&". Example:
		// "b/x&q=1" becomes "b/x?q=1&LWMDSSO_LGT_FNS=null".
		orig_url.append(queryString);

		StringBuffer buf = new StringBuffer("");
		String url = orig_url.toString().replaceFirst("\\&", "?");

		int index = url.indexOf("?");
		// construct redirect back url
		buf.append(url);

		// construct logout-finished query parameter
		StringBuffer checkQuery = new StringBuffer("");
		checkQuery.append("LWMDSSO_LGT_FNS");
		checkQuery.append("=");
		checkQuery.append("null");

		if (index >= 0) {
			buf.append("&");
			buf.append(checkQuery.toString());
		} else {
			buf.append("?");
			buf.append(checkQuery.toString());
		}

		String ret = buf.toString();
		if (logger.isDebugEnabled()) {
			logger
					.debug("constructLogoutProcessFinishedURL(HttpServletRequest, HttpServletResponse) - end. Ret is ["
							+ ret + "].");
		}
		return ret;
	}

	private static boolean isLogoutProcessFinishedURL(
			HttpServletRequest httpServletRequest) {
		boolean ret = httpServletRequest != null
				&& httpServletRequest
						.getParameter("LWMDSSO_LGT_FNS") != null;

		if (logger.isDebugEnabled()) {
			logger
					.debug("isLogoutProcessFinishedURL(httpServletRequest) - end. Ret is ["
							+ ret + "].");
		}

		return ret;
	}

	/**
	 * @param httpServletRequest the HttpServletRequest
	 * @param httpServletResponse the HttpServletResponse
	 * @return the request's SecurityContext, or one created from the request when absent
	 */
	protected static SecurityContext getValidatedSecurityContext(
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) {
		if (logger.isTraceEnabled()) {
			logger
					.trace("getValidatedSecurityContext(HttpServletRequest) - start");
		}

		SecurityContext securityContext = SecurityContextUtils
				.getSecurityContext(httpServletRequest);
		// A context whose configuration is empty is treated as absent, so a fresh one is built
		// from the request below.
		if (securityContext instanceof LWSSOSecurityContext) {
			if (((LWSSOSecurityContext) securityContext)
					.isContextConfigEmpty()) {
				securityContext = null;
			}
		}
		// A context already on the request that is not empty is returned as it is, without calling
		// validate again.
		if (securityContext == null) {
			logger.trace("create LWSSO_TOKEN ");
			SecurityContextInternalFactory factory = SecurityContextInternalFactoryImpl
					.getInstance();
			try {
				// The context is built from the request itself. Only one that passes validate is
				// stored on the request; a failed validation or a creation exception returns null.
				securityContext = factory
						.createUICreationLWSSOSecurityContext(httpServletRequest);

				if (logger.isTraceEnabled()) {
					logger
							.trace("Created SecurityContext is not null; validate token");
				}
				LWSSOSecurityContext lwssoSecurityContext = (LWSSOSecurityContext) securityContext;
				if (!lwssoSecurityContext.validate(httpServletRequest,
						httpServletResponse, false)) {
					logger.debug("Can not validate token. RequestInfo is ["
							+ LWSSOInternalUtils
									.getRequestInfo4Log(httpServletRequest)
							+ "].");
					securityContext = null;
				} else {
					SecurityContextUtils.setSecurityContext(
							httpServletRequest, securityContext);
				}
			} catch (SecurityContextCreationException e) {
				logger
						.warn(
								"Can not create LWSSO token. RequestInfo is ["
										+ LWSSOInternalUtils
												.getRequestInfo4Log(httpServletRequest)
										+ "].", e);
			}
		}

		if (logger.isTraceEnabled()) {
			logger.trace("getValidatedSecurityContext(HttpServletRequest). Ret is ["
					+ securityContext + "].");
		}
		return securityContext;
	}

	/**
	 * Disable SSO for the request's security context.
	 * @param httpServletRequest the HttpServletRequest
	 * @param httpServletResponse the HttpServletResponse
	 * @param domainName domain to disable SSO for
	 * @return <code>true</code> if disable was successful. <code>false</code> otherwise.
	 */
	public static boolean disableSSOInternal(HttpServletRequest httpServletRequest,
	                                         HttpServletResponse httpServletResponse, String domainName) {

		if(logger.isDebugEnabled()){
			logger.debug("disableSSOInternal(HttpServletRequest, HttpServletResponse, String domain) - start. RequestInfo is ["
				+ LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
				+ "].");
		}

		boolean ret = false;
		SecurityContext securityContext = getValidatedSecurityContext(
					httpServletRequest, httpServletResponse);
		// With no context there is nothing to disable; the request's context is cleared anyway and
		// the result is false.
		if (securityContext == null) {
			logger
					.warn("SecurityContext is null, can not disable SSO. RequestInfo is ["
							+ LWSSOInternalUtils
									.getRequestInfo4Log(httpServletRequest)
							+ "].");
			SecurityContextUtils.setSecurityContext(
					httpServletRequest, null);
		} else {
			logger
					.debug("securityContext is not null, so disable SSO. RequestInfo is ["
							+ LWSSOInternalUtils
									.getRequestInfo4Log(httpServletRequest)
							+ "].");
			// The domain is passed to disableSSO unchanged; justLogout always passes null.
			ret = securityContext.disableSSO(httpServletRequest,
					httpServletResponse, domainName);
		}

		if(logger.isDebugEnabled()){
			logger.debug("disableSSOInternal(HttpServletRequest, HttpServletResponse, String domain) - end. Ret is ["
				+ ret
				+ "]. RequestInfo is ["
				+ LWSSOInternalUtils
				.getRequestInfo4Log(httpServletRequest)
				+ "].");
		}

		return ret;
	}

	/**
	 * Sets up SSO for a context, but only when the configured cookie creation token type is LWSSO;
	 * any other type returns false. An LWSSO context is used as is. Another non-null context is
	 * converted through the factory from its SecurityContextData. A null context gives false.
	 */
	public static boolean enableSSOInternal(HttpServletRequest httpServletRequest,
	                                        HttpServletResponse httpServletResponse,
	                                        SecurityContext securityContext, String domain) {
		if(logger.isDebugEnabled()){
			logger.debug("enableSSOInternal(HttpServletRequest, HttpServletResponse, " +
			             "SecurityContext, String domain) - start");
		}

		boolean ret = false;

		LWSSOConfigurationImpl configuration = LWSSOConfigurationManager
				.getInstance().getConfiguration();
		// The configuration is read on each call, so a changed token type applies to the next
		// call.
		String tokenType = configuration.getCookieCreationTokenType();
		if (logger.isDebugEnabled()) {
			StringBuffer sb = new StringBuffer("enableSSO for token type [");
			sb.append(tokenType);
			sb.append("].");
			logger.debug(sb);
		}

		SecurityContext createdSecurityContext = null;
		if (Constants.LWSSOWEBUITokenType.LWSSO.toString().equals(tokenType)) {
			if (securityContext instanceof LWSSOSecurityContext) {
				logger.debug("Already have LWSSO_TOKEN");
				createdSecurityContext = securityContext;
			} else {
				if (securityContext != null) {
					SecurityContextData securityContextData = securityContext.getSecurityContextData();

					SecurityContext currentSecurityContext = SecurityContextUtils
							.getSecurityContext(httpServletRequest);
					// Conversion is refused when the request already holds a context whose data
					// differs from the given one, so one request never switches from one user to
					// another.
					boolean shouldAllowCreation = true;
					if (currentSecurityContext != null) {
						SecurityContextData currentSecurityContextData = currentSecurityContext.getSecurityContextData();
						if (!currentSecurityContextData
								.equals(securityContextData)) {
							shouldAllowCreation = false;
							logger
									.warn("enableSSO can not be performed, since can not replace a user in SecurityContext. Current user ["
											+ currentSecurityContextData.getUserName()
											+ "]. Wanted user ["
											+ securityContextData.getUserName() + "].");
						}
					}
					if (shouldAllowCreation) {
						logger.debug("create LWSSO_TOKEN");
						SecurityContextInternalFactory factory = SecurityContextInternalFactoryImpl
								.getInstance();
						try {
							// A factory failure leaves createdSecurityContext null; the method
							// then returns false and does not touch the request's context.
							createdSecurityContext = factory
									.createUILWSSOCreationSecurityContext(securityContextData);
						} catch (SecurityContextCreationException e) {
							logger
									.warn("Can not create LWSSO token. RequestInfo is ["
											+ LWSSOInternalUtils
													.getRequestInfo4Log(httpServletRequest)
											+ "].");
						}
					}
				} else {
					logger.debug("securityContext is null");
				}
			}
			if (createdSecurityContext != null) {
				logger
						.debug("created SecurityContext is not null, so enable SSO");
				// Whether the SSO setup succeeds decides what the request holds afterwards: the
				// created context on success, or no context at all on failure.
				ret = createdSecurityContext.enableSSO(
						httpServletRequest, httpServletResponse, domain);
				if (ret) {
					SecurityContextUtils.setSecurityContext(
							httpServletRequest, createdSecurityContext);
				} else {
					SecurityContextUtils.setSecurityContext(
							httpServletRequest, null);
				}
			}
		} else {
			if (logger.isDebugEnabled()) {
				logger
						.debug("can enable SSO only for LWSSO token. Current token type ["
								+ tokenType + "]");
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("enableSSOInternal(HttpServletRequest, HttpServletResponse, SecurityContext, String domain) - end. Ret is ["
							+ ret + "].");
		}
		return ret;
	}
}
