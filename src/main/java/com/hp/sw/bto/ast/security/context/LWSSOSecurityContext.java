/*
 * Keeps a single sign-on security context in a cookie. It turns SecurityContextData plus its own
 * token fields into an encrypted cookie value, writes or cancels that cookie on a response, and
 * reads, decrypts, checks and parses it back from a request. Writing runs enableSSO, initToken,
 * getToken, buildToken with calculateLWSSOToken, addTokenIntegrity and then encryption; reading
 * runs validate, getToken4Validation, parseCookie, checkTokenIntegrity and createLWSSOFromToken,
 * then builds SecurityContextData. The instance fields (creation time, expiration, domain, issuer,
 * the raw lwt and sdt parts and the validated flag) are shared state that each step reads and
 * rewrites. During validation a token near its deadline is reissued, and an expired one is
 * cancelled, through the same enable and disable methods.
 */
package com.hp.sw.bto.ast.security.context;

import com.hp.sw.bto.ast.security.lwcrypto.LWCrypto;
import com.hp.sw.bto.ast.security.lwcrypto.LWCryptoException;
import com.hp.sw.bto.ast.security.lwcrypto.LWCryptoUtils;
import com.hp.sw.bto.ast.security.lwcrypto.LWMAC;
import com.hp.sw.bto.ast.security.lwsso.Constants;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOContextConfig;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Token-based context whose token is the value of the LWSSO_COOKIE_KEY cookie, or of a request
 * parameter when no such cookie is sent.
 */
public class LWSSOSecurityContext extends TokenBasedSecurityContext {

	private static final long serialVersionUID = -3737316369398065268L;
	private static final Log logger = LogFactory
			.getLog(LWSSOSecurityContext.class);

	/**
	 * Holds the cookie found by the request constructor, or the last cookie made by enableSSO or
	 * disableSSO. Being transient, it is null after deserialization; contextConfig is then null
	 * too, and validated is false.
	 */
	private transient Cookie cookie = null;
	private static final String LWSSO_COOKIE_KEY = "LWSSO_COOKIE_KEY";
	protected transient LWSSOContextConfig contextConfig = null;
	/**
	 * Written by validate; while true, a later validate whose request cookie value equals this
	 * cookie's value skips decrypting and parsing.
	 */
	private transient boolean validated = false;

	/**
	 * Separates the top-level fields of the cookie plaintext (mac, lwt, sdt and the mte marker);
	 * inside the lwt field the sub-fields are separated by & instead.
	 */
	protected static final String DIFFERENT_TOKEN_DELIMITER = ">";

	protected final static String LWSSO_TOKEN = "lwt";
	protected final static String MAC_TOKEN = "mac";
	/**
	 * Raw text after "lwt=" and after "sdt=" in the last parsed cookie; scdToken feeds the
	 * SecurityContextData constructor and isEmptyToken.
	 */
	private String lwssoToken = null;
	private String scdToken = null;
	// token data content
	private String cookieIssuer = null;
	protected final static String COOKIE_ISSUER = "c_i";
	private ArrayList<String> logoutApplications = null;
	protected final static String LOGOUT_APPLICATION = "lgt";
	/**
	 * Sentinel creation time meaning that no token time has been set yet; getLWSSOToken and
	 * initToken then stamp the current time and the configured expiration.
	 */
	private static final long NO_TIME = 0;
	private long creationTime = NO_TIME;
	protected final static String CREATION_TIME = "tme";
	private String tokenVersion = null;
	protected final static String LWSSO_TOKEN_VERSION_NAME = "ver";
	/**
	 * Written into every token built here, and validateTokenVersion accepts only this exact
	 * string.
	 */
	protected final static String LWSSO_TOKEN_VERSION = "1.0";
	private String domain = null;
	protected final static String LWSSO_TOKEN_DOMAIN = "dmn";

	private String logoutInitiator = null;
	protected final static String LWSSO_LOGOUT_INITIATOR = "l_i";

	/**
	 * Zero means no time limit in isTokenNotExpired and checkTokenExpirationAndRecreate. The value
	 * is replaced by the configured period on initialisation, or by the exp field when a token is
	 * parsed.
	 */
	private int expiration = 1; // in minutes
	protected final static String LWSSO_TOKEN_EXPIRATION = "exp";

	/**
	 * Marker appended by addTokenIntegrity; when a parsed token carries it, checkTokenIntegrity
	 * rejects the token unless a mac field is present too.
	 */
	protected final static String MAC_TOKEN_EXISTS = "mte";

	private boolean autoCreated = false;
	protected final static String LWSSO_AUTO_CREATED = "aut";

	private String cookieIssuerHandler = null;
	protected final static String COOKIE_ISSUER_HANDLER = "cih";

	/**
	 * Each other constructor chains here, so every instance starts unvalidated, with version 1.0
	 * and the cookie key as its token name. A null configuration is rejected at once, because
	 * later steps read the encryptor, MAC and expiration from it.
	 */
	protected LWSSOSecurityContext(LWSSOContextConfig contextConfig)
			throws SecurityContextCreationException {
		super();

		if (logger.isTraceEnabled()) {
			logger.trace("LWSSOSecurityContext(LWSSOContextConfig) - start");
		}

		this.contextConfig = contextConfig;
		if (contextConfig == null) {
			throw new SecurityContextCreationException(
					"Configuration is not set. Can not instantiate LWSSOSecurityContext.");
		}
		if (logger.isTraceEnabled()) {
			logger.trace("Configuration is set contextConfig ["
					+ contextConfig + "].");
		}

		tokenName = LWSSO_COOKIE_KEY;
		this.setValidated(false);
		this.setTokenVersion(LWSSO_TOKEN_VERSION);
		this.expiration = 1;

		if (logger.isTraceEnabled()) {
			logger.trace("LWSSOSecurityContext(LWSSOContextConfig) - end");
		}
	}

	/**
	 * Decrypts and parses the given token, then builds SecurityContextData from its sdt part. Both
	 * a parse failure and a data creation failure throw SecurityContextCreationException, so a
	 * constructed instance always holds parsed token fields.
	 */
	protected LWSSOSecurityContext(LWSSOContextConfig contextConfig,
			String token) throws SecurityContextCreationException {
		this(contextConfig);

		if (logger.isTraceEnabled()) {
			logger.trace("LWSSOSecurityContext(LWSSOContextConfig, String) - start");
		}

		if (this.parseCookie(token)) {
			if (logger.isDebugEnabled()) {
				logger.debug("Create SecurityContextData from token ["
						+ this.getSCDToken() + "].");
			}
			try {
				this.securityContextData = new SecurityContextData(
						this.getSCDToken());
			} catch (SecurityContextDataCreationException e) {
				String errorStr = "Can not create SecurityContextData from token.";
				logger.debug(errorStr, e);
				throw new SecurityContextCreationException(errorStr, e);
			}

			if (logger.isTraceEnabled()) {
				logger.trace("LWSSOSecurityContext(LWSSOContextConfig, SecurityContextData) - end");
			}
			return;
		}

		String errorStr = "Can not create SecurityContextData from token.";
		logger.debug(errorStr);
		throw new SecurityContextCreationException(errorStr);

	}

	/**
	 * Wraps already built data; the token fields keep their defaults until getToken stamps
	 * creation time and expiration.
	 */
	protected LWSSOSecurityContext(LWSSOContextConfig contextConfig,
			SecurityContextData securityContextData)
			throws SecurityContextCreationException {
		this(contextConfig);

		if (logger.isTraceEnabled()) {
			logger.trace("LWSSOSecurityContext(LWSSOContextConfig, SecurityContextData) - start");
		}

		if (SecurityContextData.isEmpty(securityContextData)) {
			throw new SecurityContextCreationException(
					"SecurityContextData can not be null or empty");
		}
		this.securityContextData = securityContextData;

		if (logger.isTraceEnabled()) {
			logger.trace("LWSSOSecurityContext(LWSSOContextConfig, SecurityContextData) - end");
		}
	}

