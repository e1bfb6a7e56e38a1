package com.hp.sw.bto.ast.security.context;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOCreationRefType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOCreationType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.PropertiesType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.URLsType;
import com.hp.sw.bto.ast.security.lwcrypto.LWCryptoException;
import com.hp.sw.bto.ast.security.lwcrypto.LWCryptoUtils;
import com.hp.sw.bto.ast.security.lwcrypto.LWJCEAsymmetricKeySignature;
import com.hp.sw.bto.ast.security.lwcrypto.LWSignature;
import com.hp.sw.bto.ast.security.lwsso.Constants;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOContextConfig;
import com.hp.sw.bto.ast.security.lwsso.conf.PatternParameters;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is used as utilities class inside LWSSO. Functionality is used by standalone librery and production version of LWSSO.
 * 
 */

public class LWSSOInternalUtils {
	private static final Log logger = LogFactory.getLog(LWSSOInternalUtils.class);

	private static final String HTTPS_STRING = "https://";
	private static final String HTTP_STRING = "http://";
	private static final String LOCAL_IP = "127.0.0.1";
	private static final String LOCAL_IPV6 = "0:0:0:0:0:0:0:1";
	public static final String LAST_AUTHORIZED_TENANTS = "LAST_AUTHORIZED_TENANTS";

	private static Set<String> localAddresses = new HashSet<String>();

	static {
		try {
			localAddresses.add(InetAddress.getLocalHost().getHostAddress());
			for (InetAddress inetAddress : InetAddress.getAllByName("localhost")) {
				localAddresses.add(inetAddress.getHostAddress());
			}
		} catch (IOException e) {
			logger.error("Unable to lookup local addresses.", e);
			if (!localAddresses.contains(LOCAL_IP)) {
				localAddresses.add(LOCAL_IP);
			}
			if (!localAddresses.contains(LOCAL_IPV6)) {
				localAddresses.add(LOCAL_IPV6);
			}
		}
	}

	protected static final String DELIMITER = "=";
	protected static final String STRING_DELIMITER = ";";
	protected static final String DOMAIN = "Domain";
	protected static final String PATH = "Path";
	protected static final String EXPIRATION_DATE = "Expires";
	protected static final String HTTPOnly = "HTTPOnly";
	protected static final String SECURE = "secure";

	/**
	 * The function make Valid Cookie.
	 * 
	 * @param cookieName
	 *            String. The cookie name.
	 * @param tokenValue
	 *            String. The cookie value.
	 * @param domainName
	 *            String. The domain name.
	 * @return Cookie. Valid Cookie, which can be sent to the client.
	 */
	protected static Cookie makeValidCookie(String cookieName, String tokenValue, String domainName,
			boolean isSecureHTTPCookie) {
		if (logger.isTraceEnabled()) {
			logger.trace("makeValidCookie(String, String, String) - start");
		}

		// set cookies to the client
		Cookie cookie = new Cookie(cookieName, tokenValue);
		if (domainName != null) {
			cookie.setDomain(domainName);
		}
		cookie.setPath("/");
		cookie.setSecure(isSecureHTTPCookie);

		if (logger.isDebugEnabled()) {
			logger.debug("makeValidCookie(String, String, String) - end; Cookie is created for domain ["
					+ domainName + "].");
		}

		return cookie;
	}

	protected static Cookie makeCancelCookie(String cookieName, String domainName, boolean isSecureHTTPCookie) {
		if (logger.isTraceEnabled()) {
			logger.trace("makeCancelCookie(String, String) - start");
		}

		// cancel invalid cookie in previous phase.
		Cookie cookie = new Cookie(cookieName, "");
		if (domainName != null) {
			cookie.setDomain(domainName);
		}
		cookie.setPath("/");
		cookie.setMaxAge(0);
		cookie.setSecure(isSecureHTTPCookie);

		if (logger.isDebugEnabled()) {
			logger.debug("makeCancelCookie(String, String) - end; Cancel Cookie is created");
		}

		return cookie;
	}

	protected static String getCookieValue(Cookie cookie) {
		if (logger.isTraceEnabled()) {
			logger.trace("getCookieValue(Cookie) - start");
		}

		String cookieValue = null;

		if (cookie != null) {
			// its value
			cookieValue = cookie.getValue();

			if (logger.isDebugEnabled()) {
				logger.debug("Success to get information from cookie [" + cookie.getName() + "].");
			}
		} else {
			logger.debug("can not getCookieValue, cookie is null");
		}

		if (logger.isTraceEnabled()) {
			logger.trace("getCookieValue(Cookie) - end");
		}
		return cookieValue;
	}

	/**
	 * Make string representing cookie.
	 * 
	 * @param cookie
	 *            to process.
	 * @param useHTTPOnly
	 *            if true then append HTTPOnly attribut to cookie string.
	 * @return cookie string representation.
	 */
	protected static String getCookieString(Cookie cookie, boolean useHTTPOnly) {
		if (logger.isTraceEnabled()) {
			logger.trace("getCookieString(Cookie) - start");
		}

		String cookieString = null;
		if (cookie != null) {

			StringBuilder token = new StringBuilder();
			token.append(cookie.getName());
			token.append(DELIMITER);
			token.append(cookie.getValue());

			if (cookie.getDomain() != null) {
				token.append(STRING_DELIMITER).append(DOMAIN).append(DELIMITER).append(cookie.getDomain());
			}

			if (cookie.getPath() != null) {
				token.append(STRING_DELIMITER).append(PATH).append(DELIMITER).append(cookie.getPath());
			}

			if (cookie.getSecure()) {
				token.append(STRING_DELIMITER).append(SECURE);
			}

			int expirationInSec = cookie.getMaxAge();
			if (expirationInSec > 0) {
				Date expirationDate = calculateExpirationMillis(expirationInSec);
				token.append(STRING_DELIMITER).append(EXPIRATION_DATE).append(DELIMITER).append(expirationDate);
			}

			if (useHTTPOnly) {
				token.append(STRING_DELIMITER).append(HTTPOnly);
			}

			cookieString = token.toString();
		} else {
			logger.debug("can not getCookieString, cookie is null");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("getCookieString(Cookie) - end; cookie string is "
					+ (cookieString != null ? "created" : "null") + ". ");
		}
		return cookieString;
	}