	/**
	 * Only captures the request's cookie, or null when none matches; nothing is decrypted or
	 * checked until validate. The request must not be null, since getCookie calls getCookies on
	 * it.
	 */
	public LWSSOSecurityContext(LWSSOContextConfig contextConfig,
			HttpServletRequest httpServletRequest)
			throws SecurityContextCreationException {
		this(contextConfig);

		if (logger.isTraceEnabled()) {
			logger.trace("LWSSOSecurityContext(LWSSOContextConfig, HttpServletRequest) - start");
		}

		this.cookie = getCookie(httpServletRequest, LWSSO_COOKIE_KEY);

		if (logger.isTraceEnabled()) {
			logger.trace("LWSSOSecurityContext(LWSSOContextConfig, HttpServletRequest) - end");
		}
	}

	/**
	 * Writes the cookie for this context to the response and returns true only when a cookie was
	 * actually added. It gives false for a null request or response, an expired token, a domain
	 * that does not match the request, or a token that could not be built or encrypted.
	 */
	@Override
	public boolean enableSSO(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse, String domainName) {
		if (logger.isDebugEnabled()) {
			logger.debug("enableSSO(HttpServletRequest, HttpServletResponse, String) - start");
		}

		boolean ret = false;
		if (httpServletRequest != null && httpServletResponse != null) {
			// Fills in issuer, creation time and expiration when they are missing, so the expiry
			// check below has values to work on.
			this.initToken(httpServletRequest);
			if (isTokenNotExpired()) {

				boolean allowToEnable = false;
				String cookieDomainName = this.calculateDomainForEnable(
						domainName, httpServletRequest);
				if (cookieDomainName != null) {
					// The domain is set before getToken because calculateLWSSOToken embeds it as
					// the dmn field; later disable and recreation read it back through getDomain.
					this.setDomain(cookieDomainName);
					if (isRequestDomainOk(httpServletRequest, cookieDomainName)) {
						allowToEnable = true;
					} else {
						logger.warn("enableSSO cannot be performed, cookie Domain ["
								+ cookieDomainName
								+ "] is "
								+ "not a match to URL domain. RequestInfo is ["
								+ LWSSOInternalUtils
										.getRequestInfo4Log(httpServletRequest)
								+ "].");
					}
				} else {
					// Clearing drops any domain left from an earlier token, so the new token
					// carries no dmn field and the cookie is made with a null domain.
					this.setDomain(null);
					allowToEnable = true;
				}

				if (allowToEnable) {
					// getToken yields null when no encryptor is configured or encryption fails,
					// which leads to the warning branch below.
					String tokenValue = this.getToken();
					if (tokenValue != null) {
						if (logger.isDebugEnabled()) {
							logger.debug("Create cookie from token value.");
						}

						this.cookie = LWSSOInternalUtils.makeValidCookie(
								LWSSO_COOKIE_KEY, tokenValue, cookieDomainName,
								contextConfig.isSecureHTTPCookie());

						if (this.cookie != null) {
							// With HttpOnly on, the full header text is built by
							// LWSSOInternalUtils and added as a raw Set-Cookie header; otherwise
							// the container writes the Cookie object.
							if (contextConfig.isUseHTTPOnly()) {
								String cookieString = LWSSOInternalUtils
										.getCookieString(this.cookie,
												contextConfig.isUseHTTPOnly());
								httpServletResponse.addHeader("Set-Cookie",
										cookieString);
							} else {
								httpServletResponse.addCookie(this.cookie);
							}
							// Records on the request that this response now sets the cookie.
							SecurityContextUtils.setRequestSetCookie(
									httpServletRequest, true);
							if (logger.isDebugEnabled()) {
								logger.debug("Added LWSSO cookie to Response. RequestInfo is ["
										+ LWSSOInternalUtils
												.getRequestInfo4Log(httpServletRequest)
										+ "]. httpServletResponse is ["
										+ httpServletResponse + "].");
							}
							ret = true;
						} else {
							logger.warn("enableSSO cannot be performed, since cannot create cookie. RequestInfo is ["
									+ LWSSOInternalUtils
											.getRequestInfo4Log(httpServletRequest)
									+ "].");
						}
					} else {
						logger.warn("enableSSO cannot be performed, since the tonen does not contain data. RequestInfo is ["
								+ LWSSOInternalUtils
										.getRequestInfo4Log(httpServletRequest)
								+ "].");
					}
				}
			} else {
				logger.warn("enableSSO cannot be performed, since token is expired. RequestInfo is ["
						+ LWSSOInternalUtils
								.getRequestInfo4Log(httpServletRequest) + "].");
			}
			if (logger.isDebugEnabled()) {
				logger.debug("enableSSO(HttpServletRequest, HttpServletResponse, String) - end. Ret is ["
						+ ret + "].");
			}
			return ret;
		}
		logger.warn("enableSSO cannot be performed, httpServletRequest ["
				+ httpServletRequest + "]  or httpServletResponse ["
				+ httpServletResponse + "] is null. RequestInfo is ["
				+ LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
				+ "].");
		return ret;
	}

	/**
	 * Adds a cancel cookie for the computed domain and returns true when it was added. The domain
	 * comes from the argument, else the token's own domain, else configuration; a browser replaces
	 * a cookie only when name, domain and path match, so this must match the domain used when
	 * enabling.
	 */
	@Override
	public boolean disableSSO(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse, String domainName) {
		if (logger.isDebugEnabled()) {
			logger.debug("disableSSO(HttpServletRequest, HttpServletResponse, String) - start");
		}

		boolean ret = false;
		if (httpServletRequest != null && httpServletResponse != null) {
			boolean allowToDisable = false;
			String cookieDomainName = this
					.calculateDomainForDisableAndRecreation(domainName,
							httpServletRequest);
			if (cookieDomainName != null) {
				// A non-null domain must be a suffix of the request's domain, unless the request
				// is behind a reverse proxy; with a null domain the cancel is always allowed.
				if (isRequestDomainOk(httpServletRequest, cookieDomainName)) {
					allowToDisable = true;
				} else {
					logger.warn("disableSSO cannot be performed, cookie Domain ["
							+ cookieDomainName
							+ "] is not much to URL domain. RequestInfo is ["
							+ LWSSOInternalUtils
									.getRequestInfo4Log(httpServletRequest)
							+ "].");
				}
			} else {
				allowToDisable = true;
			}
			if (allowToDisable) {
				this.cookie = LWSSOInternalUtils.makeCancelCookie(
						LWSSO_COOKIE_KEY, cookieDomainName,
						contextConfig.isSecureHTTPCookie());
				if (this.cookie != null) {
					httpServletResponse.addCookie(this.cookie);
					SecurityContextUtils.setRequestSetCookie(
							httpServletRequest, true);
					if (logger.isDebugEnabled()) {
						logger.debug("Added Cancel cookie to Response. RequestInfo is ["
								+ LWSSOInternalUtils
										.getRequestInfo4Log(httpServletRequest)
								+ "]. httpServletResponse is ["
								+ httpServletResponse + "].");
					}
					ret = true;
				} else {
					logger.warn("disableSSO cannot be performed, since cannot create Cancel cookie. RequestInfo is ["
							+ LWSSOInternalUtils
									.getRequestInfo4Log(httpServletRequest)
							+ "].");
				}
			}
			if (logger.isDebugEnabled()) {
				logger.debug("disableSSO(HttpServletRequest, HttpServletResponse, String) - end. Ret is ["
						+ ret + "].");
			}
			return ret;
		}
		logger.warn("disableSSO cannot be performed, httpServletRequest ["
				+ httpServletRequest + "]  or httpServletResponse ["
				+ httpServletResponse + "] is null. RequestInfo is ["
				+ LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
				+ "].");
		return ret;
	}

	/**
	 * Same as the three-argument validate with recreation allowed, so a token near its deadline
	 * may be reissued on the response.
	 */
	@Override
	public boolean validate(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) {
		if (logger.isTraceEnabled()) {
			logger.trace("validate() - start. RequestInfo is ["
					+ LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
					+ "].");
		}

		boolean ret = this.validate(httpServletRequest, httpServletResponse,
				true);

		if (logger.isTraceEnabled()) {
			logger.trace("validate() - end. Ret [" + ret + "]. RequestInfo is ["
					+ LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
					+ "].");
		}
		return ret;
	}