	/**
	 * Calculate absolute expiration date from expiration time in seconds.
	 * 
	 * @param expirationInSec
	 *            expiration time in seconds.
	 * @return absolute expiration time (with seconds)
	 */
	private static Date calculateExpirationMillis(int expirationInSec) {
		Calendar calendar = new GregorianCalendar();

		// set time longs since ...
		calendar.setTimeInMillis(System.currentTimeMillis());
		// add value received
		calendar.add(Calendar.MILLISECOND, expirationInSec * 1000);
		// take result
		long deadlineTime = calendar.getTimeInMillis();

		calendar.setTimeInMillis(deadlineTime);
		return calendar.getTime();
	}

	/**
	 * Return request URL.
	 * 
	 * @param httpServletRequest
	 *            HttpServletRequest.
	 * @return request URL.
	 */
	public static String getRequestURL(HttpServletRequest httpServletRequest) {
		String requestURL = null;
		if (httpServletRequest != null) {
			requestURL = httpServletRequest.getRequestURL().toString();
			if (isBehindReverseProxy(httpServletRequest)) {
				LWSSOConfigurationImpl configuration = LWSSOConfigurationManager.getInstance().getConfiguration();
				String fullName = configuration.getFullServerURL();
				String createdRequestURL = null;
				if (requestURL.startsWith(HTTPS_STRING)) {
					int slash = requestURL.indexOf("/", HTTPS_STRING.length());
					if (slash != -1) {
						createdRequestURL = fullName + requestURL.substring(slash + 1);
					}
				} else if (requestURL.startsWith(HTTP_STRING)) {
					int slash = requestURL.indexOf("/", HTTP_STRING.length());
					if (slash != -1) {
						createdRequestURL = fullName + requestURL.substring(slash + 1);
					}
				}
				requestURL = createdRequestURL;
			}
		}

		if (logger.isTraceEnabled()) {
			logger.trace("getRequestURL (HttpServletRequest) - end. Ret is [" + requestURL
					+ "]. RequestInfo is [" + getRequestInfo4Log(httpServletRequest) + "].");
		}

		return requestURL;
	}

	/**
	 * Return request base URL. Base URL is scheme, host and port of the URL. For example: "https://server1.corp.example:8080"
	 * 
	 * @param httpServletRequest
	 *            is a servlet request.
	 * @return request base URL.
	 */
	public static String getRequestBase(HttpServletRequest httpServletRequest) {
		String requestBase = null;
		if (httpServletRequest != null) {
			requestBase = httpServletRequest.getRequestURL().toString();
			if (isBehindReverseProxy(httpServletRequest)) {
				LWSSOConfigurationImpl configuration = LWSSOConfigurationManager.getInstance().getConfiguration();
				requestBase = configuration.getFullServerURL();
			} else {
				String createdRequestURL = null;
				if (requestBase.startsWith(HTTPS_STRING)) {
					int slash = requestBase.indexOf("/", HTTPS_STRING.length());
					if (slash != -1) {
						createdRequestURL = requestBase.substring(0, slash);
					}
				} else if (requestBase.startsWith(HTTP_STRING)) {
					int slash = requestBase.indexOf("/", HTTP_STRING.length());
					if (slash != -1) {
						createdRequestURL = requestBase.substring(0, slash);
					}
				}
				requestBase = createdRequestURL;
			}
		}

		if (logger.isTraceEnabled()) {
			logger.trace("getRequestBase (HttpServletRequest) - end. Ret is [" + requestBase
					+ "]. RequestInfo is [" + getRequestInfo4Log(httpServletRequest) + "].");
		}

		return requestBase;
	}

	/**
	 * Extract referer value from HttpServletRequest. If it is not behind proxy, then we just return referer. If it is
	 * behind proxy and the referer starts with the configured full server URL, null is returned.
	 * 
	 * @param httpServletRequest
	 * @return filtered referer
	 */
	public static String getRefererValue(HttpServletRequest httpServletRequest) {
		String refererValue = null;
		if (httpServletRequest != null) {
			refererValue = httpServletRequest.getHeader("Referer");
			if (isBehindReverseProxy(httpServletRequest)) {
				LWSSOConfigurationImpl configuration = LWSSOConfigurationManager.getInstance().getConfiguration();
				String fullName = configuration.getFullServerURL();
				if (refererValue != null && refererValue.startsWith(fullName)) {
					refererValue = null;
				}
			}
		}

		if (logger.isTraceEnabled()) {
			logger.trace("getRefererValue (HttpServletRequest) - end. Ret is [" + refererValue + "]. RequestInfo is ["
					+ getRequestInfo4Log(httpServletRequest) + "].");
		}

		return refererValue;
	}

	/**
	 * This method return true if incoming request is coming from a reverse proxy.<br>
	 * 
	 * @param httpServletRequest
	 * @return true if incoming request is coming from a reverse proxy.<br>
	 */
	public static boolean isBehindReverseProxy(HttpServletRequest httpServletRequest) {
		boolean ret = false;

		if (httpServletRequest != null) {
			LWSSOConfigurationImpl configuration = LWSSOConfigurationManager.getInstance().getConfiguration();
			boolean isReverseProxyEnabled = configuration.isReverseProxyEnabled();
			if (isReverseProxyEnabled) {
				String[] reverseProxyIPs = configuration.getReverseProxyIPs();
				if (reverseProxyIPs == null || reverseProxyIPs.length == 0) {
					ret = true;
				} else {
					String requestIP = httpServletRequest.getRemoteAddr();

					if (logger.isTraceEnabled()) {
						logger.trace("Check if requestIP [" + requestIP
								+ "] matches one from reverseProxyIPs list. RequestInfo is ["
								+ getRequestInfo4Log(httpServletRequest) + "].");
					}
					for (int i = 0; i < reverseProxyIPs.length; i++) {
						if (reverseProxyIPs[i] != null && requestIP != null
								&& reverseProxyIPs[i].trim().equalsIgnoreCase(requestIP)) {
							if (logger.isTraceEnabled()) {
								logger.trace(" requestIP [" + requestIP + "] is found in reverseProxyIPs list ["
										+ reverseProxyIPs[i] + "]. RequestInfo is ["
										+ getRequestInfo4Log(httpServletRequest) + "].");
							}
							ret = true;
							break;
						}
					}
				}
			}
		}

		if (logger.isTraceEnabled()) {
			logger.trace("isBehindReverseProxy (HttpServletRequest) - end. Ret is [" + ret
					+ "]. RequestInfo is [" + getRequestInfo4Log(httpServletRequest) + "].");
		}

		return ret;
	}