	/**
	 * Returns true when the request carries a token that decrypts, passes the integrity, version,
	 * expiry and signature checks. With allowToRecreate false the expiry and renewal step is
	 * skipped and treated as passed. Each failure is logged and recorded through
	 * logAndAddValidationProblems, and the result is also kept in the validated flag.
	 */
	public boolean validate(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse, boolean allowToRecreate) {
		if (logger.isTraceEnabled()) {
			logger.trace("validate() - start. RequestInfo is ["
					+ LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
					+ "].");
		}

		boolean ret = false;
		if (httpServletRequest == null) {
			logger.warn("validate cannot be performed, httpServletRequest ["
					+ httpServletRequest + "] is null. RequestInfo is ["
					+ LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
					+ "].");
			return ret;
		}
		// The cookie value is preferred and the URL parameter is the fallback; when both are null
		// or empty no parsing is done and false is returned.
		String newTokenValue = getToken4Validation(httpServletRequest);
		if (newTokenValue != null && !newTokenValue.equals("")) {
			// Fast path: an already validated context whose own cookie holds the same value only
			// rechecks expiry and renewal.
			if (this.isValidated()) {
				logger.trace("Security Context already validated.");
				if (this.cookie != null
						&& newTokenValue.equals(this.cookie.getValue())) {
					logger.trace("Cookie token is same as Security Context token");
					ret = allowToRecreate ? this
							.checkTokenExpirationAndRecreate(
									httpServletRequest, httpServletResponse)
							: true;
				} else {
					logger.trace("Cookie token is different from a Security Context token. Validate new token.");
					// A different value means another token arrived, so the flag is cleared and
					// the full validation below runs on it.
					this.setValidated(false);
				}
			}

			if (!this.isValidated()) {
				logger.debug("Security Context was not validated, so validate it now.");
				if (this.parseCookie(newTokenValue)) {
					if (!this.isEmptyToken()) {

						// A wrong version leaves ret false without recording a validation problem;
						// validateTokenVersion only logs it.
						if (validateTokenVersion(httpServletRequest)) {
							try {
								// if validation of token will fail on
								// checkTokenExpirationAndRecreate() or
								// validation - then we do not want to change
								// old securityContextData (because it could be
								// validated and correct )
								SecurityContextData savedSecurityContextData = this.securityContextData;
								// The data is built before the expiry check because
								// checkTokenExpirationAndRecreate reads the global timeout and
								// token creation time from getSecurityContextData.
								this.securityContextData = new SecurityContextData(
										this.getSCDToken());

								boolean tokenIsNotExpired = allowToRecreate ? this
										.checkTokenExpirationAndRecreate(
												httpServletRequest,
												httpServletResponse) : true;

								if (tokenIsNotExpired) {
									if (logger.isDebugEnabled()) {
										logger.debug("Token is validated and it is not expired. Create SecurityContextData from token ["
												+ this.getSCDToken() + "].");
									}

									ret = true;
									// rebuilt after checkTokenExpirationAndRecreate()
									this.securityContextData = new SecurityContextData(
											this.getSCDToken());
									// Signature rules: present and signing configured means verify
									// it; present but signing not configured means accept; absent
									// while signing is configured means reject; absent and not
									// configured leaves ret true.
									String sign = securityContextData
											.getSignature();
									if (sign != null) {
										if (!isContextConfigEmpty()
												&& LWSSOInternalUtils
														.isSignExists()) {
											if (LWSSOInternalUtils
													.validateSCD(securityContextData)) {
												ret = true;
											} else {
												String validationProblem = "Validation cannot be performed, sign validation was failed.";
												logAndAddValidationProblems(
														httpServletRequest,
														validationProblem);
												ret = false;
											}
										} else {
											// sign validation is disabled: the
											// sign in the token is ignored
											ret = true;
										}
									} else if (!isContextConfigEmpty()
											&& LWSSOInternalUtils.isSignExists()) {
										if (logger.isDebugEnabled()) {
											logger.debug("validate() - Error in validate, sign is not exists in token.");
										}
										ret = false;
									}
								} else {
									// On expiry ret stays false and the earlier data is restored,
									// so a rejected token does not replace data from a prior
									// successful validation.
									String validationProblem = "Validation cannot be performed, token is expired.";
									logger.warn(validationProblem
											+ " RequestInfo is ["
											+ LWSSOInternalUtils
													.getRequestInfo4Log(httpServletRequest)
											+ "].");
									// restore old securityContextData
									this.securityContextData = savedSecurityContextData;

									logAndAddValidationProblems(
											httpServletRequest,
											validationProblem);
								}
							} catch (SecurityContextDataCreationException e) {
								// Construction failures of the data end here with ret false; the
								// exception message is appended to the recorded problem.
								String validationProblem = "Validation cannot be performed, cannot create SecurityContextData from token."
										+ e.getMessage();
								logAndAddValidationProblems(
										httpServletRequest, validationProblem);
							}
						}
					} else {
						// Reached when the parsed sdt part is null, empty or NO_COOKIE; the
						// request is flagged as carrying an empty token.
						SecurityContextUtils
								.setRequestContainEmptyLWSSOToken(
										httpServletRequest, true);
						String validationProblem = "Validation can"
								+ " not be performed, received token is NO_COOKIE";
						logAndAddValidationProblems(httpServletRequest,
								validationProblem);
					}
				} else {
					String validationProblem = "Validation can not be performed, cannot parse token.";
					logAndAddValidationProblems(httpServletRequest,
							validationProblem);
				}
			}
			// Storing the result means a failure clears the flag, so the next call parses the
			// cookie again instead of taking the fast path.
			this.setValidated(ret);
		} else {
			String validationProblem = "LWSSO cookie or query parameter"
					+ " does not exist in the request, therefore skipping the validation.";
			logAndAddValidationProblems(httpServletRequest, validationProblem);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("validate() - end. Ret [" + ret + "]. RequestInfo is ["
					+ LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
					+ "].");
		}

		return ret;
	}

	/**
	 * Passes only when the parsed or default version equals LWSSO_TOKEN_VERSION exactly; a null
	 * version or any other string fails. The request is used only for the log text.
	 */
	private boolean validateTokenVersion(HttpServletRequest httpServletRequest) {
		if (logger.isTraceEnabled()) {
			logger.trace("validateTokenVersion() - start");
		}

		boolean ret = false;
		boolean tokenVersionIsOK = this.getTokenVersion() != null
				&& this.getTokenVersion().equals(
						LWSSOSecurityContext.LWSSO_TOKEN_VERSION);
		if (tokenVersionIsOK) {
			if (logger.isTraceEnabled()) {
				logger.trace("Token version is [" + this.getTokenVersion()
						+ "] and should be [" + LWSSO_TOKEN_VERSION + "].");
			}
			ret = true;
		} else {
			logger.warn("Validation can not be performed. Token version is ["
					+ this.getTokenVersion() + "] and should be ["
					+ LWSSO_TOKEN_VERSION + "]. RequestInfo is ["
					+ LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
					+ "].");
		}

		if (logger.isTraceEnabled()) {
			logger.trace("validateTokenVersion() - end. Ret [" + ret + "].");
		}
		return ret;
	}

	/**
	 * Deadline is creation time plus expiration minutes, and the check is inclusive. Example:
	 * created at 10:00 with expiration 30 gives a deadline of 10:30, so a call at 10:30:00 returns
	 * true and one at 10:30:01 returns false. An expiration of 0 always returns true.
	 */
	public boolean isTokenNotExpired() {
		if (logger.isTraceEnabled()) {
			logger.trace("isTokenExired() - start.");
		}

		boolean ret = false;
		// if expiration is equal to 0 then token is not time limited
		int expirationInMinutes = this.getExpiration();
		if (expirationInMinutes == 0) {
			logger.trace("Token expiration time is unlimited");
			ret = true;
		} else {
			Calendar calendar = new GregorianCalendar();
			calendar.setTimeInMillis(this.getCreationTime());
			calendar.add(Calendar.MINUTE, expirationInMinutes);
			long deadlineTime = calendar.getTimeInMillis();
			long currentTime = System.currentTimeMillis();
			if (logger.isTraceEnabled()) {
				logger.trace("currentTime [" + new Date(currentTime)
						+ "], creationTokenTime ["
						+ new Date(this.getCreationTime())
						+ "],  deadlineTime [" + new Date(deadlineTime)
						+ "], expiration in Minutes [" + expirationInMinutes
						+ "].");
			}
			ret = currentTime <= deadlineTime;
		}

		if (logger.isTraceEnabled()) {
			logger.trace("isTokenNotExired() - end. Ret [" + ret + "].");
		}
		return ret;
	}

	/**
	 * Returns true when the token may stay in use, reissuing it on the response once it is past a
	 * twentieth of its lifetime, and cancelling the cookie once it is past the deadline. A global
	 * timeout in the security context data is checked first and can end the token regardless of
	 * renewals.
	 */
	private boolean checkTokenExpirationAndRecreate(
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) {
		if (logger.isTraceEnabled()) {
			logger.trace("checkTokenExpirationAntRecreate() - start. RequestInfo is ["
					+ LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
					+ "].");
		}

		boolean ret = false;
		// first check global timeout key. if the key is null or 0 then it means
		// no limitation to continue check
		String tokenGlobalTimeout = this.getSecurityContextData()
				.getTokenGlobalTimeout();
		// A missing global timeout is treated as 0, meaning no limit; a non-numeric value makes
		// Integer.parseInt throw NumberFormatException.
		if (tokenGlobalTimeout == null) {
			tokenGlobalTimeout = "0";
		}
		int timeout = Integer.parseInt(tokenGlobalTimeout);
		if (timeout > 0) {
			boolean result = false;
			String tokenCreationTime = this.getSecurityContextData()
					.getTokenCreationTime();
			long currTime = System.currentTimeMillis();
			Calendar calendar = new GregorianCalendar();
			// The global limit counts from the creation time stored in the data, not from the
			// token's own tme field, so renewals do not extend it. Example: a timeout of 480 ends
			// the token 8 hours after that time, returning false without touching the cookie.
			calendar.setTimeInMillis(Long.parseLong(tokenCreationTime));
			calendar.add(Calendar.MINUTE, timeout);
			long calculatedTime = calendar.getTimeInMillis();
			result = calculatedTime >= currTime;
			if (!result) { // token already expired, do not create new LWSSO
							// cookie and SecurityContextData
				logger.debug("TokenGlobalTimeout expired - will not renew token");
				return false;
			}
		}

		// if expiration is equal to 0 then token is not time limited
		int expirationInMinutes = this.getExpiration();
		if (expirationInMinutes == 0) {
			logger.trace("Token expiration time is unlimited");
			ret = true;
		} else {
			Calendar calendar = new GregorianCalendar();
			calendar.setTimeInMillis(this.getCreationTime());
			calendar.add(Calendar.MINUTE, expirationInMinutes);
			long deadlineTime = calendar.getTimeInMillis();
			// The renewal point is a twentieth of the lifetime, using integer division in seconds.
			// Example: expiration 60 gives 60*60/20 = 180, so renewal starts 3 minutes after
			// creation; expiration 1 gives 3 seconds; expiration 10 gives 30 seconds.
			final int DEVIDE_RATIO = 20;
			final int SECOND_IN_MINUTE = 60;
			int replaceTokenExpirationInSeconds = expirationInMinutes
					* SECOND_IN_MINUTE / DEVIDE_RATIO;
			calendar.setTimeInMillis(this.getCreationTime());
			calendar.add(Calendar.SECOND, replaceTokenExpirationInSeconds);
			long replaceTokenTime = calendar.getTimeInMillis();
			long currentTime = System.currentTimeMillis();
			if (logger.isTraceEnabled()) {
				logger.trace("currentTime [" + new Date(currentTime)
						+ "], creationTokenTime ["
						+ new Date(this.getCreationTime())
						+ "], replaceTokenTime [" + new Date(replaceTokenTime)
						+ "], deadlineTime [" + new Date(deadlineTime)
						+ "], expiration in Minutes [" + expirationInMinutes
						+ "]. RequestInfo is ["
						+ LWSSOInternalUtils
								.getRequestInfo4Log(httpServletRequest) + "].");
			}
			// Past the deadline the cookie is cancelled and the request's security context
			// cleared, but only when this instance holds a cookie; the result is false either way.
			if (currentTime > deadlineTime) {
				String domainName = this.calculateDomainForDisableAndRecreation(
						null, httpServletRequest);
				if (this.cookie != null) {
					logger.warn("Token is expired. Token should not be recreated. RequestInfo is ["
							+ LWSSOInternalUtils
									.getRequestInfo4Log(httpServletRequest)
							+ "].");

					// remove invalidated cookie:
					disableSSO(httpServletRequest, httpServletResponse,
							domainName);

					SecurityContextUtils.setSecurityContext(httpServletRequest,
							null);

					this.cookie = null;
				}
				ret = false;
			} else if (currentTime > replaceTokenTime) {
				String domainName = this.calculateDomainForDisableAndRecreation(
						null, httpServletRequest);
				logger.debug("Token is closed to be expired. Create new token.");
				// renew the token
				this.setCreationTime(System.currentTimeMillis());
				ret = enableSSO(httpServletRequest, httpServletResponse,
						domainName);
				if (ret) {
					SecurityContextUtils.setSecurityContext(httpServletRequest,
							this);
				} else {
					SecurityContextUtils.setSecurityContext(httpServletRequest,
							null);
				}
			} else {
				// Before the renewal point the token is used unchanged.
				ret = true;
			}
		}

		if (logger.isTraceEnabled()) {
			logger.trace("checkTokenExpirationAntRecreate() - end. Ret [" + ret
					+ "].");
		}
		return ret;
	}

	/**
	 * Decrypts a cookie value, splits it into fields, checks integrity and loads the lwt
	 * sub-fields into this instance. Returns false for null input, a missing decryptor, a crypto
	 * failure, or a failed integrity check. The sdt part is only stored here; callers build
	 * SecurityContextData from it.
	 */
	private boolean parseCookie(String cookieValue) {
		boolean ret = false;
		LWSSOContextConfig contextConfig = this.getContextConfig();
		String decryptedText = null;
		if (cookieValue != null) {
			// This literal skips decryption.
			if (!cookieValue.equals("sdt=NO_COOKIE")) {
				// decrypt request
				LWCrypto decryptor = contextConfig.getDecryptor();
				try {
					if (decryptor != null) {
						if (logger.isDebugEnabled()) {
							logger.debug("decrypt cookie value"
									+ " with Decryptor [" + decryptor
									+ "] from contextConfig [" + contextConfig
									+ "].");
						}
						decryptedText = decryptor.decrypt(cookieValue);
						if (logger.isDebugEnabled()) {
							logger.debug("Success to decrypt cookie value to ["
									+ decryptedText + "].");
						}
					} else {
						decryptedText = null;
						logger.warn("cannot decrypt token."
								+ " decryptor is null. Please verify your "
								+ "crypto configration.");
					}
				} catch (LWCryptoException e) {
					String logStr = "cannot decrypt token. Decryptor ["
							+ decryptor + "]. Crypto problem.";
					logger.debug(logStr + "[" + e.getMessage() + "].");
					logger.debug(logStr, e);
				}
			} else {
				// The value is used as plaintext; having no lwt field, it is rejected by
				// checkTokenIntegrity below and the method returns false.
				decryptedText = cookieValue;
			}
		}
		if (decryptedText != null) {
			if (logger.isDebugEnabled()) {
				logger.debug("Build tokens from decryptedText ["
						+ decryptedText + "].");
			}
			String macToken = null;
			boolean macTokenShouldExist = false;
			// Example plaintext: "mac=M>lwt=tme=1&ver=1.0&exp=30>sdt=S>mte" splits into four
			// fields, giving MAC M, lwt part "tme=1&ver=1.0&exp=30", sdt part S and the marker.
			String[] tokens = decryptedText
					.split(LWSSOSecurityContext.DIFFERENT_TOKEN_DELIMITER);
			boolean lwssoTokenParsed = false;
			boolean scdTokenParsed = false;
			for (int i = 0; i < tokens.length; i++) {
				String token = tokens[i];
				// Fields are matched by prefix, and substring skips the key plus the '=' after it;
				// a repeated field overwrites the value taken from an earlier one.
				if (token.startsWith(LWSSOSecurityContext.LWSSO_TOKEN)) {
					this.setLWSSOToken(token
							.substring((LWSSOSecurityContext.LWSSO_TOKEN
									.length() + 1)));
					lwssoTokenParsed = true;
				} else if (token.startsWith("sdt")) {
					this.setSCDToken(token
							.substring(("sdt".length() + 1)));
					scdTokenParsed = true;
				} else if (token.startsWith(LWSSOSecurityContext.MAC_TOKEN)) {
					macToken = token
							.substring((LWSSOSecurityContext.MAC_TOKEN.length() + 1));
				} else if (token
						.startsWith(LWSSOSecurityContext.MAC_TOKEN_EXISTS)) {
					macTokenShouldExist = true;
					// if no mac token then default is false
				}
			}
			// Integrity is checked on the raw parts before any of them is interpreted, so
			// createLWSSOFromToken only runs on accepted input.
			if (this.checkTokenIntegrity(macToken, lwssoTokenParsed,
					this.getLWSSOToken(), scdTokenParsed, this.getSCDToken(),
					macTokenShouldExist)) {
				this.createLWSSOFromToken(this.getLWSSOToken());
				ret = true;
			} else {
				String validationProblem = "checking of the token integrity failed ["
						+ decryptedText + "].";
				logger.debug(validationProblem);
				addValidationProblem(validationProblem);
			}
		}
		return ret;
	}