	/**
	 * Return request query URL.
	 * 
	 * @param httpServletRequest
	 *            HttpServletRequest.
	 * @return request query string.
	 */
	public static String getRequestQuery(HttpServletRequest httpServletRequest) {
		String queryString = null;

		if (httpServletRequest != null) {
			// the query string
			queryString = httpServletRequest.getQueryString();
		}
		return queryString;
	}

	/**
	 * Return request info for logging.
	 * 
	 * @param httpServletRequest
	 *            request from which we need to return log info.
	 * @return request info for logging.
	 */
	public static String getRequestInfo4Log(HttpServletRequest httpServletRequest) {
		String ret = null;
		if (httpServletRequest != null) {
			String httpMethod = httpServletRequest.getMethod();
			String requestURL = httpServletRequest.getRequestURL().toString();
			StringBuilder buildedRet = new StringBuilder();
			String remoteAddress = httpServletRequest.getRemoteAddr();
			HttpSession session = httpServletRequest.getSession(false);
			String sessionId = session != null ? session.getId() : null;

			buildedRet.append("RequestURL is [").append(requestURL).append("]; method [").append(httpMethod)
					.append("]; remoteAddress is [").append(remoteAddress).append("]; sessionId [")
					.append(sessionId).append("];");

			String queryString = getRequestQuery(httpServletRequest);

			if (isStringEmpty(queryString)) {
				queryString = "EMPTY";
			} else if (isConfidential(queryString)) {
				queryString = "PROTECTED";
			} else if (!logger.isTraceEnabled()) {
				queryString = "NOT EMPTY";
			}

			buildedRet.append(" RequestQuery is [").append(queryString)
					.append("]; ");

			if (httpMethod.equalsIgnoreCase("POST")) {
				Enumeration parameterNames = httpServletRequest.getParameterNames();
				if (parameterNames.hasMoreElements()) {
					buildedRet.append(" parameter list is not empty. ");
				}
			}

			ret = buildedRet.toString();
		} else {
			ret = "httpServletRequest is null";
		}
		return ret;
	}

	/**
	 * Check if incoming string contains confidetial parameters.
	 * 
	 * @param string
	 *            for check.
	 * @return true if it contains confidetial parameters.
	 */
	private static boolean isConfidential(String string) {
		boolean ret = false;
		if (string != null) {
			ret = string.toLowerCase().contains("password") || string.toLowerCase()
					.contains("LWSSO_MDSSO_RESPONSE".toLowerCase()) ||
					string.toLowerCase().contains("LWSSO_AP_RESPONSE".toLowerCase()) || string.toLowerCase()
					.contains("LWSSO_MDSSO_GET_SECURITY_TOKEN_4_URL".toLowerCase());
		}
		return ret;
	}

	/**
	 * Return request URL of the web application without query.
	 * 
	 * @param urlValue
	 *            URL for example
	 *            "http://server1.corp.example/WebApp/?wlcSrv=server1&E8F8B43790D7C90E643087C0FB0736AC"
	 * @return request URL of the web application without query, for example: "http://server1.corp.example/WebApp/"
	 */
	public static String getURLWebApp(String urlValue) {
		// URL example:
		// "http://server1.corp.example/WebApp/?wlcSrv=server1&E8F8B43790D7C90E643087C0FB0736AC"

		// truncate security token
		int slash = urlValue.indexOf("?");
		String webAppName;
		if (slash != -1) {
			webAppName = urlValue.substring(0, slash);
		} else {
			webAppName = urlValue;
		}

		return webAppName;
	}

	/**
	 * Return web application name from URL. For example, from "http://server1.corp.example/WebApp/?wlcSrv=server1&E8F8B43790D7C90E643087C0FB0736AC"
	 * it will return "WebApp".
	 * 
	 * @param urlValue
	 *            http://server1.corp.example/WebApp/?wlcSrv=server1&E8F8B43790D7C90E643087C0FB0736AC
	 * @return web application name.
	 */
	public static String getURLWebAppNameOnly(String urlValue) {
		String webAppName = getURLWihoutDomain(urlValue);
		// truncate
		int slash = 0;
		String ret = null;
		slash = webAppName.indexOf("/");
		ret = slash == -1 ? webAppName : webAppName.substring(0, slash);
		return ret;
	}

	/**
	 * Return part of the query string after parameter.
	 * 
	 * @param httpServletRequest
	 *            HttpServletRequest incoming request.
	 * @param parameterName
	 *            - parameter from which we need to return part of query.
	 * @return query string after parameter.
	 */
	public static String getRequestQueryStartFromParameter(HttpServletRequest httpServletRequest, String parameterName) {
		String paramQuery = null;
		if (httpServletRequest != null) {
			String queryString = httpServletRequest.getQueryString();
			if (queryString != null) {
				int index = queryString.indexOf(parameterName);
				if (index != -1) {
					paramQuery = queryString.substring(index + parameterName.length() + 1);
				}
			}
		}

		if (logger.isTraceEnabled()) {
			logger.trace("getRequestQueryStartFromParameter  - end. Ret is ["
					+ paramQuery + "]. RequestInfo is [" + getRequestInfo4Log(httpServletRequest) + "].");
		}

		return paramQuery;
	}

	/**
	 * Check if incoming request is matching the one of patterns included into array and it contains required
	 * parameters.
	 * 
	 * @param patternParameters
	 *            - array of PatternParameters.
	 * @param httpServletRequest
	 *            - incoming http servlet request.
	 * @return true if incoming request is matching the one of patterns included into array and it contains required
	 *         parameters.
	 */
	public static boolean containUrl(PatternParameters[] patternParameters, HttpServletRequest httpServletRequest) {

		boolean ret = false;
		String requestURL = getRequestURL(httpServletRequest);
		if (logger.isTraceEnabled()) {
			logger.trace("RequestInfo is [" + getRequestInfo4Log(httpServletRequest) + "].");
		}
		if (patternParameters != null) {
			for (int j = 0; j < patternParameters.length; j++) {
				PatternParameters patternParameter = patternParameters[j];
				Pattern pattern = patternParameter.getPattern();
				Matcher matcher = pattern.matcher(requestURL);
				if (matcher.matches()) {
					String parameterName = patternParameter.getParameterName();
					String parameterValue = patternParameter.getParameterValue();
					if (parameterName == null || parameterValue == null) {
						if (logger.isTraceEnabled()) {
							logger.trace("requestURL [" + requestURL + "] macthes to pattern [" + pattern
									+ "] and we do not have required parameters.");
						}
						ret = true;
						break;
					} else {
						String parameterFromRequest = httpServletRequest.getParameter(parameterName);
						if (parameterValue.equals(parameterFromRequest)) {
							if (logger.isTraceEnabled()) {
								logger.trace("requestURL [" + requestURL + "] macthes to pattern [" + pattern +
										"]. Required parameter [" + parameterName + "] has required value ["
										+ parameterValue + "].");
							}
							ret = true;
							break;
						} else {
							if (logger.isTraceEnabled()) {
								logger.trace("requestURL [" + requestURL + "] macthes to pattern [" + pattern +
										"], but request does not contains required parameter [" + parameterName +
										"] with required value [" + parameterValue + "].");
							}
						}
						ret = false;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Check if request host is one of the hosts from urlList or lies under one of them.
	 * 
	 * @param urlList
	 *            the list of url to check in which we are looking for.
	 * @param requestURL
	 *            where we are looking for.
	 * @return true when requestURL is, or is a sub-domain of, one of URL from urlList.
	 */
	private static boolean endWithUrl(List<URLsType.Url> urlList, String requestURL) {
		boolean ret = false;
		if (logger.isTraceEnabled()) {
			logger.trace("requestURL " + requestURL);
		}

		if (urlList != null && requestURL != null) {
			for (URLsType.Url urlType4look : urlList) {
				String url = urlType4look.getValue();
				if (isStringEmpty(url)){
					continue;
				}
				if (isHostMatching(requestURL, url)) {
					ret = true;
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * A host matches a name when it equals it or ends with "." plus the name (a leading dot in the name ignored).
	 */
	private static boolean isHostMatching(String host, String name) {
		String lowerHost = host.toLowerCase();
		String lowerName = name.toLowerCase();
		if (lowerName.startsWith(".")) {
			lowerName = lowerName.substring(1);
		}
		return lowerHost.equals(lowerName) || lowerHost.endsWith("." + lowerName);
	}

	public static boolean isHostTrustedForRedirect(String host) {
		if (logger.isTraceEnabled()) {
			logger.trace("isHostTrustedForRedirect(String) - start");
		}

		boolean ret = false;
		LWSSOConfigurationImpl configuration = LWSSOConfigurationManager.getInstance().getConfiguration();

		ret = isHostTrusted(host);
		if (!ret) {
			String domain = configuration.getDomain();
			if (domain != null && !domain.isEmpty()) {
				if (isHostMatching(host, domain)) {
					ret = true;
				}
			} else {
				ret = false;
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("isHostTrustedForRedirect(String) - end. Ret is [" + ret + "].");
		}

		return ret;
	}

	/**
	 * Check if host is trusted.
	 * 
	 * @param host
	 *            is the server where we need to did redirection.
	 * @return true if host is trusted.
	 */
	public static boolean isHostTrusted(String host) {
		if (logger.isTraceEnabled()) {
			logger.trace("isHostTrusted(String) - start");
		}

		boolean ret = false;

		LWSSOConfigurationImpl configuration = LWSSOConfigurationManager.getInstance().getConfiguration();

		if (Constants.LWSSOMode.DEMO.equals(configuration.getLWSSOMode())) {
			// Demo mode: all trusted
			ret = true;
		} else {
			// if domain is contained in trusted domains - allow to do redirect to this domain
			List<URLsType.Url> protectedDomains = configuration.getProtectedDomainURLs();

			if (endWithUrl(protectedDomains, host)) {
				ret = true;
			}

			if (!ret) {
				// check trusted hosts
				String[] trustedHosts = configuration.getMultiDomainTrustedHosts();
				if (trustedHosts != null) {
					for (String trustedHost : trustedHosts) {
						if (!isStringEmpty(trustedHost)) {
							// here trustedHost has not-empty string.
							if (isHostMatching(host, trustedHost)) {
								ret = true;
								break;
							}
						}
					}
				}
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("isHostTrusted(String) - end. Ret is [" + ret + "].");
		}

		return ret;
	}

	/**
	 * The Function return domain URL.
	 * 
	 * @param urlValue
	 *            the URL string, for example: "http://server1.corp.example/WebApp/?wlcSrv=server1&E8F8B43790D7C90E643087C0FB0736AC"
	 * @return the domain of URL, return ".corp.example"
	 */
	public static String getURLDomain(String urlValue) {
		return getURLHostOrDomain(urlValue, true);
	}

	/**
	 * The Function return host of URL. It return server1.corp.example for
	 * http://server1.corp.example/WebApp/?wlcSrv=server1&E8F8B43790D7C90E643087C0FB0736AC
	 * 
	 * @param urlValue
	 *            the URL string.
	 * @return host of URL.
	 */
	public static String getURLHost(String urlValue) {
		return getURLHostOrDomain(urlValue, false);
	}

	public static String getURLHostOrDomain(String urlValue, boolean domainOnly) {
		String domain = null;
		if (urlValue != null) {
			int slash = 0;
			domain = urlValue;
			if (urlValue.startsWith(HTTPS_STRING)) {
				slash = urlValue.indexOf("/", HTTPS_STRING.length());
				if (slash != -1) {
					domain = urlValue.substring(HTTPS_STRING.length(), slash);
				}

			} else if (urlValue.startsWith(HTTP_STRING)) {
				slash = urlValue.indexOf("/", HTTP_STRING.length());
				if (slash != -1) {
					domain = urlValue.substring(HTTP_STRING.length(), slash);
				}
			}

			// truncate port like like server1.corp.example:1234
			// or IPv6 address enclosed in [..]
			boolean isIPv6Address = false;
			int openBrackets = domain.indexOf("[");
			if (openBrackets != -1) {
				isIPv6Address = true;
				domain = domain.substring(openBrackets + 1);
				int closeBrackets = domain.indexOf("]");
				if (closeBrackets != -1) {
					domain = domain.substring(0, closeBrackets);
				}
			} else {
				int firstColon = domain.indexOf(":");
				if (firstColon != -1) {
					int secondColon = domain.indexOf(":", firstColon + 1);
					if (secondColon != -1) {
						isIPv6Address = true;
					}
				}
			}

			if (!isIPv6Address) {
				int colon = domain.indexOf(":");
				if (colon != -1) {
					domain = domain.substring(0, colon);
				}

				if (domainOnly && !isInetAddress(domain)) {
					// truncate server name like server1.corp.example
					int dot = domain.indexOf(".");
					if (dot != -1) {
						domain = domain.substring(dot);
					}
				}
			}
		}

		return domain;
	}

	public static boolean isInetAddress(final String addr) {
		if (addr.indexOf(":") >= 0)
			return true;
		if (addr.matches("^\\d+\\.\\d+\\.\\d+\\.\\d+$"))
			return true;

		return false;
	}

	/**
	 * The Function truncate the domain part and return URL to web application without domain, for example:
	 * from http://server1.corp.example/WebApp/
	 * it will return WebApp/
	 * 
	 * @param urlValue
	 *            with protocol but without domain, for example
	 *            http://server1.corp.example/WebApp/?wlcSrv=server1&E8F8B43790D7C90E643087C0FB0736AC
	 * @return URL without domain, for example:
	 *         WebApp/?wlcSrv=server1&E8F8B43790D7C90E643087C0FB0736AC
	 */
	public static String getURLWihoutDomain(String urlValue) {
		// truncate http:\\ or https://
		int slash = 0;
		String ret = null;
		if (urlValue.startsWith(HTTPS_STRING)) {
			slash = urlValue.indexOf("/", HTTPS_STRING.length());
		} else if (urlValue.startsWith(HTTP_STRING)) {
			slash = urlValue.indexOf("/", HTTP_STRING.length());
		}
		// truncate server name like server1.corp.example:1234
		ret = urlValue.substring(slash + 1);
		return ret;
	}

	/**
	 * Redirect back to itself.
	 * 
	 * @param httpServletRequest
	 *            HttpServletRequest.
	 * @param httpServletResponse
	 *            HttpServletResponse.
	 * @return true if redirect is done well.
	 */
	public static boolean redirect2itself(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {

		if (logger.isTraceEnabled()) {
			logger.trace("redirect2itself(HttpServletRequest, HttpServletResponse) - start");
		}

		boolean ret = false;
		String redirectURL = constructRedirect2ItselfURL(httpServletRequest);
		ret = doRedirect(httpServletResponse, redirectURL);

		if (logger.isTraceEnabled()) {
			StringBuffer sb = new StringBuffer("redirect2itself(HttpServletRequest, HttpServletResponse) - end. Ret is [");
			sb.append(ret).append("].");
			logger.trace(sb);
		}

		return ret;
	}

	/**
	 * Create URL for redirect to itself.
	 * 
	 * @param httpServletRequest
	 *            http servlet request.
	 * @return URL for redirect to itself.
	 */
	public static String constructRedirect2ItselfURL(HttpServletRequest httpServletRequest) {
		if (logger.isTraceEnabled()) {
			logger.trace("constructRedirect2ItselfURL(HttpServletRequest) - start");
		}

		// we need to do redirect to received URL + save initial query from received URL
		String queryString = getRequestQuery(httpServletRequest);
		String requestURL = getRequestURL(httpServletRequest);

		StringBuffer url = new StringBuffer("");

		url.append(requestURL);
		if (queryString != null && !queryString.equals("")) {
			url.append("?");
			url.append(queryString);
		}

		String returnString = url.toString();
		if (logger.isTraceEnabled()) {
			StringBuffer sb = new StringBuffer("constructRedirect2ItselfURL(HttpServletRequest) - end. Ret is [");
			sb.append(returnString).append("].");
			logger.trace(sb);
		}
		return returnString;
	}

	/**
	 * The function performs the redirect to request URL.
	 * 
	 * @param redirectUrl
	 *            The redirect URL.
	 * @param httpServletResponse
	 *            The servlet response.
	 * @return true if redirection is done
	 */
	public static boolean doRedirect(HttpServletResponse httpServletResponse, String redirectUrl) {
		if (logger.isTraceEnabled()) {
			logger.trace("doRedirect(HttpServletResponse, String) - start");
		}

		boolean ret = false;
		try {
			String redirectedHost = getURLHost(redirectUrl);
			if (isHostTrustedForRedirect(redirectedHost) || redirectedHost.equalsIgnoreCase("localhost")
					|| redirectedHost.equals(LOCAL_IP)) {
				httpServletResponse.sendRedirect(httpServletResponse.encodeRedirectURL(redirectUrl));

				if (logger.isDebugEnabled()) {
					StringBuffer sb = new StringBuffer("Send redirect to [");
					sb.append(redirectUrl).append("].");
					logger.debug(sb);
				}

				ret = true;
			} else {
				if (logger.isTraceEnabled()) {
					StringBuffer sb = new StringBuffer("doRedirect(HttpServletResponse, String) - the redirected host[");
					sb.append(redirectedHost).append("] is not trusted.");
					logger.trace(sb);
				}
				return ret;
			}
		} catch (IOException e) {
			StringBuffer sb = new StringBuffer("Failed redirect to [");
			sb.append(redirectUrl).append("].");
			logger.warn(sb, e);
		}

		if (logger.isTraceEnabled()) {
			StringBuffer sb = new StringBuffer("doRedirect(HttpServletResponse, String) - end. Ret is [");
			sb.append(ret).append("].");
			logger.trace(sb);
		}

		return ret;
	}

	public static Properties getPropetiesFromConfiguration(PropertiesType properties) {
		Properties ret = null;
		if (properties != null) {
			ret = new Properties();

			List propertyList = properties.getProperty();
			if (propertyList != null) {
				Iterator iterator = propertyList.iterator();
				while (iterator.hasNext()) {
					PropertiesType.Property property = (PropertiesType.Property) iterator.next();
					String name = property.getName();
					String value = property.getValue();
					ret.put(name, value);
					if (logger.isTraceEnabled()) {
						logger.trace("Read from configuration property [" + name + "] with value [" + value
								+ "].");
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Check patterns in incoming string.
	 * 
	 * @param patterns
	 *            patterns to check.
	 * @param string
	 *            string to check.
	 * @return true if incoming string matches to one of the patterns.
	 */
	public static boolean checkPatterns(Pattern[] patterns, String string) {
		boolean ret = false;
		if (patterns != null) {
			for (int i = 0; i < patterns.length; i++) {
				Pattern pattern = patterns[i];
				Matcher matcher = pattern.matcher(string);
				if (matcher.matches()) {
					ret = true;
					if (logger.isTraceEnabled()) {
						logger.trace("string [" + string + "] macthes to pattern [" + pattern + "].");
					}
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Log call stack of incoming object.
	 * 
	 * @param object
	 *            for log call stack.
	 */
	public static void logCallingStack(Object object) {
		if (logger.isDebugEnabled()) {
			logger.debug("Calling Stack for access of [" + object.getClass().getName() + "] object [" + object
					+ "] by ClassLoader: " + object.getClass().getClassLoader().toString());
			logger.debug("The stack is following:");
			StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
			for (StackTraceElement stackTraceElement : stackTraceElements) {
				logger.debug(stackTraceElement.toString());
			}
			logger.debug("End of the stack.");
		}

	}

	/**
	 * The function checks if string object is empty.<br>
	 * String is empty when string is null or string is [""]
	 * 
	 * @param str
	 *            to check if it is empty.
	 * @return true if string is null or [""], false if string contains not empty string.
	 */
	public static boolean isStringEmpty(String str) {
		boolean ret = str == null || "".equals(str);
		return ret;
	}

	public static boolean isRestWebService(HttpServletRequest httpServletRequest) {
		if (logger.isTraceEnabled()) {
			logger.trace("isRestWebService(HttpServletRequest) - start");
		}

		boolean ret = false;
		String requestURL = getRequestURL(httpServletRequest);
		LWSSOConfigurationImpl configuration = LWSSOConfigurationManager.getInstance().getConfiguration();
		Pattern[] patterns = configuration.getRestURLs();

		ret = checkPatterns(patterns, requestURL);

		if (logger.isTraceEnabled()) {
			logger.trace("isRestWebService(HttpServletRequest httpServletRequest) - end. Ret is [" + ret
					+ "]. RequestInfo is [" + getRequestInfo4Log(httpServletRequest) + "].");
		}

		return ret;
	}

	public static boolean isSoapWebService(HttpServletRequest httpServletRequest) {
		if (logger.isTraceEnabled()) {
			logger.trace("isSoapWebService(HttpServletRequest) - start");
		}

		boolean ret = false;
		String requestURL = getRequestURL(httpServletRequest);
		LWSSOConfigurationImpl configuration = LWSSOConfigurationManager.getInstance().getConfiguration();
		Pattern[] patterns = configuration.getSoapURLs();
		ret = checkPatterns(patterns, requestURL);

		if (logger.isTraceEnabled()) {
			logger.trace("isSoapWebService(HttpServletRequest httpServletRequest) - end. Ret is [" + ret
					+ "]. RequestInfo is [" + getRequestInfo4Log(httpServletRequest) + "].");
		}

		return ret;
	}

	public static boolean isWebService(HttpServletRequest httpServletRequest) {
		if (logger.isTraceEnabled()) {
			logger.trace("isWebService(HttpServletRequest) - start");
		}

		boolean ret = false;
		ret = isRestWebService(httpServletRequest);
		if (!ret) {
			ret = isSoapWebService(httpServletRequest);
		}

		if (logger.isTraceEnabled()) {
			logger.trace("isWebService(HttpServletRequest httpServletRequest) - end. Ret is [" + ret
					+ "]. RequestInfo is [" + getRequestInfo4Log(httpServletRequest) + "].");
		}

		return ret;
	}

	/**
	 * Set IDMSecurityContext to newAutoCreateContext.
	 * 
	 * @param context
	 *            context to process
	 * @param newAutoCreateContext
	 *            where we set IDMSecurityContext.
	 */
	public static void setIdmContext(SecurityContext context, SecurityContext newAutoCreateContext) {
		if (context instanceof IDMSecurityContext) {
			if (logger.isTraceEnabled()) {
				logger.trace("setIdmSecurityContext [" + context + "].");
			}
			((BaseSecurityContext) newAutoCreateContext).setIdmSecurityContext(context);
		} else if (((BaseSecurityContext) context).getIdmSecurityContext() != null) {
			if (logger.isTraceEnabled()) {
				logger.trace("setIdmSecurityContext [" + ((BaseSecurityContext) context)
						.getIdmSecurityContext() + "].");
			}
			((BaseSecurityContext) newAutoCreateContext)
					.setIdmSecurityContext(((BaseSecurityContext) context).getIdmSecurityContext());
		}
	}

	/**
	 * Add the parameter to query.
	 * If query is empty, the parameter is appended without delimiter, else with [&]
	 * 
	 * @param query
	 *            incoming query string.
	 * @param paramName
	 *            added parameter name.
	 * @param paramValue
	 *            added parameter value.
	 * @return new query.
	 */
	static public String addParamToQuery(String query, String paramName, String paramValue) {
		String delimiter = (query != null) && (query.length() > 0) ? "&" : "";
		StringBuilder newQuery = new StringBuilder(query != null ? query : "");
		newQuery.append(delimiter).append(paramName).append("=").append(encode(paramValue));
		return newQuery.toString();
	}

	/**
	 * Add the parameter tu url.
	 * If URL has no query, we will return URL with [?]
	 * If it has query, then we will URL with [&]
	 * 
	 * @param urlWithQuery
	 *            incoming url with query.
	 * @param paramName
	 *            added parameter name.
	 * @param paramValue
	 *            added parameter value.
	 * @return new query.
	 */
	public static String addParamToUrl(String urlWithQuery, String paramName, String paramValue) {
		int queryDelimiterIndex = urlWithQuery.indexOf("?");
		String url = (queryDelimiterIndex == -1 ? urlWithQuery : urlWithQuery.substring(0, queryDelimiterIndex));
		String query = (queryDelimiterIndex == -1 ? null : urlWithQuery.substring(queryDelimiterIndex + 1));

		String newQuery = addParamToQuery(query, paramName, paramValue);
		StringBuilder newUrlWithQuery = new StringBuilder(url).append("?").append(newQuery);

		return newUrlWithQuery.toString();
	}

	/**
	 * Remove the parameter from incoming query and return result query.
	 * 
	 * @param query
	 *            incoming query.
	 * @param paramName
	 *            parameter to remove
	 * @return new query without parameter.
	 */
	public static String removeParamFromQuery(String query, String paramName) {
		int startIndex = query.indexOf(paramName); // inclusive
		if (startIndex == -1) {
			return query;
		}

		int endIndex = query.indexOf("&", startIndex);

		// keep data before param and build a new query string
		String queryBeforeParam = (startIndex == 0 ? "" : query.substring(0, startIndex - 1));
		String queryAfterParam = (endIndex == -1 ? "" : query.substring(endIndex + 1));

		if (queryBeforeParam.isEmpty() || queryAfterParam.isEmpty()) {
			return queryBeforeParam + queryAfterParam;
		}
		return queryBeforeParam + "&" + queryAfterParam;
	}

	/**
	 * Encode string using UTF-8.
	 * 
	 * @param s
	 *            string to encode.
	 * @return encoded string.
	 */
	public static String encode(String s) {
		try {
			return (s != null) ? URLEncoder.encode(s, "UTF-8") : null;
		} catch (UnsupportedEncodingException uee) {
			throw new IllegalArgumentException("UTF-8 not supported. Shouldn't be possible", uee);
		}
	}

	public static String decode(String s) {
		try {
			return (s != null) ? URLDecoder.decode(s, "UTF-8") : null;
		} catch (UnsupportedEncodingException uee) {
			throw new IllegalArgumentException("UTF-8 not supported. Shouldn't be possible", uee);
		}
	}

	/**
	 * Return true if incoming HttpServletRequest is request from local host.
	 * 
	 * @param request
	 *            from check.
	 * @return true if request originated from local host.
	 */
	public static boolean isLocalRequest(HttpServletRequest request) {
		return localAddresses.contains(request.getRemoteAddr());
	}
    
    public static boolean isSignExists() {
        if (logger.isDebugEnabled()) {
            logger.debug("isSignExists() - start");
        }
        LWSSOConfigurationImpl configuration = LWSSOConfigurationManager.getInstance().getConfiguration();
        if (configuration.getCreationContextConfig() == null) {
            return false;
        }
        if (logger.isDebugEnabled()) {
            logger.debug("getSignProperties() - ret:" + configuration.getCreationContextConfig().getSignProperties());
        }
        if (configuration.getCreationContextConfig().getSignProperties() != null &&
            configuration.getCreationContextConfig().getSignProperties().size() > 0) {
            return true;
        }
        return false;
    }
    
    private static LWSignature initSignature(boolean isVerify) {
        LWSignature signature = null;
        if (logger.isDebugEnabled()) {
            logger.debug("initSignature(boolean isVerify) - start");
        }
        if (isSignExists() == true) {
            LWSSOConfigurationImpl configuration = LWSSOConfigurationManager.getInstance().getConfiguration();
            Properties signProperties = configuration.getCreationContextConfig().getSignProperties();
            String keyStoreType = signProperties.getProperty(LWSSOContextConfig.KEY_STORE_TYPE);
            String keyStoreName = signProperties.getProperty(LWSSOContextConfig.KEY_STORE_NAME);
            String privateKeyDefaultAliasName = signProperties.getProperty(LWSSOContextConfig.PRIVATE_KEY_DEFAULT_ALIAS_NAME);
            String certificateDefaultAliasName = signProperties.getProperty(LWSSOContextConfig.CERTIFICATE_DEFAULT_ALIAS_NAME);
            String privateKeyPassword = signProperties.getProperty(LWSSOContextConfig.PRIVATE_KEY_PASSWORD);
            String lookForKeyStoreInClasspath = signProperties.getProperty(LWSSOContextConfig.LOOK_KEY_STORE_IN_CLASSPATH);
            String keyStorePassword = signProperties.getProperty(LWSSOContextConfig.KEY_STORE_PASSWORD);
            String keyStorePath = signProperties.getProperty(LWSSOContextConfig.KEY_STORE_PATH);
            String providerName = signProperties.getProperty(LWSSOContextConfig.PROVIDER_NAME);
            String algorithmName = signProperties.getProperty(LWSSOContextConfig.ALGORITHM_NAME);
            
            char[] keyStorePasswordArr = null;
            char[] privateKeyPassworddArr = null;
            if (keyStorePassword != null) {
                keyStorePasswordArr = keyStorePassword.toCharArray();
            }
            if (privateKeyPassword != null) {
                privateKeyPassworddArr = privateKeyPassword.toCharArray();
            }
            try {
                if (logger.isTraceEnabled()) {
                    logger.trace("start create signature: " + providerName + "," + keyStorePath + "," + keyStoreType + "," + keyStorePasswordArr + "," + 
                                 lookForKeyStoreInClasspath + "," + privateKeyDefaultAliasName + "," + certificateDefaultAliasName);
                }
                signature = new LWJCEAsymmetricKeySignature(providerName, keyStorePath, keyStoreType, keyStorePasswordArr, Boolean.parseBoolean(lookForKeyStoreInClasspath),
                                                                   privateKeyDefaultAliasName, certificateDefaultAliasName);
            } catch (LWCryptoException e) {
                if (logger.isErrorEnabled()) {
                    logger.error(e);
                }
                return null;
            }
            try {
                if (isVerify)
                {
                    signature.initVerify(algorithmName, privateKeyDefaultAliasName);
                    if (logger.isDebugEnabled()) {
                        logger.debug("signature.initVerify(algorithmName, privateKeyDefaultAliasName) - start");
                    }

                }
                else
                {
                    signature.initSign(algorithmName, privateKeyDefaultAliasName, privateKeyPassworddArr);
                    if (logger.isDebugEnabled()) {
                        logger.debug("signature.initSign(algorithmName, privateKeyDefaultAliasName, privateKeyPassworddArr) - start");
                    }
                }
            }
            catch (LWCryptoException e) {
                                       if (logger.isErrorEnabled()) {
                                           logger.error(e);
                                       }
                                    return null;
            }
        }
        return signature;
    }
    
    private static String signSC(String scValue) {
        if (logger.isDebugEnabled()) {
            logger.debug("signSC(String scValue) - start");
        }
        String returnValue = "";
        byte[] signatureArray;
        LWSignature signature = initSignature(false);
        if (signature != null) {
            try {
                signatureArray = signature.sign(scValue);
            } catch (LWCryptoException en) {
                if (logger.isErrorEnabled()) {
                    logger.error(en);
                }
                return null;
            } catch (Exception e) {
                if (logger.isErrorEnabled()) {
                    logger.error(e);
                }
                return null;
            }
        } else {
            signatureArray = new byte[0];
        }

        byte[] utf8SignatureArray;
        try {
            utf8SignatureArray = LWCryptoUtils.base64Encode(signatureArray);
            returnValue = new String(utf8SignatureArray, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e);
            }
            return null;
        }

        if (logger.isDebugEnabled() && returnValue != null) {
            logger.debug("signSC(String scValue) - generated sign : " + returnValue);
        }
        return returnValue;
    }
    
    public static boolean validateSCD(SecurityContextData ctd) {
        if (logger.isDebugEnabled()) {
            logger.debug("validateSCD(String token) - start");
        }

        LWSignature signature = initSignature(true);
        boolean result = false;
        String signture = ctd.getSignature();

        try {
            result = signature.verify(LWCryptoUtils.base64Decode(signture.getBytes("UTF-8")), buildSignString(ctd));
            if(result == true){
                String tgt = ctd.getTokenGlobalTimeout();
                int timeout = Integer.parseInt(tgt);

                if (timeout > 0){
                    String tct = ctd.getTokenCreationTime();
                    long currTime = System.currentTimeMillis(); // current time in millisecs

                    Calendar calendar = new GregorianCalendar();
                    calendar.setTimeInMillis(Long.parseLong(tct)); // sets calendar time/date
                    calendar.add(Calendar.MINUTE, timeout); 

                    long calculatedTime = calendar.getTimeInMillis(); // token creation time plus global timeout

                    result = calculatedTime >= currTime;
                    if (!result){
                        logger.debug("failing validateSCD due to expired TokenGlobalTimeout");
                    }
                }
            }

        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error(e);
            }
            return false;
        }
        if (logger.isDebugEnabled()) {
            logger.debug("validateSCD(String token) - result: " + result);
        }
        return result;
    }
    
    public static String buildSignString(SecurityContextData scd) {
        StringBuilder scValueBuffer = new StringBuilder();

        scValueBuffer.append(scd.getUserName());
        scValueBuffer.append(scd.getTokenGlobalTimeout());
        scValueBuffer.append(scd.getTokenCreationTime());
        scValueBuffer.append(scd.getAuthorizedTenants());

        if (logger.isDebugEnabled()) {
            logger.debug("buildSignString(SecurityContextData scd) - value : " + scValueBuffer.toString());
        }

        return scValueBuffer.toString();
    }
    
    public static void signSecurityContext(SecurityContextData scd){
        if (logger.isDebugEnabled()) {
            logger.debug("signSecurityContext(SecurityContextData scd) - start");
        }
        
        if (scd==null)
        {
            return;
        }
        LWSSOConfigurationManager configurationManager = LWSSOConfigurationManager.getInstance();
        String sign = null;

        if (configurationManager.getConfiguration().isMaster()) {
            sign = signSC(buildSignString(scd));

            // Set sign to security context
            if (sign != null && !sign.isEmpty()) {
                scd.addAttribute("SIGNATURE", sign);
            }
            if (logger.isDebugEnabled()) {
                logger.debug("signSecurityContext(SecurityContextData scd) - sign : " + sign);
            }
        }
    }
    
    public static String getTokenGlobalTimeout(){
        String globalTimeout = "0";
        LWSSOConfigurationImpl configuration = LWSSOConfigurationManager.getInstance().getConfiguration();
        LWSSOCreationType creationType = configuration.getWebuiConfig().getCreation().getLWSSOCreation();
        LWSSOCreationRefType creationRefType = configuration.getWebuiConfig().getCreation().getLWSSOCreationRef();
        if (creationType != null)
        {
            globalTimeout = creationType.getGlobalTimeout(); 
        } 
        else if (creationRefType != null)
        {
            globalTimeout = creationRefType.getGlobalTimeout();
        }
        logger.debug("globalTimeout: " + globalTimeout );
        return globalTimeout;
    }
}