	/**
	 * Returns false when the lwt or sdt part is missing. When checking is not "disabled": a
	 * required but missing MAC fails, a present MAC must equal the recomputed one and fails if no
	 * MAC is configured, and an absent MAC passes only when none is configured. With checking
	 * "disabled" it returns true once both parts exist.
	 */
	private boolean checkTokenIntegrity(String macToken,
			boolean lwssoTokenParsed, String lwssoToken,
			boolean scdTokenParsed, String scdToken, boolean macTokenShouldExist) {
		if (logger.isDebugEnabled()) {
			logger.debug("checkTokenIntegrity() - start");
		}

		boolean ret = false;

		if (!lwssoTokenParsed) {
			logger.debug("cannot check Token Integrity; lwssoToken is empty.");
			if (logger.isDebugEnabled()) {
				logger.debug("checkTokenIntegrity() - end. Ret [" + ret + "].");
			}
			return ret;
		}

		if (!scdTokenParsed) {
			logger.debug("cannot check Token Integrity; scdToken is empty.");
			if (logger.isDebugEnabled()) {
				logger.debug("checkTokenIntegrity() - end. Ret [" + ret + "].");
			}
			return ret;
		}

		if (!"disabled".equals(contextConfig.getCheckIntegrity())) {
			if (macTokenShouldExist && macToken == null) {
				logger.debug("cannot check Token Integrity; macToken should exist but it is empty.");
				if (logger.isDebugEnabled()) {
					logger.debug("checkTokenIntegrity() - end. Ret [" + ret
							+ "].");
				}
				return ret;
			}

			if (macToken != null) {
				// Rebuilds the same "lwt=...>sdt=..." string that buildToken produced and
				// addTokenIntegrity digested, so the two formats must be kept in step for MACs to
				// match.
				String tokenCandidate = null;
				StringBuilder buildedToken = new StringBuilder();
				buildedToken.append(LWSSO_TOKEN);
				buildedToken.append("=");
				buildedToken.append(lwssoToken);
				buildedToken
						.append(LWSSOSecurityContext.DIFFERENT_TOKEN_DELIMITER);
				buildedToken.append("sdt");
				buildedToken.append("=");
				buildedToken.append(scdToken);
				tokenCandidate = buildedToken.toString();
				LWMAC mac = contextConfig.getMac();
				if (mac != null) {
					try {
						byte[] macResult = mac.createDigest(tokenCandidate);
						byte[] macResultBase64 = LWCryptoUtils
								.base64Encode(macResult);
						String receivedMac = new String(macResultBase64, "UTF-8");
						if (logger.isDebugEnabled()) {
							logger.debug("Success to create macResult ["
									+ receivedMac + "] with mac [" + mac + "].");
						}
						// Compares the Base64 text of the recomputed digest with the received text
						// using String.equals.
						if (macToken.equals(receivedMac)) {
							logger.debug("The MAC token is exist and it is equal to calculated MAC. "
									+ "The integrity is passed");
							ret = true;
						} else {
							logger.debug("The MAC token is exist and it is NOT equal to calculated MAC. "
									+ "The integrity is NOT passed");
						}
					} catch (LWCryptoException e) {
						logger.warn("Can not check token integrity for token ["
								+ tokenCandidate + "] with mac [" + mac
								+ "], crypto problem.", e);
					} catch (UnsupportedEncodingException e) {
						logger.warn("Can not check token integrity for token ["
								+ tokenCandidate + "] with mac [" + mac + "].",
								e);
					}
				} else {
					logger.warn("Can not check token integrity for token ["
							+ tokenCandidate + "]. Mac is null. "
							+ "Please verify your crypto configration.");
				}
			} else if (contextConfig.getMac() != null) {
				logger.debug("The MAC token does not exist but a mac is configured. "
						+ "The integrity is NOT passed");
			} else {
				logger.debug("The MAC token does not exist and no mac is configured. Should suppose that integrity is passed");
				ret = true;
			}
		} else {
			if (logger.isDebugEnabled()) {
				logger.debug("Suppose that integrity is passed, "
						+ "since checkIntegrity ["
						+ contextConfig.getCheckIntegrity() + "].");
			}
			ret = true;
		}

		if (logger.isDebugEnabled()) {
			logger.debug("checkTokenIntegrity() - end. Ret [" + ret + "].");
		}

		return ret;
	}

	/**
	 * Builds the plaintext "lwt=<fields>>sdt=<data token>", signing the security context data
	 * first when it has no signature yet. Returns null when the data yields no token.
	 */
	private String buildToken() {
		String ret = null;
		StringBuilder buildedToken = new StringBuilder();
		if (securityContextData.getSignature() == null
				|| securityContextData.getSignature().isEmpty()) {
			LWSSOInternalUtils.signSecurityContext(securityContextData);
		}
		String calculatedSCDToken = securityContextData.getToken();
		if (calculatedSCDToken != null) {
			// When the data token equals this literal, only the sdt part is written and the lwt
			// part is left out.
			if (!calculatedSCDToken.equals("sdt=NO_COOKIE")) {
				String calculatedLWSSOToken = this.calculateLWSSOToken();
				if (calculatedLWSSOToken != null) {
					buildedToken.append(LWSSO_TOKEN);
					buildedToken.append("=");
					buildedToken.append(calculatedLWSSOToken);
					buildedToken
							.append(LWSSOSecurityContext.DIFFERENT_TOKEN_DELIMITER);
				}
			}
			buildedToken.append("sdt");
			buildedToken.append("=");
			buildedToken.append(calculatedSCDToken);
		}
		if (buildedToken != null && buildedToken.length() > 0) {
			ret = buildedToken.toString();
		}
		return ret;
	}

	/**
	 * Always returns the encrypted form, which is the value written to the cookie.
	 */
	@Override
	public String getToken() {
		String token = this.getLWSSOToken(true);
		return token;
	}

	/**
	 * Builds the plaintext token and, when encryptedToken is true, adds the MAC and encrypts it.
	 * The encrypted result is also stored in the inherited token field, which is cleared first so
	 * that a failure leaves it null. The plain form carries no MAC.
	 */
	protected String getLWSSOToken(boolean encryptedToken) {
		if (logger.isDebugEnabled()) {
			logger.debug("getToken() - start");
		}

		String ret = null;
		this.token = null;
		// A context built from data alone has no creation time yet; stamping it here gives the
		// token a tme and exp before it is built.
		if (getCreationTime() == NO_TIME) {
			initTokenTimeAndExpiration();
		}
		String tokenCandidate = buildToken();
		if (encryptedToken) {
			String encryptedValue = null;
			if (tokenCandidate != null && tokenCandidate.length() > 0) {
				LWCrypto encryptor = contextConfig.getEncryptor();

				try {
					// The MAC is computed on the plaintext and then encrypted with it. Example:
					// "lwt=A>sdt=B" becomes "mac=M>lwt=A>sdt=B>mte" before encryption.
					tokenCandidate = addTokenIntegrity(tokenCandidate);
					if (encryptor != null) {
						if (logger.isDebugEnabled()) {
							logger.debug("encrypt Token ["
									+ tokenCandidate
									+ "] with encryptor ["
									+ encryptor
									+ "] from contextConfig ["
									+ contextConfig + "].");
						}
						encryptedValue = encryptor.encrypt(tokenCandidate);
					} else {
						encryptedValue = null;
						logger.warn("cannot encrypt token "
								+ "["
								+ tokenCandidate
								+ "], encryptor is null. Please verify your "
								+ "crypto configration.");
					}
					if (logger.isDebugEnabled()) {
						logger.debug("Success to encrypt token ["
								+ tokenCandidate + "].");
					}
				} catch (LWCryptoException e) {
					String logStr = "cannot encrypt token ["
							+ tokenCandidate + "] with encryptor ["
							+ encryptor + "], crypto problem.";
					logger.debug(logStr + "[" + e.getMessage() + "].");
					logger.debug(logStr, e);
				}
			}
			this.token = encryptedValue;
			ret = this.token;
		} else {
			ret = tokenCandidate;
		}

		if (logger.isDebugEnabled()) {
			logger.debug("getToken() - end.");
		}
		return ret;
	}

	/**
	 * Prefixes the token with the Base64 MAC of it and appends the mte marker. With no MAC
	 * configured the token is returned unchanged and without the marker, so a reader with a MAC
	 * configured will then reject it in checkTokenIntegrity. Digest or encoding failures are
	 * rethrown as LWCryptoException.
	 */
	protected String addTokenIntegrity(String tokenCandidate)
			throws LWCryptoException {
		if (logger.isDebugEnabled()) {
			logger.debug("addTokenIntegrity(String) - start");
		}

		if (!"disabled".equals(contextConfig.getCheckIntegrity())) {
			LWMAC mac = contextConfig.getMac();
			if (mac != null) {
				try {
					byte[] macResult = mac.createDigest(tokenCandidate);
					byte[] macResultBase64 = LWCryptoUtils
							.base64Encode(macResult);
					String macToken = new String(macResultBase64, "UTF-8");
					if (logger.isDebugEnabled()) {
						logger.debug("Success to create macResult [" + macToken
								+ "] with mac [" + mac + "].");
					}

					StringBuilder buildedToken = new StringBuilder();
					buildedToken.append(MAC_TOKEN);
					buildedToken.append("=");
					buildedToken.append(macToken);
					buildedToken
							.append(LWSSOSecurityContext.DIFFERENT_TOKEN_DELIMITER);
					buildedToken.append(tokenCandidate);
					buildedToken
							.append(LWSSOSecurityContext.DIFFERENT_TOKEN_DELIMITER);
					buildedToken.append(MAC_TOKEN_EXISTS);

					tokenCandidate = buildedToken.toString();
				} catch (LWCryptoException e) {
					String errorString = "Can not add token integrity for token ["
							+ tokenCandidate + "] with mac [" + mac + "].";
					logger.warn(errorString, e);
					throw new LWCryptoException(errorString, e);
				} catch (UnsupportedEncodingException e) {
					String errorString = "Can not add token integrity for token ["
							+ tokenCandidate + "] with mac [" + mac + "].";
					logger.warn(errorString, e);
					throw new LWCryptoException(errorString, e);
				}
			} else {
				logger.warn("Can not add token integrity for token ["
						+ tokenCandidate + "]. Mac is null. "
						+ "Please verify your crypto configration.");
			}
		} else {
			if (logger.isDebugEnabled()) {
				logger.debug("Should not addTokenIntegrity(String), "
						+ "since checkIntegrity ["
						+ contextConfig.getCheckIntegrity() + "].");
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("addTokenIntegrity(String) - end. Ret is ["
					+ tokenCandidate + "].");
		}

		return tokenCandidate;
	}

	/**
	 * Joins the lwt sub-fields with &; tme, ver and exp are always written, the others only when
	 * set, and aut only when true. Example: creation 1000, version 1.0, no domain, expiration 30
	 * gives "tme=1000&ver=1.0&exp=30".
	 */
	protected String calculateLWSSOToken() {
		String ret = null;

		StringBuilder token = new StringBuilder();
		token.append(CREATION_TIME);
		token.append("=");
		token.append(this.getCreationTime());
		token.append("&");
		token.append(LWSSO_TOKEN_VERSION_NAME);
		token.append("=");
		token.append(this.getTokenVersion());

		if (this.getDomain() != null) {
			token.append("&");
			token.append(LWSSO_TOKEN_DOMAIN);
			token.append("=");
			token.append(this.getDomain());
		}
		token.append("&");
		token.append(LWSSO_TOKEN_EXPIRATION);
		token.append("=");
		token.append(this.getExpiration());

		if (this.getCookieIssuer() != null) {
			token.append("&");
			token.append(COOKIE_ISSUER);
			token.append("=");
			token.append(this.getCookieIssuer());
		}

		// Logout applications are joined with ';' by getString4Token; createLWSSOFromToken splits
		// them on ';' again.
		String logoutApplications = this.getString4Token(this
				.getLogoutApplications());
		if (logoutApplications != null) {
			token.append("&");
			token.append(LOGOUT_APPLICATION);
			token.append("=");
			token.append(logoutApplications);
		}

		if (this.getLogoutInitiator() != null) {
			token.append("&");
			token.append(LWSSO_LOGOUT_INITIATOR);
			token.append("=");
			token.append(this.getLogoutInitiator());
		}

		if (this.getCookieIssuerHandler() != null) {
			token.append("&");
			token.append(LWSSOSecurityContext.COOKIE_ISSUER_HANDLER);
			token.append("=");
			token.append(this.getCookieIssuerHandler());
		}

		if (this.isAutoCreated()) {
			token.append("&");
			token.append(LWSSOSecurityContext.LWSSO_AUTO_CREATED);
			token.append("=");
			token.append(this.isAutoCreated());
		}

		if (token != null && token.length() > 0) {
			ret = token.toString();
		}
		return ret;
	}

	/**
	 * Reverses calculateLWSSOToken: each &-separated sub-field is matched by key prefix and
	 * written to its setter. Sub-fields that are absent leave the current values in place, and an
	 * unknown key is ignored.
	 */
	protected void createLWSSOFromToken(String tokenString) {

		String[] tokens = tokenString.split("&");
		for (int i = 0; i < tokens.length; i++) {
			String token = tokens[i];

			if (token.startsWith(CREATION_TIME)) {
				String time = token.substring(CREATION_TIME.length() + 1);
				// A non-numeric tme or exp throws NumberFormatException, which neither parseCookie
				// nor validate catches.
				long tokenTime = new Long(time).longValue();
				this.setCreationTime(tokenTime);
			} else if (token.startsWith(LWSSO_TOKEN_VERSION_NAME)) {
				this.setTokenVersion(token.substring(LWSSO_TOKEN_VERSION_NAME
						.length() + 1));
			} else if (token.startsWith(LWSSO_TOKEN_DOMAIN)) {
				this.setDomain(token.substring(LWSSO_TOKEN_DOMAIN.length() + 1));
			} else if (token.startsWith(COOKIE_ISSUER)) {
				this.setCookieIssuer(token.substring(COOKIE_ISSUER.length() + 1));
			} else if (token.startsWith(LOGOUT_APPLICATION)) {
				String logoutApplications = token
						.substring(LOGOUT_APPLICATION.length() + 1);
				this.setLogoutApplications(logoutApplications.split(";"));
			} else if (token.startsWith(LWSSO_LOGOUT_INITIATOR)) {
				this.setLogoutInitiator(token
						.substring(LWSSO_LOGOUT_INITIATOR.length() + 1));
			} else if (token.startsWith(LWSSO_TOKEN_EXPIRATION)) {
				String exiprationString = token
						.substring(LWSSO_TOKEN_EXPIRATION.length() + 1);
				int expirationInt = new Integer(exiprationString).intValue();
				this.setExpiration(expirationInt);
			} else if (token.startsWith(COOKIE_ISSUER_HANDLER)) {
				this.setCookieIssuerHandler(token
						.substring(COOKIE_ISSUER_HANDLER.length() + 1));
			} else if (token.startsWith(LWSSO_AUTO_CREATED)) {
				String autoCreatedString = token
						.substring(LWSSO_AUTO_CREATED.length() + 1);
				// Boolean parsing yields true only for "true" in any letter case; any other text
				// gives false.
				boolean autoCreatedBool = new Boolean(autoCreatedString)
						.booleanValue();
				this.setAutoCreated(autoCreatedBool);
			}
		}
		// If no cookieIssuer - put NO_COOKIE_ISSUER into it.
		if (this.getCookieIssuer() == null) {
			// The placeholder makes later initToken calls keep it rather than stamping the request
			// URL.
			this.setCookieIssuer("NO_COOKIE_ISSUER");
		}
	}

	protected Cookie getCookie() {
		return cookie;
	}

	protected static String getCookieName() {
		return LWSSO_COOKIE_KEY;
	}

	/**
	 * Returns the matching cookie's value, or the URL parameter when no cookie value is found;
	 * null when neither is present.
	 */
	protected String getToken4Validation(
			HttpServletRequest httpServletRequest) {
		if (logger.isTraceEnabled()) {
			logger.trace("getLWSSOToken(HttpServletRequest) - start");
		}

		// search for cookie
		Cookie lwssoCookie = getCookie(httpServletRequest, LWSSO_COOKIE_KEY);
		String ret = LWSSOInternalUtils.getCookieValue(lwssoCookie);
		if (ret == null) {
			ret = getSecurityToken4URLParameter(httpServletRequest);
		}

		if (logger.isTraceEnabled()) {
			logger.trace("getLWSSOToken(HttpServletRequest) - end.");
		}
		return ret;
	}

	/**
	 * Retrieves Security Token from URL parameter
	 * 
	 * @param httpServletRequest
	 *            HttpServletRequest object
	 * @return Security Token
	 */
	protected String getSecurityToken4URLParameter(
			HttpServletRequest httpServletRequest) {

		// Null when the request has no such parameter.
		String ret = httpServletRequest.getParameter("LWMDSSO_NRM");
		if (logger.isTraceEnabled()) {
			logger.trace("getSecurityToken4URLParameter(HttpServletRequest) - end.");
		}
		return ret;
	}

	/**
	 * Scans all request cookies and returns the last one whose name contains cookieName; null when
	 * there are no cookies or no match. The request must not be null.
	 */
	protected static Cookie getCookie(HttpServletRequest httpServletRequest,
			String cookieName) {
		if (logger.isTraceEnabled()) {
			logger.trace("getCookie(HttpServletRequest) - start");
		}

		Cookie ret = null;
		Cookie[] cookies = httpServletRequest.getCookies();
		if (cookies != null && cookies.length != 0) {
			if (logger.isTraceEnabled()) {
				logger.trace("Found [" + cookies.length + "] cookies.");
			}
			for (int i = 0; i < cookies.length; i++) {

				String cookieFromRequestName = cookies[i].getName();
				if (logger.isTraceEnabled()) {
					logger.trace("cookie [" + i + "] has name ["
							+ cookieFromRequestName + "]");
				}
				// names that only contain the cookie name match too,
				// e.g. "lwsso_LWSSO_COOKIE_KEY"
				if (cookieFromRequestName.indexOf(cookieName) >= 0) {
					ret = cookies[i];
					if (logger.isTraceEnabled()) {
						String cookieDomain = cookies[i].getDomain();
						int cookieMaxAge = cookies[i].getMaxAge();
						logger.trace("Found cookie [" + cookieName
								+ "], domain [" + cookieDomain
								+ "] and MaxAge [" + cookieMaxAge
								+ "]. RequestInfo is ["
								+ LWSSOInternalUtils
										.getRequestInfo4Log(httpServletRequest)
								+ "].");
					}
				}
			}
		}
		if (logger.isTraceEnabled()) {
			// The session is looked up only for trace output, and getSession(false) avoids
			// creating one.
			if (httpServletRequest.isRequestedSessionIdValid()) {
				HttpSession currentSession = httpServletRequest
						.getSession(false);
				if (currentSession != null) {
					String id = currentSession.getId();
					logger.trace("Current HTTP session ID  [" + id + "].");
				}
			}
			logger.trace("getCookie(HttpServletRequest) - end. Ret [" + ret
					+ "].");
		}
		return ret;
	}

	/**
	 * Uses the same contains-based name match as getCookie, so a cookie whose name only includes
	 * the key also counts.
	 */
	public static boolean isLWSSOCookieExist(
			HttpServletRequest httpServletRequest) {
		if (logger.isTraceEnabled()) {
			logger.trace("isLWSSOCookieExist(HttpServletRequest) - start");
		}

		boolean ret = getCookie(httpServletRequest, LWSSO_COOKIE_KEY) != null;

		if (logger.isTraceEnabled()) {
			logger.trace("isLWSSOCookieExist(HttpServletRequest) - end. Ret ["
					+ ret + "].");
		}
		return ret;
	}

	/**
	 * Chooses the cookie domain for a new cookie: the argument, else a configuration-derived
	 * domain, with a leading dot added. Example: "mydomain" becomes ".mydomain". Empty results and
	 * demo mode give null.
	 */
	protected String calculateDomainForEnable(String domainName,
			HttpServletRequest httpServletRequest) {
		if (logger.isTraceEnabled()) {
			logger.trace("calculateDomainForEnable(String) - start");
		}

		String retDomain = null;
		LWSSOConfigurationImpl configuration = LWSSOConfigurationManager
				.getInstance().getConfiguration();
		String mode = configuration.getLWSSOMode();
		if (!Constants.LWSSOMode.DEMO.equals(mode)) {
			retDomain = domainName != null ? domainName
					: getDomainFromConfiguration(httpServletRequest);
			if (LWSSOInternalUtils.isStringEmpty(retDomain)) {
				retDomain = null;
			}
			if (retDomain != null && !retDomain.startsWith(".")) {
				retDomain = "." + retDomain;
			}
		}// demo mode domain stays null
		if (logger.isDebugEnabled()) {
			logger.debug("calculateDomainForEnable(String) - end. "
					+ "retDomain [" + retDomain + "].");
		}
		return retDomain;
	}

	/**
	 * Like calculateDomainForEnable but places the token's own domain between the argument and
	 * configuration, so cancel and renewal cookies reuse the domain the original cookie was made
	 * with.
	 */
	protected String calculateDomainForDisableAndRecreation(String domainName,
			HttpServletRequest httpServletRequest) {
		if (logger.isTraceEnabled()) {
			logger.trace("calculateDomainForDisableAndRecreation(String) - start");
		}

		String retDomain = null;
		LWSSOConfigurationImpl configuration = LWSSOConfigurationManager
				.getInstance().getConfiguration();
		String mode = configuration.getLWSSOMode();
		if (!Constants.LWSSOMode.DEMO.equals(mode)) {
			retDomain = domainName != null ? domainName : getDomain();
			retDomain = retDomain != null ? retDomain
					: getDomainFromConfiguration(httpServletRequest);
			if (LWSSOInternalUtils.isStringEmpty(retDomain)) {
				retDomain = null;
			}
			if (retDomain != null && !retDomain.startsWith(".")) {
				retDomain = "." + retDomain;
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("calculateDomainForDisableAndRecreation(String) - end. "
					+ "retDomain [" + retDomain + "].");
		}
		return retDomain;
	}

	/**
	 * Behind a reverse proxy the domain of the configured full server URL is used, since the
	 * request's own host may differ; otherwise the context configuration's domain is used. Demo
	 * mode gives null.
	 */
	private String getDomainFromConfiguration(
			HttpServletRequest httpServletRequest) {
		if (logger.isTraceEnabled()) {
			logger.trace("getDomainFromConfiguration(HttpServletRequest) - start");
		}

		String retDomain = null;
		LWSSOConfigurationImpl configuration = LWSSOConfigurationManager
				.getInstance().getConfiguration();
		String mode = configuration.getLWSSOMode();
		if (!Constants.LWSSOMode.DEMO.equals(mode)) {
			boolean isBehindReverseProxy = LWSSOInternalUtils
					.isBehindReverseProxy(httpServletRequest);
			if (isBehindReverseProxy) {
				// get domain from the configured full server URL
				String fullServerURL = configuration.getFullServerURL();
				retDomain = LWSSOInternalUtils.getURLDomain(fullServerURL);
			} else {
				// the context configuration contains the domain
				retDomain = getContextConfig().getDomain();
			}
		}// demo mode domain stays null
		if (logger.isDebugEnabled()) {
			logger.debug("getDomainFromConfiguration(HttpServletRequest) - end. "
					+ "retDomain [" + retDomain + "].");
		}
		return retDomain;
	}

	protected LWSSOContextConfig getContextConfig() {
		return contextConfig;
	}

	public boolean isContextConfigEmpty() {
		return contextConfig == null;
	}

	public String getCookieIssuer() {
		return cookieIssuer;
	}

	private void setCookieIssuer(String cookieIssuer) {
		this.cookieIssuer = cookieIssuer;
	}

	/**
	 * Returns the live list, so changes made by callers affect the next token built; null until an
	 * application is added or parsed.
	 */
	public ArrayList<String> getLogoutApplications() {
		return logoutApplications;
	}

	/**
	 * Replaces any existing list with one built from the array, in array order.
	 */
	private void setLogoutApplications(String[] logoutApplicationsArray) {
		logoutApplications = new ArrayList<String>();
		for (String value : logoutApplicationsArray) {
			this.addLogoutApplication(value);
		}
	}

	public void addLogoutApplication(String logoutApplication) {
		if (logoutApplications == null) {
			logoutApplications = new ArrayList<String>();
		}
		logoutApplications.add(logoutApplication);
	}

	/**
	 * Removes the first equal entry; false when the list is null or holds no such entry.
	 */
	public boolean removeLogoutApplication(String logoutApplication) {
		boolean ret = false;
		if (logoutApplications != null) {
			ret = logoutApplications.remove(logoutApplication);
		}
		return ret;
	}

	/**
	 * Example: ["a", "b"] gives "a;b". Null or empty input gives null, and the lgt field is then
	 * left out of the token.
	 */
	private String getString4Token(ArrayList<String> logoutApplications) {
		String ret = null;
		if (logoutApplications != null && logoutApplications.size() > 0) {
			ret = new String();
			for (String value : logoutApplications) {
				ret = ret + value + ";";
			}
			ret = ret.substring(0, ret.length() - 1);
		}
		return ret;
	}

	private String getLWSSOToken() {
		return lwssoToken;
	}

	private void setLWSSOToken(String lwssoToken) {
		this.lwssoToken = lwssoToken;
	}

	private String getSCDToken() {
		return scdToken;
	}

	private void setSCDToken(String scdToken) {
		this.scdToken = scdToken;
	}

	private boolean isValidated() {
		return validated;
	}

	private void setValidated(boolean validated) {
		this.validated = validated;
	}

	protected long getCreationTime() {
		return creationTime;
	}

	protected void setCreationTime(long creationTime) {
		if (logger.isDebugEnabled()) {
			logger.debug("setCreationTime to token; creationTime is ["
					+ new Date(creationTime) + "]; [" + creationTime + "].");
		}
		this.creationTime = creationTime;
	}

	private String getTokenVersion() {
		return tokenVersion;
	}

	private void setTokenVersion(String tokenVersion) {
		this.tokenVersion = tokenVersion;
	}

	public String getDomain() {
		return domain;
	}

	protected void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * Building the token text can sign the security context data as a side effect when it has no
	 * signature yet.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(this.getClass().getName());
		sb.append("@");
		sb.append(Integer.toHexString(this.hashCode()));
		sb.append(" [");
		sb.append(buildToken());
		sb.append("].");
		return sb.toString();
	}

	/**
	 * NO_COOKIE in the sdt part, as well as null or empty, counts as empty; validate then flags
	 * the request as carrying an empty token.
	 */
	public boolean isEmptyToken() {
		boolean ret = false;
		if (this.getSCDToken() == null || this.getSCDToken().equals("")
				|| this.getSCDToken().equals("NO_COOKIE")) {
			ret = true;
		}
		return ret;
	}

	public String getLogoutInitiator() {
		return logoutInitiator;
	}

	public void setLogoutInitiator(String logoutInitiator) {
		this.logoutInitiator = logoutInitiator;
	}

	protected int getExpiration() {
		return expiration;
	}

	protected void setExpiration(int expiration) {
		this.expiration = expiration;
		if (logger.isDebugEnabled()) {
			logger.debug("setExpiration to token; expiration is [" + expiration
					+ "].");
		}
	}

	/**
	 * Starts a new token lifetime: the current time as creation time and the configured period as
	 * expiration.
	 */
	protected void initTokenTimeAndExpiration() {
		if (logger.isDebugEnabled()) {
			logger.debug("initTokenTimeAndExpiration()");
		}
		this.setCreationTime(System.currentTimeMillis());
		// get expiration from configuration
		int expirationInMinutes = contextConfig.getExpirationPeriod();
		this.setExpiration(expirationInMinutes);
	}

	/**
	 * Fills only missing values: the issuer becomes the request URL and time and expiration are
	 * stamped only while creation time is NO_TIME, so a parsed or renewed token keeps its own.
	 */
	private void initToken(HttpServletRequest httpServletRequest) {
		if (logger.isDebugEnabled()) {
			logger.debug("initToken()");
		}

		if (this.getCookieIssuer() == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("setCookieIssuer ["
						+ LWSSOInternalUtils.getRequestURL(httpServletRequest)
						+ "] to token.");
			}
			this.setCookieIssuer(LWSSOInternalUtils
					.getRequestURL(httpServletRequest));
		}
		if (getCreationTime() == NO_TIME) {
			initTokenTimeAndExpiration();
		}
	}

	/**
	 * Unlike initTokenTimeAndExpiration, this resets only the creation time and keeps the current
	 * expiration.
	 */
	protected void initTokenTime() {
		if (logger.isDebugEnabled()) {
			logger.debug("initTokenTime()");
		}
		this.setCreationTime(System.currentTimeMillis());
	}

	/**
	 * Passes when the request's domain ends with the cookie domain, compared in lower case.
	 * Example: a request domain "app.mydomain" with cookie domain ".mydomain" passes. Behind a
	 * reverse proxy it always passes, because the request host is not the public one.
	 */
	protected boolean isRequestDomainOk(HttpServletRequest httpServletRequest,
			String cookieDomainName) {
		if (logger.isDebugEnabled()) {
			logger.debug("isRequestDomainOk(HttpServletRequest) - start");
		}
		boolean ret = false;
		boolean isBehindReverseProxy = LWSSOInternalUtils
				.isBehindReverseProxy(httpServletRequest);
		if (isBehindReverseProxy) {
			ret = true;
		} else {
			String requestDomain = LWSSOInternalUtils
					.getURLDomain(LWSSOInternalUtils
							.getRequestURL(httpServletRequest));
			ret = requestDomain.toLowerCase().endsWith(
					cookieDomainName.toLowerCase());
		}
		if (logger.isDebugEnabled()) {
			logger.debug("isRequestDomainOk(HttpServletRequest) - end");
		}
		return ret;
	}

	public boolean isAutoCreated() {
		return autoCreated;
	}

	public void setAutoCreated(boolean autoCreated) {
		this.autoCreated = autoCreated;
	}

	public String getCookieIssuerHandler() {
		return cookieIssuerHandler;
	}

	public void setCookieIssuerHandler(String cookieIssuerHandler) {
		this.cookieIssuerHandler = cookieIssuerHandler;
	}
	
	/**
	 * Request-free validation of an already loaded context: the sdt part must be non-empty,
	 * signature rules as in the request validate, matching version, and not past the deadline.
	 * There is no integrity check, no renewal and no change to the validated flag.
	 */
	public boolean validate() {
		if (logger.isDebugEnabled()) {
			logger.debug("validate() - start");
		}

		boolean ret = false;
		if (!this.isEmptyToken()) {
			SecurityContextData ctd = this.getSecurityContextData();
			String sign = ctd.getSignature();
			if (sign != null) {
				if (!isContextConfigEmpty()
						&& LWSSOInternalUtils.isSignExists()) {
					if (!LWSSOInternalUtils.validateSCD(ctd)) {
						if (logger.isErrorEnabled()) {
							logger.error("validate() - Error in validate, signature is not valid.");
						}
						return false;

					}
					else {
						if (logger.isDebugEnabled()) {
							logger.debug("validate() - validate SCD: ret [" + ret + "]");
						}
					}
				}
			} else if (!isContextConfigEmpty()
					&& LWSSOInternalUtils.isSignExists()) {
				if (logger.isErrorEnabled()) {
					logger.error("validate() - Error in validate, signature is not exists in token.");
				}
				return false;
			}
			// No request is available here, so null is passed; the request is only used in the
			// failure log.
			if (validateTokenVersion(null)) {
				if (isTokenNotExpired()) {
					ret = true;
				}
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("validate() - end. Ret [" + ret + "].");
		}
		return ret;
	}
}
